/*
 * A Retrofit call that GETs any given URL as a raw response body.
 */
package com.lansadex.lib_net.services

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface BaseUrlService {
    @GET
    suspend fun getUrl(@Url url: String): ResponseBody
}
