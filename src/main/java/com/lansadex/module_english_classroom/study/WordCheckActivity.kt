/*
 * Runs a word check inside a single fragment container, starting with WordCheckPage; success()
 * then swaps in WordCheckSuccessPage with the number of correct answers. The title bar's right
 * text starts as 1 over the plan size, and setTitleRightText lets other code replace it. An
 * information-flow ad is loaded into adFlow on every resume and destroyed along with the activity.
 */
package com.lansadex.module_english_classroom.study

import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.putData
import com.lansadex.lib_base.recycler.replaceFragment
import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.databinding.EcActivityWordCheckBinding
import com.lansadex.module_english_classroom.page.WordCheckPage
import com.lansadex.module_english_classroom.page.WordCheckSuccessPage
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class WordCheckActivity :
  BaseActivity<BaseViewModel, EcActivityWordCheckBinding>(EcActivityWordCheckBinding::inflate) {

  override fun initView() {
    setTopView(binding.titleBar)
    setTitleRightText("1/${EnglishWordHelper.planSize}")
    supportFragmentManager.replaceFragment(binding.fragmentContainer.id, WordCheckPage())
  }

  /**
   * Replacing the fragment removes the check page, and correctAmount reaches the success page as
   * its "correctAmount" argument.
   */
  fun success(correctAmount: Int) {
    supportFragmentManager.replaceFragment(binding.fragmentContainer.id, WordCheckSuccessPage().putData {
      putInt("correctAmount", correctAmount)
    })
  }

  fun setTitleRightText(text: String) {
    binding.titleBar.rightText = text
  }

  override fun onResume() {
    super.onResume()
    loadInformationFlowAd(binding.adFlow)
  }

  override fun onDestroy() {
    super.onDestroy()
    destroyInformationFlowAd()
  }

}
