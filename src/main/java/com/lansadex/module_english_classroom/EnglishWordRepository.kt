/*
 * Reads English word rows through the word database's DAO and returns copies whose mp3_url,
 * oss_num and desc have been run through decrypt, so callers get those three fields already
 * decoded. Category queries first map four display labels to the category names stored in the
 * database. Any other label is queried unchanged.
 */
package com.lansadex.module_english_classroom

import com.lansadex.lib_base.recycler.decrypt

object EnglishWordRepository {

    /**
     * Resolved on the first query, so the database instance is not fetched until a method here
     * runs.
     */
    private val dao: EnglishWordDao by lazy {
        EnglishWordDataBase.getInstance().dao
    }

    suspend fun getKind(): List<String> {
        return dao.getKind()
    }

    suspend fun getData(type: String): List<EnglishWord> {
        return dao.getData(
            when (type) {
                "考研词汇真经" -> "考研词汇"
                "四级词汇真经" -> "大学英语四级"
                "六级词汇真经" -> "大学英语六级"
                "雅思词汇真经" -> "雅思必备词汇"
                else -> type
            }
        ).map {
            // copy leaves the DAO's object untouched, and null fields stay null because decrypt is
            // only reached through ?.
            it.copy(
                mp3_url = it.mp3_url?.decrypt(),
                oss_num = it.oss_num?.decrypt(),
                desc = it.desc?.decrypt()
            )
        }
    }

    /**
     * Same label mapping and decoding as the overload above, with offset and size passed to the
     * DAO for paging.
     */
    suspend fun getData(type: String, offset: Int, size: Int): List<EnglishWord> {
        return dao.getData(
            when (type) {
                "考研词汇真经" -> "考研词汇"
                "四级词汇真经" -> "大学英语四级"
                "六级词汇真经" -> "大学英语六级"
                "雅思词汇真经" -> "雅思必备词汇"
                else -> type
            },
            offset,
            size
        ).map {
            it.copy(
                mp3_url = it.mp3_url?.decrypt(),
                oss_num = it.oss_num?.decrypt(),
                desc = it.desc?.decrypt()
            )
        }
    }

    suspend fun getWordData(word: String): EnglishWord? {
        // When no row matches, this returns null at once and nothing is decoded.
        val wordResult = dao.getWordData(word) ?: return null
        return wordResult.copy(
            mp3_url = wordResult.mp3_url?.decrypt(),
            oss_num = wordResult.oss_num?.decrypt(),
            desc = wordResult.desc?.decrypt()
        )
    }

    suspend fun getWordDataLike(word: String): List<EnglishWord> {
        return dao.getWordDataLike(word).map {
            it.copy(
                mp3_url = it.mp3_url?.decrypt(),
                oss_num = it.oss_num?.decrypt(),
                desc = it.desc?.decrypt()
            )
        }
    }
}
