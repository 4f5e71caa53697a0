/*
 * Shows the current book's words in three swipeable pages with count-labelled tabs. The counts are
 * gathered inside launchIO, and only then, inside withMain, are the pager, its starting page and
 * the tab mediator set up, so the tabs never exist without their counts. Each page is a WordPage
 * that receives its position as the "index" argument.
 */
package com.lansadex.module_english_classroom.study

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.putData
import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.EnglishWordRepository
import com.lansadex.module_english_classroom.databinding.EcActivityWordBookBinding
import com.lansadex.module_english_classroom.databinding.EcItemTab2Binding
import com.lansadex.module_english_classroom.page.WordPage
import com.google.android.material.tabs.TabLayoutMediator

class WordBookActivity : BaseActivity<BaseViewModel, EcActivityWordBookBinding>(
  EcActivityWordBookBinding::inflate
) {

  override fun initView() {
    launchIO {
      val finishedSize = EnglishWordHelper.run {
        learnedSize(currentBook)
      }
      val planSize = EnglishWordHelper.planSize
      val finishTodaySize = EnglishWordHelper.todayLearnedSize
      val allSize = EnglishWordRepository.getData(EnglishWordHelper.currentBook).size
      withMain {
        // Each label is a title, a newline and a count. The middle count is what is left of
        // today's plan, so planSize 20 with 5 learned today gives 15.
        val tabNames = listOf("已学习\n${finishedSize}", "待学习\n${planSize - finishTodaySize}", "生词本\n${allSize}")
        binding.viewpager.adapter = AdapterUtils.createViewPagerAdapter(
          this,
          tabNames.size
        ) { position ->
          WordPage().putData { putInt("index", position) }
        }
        // Opens on the page given by the "index" extra, or on the first page when the extra is
        // absent.
        val index = intent.getIntExtra("index", 0)
        binding.viewpager.currentItem = index
        TabLayoutMediator(binding.tab, binding.viewpager) { tab, position ->
          val itemBinding =
            EcItemTab2Binding.inflate(layoutInflater).apply { root.text = tabNames[position] }
          tab.customView = itemBinding.root
        }.attach()
      }
    }
  }

}
