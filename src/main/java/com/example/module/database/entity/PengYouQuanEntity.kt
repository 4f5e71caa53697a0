package com.example.module.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.JsonParser

/** One row of zixun; jsonstr is a JSON object whose "text" is the sentence shown. */
@Entity(tableName = "zixun")
data class PengYouQuanEntity(
    @PrimaryKey val id: Int,
    val classfy: String?,
    val jsonstr: String?,
) {
    val text: String
        get() = JsonParser.parseString(jsonstr ?: "{}").asJsonObject.get("text")?.asString.orEmpty()
}
