/*
 * Lists four word books with their word counts. Tapping one writes its name and count into the
 * hosting WordPlanActivity. The counts are loaded on an IO coroutine, and the finished pairs are
 * handed to the adapter on the main thread.
 */
package com.lansadex.module_english_classroom.page

import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_english_classroom.EnglishWordRepository
import com.lansadex.module_english_classroom.WordBookAdapter
import com.lansadex.module_english_classroom.databinding.EcPageStudyBookChangeBinding
import com.lansadex.module_english_classroom.study.WordPlanActivity

class WordBookChangePage : BaseFragment<BaseViewModel, EcPageStudyBookChangeBinding>({ inflater, container, _ ->
    EcPageStudyBookChangeBinding.inflate(
        inflater,
        container,
        false
    )
}) {
    override fun initView() {
        // The cast throws ClassCastException if this page is hosted by any other activity.
        val wordPlanActivity = requireActivity() as WordPlanActivity
        val adapter = WordBookAdapter()
        // 设置点击事件
        adapter.setOnClickListener {
            // it is a (name, count) pair, built in the mapping below.
            wordPlanActivity.bookName = it.first
            wordPlanActivity.wordsSize = it.second
        }
        getBinding().rv.adapter = adapter
        // 词书名称
        val list = listOf("四级词汇真经", "六级词汇真经", "考研词汇真经", "雅思词汇真经")
        // The adapter is attached empty and stays empty until all four books have been loaded.
        launchIO {
            // Each book is paired with its own word count.
            val books = list.map { it to EnglishWordRepository.getData(it).size }
            launchMain {
                adapter.setNewData(books)
            }
        }
    }
}
