/*
 * Gates work on the calendar read and write permissions: the block runs at once when both are
 * granted, otherwise a system request for both is started with request code 0 and the block is not
 * run by this call.
 */
package com.lansadex.lib_base.utils.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    private val calendar = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    /** Runs [block] when the calendar permissions are held; asks for them otherwise. */
    fun doOnHasCalendarPermission(activity: Activity, block: () -> Unit) {
        if (calendar.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            block()
        } else {
            ActivityCompat.requestPermissions(activity, calendar, 0)
        }
    }
}
