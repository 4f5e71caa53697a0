/*
 * Fetches a word's entries on the IO dispatcher, drops any with an empty key or paraphrase, and
 * delivers the rest or a failure message on the main thread.
 */
package com.lansadex.module_english_classroom.request

import androidx.lifecycle.LifecycleCoroutineScope
import com.lansadex.lib_net.client.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WordRequestUtils {

    companion object {

        /**
         * Created once, when the companion is first used, and shared by all calls.
         */
        private val api = RetrofitClient
            .build("https://dict-mobile.iciba.com/interface/")
            .build()
            .create(WordRequestAPI::class.java)

        fun getData(
            lifecycle: LifecycleCoroutineScope,
            word: String,
            success: suspend CoroutineScope.(message: List<WordDataMessage>) -> Unit,
            fail: (msg: String) -> Unit,
        ) {
            lifecycle.launch(Dispatchers.IO) {
                val response = try {
                    api.getData(word = word)
                } catch (e: Throwable) {
                    withContext(Dispatchers.Main) {
                        fail.invoke("查询异常")
                    }
                    return@launch
                }
                val message = response.message?.filter {
                    it.key.isNotEmpty() && it.paraphrase.isNotEmpty()
                }
                // A null list and a list emptied by the filter both go to the second failure
                // message.
                if (!message.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        // The success block receives the main-dispatcher scope, so it may suspend
                        // or launch there.
                        success.invoke(this, message)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        fail.invoke("查询无结果")
                    }
                }
            }
        }
    }
}
