/*
 * Shows the study videos of one category, named by the "type" argument, each with its decrypted
 * title, one of two pictures and a viewer-count label. Tapping an item opens the video player with
 * its decrypted pid. The adapter is attached to the list first and filled later, once the IO
 * coroutine has loaded the data.
 */
package com.lansadex.module_english_classroom2.page1_home

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.decrypt
import com.lansadex.lib_base.recycler.load
import com.lansadex.lib_base.utils.MMKVUtils
import com.lansadex.module_english_classroom.EnglishStudyVideoItem
import com.lansadex.module_english_classroom.EnglishStudyVideoRepository
import com.lansadex.module_english_classroom2.R
import com.lansadex.module_english_classroom2.databinding.Ec2FragmentHomeLearn2PagerBinding
import com.lansadex.module_english_classroom2.databinding.Ec2ItemHomeReadPagerBinding
import com.zengwl.module_video.ui.PidVideoActivity2

class HomeReadPagerFragment : BaseFragment<BaseViewModel, Ec2FragmentHomeLearn2PagerBinding>(Ec2FragmentHomeLearn2PagerBinding::inflate) {

    override fun initView() {
        initAdapter()
    }

    private fun initAdapter() {
        val images = listOf(R.mipmap.pic_tupian1, R.mipmap.pic_tupian2)
        val adapter = AdapterUtils.createBindingAdapter<EnglishStudyVideoItem, Ec2ItemHomeReadPagerBinding> { holder, item ->
            val name = item.name.decrypt()
            holder.binding.tvTitle.text = name
            // The picture follows the adapter position modulo two, so positions 0, 1 and 2 get the
            // first, second and first picture.
            holder.binding.iv.load(images[holder.bindingAdapterPosition % images.size])
            // the viewer count is generated once per title and then cached
            holder.binding.tvRead.text = MMKVUtils.get(name, "").ifEmpty {
                val value = "${(5000..9999).random()}人观看"
                MMKVUtils.save(name, value)
                value
            }
        }

        adapter.setOnClickListener {
            PidVideoActivity2.start(requireContext(), it.pid.decrypt())
        }
        binding.rv.adapter = adapter

        launchIO {
            // With no arguments or no "type" entry, an empty string is passed as the category.
            val list = EnglishStudyVideoRepository.getData(arguments?.getString("type") ?: "")
            // The loaded list is handed over on the main thread because setNewData changes an
            // adapter already bound to the RecyclerView.
            withMain { adapter.setNewData(list) }
        }
    }

}
