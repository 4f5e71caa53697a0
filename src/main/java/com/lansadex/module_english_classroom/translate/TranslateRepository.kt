/*
 * Calls the translate endpoint on the content server through a lazily built Retrofit API, and
 * turns failures into results instead of exceptions.
 */
package com.lansadex.module_english_classroom.translate

import com.lansadex.lib_base.constants.ModuleConstants
import com.lansadex.lib_net.client.RetrofitClient
import retrofit2.http.GET
import retrofit2.http.Query

/** Translation through the content server's translate service. */
object TranslateRepository {
    /** The translation, or why there is none. */
    data class TranslateResult(val result: String?, val errorMsg: String?)

    private interface TranslateApi {
        @GET("translate")
        suspend fun translate(@Query("from") from: String, @Query("to") to: String, @Query("q") q: String): TranslateResult
    }

    private val api by lazy { RetrofitClient.build(ModuleConstants.baseUrl).build().create(TranslateApi::class.java) }

    /**
     * Any thrown error, whether from the network, an HTTP error status or parsing, becomes a
     * result with no translation. It carries the error's message, or 翻译失败 when there is none.
     */
    suspend fun translateText(source: String, target: String, originText: String): TranslateResult =
        runCatching { api.translate(source, target, originText) }.getOrElse { TranslateResult(null, it.message ?: "翻译失败") }
}
