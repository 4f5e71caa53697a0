package com.lansadex.module_english_classroom

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One listening item: oss_file and kind_fst are the paths of its text and translation (PDF), link2
 * the path of its audio, on the content server.
 */
@Entity(tableName = "ListenAndRead")
data class EnglishListenAndRead(
    @PrimaryKey val num: Int,
    val title: String,
    val author: String?,
    val year: String?,
    val read_num: Int?,
    val keywords: String?,
    val sk_url: String?,
    val oss_file: String,
    val type: String?,
    val kind_fst: String,
    val script: String?,
    val link1: String?,
    val link2: String?,
) : Serializable {
    val name: String get() = title

    /**
     * Joins the non-null fields among author, year and keywords with " · ". If only author and
     * keywords are set, the result has one separator.
     */
    val handout: String get() = listOfNotNull(author, year, keywords).joinToString(" · ")
}
