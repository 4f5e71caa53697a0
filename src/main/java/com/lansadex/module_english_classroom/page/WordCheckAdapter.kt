/*
 * Shows answer options for a word check. A tap compares the option's text with the answer set
 * through updateResult. The row then shows a check icon in blue or a cross in red, and the result
 * goes to the listener.
 */
package com.lansadex.module_english_classroom.page

import android.graphics.Color
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.show
import com.lansadex.module_english_classroom.R
import com.lansadex.module_english_classroom.databinding.EcItemWordCheckBinding

class WordCheckAdapter : BindingRvAdapter<String, EcItemWordCheckBinding>() {

    interface ResultListener {
        fun result(result: Boolean)
    }

    /**
     * Null until updateResult is called, and while it is null every tap counts as wrong.
     */
    private var result: String? = null // 定义正确选项

    private var resultListener: ResultListener? = null // 回调

    override fun onBind(holder: BaseBindingHolder<EcItemWordCheckBinding>, item: String) {
        val binding = holder.binding

        // 设置数据
        binding.itemOption.text = item
        // Recycled holders keep the last colour and icon, so each bind resets both.
        binding.itemOption.setTextColor(Color.parseColor("#333333"))
        binding.itemCheck.hide() // 先隐藏√×

        // 设置点击事件
        binding.root.setOnClickListener {
            // 显示对错
            binding.itemCheck.show()
            // Plain case-sensitive equality, so "Apple" against an answer of "apple" is wrong.
            val correct = item == result
            binding.itemCheck.isSelected = correct // 标记对错
            if (correct) {
                binding.itemCheck.setImageResource(R.mipmap.ec_icon_zhengque)
                binding.itemOption.setTextColor(Color.parseColor("#1A7EF3"))
            } else {
                binding.itemCheck.setImageResource(R.mipmap.ec_icon_cuo)
                binding.itemOption.setTextColor(Color.parseColor("#E24F4F"))
            }
            resultListener?.result(correct)
        }

    }

    // 设置回调
    fun setResultListener(listener: ResultListener) {
        this.resultListener = listener
    }

    // 更新正确选项
    fun updateResult(text: String?) {
        // Existing rows are not rebound, but their click lambdas read this field when tapped, so
        // later taps use the new answer.
        this.result = text
    }
}
