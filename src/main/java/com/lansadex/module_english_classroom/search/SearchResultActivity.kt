/*
 * Shows one word passed from the search list: its text in two views plus its description, and
 * plays its audio when the second word view is tapped. The word arrives as the serializable "word"
 * extra. A MediaPlayManager is created in initView, given the mp3 URL when there is one, and
 * released in onDestroy.
 */
package com.lansadex.module_english_classroom.search

import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.MediaPlayManager
import com.lansadex.module_english_classroom.EnglishWord
import com.lansadex.module_english_classroom.databinding.EcActivitySearchResultBinding
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class SearchResultActivity :
    BaseActivity<BaseViewModel, EcActivitySearchResultBinding>(EcActivitySearchResultBinding::inflate) {

    private lateinit var mediaPlayManager: MediaPlayManager

    override fun initView() {
        // The cast throws if the extra is missing or is not an EnglishWord.
        val word = intent.getSerializableExtra("word") as EnglishWord
        binding.tvText.text = word.word
        binding.tvText2.text = word.word
        binding.tvDesc.text = word.desc

        mediaPlayManager = MediaPlayManager()
        // With a null mp3_url the manager is never given a source.
        word.mp3_url?.let {
            mediaPlayManager.setup(it)
        }
        binding.tvText2.setOnClickListener {
            mediaPlayManager.play()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on initView having set the lateinit manager.
        mediaPlayManager.release()
        destroyInformationFlowAd()
    }


    override fun onResume() {
        super.onResume()
        loadInformationFlowAd(binding.ad)
    }


}
