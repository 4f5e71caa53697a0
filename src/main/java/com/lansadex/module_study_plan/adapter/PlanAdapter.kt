/*
 * Binds each study plan's title, date, time and status text into a learn plan row; the class is
 * open so MorePlanAdapter reuses the same binding.
 */
package com.lansadex.module_study_plan.adapter

import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.module_study_plan.databinding.ItemLearnPlanBinding
import com.lansadex.module_study_plan.room.LearnPlanEntity

open class PlanAdapter : BindingRvAdapter<LearnPlanEntity, ItemLearnPlanBinding>() {
    override fun onBind(holder: BaseBindingHolder<ItemLearnPlanBinding>, item: LearnPlanEntity) {
        holder.binding.tvTitle.text = item.learnTitle
        holder.binding.tvDate.text = item.date
        holder.binding.tvTime.text = item.time
        holder.binding.tvStatus.text = item.status
    }
}
