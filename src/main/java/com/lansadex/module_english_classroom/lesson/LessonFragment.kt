/*
 * Builds the lesson home screen: it sets the title view, fills the lesson video list, and gives
 * each shortcut its click action to open another screen. Two shortcuts open LessonVideoActivity,
 * and they differ only by the "title" extra they pass.
 */
package com.lansadex.module_english_classroom.lesson

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.module_english_classroom.MoreZixunActivity
import com.lansadex.module_english_classroom.databinding.EcFragmentHomeBinding
import com.lansadex.module_english_classroom.databinding.EcItemLessonVideoBinding
import com.lansadex.module_english_classroom.search.SearchActivity
import com.lansadex.module_english_classroom.translate.TranslateActivity

class LessonFragment : BaseFragment<BaseViewModel, EcFragmentHomeBinding>(EcFragmentHomeBinding::inflate) {
    override fun initView() {
        setTopView(binding.ivTitle)
        // The range 0..3 yields four entries, so the list shows four rows built from
        // EcItemLessonVideoBinding.
        val list = (0..3).toMutableList()
        val adapter = AdapterUtils.createBindingAdapter<Int, EcItemLessonVideoBinding>()
        adapter.setNewData(list)
        binding.rvLessonVideo.adapter = adapter

        binding.tv1Xingainian.setOnClickListener {
            // The trailing block adds values to the launch Intent, here the title that
            // LessonVideoActivity receives.
            goActivity(LessonVideoActivity::class.java) {
                putExtra("title", "新概念课堂")
            }
        }

        binding.tv2Yinbiao.setOnClickListener {
            // This shortcut opens through MoreZixunActivity.start, which takes the context and a
            // MoreZiXunType. The Phonetic value picks which kind of list that screen shows.
            MoreZixunActivity.start(requireContext(), MoreZixunActivity.MoreZiXunType.Phonetic)
        }

        binding.tv3Fanyi.setOnClickListener {
            goActivity(TranslateActivity::class.java)
        }

        binding.tv4Chaxun.setOnClickListener {
            goActivity(SearchActivity::class.java)
        }

        binding.tvLessonMore.setOnClickListener {
            goActivity(LessonVideoActivity::class.java) {
                putExtra("title", "热门课程")
            }
        }

        binding.tvReaderMore.setOnClickListener {
            goActivity(ReadClassifyActivity::class.java)
        }
    }
}
