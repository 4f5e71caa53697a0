/*
 * Holds a Room row of the data table for one reading article, whose sentence content is stored as
 * JSON text.
 */
package com.lansadex.module_english_classroom

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * One article of the data table; content is a JSON list of its sentence pairs and paragraphs.
 */
@Entity(tableName = "data")
data class EnglishRead(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val date_year: String?,
    val content: String,
    @ColumnInfo(name = "class") val classify: String,
    val theme: String,
    val theme_cn: String?,
) : Serializable {
    val title: String get() = theme

    /**
     * The JSON is parsed again, with a new Gson, on each access. JSON that yields null, such as an
     * empty string, gives an empty list, while malformed JSON throws.
     */
    val content_2: List<EnglishReadContent>
        get() = Gson().fromJson(content, object : TypeToken<List<EnglishReadContent>>() {}.type) ?: emptyList()

    data class EnglishReadContent(
        val english: String?,
        val chinese: String?,
        val ch_pra: String?,
        val en_pra: String?,
    ) : Serializable
}
