/*
 * Keeps one Room database per process, opened lazily from a prepackaged asset file.
 */
package com.lansadex.module_english_classroom.model.vm

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lansadex.lib_base.app.BaseApplication
import com.lansadex.module_english_classroom.model.entity.ECBookEntity

@Database(entities = [ECBookEntity::class], version = 1, exportSchema = false)
internal abstract class ECBookDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: ECBookDatabase? = null

        fun getInstance() = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(
                BaseApplication.application!!,
                ECBookDatabase::class.java, "readEnglish.db"
            ).createFromAsset("readEnglish.db").build().also { instance = it }
        }
    }

    abstract fun dao(): ECBookDao
}
