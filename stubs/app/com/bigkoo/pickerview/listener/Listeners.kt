// Stand-in for the time picker library (not served by a registry): the listener types its callers use.
package com.bigkoo.pickerview.listener

import android.view.View
import java.util.Date

fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date, view: View?)
}

fun interface CustomListener {
    fun customLayout(view: View)
}
