/*
 * Shows or hides an activity's status bar through the window insets controller, as chosen by a
 * BarState, and pads a view so its content sits below the bar.
 */
package com.lansadex.lib_base.utils

import android.app.Activity
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object StatusBarUtils {
    enum class BarShowState { FLAG_SHOW_BAR, FLAG_HIDE_BAR }

    data class BarState(val showState: BarShowState = BarShowState.FLAG_SHOW_BAR)

    fun apply(activity: Activity, state: BarState) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        if (state.showState == BarShowState.FLAG_HIDE_BAR) {
            controller.hide(WindowInsetsCompat.Type.statusBars())
        } else {
            controller.show(WindowInsetsCompat.Type.statusBars())
        }
    }

    /** Pads the top view by the status bar's height, so it is not drawn under the bar. */
    fun setTopView(view: View) {
        val res = view.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // The resource lookup gives 0 where the platform has no such dimension, which leaves the
        // padding unchanged. The height is added to the current top padding, so each call on the
        // same view adds it again.
        val height = if (id > 0) res.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
