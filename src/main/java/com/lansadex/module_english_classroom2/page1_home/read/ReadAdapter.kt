/*
 * Binds reading items into a list showing each title and a random like count; a tap opens
 * ReadActivity with the whole item.
 */
package com.lansadex.module_english_classroom2.page1_home.read

import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.module_english_classroom.EnglishRead
import com.lansadex.module_english_classroom2.databinding.Ec2ItemReadBinding

class ReadAdapter : BindingRvAdapter<EnglishRead, Ec2ItemReadBinding>() {

    override fun onBind(holder: BaseBindingHolder<Ec2ItemReadBinding>, item: EnglishRead) {

        holder.binding.apply {

            itemTitle.text = item.title

            // The range 300..600 is inclusive, and a new count is drawn on each bind.
            itemTimes.text = "${(300..600).random()}赞"
            root.setOnClickListener {
                // The item goes into an intent extra here, so it must stay serializable for
                // ReadActivity to read it back.
                ReadActivity.start(holder.context, item)
            }

        }
    }

}
