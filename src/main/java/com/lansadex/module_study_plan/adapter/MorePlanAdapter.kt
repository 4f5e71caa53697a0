package com.lansadex.module_study_plan.adapter

/** The plans of one date, in rows like PlanAdapter's. */
class MorePlanAdapter : PlanAdapter()
