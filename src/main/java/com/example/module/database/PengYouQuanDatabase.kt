/*
 * Holds a single shared Room database for PengYouQuanEntity, reached through PengYouQuanDao and
 * built on the first getInstance call. It is seeded from a bundled asset file.
 */
package com.example.module.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lansadex.lib_base.app.BaseApplication
import com.example.module.database.dao.PengYouQuanDao
import com.example.module.database.entity.PengYouQuanEntity

@Database(entities = [PengYouQuanEntity::class], version = 1, exportSchema = false)
abstract class PengYouQuanDatabase : RoomDatabase() {
    abstract fun dao(): PengYouQuanDao

    companion object {
        @Volatile
        private var instance: PengYouQuanDatabase? = null

        /**
         * Same checks as HuaShuDatabase: unlocked first, then again inside the lock.
         */
        fun getInstance(): PengYouQuanDatabase {
            instance?.let { return it }
            synchronized(this) {
                instance?.let { return it }

                // Unlike HuaShuDatabase, this builder has no destructive fallback. A version
                // change with no Migration added makes Room fail when the database opens.
                return Room.databaseBuilder(
                    BaseApplication.application!!, PengYouQuanDatabase::class.java, "pengYouQuanWenAn.db"
                ).createFromAsset("pengYouQuanWenAn.db").build().also { instance = it }
            }
        }
    }


}
