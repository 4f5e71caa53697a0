/*
 * Loads the content server's base page in a WebView and shows the title of each loaded page in the
 * title bar.
 */
package com.lansadex.module_english_classroom

import android.webkit.WebViewClient
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.constants.ModuleConstants
import com.lansadex.module_english_classroom.databinding.EcActivityWebViewBinding

/** Shows the content server's page. */
class WebViewActivity : BaseActivity<BaseViewModel, EcActivityWebViewBinding>(EcActivityWebViewBinding::inflate) {
    override fun initView() {
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: android.webkit.WebView, url: String?) {
                // Runs after every page load, including links followed inside the WebView; the
                // title can be null here.
                binding.titleBar.setTitle(view.title)
            }
        }
        binding.webView.loadUrl(ModuleConstants.baseUrl)
    }
}
