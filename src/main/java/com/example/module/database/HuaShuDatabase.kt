package com.example.module.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lansadex.lib_base.app.BaseApplication
import com.example.module.database.dao.HuaShuDao
import com.example.module.database.entity.HuaShuEntity
import com.example.module.database.entity.LoveTestEntity

/**
 * Version stays 1 with no migrations, so a schema change in the packaged asset is only picked up
 * through the destructive fallback below.
 */
@Database(entities = [HuaShuEntity::class, LoveTestEntity::class], version = 1, exportSchema = false)
abstract class HuaShuDatabase : RoomDatabase() {
    abstract fun dao(): HuaShuDao

    companion object {
        private var instance: HuaShuDatabase? = null

        fun getInstance(): HuaShuDatabase {
            instance?.let { return it }
            // Second caller can reach here after the first built; without a recheck inside the
            // lock it builds another Room instance.
            synchronized(this) {

                // Copies the bundled liaoba.db asset on first open; fails if
                // BaseApplication.application is still null.
                val build = Room.databaseBuilder(
                    BaseApplication.application!!, HuaShuDatabase::class.java, "liaoba.db"
                ).createFromAsset("liaoba.db").fallbackToDestructiveMigration().build()
                instance = build


                return instance as HuaShuDatabase
            }
        }
    }


}
