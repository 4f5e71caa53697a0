/*
 * Hosts a three-tab word-study screen: a ViewPager shows one WordPage per tab, each given its tab
 * position under the "index" key, and TabLayoutMediator links the pager to the tab strip. Buttons
 * open the plan, memorize and check screens, each gated on EnglishWordHelper state. On every
 * resume, whether a book is chosen decides if the pager or the no-plan label is shown, resumeTask
 * is launched on IO and an information-flow ad is loaded. onDestroy releases that ad.
 */
package com.lansadex.module_english_classroom2.page2_word

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.recycler.putData
import com.lansadex.lib_base.recycler.showOrHide
import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.page.WordPage
import com.lansadex.module_english_classroom.study.MemorizeWordActivity
import com.lansadex.module_english_classroom.study.WordCheckActivity
import com.lansadex.module_english_classroom.study.WordPlanActivity
import com.lansadex.module_english_classroom2.databinding.Ec2FragmentDanciBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class DanciFragment : BaseFragment<BaseViewModel, Ec2FragmentDanciBinding>(
    Ec2FragmentDanciBinding::inflate
) {
    override fun initView() {
        setTopView(binding.tvTitle)
        // The list size sets the page count, and its order maps each position to a tab title, so
        // adding a title adds a page.
        val pages = listOf("今日单词", "已掌握单词", "单词列表")
        binding.viewpager.adapter = AdapterUtils.createViewPagerAdapter(this, pages.size) { position ->
            WordPage().putData { putInt("index", position) }
        }
        // attach() must run after the pager adapter is set, because the mediator reads the
        // adapter's item count to create the tabs.
        TabLayoutMediator(binding.tab, binding.viewpager) { tab, pos ->
            tab.text = pages[pos]
        }.attach()

        binding.stChangePlan.setOnClickListener {
            goActivity(WordPlanActivity::class.java)
        }

        binding.stStart.setOnClickListener {
            // The checks run in order. Without a book nothing else is tested. With a book,
            // reaching the plan size (for example 20 learned on a 20-word plan) blocks a new
            // session. Only below that does memorizing open.
            when {
                !EnglishWordHelper.hasBook -> {
                    showToast("请先通过修改计划选择你想要的单词计划")
                }

                EnglishWordHelper.todayLearnedSize >= EnglishWordHelper.planSize -> {
                    showToast("今天的学习计划已完成,快去休息一下吧!")
                }

                else -> {
                    goActivity(MemorizeWordActivity::class.java)
                }
            }
        }
        // Review only needs a chosen book; it does not care whether today's plan is finished.
        binding.stFuXi.setOnClickListener {
            when {
                !EnglishWordHelper.hasBook -> {
                    showToast("请先通过修改计划选择你想要的单词计划")
                }

                else -> {
                    goActivity(WordCheckActivity::class.java)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so a plan picked in WordPlanActivity takes effect on returning to
        // this fragment.
        val hasPlan = EnglishWordHelper.hasBook
        binding.viewpager.showOrHide(hasPlan)
        binding.tvNoPlan.showOrHide(!hasPlan)
        // resumeTask receives the same plan flag used for the visibility toggles above, along with
        // this fragment.
        launchIO(resumeTask(hasPlan, this))
        loadInformationFlowAd(binding.ad)

    }

    override fun onDestroy() {
        super.onDestroy()
        destroyInformationFlowAd()
    }
}
