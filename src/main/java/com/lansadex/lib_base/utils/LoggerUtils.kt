package com.lansadex.lib_base.utils

import android.util.Log

object LoggerUtils {
    /** Whether network requests are logged; turned off for screens that stream files. */
    var netLogEnabled = true
        /**
         * Only disEnableNetLogger changes it, and only to false.
         */
        private set

    fun d(any: Any?) {
        Log.d("LoggerUtils", any.toString())
    }

    fun disEnableNetLogger() {
        netLogEnabled = false
    }
}
