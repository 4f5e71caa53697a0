/*
 * Binds EnglishWord rows to list items by setting the word and description text, and adds no click
 * handling.
 */
package com.lansadex.module_english_classroom

import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.utils.MediaPlayManager
import com.lansadex.module_english_classroom.databinding.EcItemWordBinding

class WordAdapter(private val mediaPlayManager: MediaPlayManager) :
    BindingRvAdapter<EnglishWord, EcItemWordBinding>() {
    override fun onBind(holder: BaseBindingHolder<EcItemWordBinding>, item: EnglishWord) {
        val binding = holder.binding
        binding.itemWord.text = item.word
        // A null desc leaves the description view empty.
        binding.itemDesc.text = item.desc
    }
}
