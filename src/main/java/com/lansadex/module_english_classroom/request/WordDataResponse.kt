/*
 * Response wrapper with optional suggestion list and status code.
 */
package com.lansadex.module_english_classroom.request

data class WordDataResponse(
    val message: List<WordDataMessage>?,
    val status: Int?
)
