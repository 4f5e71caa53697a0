/*
 * Provides one lazily built Room database for the HuaShuEntity and LoveTestEntity tables, reached
 * through HuaShuDao. getInstance builds it on first use and returns the same object after that, so
 * every caller shares one connection pool.
 */
package com.example.module.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lansadex.lib_base.app.BaseApplication
import com.example.module.database.dao.HuaShuDao
import com.example.module.database.entity.HuaShuEntity
import com.example.module.database.entity.LoveTestEntity

@Database(entities = [HuaShuEntity::class, LoveTestEntity::class], version = 1, exportSchema = false)
abstract class HuaShuDatabase : RoomDatabase() {
    abstract fun dao(): HuaShuDao

    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to the unlocked read in other
         * threads.
         */
        @Volatile
        private var instance: HuaShuDatabase? = null

        fun getInstance(): HuaShuDatabase {
            instance?.let { return it }
            // A second caller can reach here after the first built; the recheck inside the lock
            // returns that instance.
            synchronized(this) {
                instance?.let { return it }

                // The database is first copied from the packaged liaoba.db asset. A schema version
                // change drops and recreates the database instead of throwing.
                // BaseApplication.application must already be set, or the !! throws.
                return Room.databaseBuilder(
                    BaseApplication.application!!, HuaShuDatabase::class.java, "liaoba.db"
                ).createFromAsset("liaoba.db").fallbackToDestructiveMigration().build().also { instance = it }
            }
        }
    }


}
