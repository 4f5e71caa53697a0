/*
 * Defines read-only queries on pengyouquanwenan: every row, rows whose Heading contains a string,
 * or rows whose Rno contains a string.
 */
package com.example.module.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.example.module.database.entity.PengYouQuanEntity

@Dao
interface PengYouQuanDao {
    @Query("SELECT * FROM pengyouquanwenan;")
    suspend fun getData(): List<PengYouQuanEntity>

    @Query("SELECT * FROM pengyouquanwenan where Heading LIKE '%' || :classfy || '%';")
    suspend fun getData(classfy: String): List<PengYouQuanEntity>


    /**
     * This is a substring match, not equality, so "1" matches Rno values such as "1", "10" and
     * "21".
     */
    @Query("SELECT * FROM pengyouquanwenan where  Rno LIKE '%' || :classfy || '%';")
    suspend fun getDataOne(classfy: String): List<PengYouQuanEntity>

}
