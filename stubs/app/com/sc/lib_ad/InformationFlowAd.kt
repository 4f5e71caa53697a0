// Stand-in for the ad service's information-flow ads (not rebuilt): it shows no ad and reaches no
// network; the ad container is left empty and hidden.
package com.sc.lib_ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup

fun loadInformationFlowAd(view: ViewGroup) {
    view.removeAllViews()
    view.visibility = View.GONE
}

@Suppress("UNUSED_PARAMETER")
fun loadInformationFlowAd(activity: Activity, view: ViewGroup) = loadInformationFlowAd(view)

fun destroyInformationFlowAd() {}

@Suppress("UNUSED_PARAMETER")
fun destroyInformationFlowAd(activity: Activity) = destroyInformationFlowAd()
