package com.lansadex.module_study_plan

/** A plan's status: still to do, or done (a done plan can only be deleted). */
val learnPlanStatus = listOf("未完成", "已完成")
