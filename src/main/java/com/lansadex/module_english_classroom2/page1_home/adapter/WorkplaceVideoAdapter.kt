/*
 * Binds workplace video items into the lesson video layout. It shows the decrypted name and an
 * image picked by cycling Constants.workplaceImage by position, and a tap opens PidVideoActivity2
 * with the decrypted pid.
 */
package com.lansadex.module_english_classroom2.page1_home.adapter

import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.recycler.decrypt
import com.lansadex.lib_base.recycler.hide
import com.lansadex.module_english_classroom.EnglishStudyVideoItem
import com.lansadex.module_english_classroom.databinding.EcItemLessonVideoBinding
import com.lansadex.module_english_classroom2.Constants
import com.zengwl.module_video.ui.PidVideoActivity2

class WorkplaceVideoAdapter : BindingRvAdapter<EnglishStudyVideoItem, EcItemLessonVideoBinding>() {

    override fun onBind(holder: BaseBindingHolder<EcItemLessonVideoBinding>, item: EnglishStudyVideoItem) {
        holder.binding.itemTitle.text = item.name.decrypt()
        // The modulo keeps the index inside workplaceImage for any position, so with three images,
        // position 7 gets index 1.
        holder.binding.itemImg.setImageResource(Constants.workplaceImage[holder.bindingAdapterPosition % Constants.workplaceImage.size])
        // This layout has a viewer count view, but this adapter hides it on every bind.
        holder.binding.itemTimes.hide()
        holder.binding.root.setOnClickListener {
            PidVideoActivity2.start(holder.context, item.pid.decrypt())
        }
    }

}
