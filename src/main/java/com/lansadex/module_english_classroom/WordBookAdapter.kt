/*
 * Binds word books, given as name and count pairs, into word item rows.
 */
package com.lansadex.module_english_classroom

import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.module_english_classroom.databinding.EcItemWordBinding

/** Word books as (name, word count). */
class WordBookAdapter : BindingRvAdapter<Pair<String, Int>, EcItemWordBinding>() {
    override fun onBind(holder: BaseBindingHolder<EcItemWordBinding>, item: Pair<String, Int>) {
        holder.binding.itemWord.text = item.first
        // The count gets the 词 suffix, so a count of 3500 is shown as 3500词.
        holder.binding.itemDesc.text = "${item.second}词"
    }
}
