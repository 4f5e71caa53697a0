/*
 * Reads the video table: the distinct categories, and the videos of one category.
 */
package com.lansadex.module_english_classroom

import androidx.room.Dao
import androidx.room.Query

@Dao
interface EnglishStudyVideoDao {
    @Query("select distinct type from video")
    suspend fun getType(): List<String>

    @Query("select * from video where type = :type")
    suspend fun get(type: String): List<EnglishStudyVideoItem>
}
