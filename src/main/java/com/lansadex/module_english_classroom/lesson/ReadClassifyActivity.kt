/*
 * Shows a tab strip over a ViewPager, with one ReadPage per category label. TabLayoutMediator
 * keeps the tab selection and the page selection in step once attach() has been called.
 */
package com.lansadex.module_english_classroom.lesson

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_english_classroom.databinding.EcActivityReaderClassifyBinding
import com.lansadex.module_english_classroom.databinding.EcItemTabBinding
import com.lansadex.module_english_classroom.page.ReadPage
import com.google.android.material.tabs.TabLayoutMediator

class ReadClassifyActivity : BaseActivity<BaseViewModel, EcActivityReaderClassifyBinding>(EcActivityReaderClassifyBinding::inflate) {
    override fun initView() {
        val list = listOf("时事新闻", "经济新闻", "科技新闻", "娱乐新闻")
        // The page count comes from list.size. Each page is a new ReadPage built with no
        // arguments, so nothing here tells a page which label it belongs to.
        binding.viewpager.adapter = AdapterUtils.createViewPagerAdapter(this, list.size) { ReadPage() }
        TabLayoutMediator(binding.tab, binding.viewpager) { tab, pos ->
            val tabView = EcItemTabBinding.inflate(layoutInflater)
            tabView.root.text = list[pos]
            tab.customView = tabView.root
        }.attach()
    }
}
