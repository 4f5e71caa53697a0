package com.example.module.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of pengyouquanwenan: Rno is the record's code, Heading the sentence shown. */
@Entity(tableName = "pengyouquanwenan")
data class PengYouQuanEntity(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "Rno") val rno: String?,
    @ColumnInfo(name = "Heading") val text: String?,
)
