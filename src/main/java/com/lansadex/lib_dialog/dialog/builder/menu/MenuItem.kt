/*
 * Holds a menu row's text and its color, which by default is parsed from hex.
 */
package com.lansadex.lib_dialog.dialog.builder.menu

import android.graphics.Color

data class MenuItem(val text: String, val color: Int = Color.parseColor("#333333"))
