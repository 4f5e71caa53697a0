package com.lansadex.module_english_classroom.page

import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_english_classroom.databinding.EcPageWordCheckSuccessBinding

/** The end of the word check: how many answers were right ("correctAmount"). */
class WordCheckSuccessPage : BaseFragment<BaseViewModel, EcPageWordCheckSuccessBinding>(EcPageWordCheckSuccessBinding::inflate) {
    override fun initView() {
        // A missing correctAmount shows 0; requireArguments throws if no arguments were set.
        binding.tvCorrect.text = "答对${requireArguments().getInt("correctAmount")}题"
    }
}
