/*
 * Holds read-only suspend queries over the prepackaged tables. lovetest is returned whole, and
 * votes_setting rows are split by category or matched by text.
 */
package com.example.module.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.example.module.database.entity.HuaShuEntity
import com.example.module.database.entity.LoveTestEntity

@Dao
interface HuaShuDao {
    @Query("SELECT * FROM lovetest;")
    suspend fun getLoveTestData(): List<LoveTestEntity>

    /**
     * Each category method matches one exact classfy value. Rows with any other classfy are
     * reachable only through getSearchData.
     */
    @Query("SELECT * FROM votes_setting where classfy = 'liaoBa';")
    suspend fun getLiaoBaData(): List<HuaShuEntity>

    @Query("SELECT * FROM votes_setting where classfy = 'tuoDanJiaoCheng';")
    suspend fun getTuoDanJiaoChengData(): List<HuaShuEntity>

    @Query("SELECT * FROM votes_setting where classfy = 'qingGanZhuanQu';")
    suspend fun getQingGanZhuanQuData(): List<HuaShuEntity>

    @Query("SELECT * FROM votes_setting where classfy = 'liaoTianGongLue';")
    suspend fun getLiaoTianGongLueData(): List<HuaShuEntity>

    @Query("SELECT * FROM votes_setting where classfy = 'wanHuiZhuanQu';")
    suspend fun getWanHuiZhuanQuData(): List<HuaShuEntity>

    /**
     * The argument is wrapped in % in SQL, so it matches anywhere inside content, not in a title.
     * Any % or _ the caller passes also acts as a wildcard.
     */
    @Query("SELECT * FROM votes_setting where content like '%' ||:titleLike|| '%';")
    suspend fun getSearchData(titleLike:String): List<HuaShuEntity>

}
