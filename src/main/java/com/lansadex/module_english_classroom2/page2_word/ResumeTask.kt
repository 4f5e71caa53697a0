/*
 * Builds a suspend task that does nothing without a plan. With a plan, it reads the book's size
 * and progress, then writes them to the word fragment's views through withMain.
 */
package com.lansadex.module_english_classroom2.page2_word

import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.EnglishWordRepository
import kotlin.math.ceil

/** Refreshes the plan figures of the word screen (run on IO when it resumes): book, progress, days left. */
fun resumeTask(hasPlan: Boolean, fragment: DanciFragment): suspend () -> Unit = {
    if (hasPlan) {
        val book = EnglishWordHelper.currentBook
        val allSize = EnglishWordRepository.getData(book).size
        val learnedSize = EnglishWordHelper.learnedSize(book)
        val planSize = EnglishWordHelper.planSize
        // Counts the days still needed at the daily plan, rounded up: 3500 words, 100 learned and
        // 30 a day give ceil(113.3), that is 114. A zero plan gives 0 instead of dividing by zero.
        val dayCount = if (planSize > 0) ceil((allSize - learnedSize) / planSize.toDouble()).toInt() else 0
        fragment.withMain {
            val binding = fragment.binding
            binding.tvPlanName.text = book
            binding.tvPlanInfo.text = "已学${learnedSize}/${allSize}词,今日已学${EnglishWordHelper.todayLearnedSize}/${planSize}词,剩余${dayCount}天"
            binding.progressBar.max = allSize
            binding.progressBar.progress = learnedSize
        }
    }
}
