/*
 * Maps one row of the test table. id is the INTEGER NOT NULL key, each TEXT column is a nullable
 * String, and the columns A to D map to lower-case properties.
 */
package com.example.module.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "test")
data class LoveTestEntity(
    @PrimaryKey val id: Int,
    val title: String?,
    val time: String?,
    val describ: String?,
    val question: String?,
    @ColumnInfo(name = "A") val a: String?,
    @ColumnInfo(name = "B") val b: String?,
    @ColumnInfo(name = "C") val c: String?,
    @ColumnInfo(name = "D") val d: String?,
    val img: String?,
)
