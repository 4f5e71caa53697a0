/*
 * A screen that lists the listening items in a ListenAdapter and shows an information flow ad in
 * binding.ad. The ad is loaded on every resume and destroyed with the activity.
 */
package com.lansadex.module_english_classroom2.page1_home.listen

import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_english_classroom.EnglishReaderRepository
import com.lansadex.module_english_classroom.ListenAdapter
import com.lansadex.module_english_classroom2.databinding.Ec2ActivityMoreVideoBinding
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

/** The listening practice list; a row opens the listening screen. */
class ListenerActivity : BaseActivity<BaseViewModel, Ec2ActivityMoreVideoBinding>(Ec2ActivityMoreVideoBinding::inflate) {
    override fun initView() {
        // Kotlin property syntax here calls TitleBar's setTitle.
        binding.titleBar.title = "听力练习"
        val adapter = ListenAdapter()
        binding.rv.adapter = adapter
        // The list starts empty and is filled when the repository call returns.
        launch { adapter.setNewData(EnglishReaderRepository.getListenAndReadData()) }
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
