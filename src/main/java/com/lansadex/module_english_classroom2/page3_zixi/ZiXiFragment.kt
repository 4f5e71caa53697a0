/*
 * Builds a translation screen. Two spinners list the same TranslateLanguage entries as source and
 * target languages. The entered text goes to TranslateRepository inside an IO coroutine, and the
 * result is written back on the main thread. Other buttons open LearningActivity, swap the two
 * languages, clear the input and rotate arrow icons; each rotation makes its view unclickable
 * until the animation ends. Ads load on resume and are destroyed in onDestroy.
 */
package com.lansadex.module_english_classroom2.page3_zixi

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ArrayAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.clickWithTrigger
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.module_english_classroom.translate.TranslateLanguage
import com.lansadex.module_english_classroom.translate.TranslateRepository
import com.lansadex.module_english_classroom2.R
import com.lansadex.module_english_classroom2.databinding.Ec2FragmentZixiBinding
import com.lansadex.module_study_plan.ui.activity.LearningActivity
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class ZiXiFragment : BaseFragment<BaseViewModel, Ec2FragmentZixiBinding>(
    Ec2FragmentZixiBinding::inflate
) {
    override fun initView() {
        setTopView(binding.tvTitle)
        binding.stStart.setOnClickListener {
            goActivity(LearningActivity::class.java)
        }
        // Each spinner gets its own adapter over the same enum entries, so a spinner position
        // equals the enum ordinal.
        val adapter1 = ArrayAdapter(
            requireContext(), R.layout.ec2_item_spinner, TranslateLanguage.entries
        )
        adapter1.setDropDownViewResource(R.layout.ec2_item_spinner_dropdown)
        binding.tv1.popupBackground = ColorDrawable(Color.TRANSPARENT)
        binding.tv1.adapter = adapter1
        binding.tv1.setSelection(0)

        val adapter2 = ArrayAdapter(
            requireContext(), R.layout.ec2_item_spinner, TranslateLanguage.entries
        )
        adapter2.setDropDownViewResource(R.layout.ec2_item_spinner_dropdown)
        binding.tv2.popupBackground = ColorDrawable(Color.TRANSPARENT)
        binding.tv2.adapter = adapter2
        // The default target is the fourth entry from the end of TranslateLanguage; with 10
        // entries that is position 6.
        binding.tv2.setSelection(TranslateLanguage.entries.size - 4)

        // Swap the source and target language selections
        binding.ivSwap.setOnClickListener {
            // Disabling clicks while spinning stops repeated taps from stacking rotations; the end
            // action turns clicks back on.
            it.isClickable = false
            it.animate().rotationBy(360f).setDuration(300L).withEndAction {
                it.isClickable = true
            }.start()
            // The source position is saved before it is overwritten; otherwise both spinners would
            // end on the old target.
            val index = binding.tv1.selectedItemPosition
            binding.tv1.setSelection(binding.tv2.selectedItemPosition)
            binding.tv2.setSelection(index)
        }

        binding.stTranslate.clickWithTrigger(action = {
            startTranslate()
        })
        binding.tvClear.setOnClickListener {
            binding.etOrigin.text.clear()
        }
        binding.layout1.setOnClickListener {
            it.isClickable = false
            // The icon rotates, but the clickable flag is toggled on the tapped layout, captured
            // as it.
            binding.iv1.animate().rotationBy(180f).setDuration(300L).withEndAction {
                it.isClickable = true
            }.start()
        }
        binding.layout2.setOnClickListener {
            it.isClickable = false
            binding.iv2.animate().rotationBy(180f).setDuration(300L).withEndAction {
                it.isClickable = true
            }.start()
        }
    }


    private fun startTranslate() {
        // Checked first, so AUTO may be the source but never the target.
        if (binding.tv2.selectedItem == TranslateLanguage.AUTO) {
            showToast("目标语言不可为自动检测")
            return
        }
        // The text is read before the coroutine starts, so later edits do not change this request.
        val originText = binding.etOrigin.text.toString()
        if (originText.isBlank()) {
            showToast("请输入文字后继续")
            return
        }

        showLoading("翻译中...")
        launchIO {
            // An exception from the casts or from translateText shows the failure toast instead of
            // the result. runCatching does not rethrow, so stopLoading is reached in both cases.
            runCatching {
                val sourceLanguage = binding.tv1.selectedItem as TranslateLanguage
                val targetLanguage = binding.tv2.selectedItem as TranslateLanguage
                val result = TranslateRepository.translateText(
                    source = sourceLanguage.source, originText = originText, target = targetLanguage.source
                )
                // Switches to the main thread before touching the result view.
                withMain {
                    showTranslateResult(result)
                }
            }.onFailure {
                showToast("翻译失败!")
            }
            stopLoading()
        }

    }

    private fun showTranslateResult(result: TranslateRepository.TranslateResult) {
        // An error message shows the toast, but the result text is still written. A null result
        // clears the view to an empty string.
        result.errorMsg?.let { showToast("翻译失败!") }
        binding.tvResult.text = result.result.orEmpty()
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
