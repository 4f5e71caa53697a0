/*
 * Builds a home page with two short video lists, each from a randomly chosen category, plus fixed
 * shortcuts. Some shortcuts open other activities; the rest open the more-videos screen with a
 * fixed title and category. Both adapters are attached at once and filled only after the coroutine
 * has loaded the data. The two "more" links are wired in that coroutine too, since they need the
 * loaded items. An information-flow ad is loaded into binding.ad on each resume and released in
 * onDestroy.
 */
package com.lansadex.module_english_classroom2.page1_home

import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.module_english_classroom.EnglishStudyVideoRepository
import com.lansadex.module_english_classroom.search.SearchActivity
import com.lansadex.module_english_classroom2.databinding.Ec2FragmentHomeBinding
import com.lansadex.module_english_classroom2.page1_home.adapter.LessonAdapter
import com.lansadex.module_english_classroom2.page1_home.listen.ListenerActivity
import com.lansadex.module_english_classroom2.page1_home.read.ReadClassifyActivity
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd
import com.zengwl.module_video.model.vm.VideoNetViewModel

class LessonFragment2 :
    BaseFragment<VideoNetViewModel, Ec2FragmentHomeBinding>(Ec2FragmentHomeBinding::inflate, VideoNetViewModel::class.java) {

    override fun initView() {
        setTopView(binding.ivBanner)
        val adapter1 = LessonAdapter()
        val adapter2 = LessonAdapter()
        launch {
            // Shuffling picks two random categories on each creation. There must be at least two
            // types, or types[1] fails.
            val types = EnglishStudyVideoRepository.getType().shuffled()
            // Each category is loaded one after the other in the same coroutine, so the second
            // load starts only after the first has returned.
            val one = EnglishStudyVideoRepository.getData(types[0])
            val two = EnglishStudyVideoRepository.getData(types[1])
            // The category passed on is read from the first loaded item, so each category must
            // return at least one video or one[0] and two[0] throw.
            binding.tvMore1.setOnClickListener {
                goMoreVideo("课程学习", one[0].type)
            }
            binding.tvMore2.setOnClickListener {
                goMoreVideo("名校公开课", two[0].type)
            }
            // Only the first two videos of each category are shown; a category with a single video
            // shows just that one.
            adapter1.setNewData(one.take(2))
            adapter2.setNewData(two.take(2))
        }
        binding.rv1.adapter = adapter1
        binding.rv2.adapter = adapter2

        // These shortcuts open the more-videos screen with hard-coded titles and categories,
        // unlike the two random lists above.
        binding.tv1Kouyuzhuanxiang.setOnClickListener { goMoreVideo("口语专项", "口语学习") }
        binding.tv2Tinglilianxi.setOnClickListener { goActivity(ListenerActivity::class.java) }
        binding.tv3Dancichaxun.setOnClickListener { goActivity(SearchActivity::class.java) }
        binding.tv4Yueduzhuanxiang.setOnClickListener { goActivity(ReadClassifyActivity::class.java) }

        binding.iv1Shiyongjichu.setOnClickListener { goMoreVideo("实用基础", "音标") }
        binding.iv2Shiyongyingyu.setOnClickListener { goMoreVideo("实用英语", "情景对话") }
        binding.iv3Churuzhichang.setOnClickListener { goActivity(ZhiChangActivity::class.java) }
    }

    /**
     * Forwards the display title and category unchanged, with this fragment's context, to
     * MoreVideoActivity.start.
     */
    private fun goMoreVideo(title: String, type: String) {
        MoreVideoActivity.start(requireContext(), title, type)
    }

    override fun onResume() {
        super.onResume()
        // Because the ad loads in onResume, it is requested again each time the page comes back to
        // the foreground.
        loadInformationFlowAd(binding.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad is released only here, so it stays loaded through pauses until the fragment
        // itself is destroyed.
        destroyInformationFlowAd()
    }

}
