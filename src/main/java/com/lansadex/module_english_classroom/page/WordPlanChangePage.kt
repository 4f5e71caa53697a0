/*
 * Lets the user pick a daily word count on wheel1 while wheel2 shows how many days each count
 * would take, with both wheels kept at the same position. The hosting activity must be a
 * WordPlanActivity, because every step casts to it to read the book name and word total.
 * updatePlan takes the learned count from EnglishWordHelper, works out days as ceil(remaining /
 * daily count), fills in the texts and finish date, and rebuilds wheel2's day list. Saving stores
 * the book and wheel1's value in EnglishWordHelper, then closes the activity.
 */
package com.lansadex.module_english_classroom.page

import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.lib_base.utils.DateTimeUtils.toDateTime
import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.R
import com.lansadex.module_english_classroom.databinding.EcPageStudyPlanChangeBinding
import com.lansadex.module_english_classroom.study.WordPlanActivity
import kotlin.math.ceil

class WordPlanChangePage : BaseFragment<BaseViewModel, EcPageStudyPlanChangeBinding>(
    EcPageStudyPlanChangeBinding::inflate,
) {

    /**
     * Daily word counts; index i pairs with index i of wheel2Data.
     */
    private val wheelData = listOf(5, 10, 15, 20, 30, 50, 100)
    /**
     * Starting day counts, matching 1000 remaining words (1000/15 = 66.7, rounded up to 67);
     * updatePlan replaces them with the real ceil(remaining / wheelData[i]).
     */
    private var wheel2Data = listOf(200, 100, 67, 50, 34, 20, 10)

    override fun initView() {
        binding.wheel1.setData(wheelData)
        binding.wheel1.setOnOptionSelectedListener { position, _ ->
            updatePlan()
            // updatePlan already ran with wheel1's new value, so wheel2 is only moved to the same
            // index afterwards.
            if (binding.wheel2.wheelView.currentPosition != position) {
                binding.wheel2.setDefaultPosition(position)
            }
        }
        binding.wheel2.setData(wheel2Data)
        binding.wheel2.setOnOptionSelectedListener { position, _ ->
            if (binding.wheel1.wheelView.currentPosition != position) {
                binding.wheel1.setDefaultPosition(position)
            }
            updatePlan()
        }
        binding.stSave.setOnClickListener {
            val book = (requireActivity() as WordPlanActivity).bookName

            if (book.isBlank()) {
                showToast("请正确选择单词本")
                return@setOnClickListener
            }
            EnglishWordHelper.currentBook = book
            // Stores the selected count itself, such as 30, not its wheel index.
            EnglishWordHelper.planSize = binding.wheel1.wheelView.currentItem
            requireActivity().finish()
        }

        binding.stResetPlan.setOnClickListener {
            EnglishWordHelper.resetPlan((requireActivity() as WordPlanActivity).bookName)
            // Passes true so the progress bar and count reflect the reset learned count.
            updatePlan(true)
        }
    }

    /**
     * theFirst is true from onResume and after a reset, so the title, cover and progress bar are
     * set then, not on every wheel change.
     */
    private fun updatePlan(theFirst: Boolean = false) {
        val book = (requireActivity() as WordPlanActivity).bookName
        val allWordSize = (requireActivity() as WordPlanActivity).wordsSize
        val learnedSize = EnglishWordHelper.learnedSize(book)
        val shengyu = allWordSize - learnedSize
        val size = binding.wheel1.wheelView.currentItem
        // Rounds up so a partial last day still counts: 1000 remaining at 30 a day gives 33.3, so
        // 34 days; with nothing left, days is 0.
        val days = ceil(shengyu / size.toDouble()).toInt()
        if (theFirst && book.isNotBlank()) {
            binding.tvPlanName.text = book
            when (book) {
                "考研词汇真经" -> {
                    binding.ivBook.setImageResource(R.mipmap.ec_pic_kaoyan)
                }

                "六级词汇真经" -> {
                    binding.ivBook.setImageResource(R.mipmap.ec_pic_liuji)
                }

                "四级词汇真经" -> {
                    binding.ivBook.setImageResource(R.mipmap.ec_pic_siji)
                }

                "雅思词汇真经" -> {
                    binding.ivBook.setImageResource(R.mipmap.ec_pic_yasi)
                }
            }
            binding.progressBar.max = allWordSize
            binding.progressBar.progress = learnedSize
        }

        // With no book chosen, the plan texts and wheel2 stay as they were.
        if (book.isBlank()) {
            return
        }
        binding.tvShengyu.text = "每日${size}词,剩余${days}天"
        // Shows learned over remaining, not over the book total.
        binding.tvCount.text = "$learnedSize/$shengyu"
        binding.tvYuji.text = "预计每天${size}分钟"

        binding.tvDateComplete.text = DateTimeUtils.addDays(
            System.currentTimeMillis(),//当前日期
            days,//加几天
        ).toDateTime("yyyy年MM月dd日")


        // Recomputes every option's day count; wheel2 is rebuilt only when the list changed, then
        // moved back to wheel1's index.
        val dayCounts = wheelData.map { ceil(shengyu / it.toDouble()).toInt() }
        if (wheel2Data != dayCounts) {
            wheel2Data = dayCounts
            binding.wheel2.setData(wheel2Data)
            if (binding.wheel2.wheelView.currentPosition != binding.wheel1.wheelView.currentPosition) {
                binding.wheel2.setDefaultPosition(binding.wheel1.wheelView.currentPosition)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updatePlan(true)
    }
}
