/*
 * Shows a list of reading articles with a title, a read count and a short description for each
 * one, and opens the reading screen when an item is tapped. initView builds the adapter, attaches
 * it to the RecyclerView, loads the articles on an IO coroutine, then gives them to the adapter on
 * the main thread.
 */
package com.lansadex.module_english_classroom2.page1_home

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.MMKVUtils
import com.lansadex.module_english_classroom.EnglishRead
import com.lansadex.module_english_classroom.EnglishReaderRepository
import com.lansadex.module_english_classroom2.databinding.Ec2FragmentHomeLearn2PagerBinding
import com.lansadex.module_english_classroom2.databinding.Ec2ItemHomeLearn2PagerBinding
import com.lansadex.module_english_classroom2.page1_home.read.ReadActivity

class HomeLearn2PagerFragment :
    BaseFragment<BaseViewModel, Ec2FragmentHomeLearn2PagerBinding>(Ec2FragmentHomeLearn2PagerBinding::inflate) {

    override fun initView() {
        initAdapter()
    }

    private fun initAdapter() {
        // 构建列表
        val adapter =
            AdapterUtils.createBindingAdapter<EnglishRead, Ec2ItemHomeLearn2PagerBinding> { holder, itemData ->
                holder.binding.tvTitle.text = itemData.title
                // The read count is stored per title. On the first bind it saves a random figure
                // such as "7312人阅读" under the title key, and later binds reuse it, so the number
                // stays the same across scrolls and launches.
                holder.binding.tvRead.text = MMKVUtils.get(itemData.title, "").let {
                    if (it.isEmpty()) {
                        "${(5000..9999).random()}人阅读".also { new ->
                            MMKVUtils.save(itemData.title, new)
                        }
                    } else {
                        it
                    }
                }
                val preface = itemData.content_2.firstOrNull()
                // Uses the Chinese text of the first paragraph, then the English one, and
                // otherwise clears the field so a recycled row never keeps an old description.
                if (preface?.ch_pra?.isNotEmpty() == true) {
                    holder.binding.tvDesc.text = preface.ch_pra
                } else if (preface?.en_pra?.isNotEmpty() == true) {
                    holder.binding.tvDesc.text = preface.en_pra
                } else {
                    holder.binding.tvDesc.text = ""
                }
            }
        adapter.setOnClickListener {
            ReadActivity.start(requireContext(), it)
        }
        // 应用适配器到RecyclerView
        binding.rv.adapter = adapter

        launchIO {
            // Passes isToday as true only when the "type" argument is "最新文章". A missing argument
            // or any other value passes false.
            val isToday = arguments?.getString("type").orEmpty() == "最新文章"
            val data = EnglishReaderRepository.getReadData(isToday)
            withMain {
                adapter.setNewData(data)
            }
        }
    }
}
