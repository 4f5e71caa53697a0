/*
 * Thin singleton that forwards type listing and per-type item queries to a video DAO created on
 * first use.
 */
package com.lansadex.module_english_classroom

object EnglishStudyVideoRepository {
    private val dao by lazy { EnglishStudyVideoDataBase.getInstance().getDao() }

    suspend fun getType(): List<String> {
        return dao.getType()
    }

    suspend fun getData(type: String): List<EnglishStudyVideoItem> {
        return dao.get(type)
    }
}
