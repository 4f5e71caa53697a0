/*
 * Starts the app on a ViewPager2 of eight fragments, with a TabLayout above it. The tabs list
 * supplies both the page count and each tab's label, and the adapter's position switch picks the
 * fragment for each page. Both must therefore keep the same order and length.
 */
package com.lansadex.baseproject

import com.google.android.material.tabs.TabLayoutMediator
import com.lansadex.baseproject.databinding.ActivityMainBinding
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_english_classroom.lesson.LessonFragment
import com.lansadex.module_english_classroom.study.StudyFragment
import com.lansadex.module_english_classroom2.page1_home.HomeLearn2Fragment
import com.lansadex.module_english_classroom2.page1_home.HomeReadFragment
import com.lansadex.module_english_classroom2.page1_home.LessonFragment2
import com.lansadex.module_english_classroom2.page2_word.DanciFragment
import com.lansadex.module_english_classroom2.page3_zixi.ZiXiFragment
import com.lansadex.module_study_plan.ui.fragment.LearnPlanFragment

/** The start: one tab per top-level screen. */
class MainActivity : BaseActivity<BaseViewModel, ActivityMainBinding>(ActivityMainBinding::inflate) {
    private val tabs = listOf("课堂", "学习", "课程", "阅读", "每日", "单词", "自习", "计划")

    override fun initView() {
        // Positions 0 to 6 each map to one fragment, and any other position, here only 7, gets
        // LearnPlanFragment. A label added without a new branch would show LearnPlanFragment
        // again.
        binding.viewpager.adapter = AdapterUtils.createViewPagerAdapter(this, tabs.size) { position ->
            when (position) {
                0 -> LessonFragment()
                1 -> StudyFragment()
                2 -> LessonFragment2()
                3 -> HomeLearn2Fragment()
                4 -> HomeReadFragment()
                5 -> DanciFragment()
                6 -> ZiXiFragment()
                else -> LearnPlanFragment()
            }
        }
        // Swiping is turned off, so the page changes only when a tab is tapped.
        binding.viewpager.isUserInputEnabled = false
        // The mediator labels tab position n with tabs[n], so the same list drives the labels and
        // the page count.
        TabLayoutMediator(binding.tab, binding.viewpager) { tab, position -> tab.text = tabs[position] }.attach()
    }
}
