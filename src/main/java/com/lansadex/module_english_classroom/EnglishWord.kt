package com.lansadex.module_english_classroom

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/** One word of a book (type); desc is its paraphrase, the trans column. */
@Entity(tableName = "main")
data class EnglishWord(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val word: String,
    val phonetic: String?,
    @ColumnInfo(name = "trans") val desc: String?,
    val type: String?,
    val frequency: Int?,
    val bj_frequency: Int?,
    val zk_frequency: Int?,
    val gk_frequency: Int?,
    val cet4: Int?,
    val cet6: Int?,
    val kaoyan: Int?,
    val others: String?,
    val definition: String?,
    val disciplineTags: String?,
    val examTags: String?,
    val wordLevelRank: Int?,
    val mp3_url: String?,
    val oss_num: String?,
) : Serializable
