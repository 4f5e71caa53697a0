/*
 * A fragment that lists the listening items from EnglishReaderRepository in a ListenAdapter,
 * loaded once when its view is set up.
 */
package com.lansadex.module_english_classroom.page

import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_english_classroom.EnglishReaderRepository
import com.lansadex.module_english_classroom.ListenAdapter
import com.lansadex.module_english_classroom.databinding.EcPageRecyclerviewBinding

/** The listening items; a row opens ListenerActivity. */
class ListenPage : BaseFragment<BaseViewModel, EcPageRecyclerviewBinding>(EcPageRecyclerviewBinding::inflate) {
    override fun initView() {
        val adapter = ListenAdapter()
        binding.rv.adapter = adapter
        // The adapter is attached empty first and filled when the repository call returns.
        launch { adapter.setNewData(EnglishReaderRepository.getListenAndReadData()) }
    }
}
