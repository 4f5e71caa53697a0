/*
 * Builds a learning home screen: a banner at the top, eight category labels, a search box, a
 * two-tab pager of article lists, and an information-flow ad. Category titles are loaded on an IO
 * coroutine and applied on the main thread, and each label opens the category activity for its own
 * index. Each tab page receives its tab title as its "type" argument. The ad is loaded on every
 * resume and released on detach.
 */
package com.lansadex.module_english_classroom2.page1_home

import android.view.inputmethod.EditorInfo
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.putData
import com.lansadex.module_english_classroom.EnglishReaderRepository
import com.lansadex.module_english_classroom.search.SearchActivity
import com.lansadex.module_english_classroom2.databinding.Ec2FragmentHomeLearn2Binding
import com.lansadex.module_english_classroom2.page1_home.read.ReadClassifyActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class HomeLearn2Fragment : BaseFragment<BaseViewModel, Ec2FragmentHomeLearn2Binding>(
  Ec2FragmentHomeLearn2Binding::inflate
) {

  override fun initView() {
    setTopView(binding.ivBanner)
    initTab()
    initEvent()
  }

  private fun initEvent() {
    // 初始化分类标题
    launchIO {
      val titles = EnglishReaderRepository.getReadClassify()
      // The titles are loaded on IO; the views take them on the main thread.
      withMain {
        // Only indices 0 to 7 have a label, so titles past the eighth are dropped; if fewer than
        // eight arrive, the remaining labels keep their layout text.
        titles.forEachIndexed { index, title ->
          when (index) {
            0 -> binding.tv0.text = title
            1 -> binding.tv1.text = title
            2 -> binding.tv2.text = title
            3 -> binding.tv3.text = title
            4 -> binding.tv4.text = title
            5 -> binding.tv5.text = title
            6 -> binding.tv6.text = title
            7 -> binding.tv7.text = title
          }
        }
      }
    }
    // 分类点击
    binding.tv0.setOnClickListener { ReadClassifyActivity.start(context , 0) }
    // Each label passes its own slot number, so label n opens category n; this matches the order
    // of titles set above.
    binding.tv1.setOnClickListener { ReadClassifyActivity.start(context , 1) }
    binding.tv2.setOnClickListener { ReadClassifyActivity.start(context , 2) }
    binding.tv3.setOnClickListener { ReadClassifyActivity.start(context , 3) }
    binding.tv4.setOnClickListener { ReadClassifyActivity.start(context , 4) }
    binding.tv5.setOnClickListener { ReadClassifyActivity.start(context , 5) }
    binding.tv6.setOnClickListener { ReadClassifyActivity.start(context , 6) }
    binding.tv7.setOnClickListener { ReadClassifyActivity.start(context , 7) }
    // 搜索
    binding.etvSearch.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
        // The unspecified action also covers a plain Enter key, so either key opens search with
        // the current text, which may be empty.
        SearchActivity.start(context , binding.etvSearch.text.toString())
      }
      // Returning true consumes every editor action, including ones that do not start a search.
      true
    }
  }

  private fun initTab() {
    val tabList = listOf("最新文章" , "往期精选")
    binding.viewPager.adapter =
      AdapterUtils.createViewPagerListAdapter(
        childFragmentManager, lifecycle,
        tabList.map { type -> HomeLearn2PagerFragment().putData { putString("type" , type) } }
      )
    TabLayoutMediator(binding.tab, binding.viewPager) { tab, pos ->
      tab.text = tabList[pos]
    }.attach()
  }

  override fun onDestroy() {
    super.onDestroy()
    binding.etvSearch.clearFocus()
  }

  override fun onResume() {
    super.onResume()
    // Runs on each resume, so the ad is requested again whenever the fragment returns to the
    // foreground.
    loadInformationFlowAd(binding.adFlow)
  }

  override fun onDetach() {
    super.onDetach()
    // The ad is released on detach, not in onDestroy.
    destroyInformationFlowAd()
  }
}
