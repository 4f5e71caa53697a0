/*
 * Stores word-study progress in MMKV key-value storage: the current book, a daily plan count,
 * today's count and a per-book learned count. Reads fall back to 0 or an empty string when a key
 * is absent, and nothing is held in memory here.
 */
package com.lansadex.module_english_classroom

import com.lansadex.lib_base.utils.MMKVUtils

object EnglishWordHelper {

    private const val KEY_LEARNED_NUM = "已学数量"
    private const val KEY_TODAY_LEARNED_NUM = "今日已学数量"
    private const val KEY_WORD_BOOK_CURRENT = "当前单词本"
    private const val KEY_EVERYDAY_NUM = "计划数量"

    /**
     * The book name is prefixed to the suffix, so each book keeps its own learned count.
     */
    val learnedSize = { bookName: String -> MMKVUtils.get(bookName + KEY_LEARNED_NUM, 0) }
    fun setLearnedSize(bookName: String, size: Int) {
        MMKVUtils.save(bookName + KEY_LEARNED_NUM, size)
    }

    /**
     * A blank stored name, including the empty default, means no book is chosen.
     */
    val hasBook
        get() = MMKVUtils.get(KEY_WORD_BOOK_CURRENT, "").isNotBlank()

    var currentBook
        get() = MMKVUtils.get(KEY_WORD_BOOK_CURRENT, "")
        set(value) {
            MMKVUtils.save(KEY_WORD_BOOK_CURRENT, value)
        }

    var planSize: Int
        get() = MMKVUtils.get(KEY_EVERYDAY_NUM, 0)
        set(value) {
            MMKVUtils.save(KEY_EVERYDAY_NUM, value)
        }

    var todayLearnedSize: Int
        get() = MMKVUtils.get(KEY_TODAY_LEARNED_NUM, 0)
        set(value) {
            MMKVUtils.save(KEY_TODAY_LEARNED_NUM, value)
        }

    /**
     * Clears this book's learned count and the shared today and plan counts, but leaves
     * currentBook set.
     */
    fun resetPlan(bookName: String) {
        MMKVUtils.remove(bookName + KEY_LEARNED_NUM)
        MMKVUtils.remove(KEY_TODAY_LEARNED_NUM)
        MMKVUtils.remove(KEY_EVERYDAY_NUM)
    }
}
