/*
 * Shows workplace English videos split across four tabs that share one WorkplaceVideoAdapter.
 * initView builds the tabs, loads the first tab's videos and registers a listener that loads a
 * tab's videos when it is chosen. Every load is cached in itemMap by tab title. The ad is loaded
 * on each resume and destroyed with the activity.
 */
package com.lansadex.module_english_classroom2.page1_home

import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.module_english_classroom.EnglishStudyVideoItem
import com.lansadex.module_english_classroom.EnglishStudyVideoRepository
import com.lansadex.module_english_classroom2.databinding.Ec2ActivityClassifyVideoBinding
import com.lansadex.module_english_classroom2.page1_home.adapter.WorkplaceVideoAdapter
import com.google.android.material.tabs.TabLayout
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd
import com.zengwl.module_video.model.vm.VideoNetViewModel

class ZhiChangActivity : BaseActivity<VideoNetViewModel, Ec2ActivityClassifyVideoBinding>({
    bind(Ec2ActivityClassifyVideoBinding::inflate)
}) {
    // Videos already loaded, keyed by tab title
    val itemMap = mutableMapOf<String, List<EnglishStudyVideoItem>>()
    override fun initView() {
        // These titles are also the repository keys and the itemMap keys, because onTabSelected
        // passes tab.text back to getData.
        val list = listOf("职场会话", "面试必备", "商务会话", "行业英语")
        addTab(list)
        val adapter = WorkplaceVideoAdapter()
        binding.rv.adapter = adapter
        launch {
            // The listener is added only after the tabs exist, so the first tab's initial
            // selection never reaches it. Tab 0 is loaded here instead and shown only if the user
            // is still on it.
            itemMap.getOrPut(list[0]) {
                EnglishStudyVideoRepository.getData(list[0])
            }.let { if (binding.tab.selectedTabPosition == 0) adapter.setNewData(it) }
        }
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val key = tab.text.toString()
                launch {
                    // getOrPut fetches each tab once. Returning to a tab reuses the cached list; a
                    // list that arrives after another tab was selected is only cached.
                    itemMap.getOrPut(key) {
                        EnglishStudyVideoRepository.getData(key)
                    }.let { if (tab.isSelected) adapter.setNewData(it) }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    private fun addTab(tabs: List<String>) {
        tabs.forEach {
            val tab = binding.tab.newTab()
            tab.text = it
            binding.tab.addTab(tab)
        }
    }

    override fun onResume() {
        super.onResume()
        loadInformationFlowAd(this, binding.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyInformationFlowAd(this)
    }
}
