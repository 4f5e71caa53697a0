/*
 * Reads the book table. getData returns every row and suspends, so it must be called from a
 * coroutine.
 */
package com.lansadex.module_english_classroom.model.vm

import androidx.room.Dao
import androidx.room.Query
import com.lansadex.module_english_classroom.model.entity.ECBookEntity

@Dao
internal interface ECBookDao {
    @Query("SELECT* FROM ECBookEntity")
    suspend fun getData(): List<ECBookEntity>
}
