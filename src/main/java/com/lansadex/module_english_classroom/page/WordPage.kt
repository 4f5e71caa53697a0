/*
 * Shows the current book's words chosen by the index argument. One MediaPlayManager is shared by
 * the rows and released when the fragment is destroyed.
 */
package com.lansadex.module_english_classroom.page

import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.MediaPlayManager
import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.EnglishWordRepository
import com.lansadex.module_english_classroom.WordAdapter
import com.lansadex.module_english_classroom.databinding.EcPageRecyclerviewBinding

/** Words of the current book: "index" 0 the learned ones, 1 those due today, 2 all of them. */
class WordPage : BaseFragment<BaseViewModel, EcPageRecyclerviewBinding>(EcPageRecyclerviewBinding::inflate) {
    private val mediaPlayManager = MediaPlayManager()

    override fun initView() {
        val adapter = WordAdapter(mediaPlayManager)
        binding.rv.adapter = adapter
        val book = EnglishWordHelper.currentBook
        // The learned count is read once, before the coroutine starts, and the learned and due
        // cases both use it.
        val learned = EnglishWordHelper.learnedSize(book)
        launch {
            adapter.setNewData(
                when (requireArguments().getInt("index")) {
                    0 -> EnglishWordRepository.getData(book, 0, learned)
                    // Starts after the learned words and takes what is left of today's plan. For
                    // example, 105 learned, a plan of 20 and 5 learned today give 15 words from
                    // position 105.
                    1 -> EnglishWordRepository.getData(book, learned, EnglishWordHelper.planSize - EnglishWordHelper.todayLearnedSize)
                    else -> EnglishWordRepository.getData(book)
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayManager.release()
    }
}
