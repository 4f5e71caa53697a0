/*
 * Shows one reading passage received through the launch intent: its title, a value stored under
 * that title, and a list of English and Chinese sentence pairs. An information-flow ad is loaded
 * on each resume and released on destroy.
 */
package com.lansadex.module_english_classroom2.page1_home.read

import android.content.Context
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.utils.MMKVUtils
import com.lansadex.module_english_classroom.EnglishRead
import com.lansadex.module_english_classroom2.databinding.Ec2ActivityReadBinding
import com.lansadex.module_english_classroom2.databinding.Ec2ItemReadContentBinding
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class ReadActivity : BaseActivity<BaseViewModel, Ec2ActivityReadBinding>(Ec2ActivityReadBinding::inflate) {

    companion object {
        /**
         * Passes the reading as a serializable extra under the "data" key, which initView reads
         * back.
         */
        fun start(context: Context, englishReader: EnglishRead) {
            context.goActivity(ReadActivity::class.java) { putExtra("data", englishReader) }
        }
    }

    override fun initView() {
        // The cast is to a non-null type, so launching without a "data" extra of this type throws;
        // start this screen only through start.
        val data = intent.getSerializableExtra("data") as EnglishRead
        binding.tvTitle.text = data.title

        // MMKV is keyed by the title, and it falls back to an empty text when nothing is stored.
        binding.tvTimes.text = MMKVUtils.get(data.title, "")

        val adapter: BindingRvAdapter<EnglishRead.EnglishReadContent, Ec2ItemReadContentBinding> =
            AdapterUtils.createBindingAdapter { holder, item ->
                holder.binding.tvEnglish.text = item.english
                holder.binding.tvChinese.text = item.chinese
            }
        binding.rv.adapter = adapter
        // The adapter must be set on the RecyclerView before the data is handed over.
        adapter.setNewData(data.content_2)

    }

    override fun onResume() {
        super.onResume()
        loadInformationFlowAd(binding.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyInformationFlowAd()
    }
}
