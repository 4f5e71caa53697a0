/*
 * Retrofit suggestion lookup: a GET to index.php where c, m, nums and is_need_mean have defaults,
 * so callers pass only the word; the result is parsed into WordDataResponse.
 */
package com.lansadex.module_english_classroom.request

import retrofit2.http.GET
import retrofit2.http.Query

interface WordRequestAPI {
    @GET("index.php")
    suspend fun getData(
        @Query("c")
        c: String = "word",
        @Query("m")
        m: String = "getsuggest",
        @Query("nums")
        nums: Int = 20,
        @Query("is_need_mean")
        isNeedMean: Int = 0,
        @Query("word")
        word: String
    ): WordDataResponse

}
