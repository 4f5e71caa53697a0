/*
 * Lists the videos of one course category and starts PidVideoActivity2 for a tapped row. The
 * category comes from the title extra, which also titles the screen.
 */
package com.lansadex.module_english_classroom.lesson

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.decrypt
import com.lansadex.module_english_classroom.EnglishStudyVideoItem
import com.lansadex.module_english_classroom.EnglishStudyVideoRepository
import com.lansadex.module_english_classroom.databinding.EcActivityLessonVideoBinding
import com.lansadex.module_english_classroom.databinding.EcItemVerbalBinding
import com.zengwl.module_video.ui.PidVideoActivity2

/** The videos of the course named by the "title" extra. */
class LessonVideoActivity : BaseActivity<BaseViewModel, EcActivityLessonVideoBinding>(EcActivityLessonVideoBinding::inflate) {
    override fun initView() {
        // A missing extra becomes an empty string, which is used both as the title and as the
        // category to load.
        val title = intent.getStringExtra("title").orEmpty()
        binding.titleBar.setTitle(title)
        val adapter = AdapterUtils.createBindingAdapter<EnglishStudyVideoItem, EcItemVerbalBinding> { holder, item ->
            holder.binding.itemTitle.text = item.name.decrypt()
        }
        // Both the shown name and the pid pass through decrypt, and the player receives the pid's
        // result.
        adapter.setOnClickListener { PidVideoActivity2.start(this, it.pid.decrypt()) }
        binding.rv.adapter = adapter
        launch { adapter.setNewData(EnglishStudyVideoRepository.getData(title)) }
    }
}
