/*
 * Room queries over the word table main: distinct types, full rows for a type, a paged
 * three-column subset for a type, an exact word lookup, and a substring search where the input is
 * wrapped in % wildcards.
 */
package com.lansadex.module_english_classroom

import androidx.room.Dao
import androidx.room.Query

@Dao
interface EnglishWordDao {

    @Query("select word, phonetic, trans, type, frequency, bj_frequency, zk_frequency, gk_frequency, cet4, cet6, kaoyan, others, definition, disciplineTags, examTags, wordLevelRank from main where type = :type")
    suspend fun getData(type: String): List<EnglishWord>

    /**
     * Parameters bind by name, so offset and size reach the right placeholders even though the
     * order differs from the SQL.
     */
    @Query("select word, phonetic, trans from main where type = :type limit :size offset :offset")
    suspend fun getData(type: String, offset: Int, size: Int): List<EnglishWord>

    @Query("select distinct type from main")
    suspend fun getKind(): List<String>

    /**
     * Returns null when no row has exactly this word; if several match, Room hands back the first
     * row.
     */
    @Query("select word, phonetic, trans, type, frequency, bj_frequency, zk_frequency, gk_frequency, cet4, cet6, kaoyan, others, definition, disciplineTags, examTags, wordLevelRank from main where word = :word")
    suspend fun getWordData(word: String): EnglishWord?

    @Query("select word, phonetic, trans, type, frequency, bj_frequency, zk_frequency, gk_frequency, cet4, cet6, kaoyan, others, definition, disciplineTags, examTags, wordLevelRank from main where word LIKE '%' || :word || '%'")
    suspend fun getWordDataLike(word: String): List<EnglishWord>
}
