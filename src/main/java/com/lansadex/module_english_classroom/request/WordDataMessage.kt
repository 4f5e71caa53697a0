/*
 * One suggestion entry: key, paraphrase, optional meaning groups and value.
 */
package com.lansadex.module_english_classroom.request

data class WordDataMessage(
    val key: String,
    val means: List<WordDataMean>?,
    val paraphrase: String,
    val value: Int?
)
