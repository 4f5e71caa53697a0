/*
 * Shows listening items in a list with their name and handout text, and opens ListenerActivity for
 * the tapped item.
 */
package com.lansadex.module_english_classroom

import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.module_english_classroom.databinding.EcItemListenBinding
import com.lansadex.module_english_classroom.study.ListenerActivity

class ListenAdapter : BindingRvAdapter<EnglishListenAndRead, EcItemListenBinding>() {
    override fun onBind(holder: BaseBindingHolder<EcItemListenBinding>, item: EnglishListenAndRead) {
        val binding = holder.binding
        binding.itemTitle.text = item.name
        binding.itemDesc.text = item.handout
        binding.root.setOnClickListener {
            // The whole item is sent under the "data" extra, so EnglishListenAndRead must be a
            // type Intent.putExtra accepts, and ListenerActivity must read the same key.
            holder.context.goActivity(ListenerActivity::class.java) {
                putExtra("data", item)
            }
        }
    }
}
