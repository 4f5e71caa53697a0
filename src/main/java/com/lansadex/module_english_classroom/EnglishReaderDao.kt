/*
 * Room queries over the reading table data: list its distinct classes, fetch rows by class or as a
 * limit/offset page, count all rows, and load the ListenAndRead table. Text comes back still
 * encoded; the repository decodes it.
 */
package com.lansadex.module_english_classroom

import androidx.room.Dao
import androidx.room.Query

@Dao
interface EnglishReaderDao {
    @Query("select distinct class from data")
    suspend fun getClassify(): List<String>

    @Query("select date_year, content, class, theme, theme_cn from data where class = :classify")
    suspend fun getData(classify: String): List<EnglishRead>

    /**
     * Paging for the daily slice: rows are returned in SQLite's default order, since the query has
     * no ORDER BY.
     */
    @Query("select date_year, content, class, theme, theme_cn from data limit :limit offset :offset")
    suspend fun getData(limit: Int, offset: Int): List<EnglishRead>

    @Query("select count(*) from data")
    suspend fun getCount(): Int

    @Query("select num, title, author, year, read_num, keywords, sk_url, oss_file, type, kind_fst, script, link1, link2 from ListenAndRead")
    suspend fun getListenAndReadData(): List<EnglishListenAndRead>
}
