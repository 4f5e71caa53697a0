/*
 * Shows lesson video items as cards in a list. Each card gets the decrypted name as its title and
 * an image from Constants.homeImage, chosen by the card's position. It also shows a random viewer
 * count, and a tap opens PidVideoActivity2 with the decrypted pid.
 */
package com.lansadex.module_english_classroom2.page1_home.adapter

import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.recycler.decrypt
import com.lansadex.module_english_classroom.EnglishStudyVideoItem
import com.lansadex.module_english_classroom2.Constants
import com.lansadex.module_english_classroom2.databinding.Ec2ItemLessonBinding
import com.zengwl.module_video.ui.PidVideoActivity2

class LessonAdapter : BindingRvAdapter<EnglishStudyVideoItem, Ec2ItemLessonBinding>() {

    override fun onBind(holder: BaseBindingHolder<Ec2ItemLessonBinding>, item: EnglishStudyVideoItem) {
        holder.binding.itemTitle.text = item.name.decrypt()
        // Position modulo array size cycles through the images, so a list longer than the array
        // reuses them; with four images, position 5 takes index 1.
        holder.binding.itemImg.setImageResource(Constants.homeImage[holder.bindingAdapterPosition % Constants.homeImage.size])
        holder.binding.root.setOnClickListener {
            PidVideoActivity2.start(holder.context, item.pid.decrypt())
        }
        // (10..30).random() / 10f gives 1.0 to 3.0 in steps of 0.1 (a draw of 17 shows 1.7), and
        // it is drawn again on every bind, so a recycled row can show a new figure.
        holder.binding.itemTimes.text = "${(10..30).random() / 10f}万人已观看"

    }

}
