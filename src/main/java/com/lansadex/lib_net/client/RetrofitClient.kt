package com.lansadex.lib_net.client

import com.lansadex.lib_base.utils.LoggerUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * Every request goes to its own host, or, when the system property app.server is set (e.g.
     * http://127.0.0.1:8080/), to that server with the same path.
     */
    private val client by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            var request = chain.request()
            // Only scheme, host and port come from app.server, so the request keeps its own path
            // and query. An unparsable value throws.
            System.getProperty("app.server")?.toHttpUrl()?.let { server ->
                request = request.newBuilder().url(
                    request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
                ).build()
            }
            chain.proceed(request).also {
                // Logs the rewritten URL.
                if (LoggerUtils.netLogEnabled) LoggerUtils.d("${request.method} ${request.url} -> ${it.code}")
            }
        }.build()
    }

    /**
     * All Retrofit builders share one OkHttp client and its interceptor.
     */
    fun build(baseUrl: String): Retrofit.Builder = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
}
