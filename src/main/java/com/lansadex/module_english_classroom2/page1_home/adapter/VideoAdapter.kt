/*
 * Binds video items into the verbal item layout. The title comes from the decrypted name, the
 * image is picked by cycling Constants.videoImage by position, and a tap opens PidVideoActivity2
 * with the decrypted pid.
 */
package com.lansadex.module_english_classroom2.page1_home.adapter

import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.recycler.decrypt
import com.lansadex.lib_base.recycler.load
import com.lansadex.module_english_classroom.EnglishStudyVideoItem
import com.lansadex.module_english_classroom.databinding.EcItemVerbalBinding
import com.lansadex.module_english_classroom2.Constants
import com.zengwl.module_video.ui.PidVideoActivity2

class VideoAdapter : BindingRvAdapter<EnglishStudyVideoItem, EcItemVerbalBinding>() {

    override fun onBind(holder: BaseBindingHolder<EcItemVerbalBinding>, item: EnglishStudyVideoItem) {
        holder.binding.itemTitle.text = item.name.decrypt()
        // The image goes through the load extension instead of setImageResource, and the index
        // still wraps with modulo over videoImage.size.
        holder.binding.itemImg.load(Constants.videoImage[holder.bindingAdapterPosition % Constants.videoImage.size])
        holder.binding.root.setOnClickListener {
            // The pid is decrypted only on tap, not at bind time.
            PidVideoActivity2.start(holder.context, item.pid.decrypt())
        }
    }

}
