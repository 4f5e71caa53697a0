/*
 * Runs PengYouQuanDao queries on the IO dispatcher inside viewModelScope and hands the results to
 * caller callbacks on the main thread. Clearing the ViewModel cancels pending work, so a callback
 * may never run.
 */
package com.example.module.database.dao

import androidx.lifecycle.viewModelScope
import com.lansadex.lib_base.app.BaseViewModel
import com.example.module.database.PengYouQuanDatabase
import com.example.module.database.entity.PengYouQuanEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PengYouQuanViewModel : BaseViewModel() {

    /**
     * Lazy, so the database is opened on the first query rather than when the ViewModel is
     * created.
     */
    private val dao: PengYouQuanDao by lazy {
        PengYouQuanDatabase.getInstance().dao()
    }

    fun getData(classfy: String, callback: (List<PengYouQuanEntity>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = dao.getData(classfy)
            withContext(Dispatchers.Main) {
                callback(data)
            }
        }
    }

    /**
     * The Rno query can return several rows. Only the first is passed on, and with no ORDER BY,
     * which row comes first is not fixed.
     */
    fun getDataOne(classfy: String, callback: (PengYouQuanEntity) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = dao.getDataOne(classfy)
            withContext(Dispatchers.Main) {
                // When nothing matches, the callback is not called.
                list.firstOrNull()?.let(callback)
            }
        }
    }

}
