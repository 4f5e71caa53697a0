/*
 * Runs a study session screen: it hides the status bar, reads a plan passed as JSON in the intent,
 * and shows a random count of people learning along. A timer in LearnPlanMV starts at once, and
 * its elapsed value is collected into tvTime. The pause button flips its label and the timer
 * together, and finish closes the screen. An information-flow ad is loaded into binding.ad on each
 * resume and destroyed with the activity.
 */
package com.lansadex.module_study_plan.ui.activity

import androidx.lifecycle.lifecycleScope
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.utils.StatusBarUtils
import com.lansadex.module_study_plan.databinding.ActivityLearningBinding
import com.lansadex.module_study_plan.model.LearnPlanMV
import com.lansadex.module_study_plan.room.LearnPlanEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LearningActivity :
    BaseActivity<LearnPlanMV, ActivityLearningBinding>(
        ActivityLearningBinding::inflate,
        LearnPlanMV::class.java
    ) {
    companion object {
        /**
         * Intent extra key whose value is the plan serialized as JSON.
         */
        const val PLAN = "计划实例"

    }

    /**
     * Stays null when the intent has no PLAN extra.
     */
    private var learnPlanEntity: LearnPlanEntity? = null


    override fun initView() {
        //隐藏状态栏
        changeBarState {
            it.copy(showState = StatusBarUtils.BarShowState.FLAG_HIDE_BAR)
        }
        intent.getStringExtra(PLAN)?.apply {
            learnPlanEntity = Gson().fromJson<LearnPlanEntity>(
                this,
                object : TypeToken<LearnPlanEntity>() {}.type
            )
        }
        // The random count is between 999 and 9999 inclusive and is picked again each time
        // initView runs.
        binding.tvLearnNumber.text =
            "当前有${(999..9999).random()}人与你一起学习"
        //开启计时器
        model.startOrPauseTimer()
        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            //刷新已学习时长
            model.elapsedTime.collectLatest {
                binding.tvTime.text = it.toString()
            }
        }
        //暂停/继续计时
        binding.tvPause.setOnClickListener {
            // The label and the timer flip together on each click, so they only stay matched if
            // the label starts as "暂停计时" while the timer is running.
            if (binding.tvPause.text == "暂停计时") {
                binding.tvPause.text = "继续计时"

            } else {
                binding.tvPause.text = "暂停计时"
            }
            model.startOrPauseTimer()

        }
        //结束学习
        binding.tvFinish.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the ad is requested again each time the screen returns to the
        // foreground.
        loadInformationFlowAd(this, view = binding.ad)

    }

    override fun onDestroy() {
        super.onDestroy()
        //销毁信息流广告
        destroyInformationFlowAd(this)
    }


}
