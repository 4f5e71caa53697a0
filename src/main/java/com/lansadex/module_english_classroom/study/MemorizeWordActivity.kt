package com.lansadex.module_english_classroom.study

import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.show
import com.lansadex.lib_base.recycler.takeAndRemove
import com.lansadex.module_english_classroom.EnglishWord
import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.EnglishWordRepository
import com.lansadex.module_english_classroom.databinding.EcActivityMemorizeWordsBinding
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemorizeWordActivity :
    BaseActivity<BaseViewModel, EcActivityMemorizeWordsBinding>(EcActivityMemorizeWordsBinding::inflate) {
    override fun initView() {

        // Reads the current book and its progress once; the list loaded below starts at the
        // learned count for that book.
        val name = EnglishWordHelper.currentBook
        val index = EnglishWordHelper.learnedSize(name)
        val planSize = EnglishWordHelper.planSize
        val todayLearnedSize = EnglishWordHelper.todayLearnedSize
        val mutableList = mutableListOf<EnglishWord>()
        // Set once a word is shown: the last word still has to be counted.
        var last = false
        var current: EnglishWord
        // Loads the remaining words for today on IO: planSize 20 with 5 learned today gives 15
        // words.
        lifecycleScope.launch(Dispatchers.IO) {
            val words = EnglishWordRepository.getData(
                name, index, planSize - todayLearnedSize
            )
            withContext(Dispatchers.Main) {
                // The list is filled and taken from on the main thread only, where the taps read it.
                mutableList.addAll(words)
                // Takes the first word off the list, so the list holds only the words still ahead; an
                // empty result leaves nothing to show.
                current = mutableList.takeAndRemove(1).firstOrNull() ?: return@withContext
                last = true
                updateUi(current)
                // The tip listener is attached only after loading, so tapping it earlier does nothing.
                binding.tvTip.setOnClickListener {
                    binding.tvDesc.show()
                }
            }
        }
        // A tap before the words are shown sees an empty list and counts nothing.
        binding.tvNext.setOnClickListener {
            if (mutableList.isNotEmpty()) {
                EnglishWordHelper.todayLearnedSize += 1
                // The book's learned size grows by the same word, on top of the earlier days.
                EnglishWordHelper.setLearnedSize(name, EnglishWordHelper.learnedSize(name) + 1)
                current = mutableList.takeAndRemove(1)[0]
                updateUi(current)
                binding.tvDesc.hide()
            } else {
                // The last word still counts once; "last" keeps repeated taps from counting it
                // again.
                if (last) {
                    EnglishWordHelper.todayLearnedSize += 1
                    EnglishWordHelper.setLearnedSize(name, EnglishWordHelper.learnedSize(name) + 1)
                    last = false
                }
                showToast("已经是最后一个啦")
            }
        }
    }

    private fun updateUi(current: EnglishWord) {
        binding.tvWord.text = current.word
        binding.tvPhonetic.text = current.phonetic
        binding.tvDesc.text = current.desc
    }


    override fun onDestroy() {
        super.onDestroy()
        destroyInformationFlowAd(this)
    }

    override fun onResume() {
        super.onResume()
        // The ad is reloaded on every resume and destroyed with the activity.
        loadInformationFlowAd(this, binding.ad)
    }
}
