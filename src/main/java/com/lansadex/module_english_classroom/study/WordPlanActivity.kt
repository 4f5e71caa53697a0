/*
 * Lets the user either change the study plan or change the word book, each on its own tab of a
 * two-page pager. The tabs are plain text labels linked to the pager by TabLayoutMediator, and the
 * back button finishes the activity. An information-flow ad is loaded on every resume and
 * destroyed along with the activity.
 */
package com.lansadex.module_english_classroom.study

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.databinding.EcActivityStudyPlanBinding
import com.lansadex.module_english_classroom.page.WordBookChangePage
import com.lansadex.module_english_classroom.page.WordPlanChangePage
import com.google.android.material.tabs.TabLayoutMediator
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class WordPlanActivity :
  BaseActivity<BaseViewModel, EcActivityStudyPlanBinding>(EcActivityStudyPlanBinding::inflate) {
  var wordsSize = 0
  var bookName = ""

  override fun initView() {
    val tabNames = listOf("修改计划", "更改词书")
    binding.viewpager.adapter =
      AdapterUtils.createViewPagerAdapter(this, tabNames.size) { pos ->
        if (pos == 0) {
          WordPlanChangePage()
        } else {
          WordBookChangePage()
        }
      }
    TabLayoutMediator(binding.tab, binding.viewpager) { tab, position ->
      tab.text = tabNames[position]
    }.attach()
    binding.ivBack.setOnClickListener {
      finish()
    }
    // When no book has been chosen yet, the pager jumps straight to the book tab, and passing
    // false skips the scroll animation.
    if (!EnglishWordHelper.hasBook) {
      binding.viewpager.setCurrentItem(1, false)
    }
  }

  override fun onResume() {
    super.onResume()
    loadInformationFlowAd(binding.ad)
  }

  override fun onDestroy() {
    super.onDestroy()
    destroyInformationFlowAd()
  }

}
