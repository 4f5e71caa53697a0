/*
 * One meaning group: a part of speech and its meanings.
 */
package com.lansadex.module_english_classroom.request

data class WordDataMean(
    val means: List<String>,
    val part: String
)
