package com.lansadex.module_study_plan.model

import androidx.lifecycle.viewModelScope
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_study_plan.room.LearnPlanDatabase
import com.lansadex.module_study_plan.room.LearnPlanEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Locale

class LearnPlanMV : BaseViewModel() {
    private val dao by lazy { LearnPlanDatabase.getInstance().dao() }
    private var dateJob: Job? = null

    /** Saves the plan; a plan with the id of a stored one replaces it. */
    fun insertPlan(plan: LearnPlanEntity) {
        viewModelScope.launch(Dispatchers.IO) { dao.insert(plan) }
    }

    fun deletePlan(plan: LearnPlanEntity) {
        viewModelScope.launch(Dispatchers.IO) { dao.delete(plan) }
    }

    /** Calls back with all plans, and again whenever they change. */
    fun getAllPlan(callback: (List<LearnPlanEntity>) -> Unit) {
        // Each call adds another collector that lasts as long as the view model.
        viewModelScope.launch { dao.getAll().collect { callback(it) } }
    }

    /** Calls back with the plans of [date], and again whenever they change, until another date is asked for. */
    fun getPlanByDate(date: String, callback: (List<LearnPlanEntity>) -> Unit) {
        // Cancels the collector of the previous date, so callbacks come only for the latest date.
        dateJob?.cancel()
        dateJob = viewModelScope.launch { dao.getByDate(date).collect { callback(it) } }
    }

    private val _elapsedTime = MutableStateFlow(format(0))

    /** The study time so far, as HH:mm:ss. */
    val elapsedTime: StateFlow<String> = _elapsedTime
    private var seconds = 0L
    private var timer: Job? = null

    /** Starts the study timer, or pauses it when it runs. */
    fun startOrPauseTimer() {
        // Pausing cancels the loop but keeps seconds, so a restart continues from there.
        if (timer?.isActive == true) {
            timer?.cancel()
            return
        }
        timer = viewModelScope.launch {
            while (isActive) {
                // Counts only after each full second; a second cut short by a pause is lost.
                delay(1000)
                _elapsedTime.value = format(++seconds)
            }
        }
    }

    /**
     * Hours do not wrap at 24; for example, 3725 seconds gives 01:02:05.
     */
    private fun format(s: Long) = String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
}
