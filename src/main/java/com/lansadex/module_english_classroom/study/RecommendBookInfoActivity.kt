/*
 * Shows the details of one recommended book, using an ECBookEntity that start puts in the intent
 * under "entity". initView chooses a cover by matching the title against a fixed set of titles. It
 * shows the title inside 《》 brackets, and shows the quotations and description after passing them
 * through decrypt.
 */
package com.lansadex.module_english_classroom.study

import android.content.Context
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.decrypt
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.module_english_classroom.R
import com.lansadex.module_english_classroom.databinding.EcActivityRecommendBookInfoBinding
import com.lansadex.module_english_classroom.model.entity.ECBookEntity

class RecommendBookInfoActivity : BaseActivity<BaseViewModel, EcActivityRecommendBookInfoBinding>(
    EcActivityRecommendBookInfoBinding::inflate
) {

    companion object {
        /**
         * The entity is passed in the intent, so the screen still has it after process restore.
         */
        fun start(context: Context?, entity: ECBookEntity) {
            context?.goActivity(RecommendBookInfoActivity::class.java) { putExtra("entity", entity) }
        }
    }

    /**
     * The extra is read on first use in initView; the cast throws if the activity was launched
     * without an ECBookEntity under "entity".
     */
    private val entity by lazy { intent.getSerializableExtra("entity") as ECBookEntity }

    override fun initView() {
        // A title that matches none of the eight entries falls back to pic_fengmian9.
        binding.iv.setImageResource(
            when (entity.title) {
                "名利场" -> R.mipmap.pic_fengmian5
                "小妇人" -> R.mipmap.pic_fengmian6
                "小王子" -> R.mipmap.pic_fengmian7
                "歌剧魅影" -> R.mipmap.pic_fengmian8
                "老人与海" -> R.mipmap.pic_fengmian1
                "雾都孤儿" -> R.mipmap.pic_fengmian3
                "傲慢与偏见" -> R.mipmap.pic_fengmian2
                "动物庄园" -> R.mipmap.pic_fengmian4
                else -> R.mipmap.pic_fengmian9
            }
        )
        binding.tvTitle.text = "《${entity.title}》"
        // Both text fields go through decrypt before they are shown, so the entity carries them in
        // the form decrypt expects.
        binding.tvDesc0.text = entity.quotations.decrypt()
        binding.tvDesc1.text = entity.desc.decrypt()
    }
}
