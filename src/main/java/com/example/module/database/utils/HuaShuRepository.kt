package com.example.module.database.utils

import com.example.module.database.HuaShuDatabase
import com.example.module.database.entity.HuaShuEntity
import com.example.module.database.entity.LoveTestEntity
import com.lansadex.lib_base.recycler.decrypt

object HuaShuRepository {
    /**
     * The database instance is looked up on first use, not when this object is loaded.
     */
    private val dao by lazy { HuaShuDatabase.getInstance().dao() }

    /** A case or topic: its title, its text and the sub-category it is filed under. */
    data class CaseData(val title: String, val content: String, val kind: String)

    /** One love test: its question and the options A to D that it has. */
    data class LoveTestData(val title: String, val describ: String, val question: String, val options: List<String>, val img: String?)

    /**
     * Null columns become empty strings. kindScd is the kind reported, and content goes through
     * decrypt.
     */
    private fun HuaShuEntity.toCase() = CaseData(title.orEmpty(), content.orEmpty().decrypt(), kindScd.orEmpty())

    private fun LoveTestEntity.toTest() = LoveTestData(
        title.orEmpty(), describ.orEmpty(), question.orEmpty().decrypt(), listOfNotNull(a, b, c, d).filter { it.isNotBlank() }, img
    )

    suspend fun getQingGanZhuanQuData() = dao.getQingGanZhuanQuData().map { it.toCase() }

    suspend fun getSearchData(titleLike: String) = dao.getSearchData(titleLike).map { it.toCase() }

    suspend fun getLiaoTianGongLueData() = dao.getLiaoTianGongLueData().map { it.toCase() }

    suspend fun getLoveTestData() = dao.getLoveTestData().map { it.toTest() }
}
