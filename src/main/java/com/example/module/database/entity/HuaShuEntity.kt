/*
 * Maps one liaoba row. The INTEGER NOT NULL columns id and status are Int, and each TEXT column is
 * a nullable String, matching the DDL in HuaShuDatabase_Impl.
 */
package com.example.module.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "liaoba")
data class HuaShuEntity(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "create_time") val createTime: String?,
    val status: Int,
    @ColumnInfo(name = "update_time") val updateTime: String?,
    @ColumnInfo(name = "kind_fst") val kindFst: String?,
    @ColumnInfo(name = "kind_scd") val kindScd: String?,
    val title: String?,
    val content: String?,
)
