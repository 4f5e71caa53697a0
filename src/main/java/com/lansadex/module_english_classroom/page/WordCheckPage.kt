/*
 * Loads the current book's words, takes today's slice and asks about one word at a time. The next
 * button either shows the following word or passes the score to the host, which must be a
 * WordCheckActivity because of the cast.
 */
package com.lansadex.module_english_classroom.page

import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_english_classroom.EnglishWord
import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.EnglishWordRepository
import com.lansadex.module_english_classroom.databinding.EcPageWordCheckBinding
import com.lansadex.module_english_classroom.study.WordCheckActivity

/**
 * The word check of today's plan: each word with four paraphrases to choose from; the first answer
 * to a word counts. After the last word WordCheckActivity shows how many were right.
 */
class WordCheckPage : BaseFragment<BaseViewModel, EcPageWordCheckBinding>(EcPageWordCheckBinding::inflate) {
    private val adapter = WordCheckAdapter()
    private var words = listOf<EnglishWord>()
    private var options = listOf<String>()
    private var index = 0
    private var answered = false
    private var correct = 0

    override fun initView() {
        binding.rv.adapter = adapter
        adapter.setResultListener(object : WordCheckAdapter.ResultListener {
            override fun result(result: Boolean) {
                // show resets answered, so only the first result for each word can raise correct;
                // a wrong tap followed by a right one scores nothing.
                if (!answered && result) correct++
                answered = true
            }
        })
        binding.tvNext.setOnClickListener {
            if (index + 1 < words.size) show(index + 1) else (requireActivity() as WordCheckActivity).success(correct)
        }
        val book = EnglishWordHelper.currentBook
        // This is the index of the first word learned today. With 120 learned, 20 of them today,
        // and a plan size of 20, words 100 to 119 are checked.
        val start = (EnglishWordHelper.learnedSize(book) - EnglishWordHelper.todayLearnedSize).coerceAtLeast(0)
        launch {
            val all = EnglishWordRepository.getData(book)
            words = all.drop(start).take(EnglishWordHelper.planSize)
            // The paraphrases of the whole book, without nulls or duplicates, form the pool of
            // wrong options.
            options = all.mapNotNull { it.desc }.distinct()
            if (words.isEmpty()) showToast("暂无可以自检的单词") else show(0)
        }
    }

    private fun show(position: Int) {
        index = position
        answered = false
        val word = words[position]
        binding.tvWord.text = word.word
        adapter.updateResult(word.desc)
        // Shows up to three wrong paraphrases plus the right one, shuffled; a word without a
        // paraphrase gets only wrong ones.
        adapter.setNewData((options.filter { it != word.desc }.shuffled().take(3) + listOfNotNull(word.desc)).shuffled())
        (requireActivity() as WordCheckActivity).setTitleRightText("${position + 1}/${EnglishWordHelper.planSize}")
    }
}
