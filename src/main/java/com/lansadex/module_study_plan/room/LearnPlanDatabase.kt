/*
 * Holds the single learn plan Room database, created lazily in the learn_plan.db file on the first
 * getInstance call; the application must be set by then.
 */
package com.lansadex.module_study_plan.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lansadex.lib_base.app.BaseApplication

@Database(entities = [LearnPlanEntity::class], version = 1, exportSchema = false)
abstract class LearnPlanDatabase : RoomDatabase() {
    abstract fun dao(): LearnPlanDao

    companion object {
        private val db by lazy {
            Room.databaseBuilder(BaseApplication.application!!, LearnPlanDatabase::class.java, "learn_plan.db").build()
        }

        fun getInstance() = db
    }
}
