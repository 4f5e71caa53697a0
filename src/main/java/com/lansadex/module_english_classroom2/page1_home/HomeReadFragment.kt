/*
 * Builds a home reading page with one line of text the user can refresh and a tabbed pager of
 * article lists. initView sets up the banner, then starts the tab load and the text load. Tab
 * titles come from the repository on an IO coroutine. On the main thread it builds one
 * HomeReadPagerFragment for each title and passes that title as the fragment's "type" argument.
 */
package com.lansadex.module_english_classroom2.page1_home

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.recycler.putData
import com.lansadex.module_english_classroom.EnglishStudyVideoRepository
import com.lansadex.module_english_classroom2.databinding.Ec2FragmentHomeReadBinding
import com.lansadex.module_english_classroom2.databinding.ItemTabStyleTv0Binding
import com.example.module.database.dao.PengYouQuanViewModel
import com.google.android.material.tabs.TabLayoutMediator

class HomeReadFragment :
    BaseFragment<PengYouQuanViewModel, Ec2FragmentHomeReadBinding>(
        Ec2FragmentHomeReadBinding::inflate,
        PengYouQuanViewModel::class.java
    ) {

    override fun initView() {
        binding.ivBanner.setTopView()
        initTab()
        initEvent()
    }

    private fun initEvent() {
        binding.tvMeiRiYiJuChange.setOnClickListener {
            loadRandomData()
        }
        // Fills the text once on open. The click listener above fetches a new entry on each tap.
        loadRandomData()
    }

    /**
     * 加载随机数据
     */
    private fun loadRandomData() {
        // The model gets one entry from the "朋友圈文案" category, and the callback writes that entry's
        // text into tvMeiRiYiJuZh.
        model.getDataOne("朋友圈文案") {
            binding.tvMeiRiYiJuZh.text = it.text
        }
    }

    /**
     * 初始化tab
     */
    private fun initTab() {

        // 获取标题列表
        launchIO {
            val titles = EnglishStudyVideoRepository.getType()
            withMain {
                // 获取Fragment列表
                val fragments = titles.map {
                    // The fragments keep the same order as titles, so each page position matches
                    // the titles index used in the tab callback.
                    HomeReadPagerFragment().putData { bundle ->
                        bundle.putString("type", it)
                    }
                }

                // 创建ViewPager适配器
                binding.viewPager.adapter = AdapterUtils.createViewPagerListAdapter(
                    childFragmentManager,
                    lifecycle,
                    fragments
                )

                // 将TabLayout与ViewPager2关联
                TabLayoutMediator(binding.tab, binding.viewPager) { tab, position ->
                    val tabBinding = ItemTabStyleTv0Binding.inflate(layoutInflater)
                    // The pager adapter is set before attach(), which TabLayoutMediator requires.
                    // titles[position] stays in range because there is exactly one page per title.
                    tabBinding.tv.text = titles[position]
                    tab.customView = tabBinding.root
                }.attach()
            }
        }
    }
}
