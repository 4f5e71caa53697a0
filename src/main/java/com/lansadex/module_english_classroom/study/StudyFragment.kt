/*
 * Drives the study home screen: click handlers open the plan, memorizing, word-book and word-check
 * screens, and a list shows books from the view model, each with a cover chosen by its title.
 * Every onResume recomputes the current book's progress on a background coroutine from
 * EnglishWordHelper and EnglishWordRepository, then writes the numbers to the views inside
 * withMain. The information-flow ad is loaded on each resume and destroyed in onDestroy.
 */
package com.lansadex.module_english_classroom.study

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.EnglishWordRepository
import com.lansadex.module_english_classroom.R
import com.lansadex.module_english_classroom.databinding.EcFragmentStudyBinding
import com.lansadex.module_english_classroom.databinding.EcItemStudyBinding
import com.lansadex.module_english_classroom.model.entity.ECBookEntity
import com.lansadex.module_english_classroom.model.vm.ECBookViewModel
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class StudyFragment :
    BaseFragment<ECBookViewModel, EcFragmentStudyBinding>(
        EcFragmentStudyBinding::inflate,
        ECBookViewModel::class.java
    ) {

    override fun initView() {
        setTopView(binding.ivTitle)
        binding.stChangePlan.setOnClickListener {
            goActivity(WordPlanActivity::class.java)
        }
        // Starting a session needs a chosen book, and it is refused once today's learned count has
        // reached the plan size; otherwise a toast explains why nothing opened.
        binding.stStart.setOnClickListener {
            if (!EnglishWordHelper.hasBook) {
                showToast("请先通过修改计划选择你想要的单词计划")
            } else {
                if (EnglishWordHelper.todayLearnedSize >= EnglishWordHelper.planSize) {
                    showToast("今天的学习计划已完成,快去休息一下吧!")
                } else {
                    goActivity(MemorizeWordActivity::class.java)
                }
            }
        }

        // The three word-book entries open the same activity and differ only in the "index" extra,
        // 0, 1 or 2.
        binding.iv1Yixuexi.setOnClickListener {
            goActivity(WordBookActivity::class.java) { putExtra("index", 0) }
        }
        binding.iv2Daixuexi.setOnClickListener {
            goActivity(WordBookActivity::class.java) { putExtra("index", 1) }
        }
        binding.iv3Shengciben.setOnClickListener {
            goActivity(WordBookActivity::class.java) { putExtra("index", 2) }
        }
        binding.iv4Dancizijian.setOnClickListener {
            goActivity(WordCheckActivity::class.java)
        }

        initAdapter()
    }

    private fun initAdapter() {
        val adapter = AdapterUtils.createBindingAdapter<ECBookEntity, EcItemStudyBinding> { holder, item ->
            holder.binding.tvTitle.text = "《${item.title}》"
            // Cover image picked by book title
            holder.binding.iv.setImageResource(
                when (item.title) {
                    "傲慢与偏见" -> R.mipmap.pic_fengmian2
                    "老人与海" -> R.mipmap.pic_fengmian1
                    "雾都孤儿" -> R.mipmap.pic_fengmian3
                    "动物庄园" -> R.mipmap.pic_fengmian4
                    "名利场" -> R.mipmap.pic_fengmian5
                    "小妇人" -> R.mipmap.pic_fengmian6
                    "小王子" -> R.mipmap.pic_fengmian7
                    "歌剧魅影" -> R.mipmap.pic_fengmian8
                    else -> R.mipmap.pic_fengmian9
                }
            )
        }
        // Tapping a book opens its detail screen with the clicked entity.
        adapter.setOnClickListener {
            RecommendBookInfoActivity.start(context, it)
        }
        binding.rv.adapter = adapter
        // The list stays empty until the view model's callback delivers the data.
        model.getData {
            adapter.setNewData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // hasBook is read before the coroutine starts, and without a book the whole refresh is
        // skipped, so the views keep whatever text they already had.
        val hasBook = EnglishWordHelper.hasBook
        launchIO {
            if (!hasBook) return@launchIO
            val currentBook = EnglishWordHelper.currentBook
            val allSize = EnglishWordRepository.getData(currentBook).size
            val learnedSize = EnglishWordHelper.learnedSize(currentBook)
            val planSize = EnglishWordHelper.planSize
            // Days left are the unlearned words divided by the daily plan, rounded up; for
            // example, 100 words with 37 learned and a plan of 20 gives 63 / 20 = 3.15, which
            // becomes 4.
            val dayCount = Math.ceil((allSize - learnedSize) / planSize.toDouble()).toInt()
            withMain {
                binding.tvPlanName.text = currentBook
                binding.tvShengyuResidues.text = learnedSize.toString()
                binding.tvShengyuCount.text = "/${allSize}词"
                binding.tvShengyuDay.text = "剩余${dayCount}天"

                binding.tvJinrixinxue.text = EnglishWordHelper.todayLearnedSize.toString()
                binding.tvDaixuexi.text = (allSize - learnedSize).toString()
                // The bar's maximum is set before its progress, so the progress is measured
                // against this book's word count.
                binding.progressBar.max = allSize
                binding.progressBar.progress = learnedSize
            }
        }
        // This runs whether or not a book is chosen.
        loadInformationFlowAd(binding.adFlow)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyInformationFlowAd()
    }
}
