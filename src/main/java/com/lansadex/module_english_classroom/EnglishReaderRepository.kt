/*
 * Singleton access to the reader database through a DAO created on first use. Each row query is
 * copied with its encoded text fields run through decrypt, so callers get readable values, while
 * the class list is passed through unchanged.
 */
package com.lansadex.module_english_classroom

import com.lansadex.lib_base.recycler.decrypt
import com.lansadex.lib_base.utils.DateTimeUtils

object EnglishReaderRepository {
    private val readerDao by lazy { EnglishReaderDataBase.getInstance().getEnglishReaderDao() }

    suspend fun getReadClassify(): List<String> {
        return readerDao.getClassify()
    }

    suspend fun getReadData(classify: String): List<EnglishRead> {
        return readerDao
            .getData(classify)
            .map { it.copy(content = it.content.decrypt()) }
    }

    suspend fun getReadData(isToday: Boolean): List<EnglishRead> {
        // The data is split into 14 slices; the slice is picked by the current day
        val size = readerDao.getCount()
        // With 140 rows sliceSize is 10; toDay % 13 gives 0..12 for a non-negative day, isToday
        // shifts that to 1..13, so offsets run 0..130. Under 14 rows sliceSize is 0, and limit 0
        // returns no rows.
        val sliceSize = size / 14
        val index = DateTimeUtils.toDay(System.currentTimeMillis()) % 13
        val currentIndex = if (isToday) index + 1 else index
        return readerDao.getData(limit = sliceSize, offset = currentIndex * sliceSize)
            .map { it.copy(content = it.content.decrypt()) }
    }

    suspend fun getListenAndReadData(): List<EnglishListenAndRead> {
        return readerDao.getListenAndReadData()
            .map {
                // Only these four fields are decoded; null links stay null through the safe calls.
                it.copy(
                    oss_file = it.oss_file.decrypt(),
                    kind_fst = it.kind_fst.decrypt(),
                    link1 = it.link1?.decrypt(),
                    link2 = it.link2?.decrypt()
                )
            }
    }
}
