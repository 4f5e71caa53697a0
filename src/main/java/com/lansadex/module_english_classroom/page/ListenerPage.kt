package com.lansadex.module_english_classroom.page

import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.constants.ModuleConstants
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.lib_net.client.RetrofitClient
import com.lansadex.lib_net.services.BaseUrlService
import com.lansadex.module_english_classroom.EnglishListenAndRead
import com.lansadex.module_english_classroom.databinding.EcPageListenerBinding
import java.io.InputStream

class ListenerPage : BaseFragment<BaseViewModel, EcPageListenerBinding>({ inflater, container, _ ->
    EcPageListenerBinding.inflate(inflater, container, false)
}) {
    // 角标
    private var index = 0

    // okhttp
    private lateinit var client: BaseUrlService

    // pdf流
    lateinit var pdfInputStream: InputStream

    // 数据
    private lateinit var data: EnglishListenAndRead

    override fun initView() {
        index = requireArguments().getInt("index", 0)
        // The arguments must carry a serializable EnglishListenAndRead under "data", otherwise the
        // cast fails.
        data = requireArguments().getSerializable("data") as EnglishListenAndRead
        client = RetrofitClient.build(ModuleConstants.baseUrl).build().create(BaseUrlService::class.java)
        LoggerUtils.disEnableNetLogger()
    }

    /**
     * 根据角标加载对应的文件流
     */
    override fun onResume() {
        super.onResume()
        // 拿到url
        launchIO {
            // Index 0 loads data.oss_file; any other index loads data.kind_fst. The stream is
            // fetched off the main thread and handed to the PDF view on the main thread. A stream
            // that arrived after the last onStop is closed before it is replaced.
            if (::pdfInputStream.isInitialized) pdfInputStream.close()
            pdfInputStream = client.getUrl(if (index == 0) data.oss_file else data.kind_fst).byteStream()
            launchMain {
                getBinding().pdfView.fromStream(pdfInputStream).load()
            }
        }
    }

    /**
     * 关流
     */
    override fun onStop() {
        super.onStop()
        // The stream is set only after the fetch in onResume finishes, so it may still be unset
        // here; the guard avoids an exception from an uninitialized lateinit.
        if (::pdfInputStream.isInitialized) pdfInputStream.close()
    }
}
