/*
 * Loads all books off the main thread and hands them to a callback on the main thread. The
 * database opens on the first getData call.
 */
package com.lansadex.module_english_classroom.model.vm

import androidx.lifecycle.viewModelScope
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_english_classroom.model.entity.ECBookEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ECBookViewModel : BaseViewModel() {
    private val dao by lazy { ECBookDatabase.getInstance().dao() }

    fun getData(callback: (List<ECBookEntity>) -> Unit) {
        // The query runs on IO and the callback runs on Main, so the callback can touch views.
        // viewModelScope cancels the work when the ViewModel is cleared, and then the callback
        // never runs.
        viewModelScope.launch(Dispatchers.IO) {
            val data = dao.getData()
            withContext(Dispatchers.Main) {
                callback(data)
            }
        }
    }
}
