/*
 * Shows a vertical list of twenty placeholder rows, all built in initView. The rows hold the
 * numbers 0 to 19, but nothing reads them. A tap on any row opens WebViewActivity and ignores
 * which row was tapped.
 */
package com.lansadex.module_english_classroom.page

import androidx.recyclerview.widget.LinearLayoutManager
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.module_english_classroom.WebViewActivity
import com.lansadex.module_english_classroom.databinding.EcItemVerbalBinding
import com.lansadex.module_english_classroom.databinding.EcPageRecyclerviewBinding

class VerbalPage :
    BaseFragment<BaseViewModel, EcPageRecyclerviewBinding>({ inflater, container, _ -> EcPageRecyclerviewBinding.inflate(inflater, container, false) }) {
    override fun initView() {
        val adapter = AdapterUtils.createBindingAdapter<Int, EcItemVerbalBinding> { _, _ -> }
        adapter.setOnClickListener {
            goActivity(WebViewActivity::class.java)
        }
        val list = ArrayList<Int>(20)
        // 0..19 is inclusive, so the list holds exactly 20 items, which matches the capacity given
        // above.
        for (i in 0..19) list.add(i)
        adapter.setNewData(list)
        getBinding().rv.layoutManager = LinearLayoutManager(requireContext())
        getBinding().rv.adapter = adapter
    }
}
