package com.lansadex.module_english_classroom

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One video: its name, the pid the video screen plays, and its category (type). */
@Entity(tableName = "video")
data class EnglishStudyVideoItem(
    @PrimaryKey val id: Int,
    val name: String,
    val pid: String,
    val type: String,
)
