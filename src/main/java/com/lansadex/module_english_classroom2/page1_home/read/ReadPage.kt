/*
 * A fragment listing English reading articles for one category. It attaches a clickable adapter to
 * the list, then loads that category's articles on an IO coroutine. Back on the main thread, it
 * shows the first article as a banner and hands the rest to the adapter. Each row shows a title, a
 * reader count and a one-paragraph description.
 */
package com.lansadex.module_english_classroom2.page1_home.read

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.takeAndRemove
import com.lansadex.lib_base.utils.MMKVUtils
import com.lansadex.module_english_classroom.EnglishRead
import com.lansadex.module_english_classroom.EnglishReaderRepository
import com.lansadex.module_english_classroom2.databinding.Ec2ItemHomeLearn2PagerBinding
import com.lansadex.module_english_classroom2.databinding.Ec2PageReadBinding

class ReadPage : BaseFragment<BaseViewModel, Ec2PageReadBinding>(Ec2PageReadBinding::inflate) {

    override fun initView() = initAdapter()

    private fun initAdapter() {
        val adapter = object : BindingRvAdapter<EnglishRead, Ec2ItemHomeLearn2PagerBinding>() {
            override fun onBind(holder: BaseBindingHolder<Ec2ItemHomeLearn2PagerBinding>, item: EnglishRead) {
                holder.binding.tvTitle.text = item.title
                // Reader count is generated once per title and then persisted
                holder.binding.tvRead.text = MMKVUtils.get(item.title, "").takeIf { it.isNotEmpty() }
                    ?: "${(5000..9999).random()}人阅读".also { MMKVUtils.save(item.title, it) }
                val content = item.content_2.firstOrNull()
                // The description prefers the Chinese paragraph, then the English one, then empty
                // text when both are empty or the article has no content.
                holder.binding.tvDesc.text = content?.ch_pra?.takeIf { it.isNotEmpty() }
                    ?: content?.en_pra?.takeIf { it.isNotEmpty() } ?: ""
            }

            override fun getItemBinding(parent: ViewGroup): ViewBinding =
                Ec2ItemHomeLearn2PagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }.apply {
            setOnClickListener { ReadActivity.start(requireContext(), it) }
        }
        binding.rv.adapter = adapter
        // The category falls back to "职场双语" when the argument is absent; requireArguments throws
        // if the fragment was given no arguments at all.
        val classify = requireArguments().getString("classify", "职场双语")
        launchIO {
            val data = EnglishReaderRepository.getReadData(classify!!).toMutableList()
            // The banner article comes from takeAndRemove on data; indexing [0] throws if that
            // call yields an empty list.
            val top = data.takeAndRemove(1)[0]
            // Views are only touched here, on the main thread, after loading finishes off it.
            withMain {
                binding.ivBanner.setOnClickListener {
                    ReadActivity.start(requireContext(), top)
                }
                binding.tvBanner.text = top.title
                adapter.setNewData(data)
            }
        }
    }
}
