/*
 * Gives Room access to the learn_plan table: insert or replace, delete, and two queries as Flows
 * that emit again whenever the table changes.
 */
package com.lansadex.module_study_plan.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LearnPlanDao {
    /** A plan with the id of a stored one replaces it. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(plan: LearnPlanEntity)

    @Delete
    suspend fun delete(plan: LearnPlanEntity)

    /**
     * Dates and times sort as text, which matches time order for the yyyy-MM-dd and HH:mm forms.
     */
    @Query("select * from learn_plan order by date, time")
    fun getAll(): Flow<List<LearnPlanEntity>>

    @Query("select * from learn_plan where date = :date order by time")
    fun getByDate(date: String): Flow<List<LearnPlanEntity>>
}
