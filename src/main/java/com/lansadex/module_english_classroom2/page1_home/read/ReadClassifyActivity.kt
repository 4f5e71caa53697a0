package com.lansadex.module_english_classroom2.page1_home.read

import android.content.Context
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.recycler.putData
import com.lansadex.module_english_classroom.EnglishReaderRepository
import com.lansadex.module_english_classroom2.databinding.Ec2ActivityReaderClassifyBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class ReadClassifyActivity : BaseActivity<BaseViewModel, Ec2ActivityReaderClassifyBinding>(Ec2ActivityReaderClassifyBinding::inflate) {
    companion object {

        @JvmField
        var defaultIndex = 0

        /**
         * The index travels through a static field instead of the intent. The last call wins, and
         * the value stays set after the screen closes.
         */
        fun start(context: Context?, index: Int) {
            defaultIndex = index
            context?.goActivity(ReadClassifyActivity::class.java)
        }
    }

    override fun initView() {
        launchIO {

            // The classify list is fetched on an IO coroutine. All view wiring waits for withMain.
            val titles = EnglishReaderRepository.getReadClassify()

            withMain {
                binding.viewpager.adapter = AdapterUtils.createViewPagerAdapter(this@ReadClassifyActivity, titles.size) { index ->
                    ReadPage().putData { it.putString("classify", titles[index]) }
                }

                // The tab labels and the pager pages both index into the same titles list, so tabs
                // and pages stay aligned.
                TabLayoutMediator(binding.tab, binding.viewpager) { tab, position -> tab.text = titles[position] }.attach()

                // This jumps without animation to the tab requested in start. An index beyond
                // titles.size is left to the ViewPager to handle.
                binding.viewpager.setCurrentItem(defaultIndex, false)
            }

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
