/*
 * Lets the user swap a language pair, translate typed text on a background thread and hear the
 * result spoken. The two language fields are shared state: the swap button exchanges them,
 * translation sends their source codes, and speech picks a locale from the target. Speech reads
 * tvResult, so it voices whatever text that view holds, translated or not.
 */
package com.lansadex.module_english_classroom.translate

import android.speech.tts.TextToSpeech
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.clickWithTrigger
import com.lansadex.module_english_classroom.databinding.EcActivityTranslateBinding
import java.util.Locale

class TranslateActivity :
    BaseActivity<BaseViewModel, EcActivityTranslateBinding>(
        EcActivityTranslateBinding::inflate
    ) {

    private var sourceLanguage: TranslateLanguage = TranslateLanguage.ZH

    private var targetLanguage: TranslateLanguage = TranslateLanguage.EN

    private lateinit var tts: TextToSpeech

    override fun initView() {
        // Only the fields and the two labels change; the typed text and the shown result stay as
        // they are.
        binding.ivSwap.setOnClickListener {
            val temp = sourceLanguage
            sourceLanguage = targetLanguage
            targetLanguage = temp
            binding.tvOrigin.text = sourceLanguage.sourceZh
            binding.tvTarget.text = targetLanguage.sourceZh
        }

        binding.ivSpeed.setOnClickListener {
            textToSpeak()
        }

        binding.tvTranslate.clickWithTrigger {
            startTranslate()
        }
    }

    private fun textToSpeak() {
        // A new engine is built on each tap, after the previous one is shut down, and speech starts
        // only inside its init callback, once the status is known.
        if (::tts.isInitialized) tts.shutdown()
        tts = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) {
                // Only a target whose label equals this exact string gets English; every other
                // target falls back to Chinese.
                val result = if (targetLanguage.sourceZh == "英文") {
                    tts.setLanguage(Locale.ENGLISH)
                } else {
                    tts.setLanguage(Locale.CHINESE)
                }
                // Only these two result codes block speech; any other code goes on to speak.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    showToast("不支持的语言")
                } else {
                    // QUEUE_FLUSH drops any utterance still queued on this engine.
                    tts.speak(binding.tvResult.text.toString(), TextToSpeech.QUEUE_FLUSH, null, null)
                }
            } else {
                showToast("系统语音引擎初始化失败,请确保系统TTS的可用性")
            }
        }
    }

    private fun startTranslate() {
        val text = binding.etOrigin.text.toString()
        // Empty or whitespace-only input stops here, before any loading dialog or repository call.
        if (text.isBlank()) {
            showToast("请输入文字后继续")
        } else {
            showLoading("翻译中...")
            launchIO {
                val result = TranslateRepository.translateText(
                    sourceLanguage.source,
                    targetLanguage.source,
                    text
                )
                withMain {
                    stopLoading()
                    // The error and the result are checked separately, so both toasts can appear
                    // if both are set.
                    if (result.errorMsg != null) {
                        showToast("翻译失败!")
                    }
                    result.result?.let {
                        showToast("翻译成功!")
                        binding.tvResult.text = it
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because no engine exists until the first speak tap.
        if (::tts.isInitialized) tts.shutdown()
    }
}
