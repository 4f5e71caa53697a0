/*
 * Shows one category of study videos in a list. start() puts a title and a type into the intent,
 * and initView reads them back, sets the title bar and fills a VideoAdapter with the repository's
 * videos for that type inside launch. An information-flow ad is loaded into binding.ad on each
 * resume and destroyed with the activity.
 */
package com.lansadex.module_english_classroom2.page1_home

import android.content.Context
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.module_english_classroom.EnglishStudyVideoRepository
import com.lansadex.module_english_classroom2.databinding.Ec2ActivityMoreVideoBinding
import com.lansadex.module_english_classroom2.page1_home.adapter.VideoAdapter
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd
import com.zengwl.module_video.model.vm.VideoNetViewModel

class MoreVideoActivity : BaseActivity<VideoNetViewModel, Ec2ActivityMoreVideoBinding>({
    bind(Ec2ActivityMoreVideoBinding::inflate)
}) {
    override fun initView() {
        // The `!!` throws if the activity is opened without a "type" extra; start always supplies
        // one.
        val type = intent.getStringExtra("type")!!
        val title = intent.getStringExtra("title")
        binding.titleBar.title = title
        val adapter = VideoAdapter()
        binding.rv.adapter = adapter
        launch {
            adapter.setNewData(EnglishStudyVideoRepository.getData(type))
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

    companion object {
        fun start(context: Context, title: String, type: String) {
            context.goActivity(MoreVideoActivity::class.java) {
                putExtra("title", title)
                putExtra("type", type)
            }
        }
    }
}
