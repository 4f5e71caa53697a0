/*
 * Loads lists from HuaShuRepository off the main thread and returns them through callbacks on the
 * main thread. Each method launches in viewModelScope on Dispatchers.IO, makes one repository
 * call, then switches to Dispatchers.Main before invoking the callback, so the callback may touch
 * views. If the view model is cleared first, the scope is cancelled and the callback may never
 * run.
 */
package com.example.module.database.vm

import androidx.lifecycle.viewModelScope
import com.lansadex.lib_base.app.BaseViewModel
import com.example.module.database.utils.HuaShuRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HuaShuViewModel : BaseViewModel() {
    /**
     * Fetches through getQingGanZhuanQuData.
     */
    fun getQingGanCeShiData(callback: (List<HuaShuRepository.CaseData>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val caseData = HuaShuRepository.getQingGanZhuanQuData()
            withContext(Dispatchers.Main) {
                callback(caseData)
            }
        }
    }

    /**
     * Each call starts its own coroutine without cancelling earlier ones, so results from
     * overlapping searches can arrive in any order.
     */
    fun getSearchData(titleLike:String, callback: (List<HuaShuRepository.CaseData>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val caseData = HuaShuRepository.getSearchData(titleLike)
            withContext(Dispatchers.Main) {
                callback(caseData)
            }
        }
    }

    fun getLiaoTianHuaTiData(callback: (List<HuaShuRepository.CaseData>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val caseData = HuaShuRepository.getLiaoTianGongLueData()
            withContext(Dispatchers.Main) {
                callback(caseData)
            }
        }
    }
    /**
     * Same IO-then-Main pattern, but it yields LoveTestData instead of CaseData.
     */
    fun getLoveTestTiData(callback: (List<HuaShuRepository.LoveTestData>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val loveTestData = HuaShuRepository.getLoveTestData()
            withContext(Dispatchers.Main) {
                callback(loveTestData)
            }
        }
    }
}
