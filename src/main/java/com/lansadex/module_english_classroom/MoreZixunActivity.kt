/*
 * Shows one of several content pages in a single fragment container. The page is chosen by a
 * MoreZiXunType that start writes into the launching intent by its enum name. initView reads that
 * name back, puts the matching page in the container and sets the title bar text from the same
 * type.
 */
package com.lansadex.module_english_classroom

import android.content.Context
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.recycler.replaceFragment
import com.lansadex.module_english_classroom.databinding.EcActivityMoreZixunBinding
import com.lansadex.module_english_classroom.page.ListenPage
import com.lansadex.module_english_classroom.page.ReadPage
import com.lansadex.module_english_classroom.page.VerbalPage

class MoreZixunActivity :
    BaseActivity<BaseViewModel, EcActivityMoreZixunBinding>(
        EcActivityMoreZixunBinding::inflate
    ) {

    override fun initView() {
        // If the extra is missing, the type falls back to Read. An unknown name would make valueOf
        // throw, which start avoids by always writing type.name.
        val type = MoreZiXunType.valueOf(
            intent.getStringExtra(EXTRA_TYPE) ?: MoreZiXunType.Read.name
        )
        // This when covers every enum constant, so adding a constant forces a new branch here and
        // in the title mapping below.
        when (type) {
            MoreZiXunType.Verbal -> {
                supportFragmentManager.replaceFragment(binding.fragmentContainer.id, VerbalPage())
            }

            MoreZiXunType.Read -> {
                supportFragmentManager.replaceFragment(binding.fragmentContainer.id, ReadPage())
            }

            MoreZiXunType.Listen -> {
                supportFragmentManager.replaceFragment(binding.fragmentContainer.id, ListenPage())
            }

            MoreZiXunType.Phonetic -> {
                supportFragmentManager.replaceFragment(binding.fragmentContainer.id, VerbalPage())
            }
        }
        binding.titleBar.setTitle(
            when (type) {
                MoreZiXunType.Verbal -> "口语"
                MoreZiXunType.Read -> "阅读"
                MoreZiXunType.Listen -> "听力"
                MoreZiXunType.Phonetic -> "音标"
            }
        )
    }

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        /**
         * Use this to launch the screen, because it writes the key that initView reads.
         */
        fun start(context: Context, type: MoreZiXunType) {
            context.goActivity(MoreZixunActivity::class.java) {
                putExtra(EXTRA_TYPE, type.name)
            }
        }
    }

    enum class MoreZiXunType {
        Verbal,
        Read,
        Listen,
        Phonetic
    }
}
