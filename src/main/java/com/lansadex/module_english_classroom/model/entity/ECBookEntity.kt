/*
 * Describes one row of the ECBookEntity table. Being Serializable lets a whole row be put into a
 * Bundle.
 */
package com.lansadex.module_english_classroom.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ECBookEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val title: String,
    val desc: String,
    val vocabulary: Int,
    val collect: Int,
    val quotations: String,
    val url: Int,
) : java.io.Serializable
