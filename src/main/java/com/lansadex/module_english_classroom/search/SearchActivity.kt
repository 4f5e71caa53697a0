/*
 * A search screen for English words. The query text kept by start() is put into the input and
 * searched as soon as the view is set up. Tapping the search label or pressing enter on the
 * keyboard runs the same search. goSearch looks up matching words in the repository and passes the
 * list to updateUI, which switches between the search state (search label shown, results hidden)
 * and the results state. Tapping a result opens SearchResultActivity for that word. The
 * information-flow ad is loaded on every resume and destroyed with the activity.
 */
package com.lansadex.module_english_classroom.search

import android.content.Context
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.doOnKeyboardEnter
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.module_english_classroom.EnglishWord
import com.lansadex.module_english_classroom.EnglishWordRepository
import com.lansadex.module_english_classroom.databinding.EcActivitySearchBinding
import com.lansadex.module_english_classroom.databinding.EcItemSearchResultBinding
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class SearchActivity : BaseActivity<BaseViewModel, EcActivitySearchBinding>(
    EcActivitySearchBinding::inflate
) {
    companion object {
        /**
         * Kept in the companion, so it holds the last text passed to start() and is shared by
         * every instance; start() must set it before initView runs for the query to be used.
         */
        private var defaultText = ""

        /**
         * With a null context the text is still stored, but no screen opens.
         */
        fun start(context: Context?, text: String) {
            defaultText = text
            context?.goActivity(SearchActivity::class.java)
        }
    }

    private lateinit var adapter: BindingRvAdapter<EnglishWord, EcItemSearchResultBinding>

    override fun initView() {
        binding.lRvBg.isVisible = false

        initAdapter()

        binding.tvSearch.setOnClickListener {
            goSearch()
        }

        binding.etSearch.doOnKeyboardEnter {
            goSearch()
        }
        binding.etSearch.setText(defaultText)
        // If the default text is blank, goSearch returns at once and the screen stays in the
        // search state.
        goSearch()

        // 左侧图标：结果列表显示时回到搜索状态，否则关闭页面
        binding.titleBar.setLeftIconClick {
            // tvSearch is hidden only by the non-empty branch of updateUI, so a hidden label means
            // results are showing and the first tap goes back to searching.
            if (binding.tvSearch.isGone) {
                updateUI(null)
            } else {
                finish()
            }
        }

        // Opens in the search state; a default query still searching fills the results later.
        updateUI(null)
    }

    private fun goSearch() {
        val text = binding.etSearch.text.toString()
        // Blank or whitespace-only input is ignored and leaves any shown results in place.
        if (text.isBlank()) return
        launchIO {
            // The lookup runs inside launchIO, and its result reaches the views only through the
            // withMain block.
            val data = EnglishWordRepository.getWordDataLike(text)
            withMain {
                updateUI(data)
            }
        }
    }

    fun updateUI(data: List<EnglishWord>?) {
        // Null and an empty list both restore the search state; only an empty result shows the toast.
        if (data.isNullOrEmpty()) {
            binding.tvSearch.isVisible = true
            binding.lRvBg.isGone = true
            // Runs only for a non-null list, which here is an empty result.
            data?.let { showToast("暂无结果") }
        } else {
            binding.tvSearch.isGone = true
            binding.lRvBg.isVisible = true
            adapter.setNewData(data)
            LoggerUtils.d(data)
        }
    }

    private fun initAdapter() {
        adapter = AdapterUtils.createBindingAdapter<EnglishWord, EcItemSearchResultBinding> { holder, word ->
            val binding = holder.binding
            // Hides the divider on the first row only; with three results, rows 1 and 2 show their
            // lines.
            binding.vLine.isGone = holder.bindingAdapterPosition == 0
            binding.tvWord.text = word.word
            binding.tvParaphrase.text = word.desc
        }
        // The clicked word goes in the "word" extra, which SearchResultActivity reads back and
        // casts to EnglishWord.
        adapter.setOnClickListener { goActivity(SearchResultActivity::class.java) { putExtra("word", it) } }
        binding.rv.adapter = adapter
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including on return from the result screen.
        loadInformationFlowAd(binding.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyInformationFlowAd()
    }
}
