package com.lansadex.module_study_plan.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A study plan: what to learn, on which date (yyyy-MM-dd) and time (HH:mm), and its calendar event. */
@Entity(tableName = "learn_plan")
data class LearnPlanEntity(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val learnTitle: String,
    val date: String,
    val time: String,
    val status: String,
    val eventId: Long?,
)
