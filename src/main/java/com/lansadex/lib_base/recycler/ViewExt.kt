package com.lansadex.lib_base.recycler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lansadex.lib_base.R

fun Context.goActivity(cls: Class<*>, extras: Intent.() -> Unit = {}) {
    val intent = Intent(this, cls).apply(extras)
    // Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun Fragment.goActivity(cls: Class<*>, extras: Intent.() -> Unit = {}) = requireContext().goActivity(cls, extras)

fun FragmentManager.replaceFragment(containerId: Int, fragment: Fragment) {
    // Commits even after the state is saved; such a change can be lost when the state is restored.
    beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
}

/** The shipped data is plain text: nothing is decoded, the text comes back as it is. */
fun String.decrypt(): String = this

/** Adds arguments to the fragment and returns it. */
fun <T : Fragment> T.putData(put: Bundle.(Bundle) -> Unit): T {
    // Existing arguments are kept and added to.
    val bundle = arguments ?: Bundle()
    bundle.put(bundle)
    arguments = bundle
    return this
}

fun ImageView.load(@DrawableRes resId: Int) = setImageResource(resId)

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.showOrHide(show: Boolean) = if (show) show() else hide()

/** Removes the first [n] elements and returns them. */
fun <T> MutableList<T>.takeAndRemove(n: Int): List<T> {
    val taken = take(n)
    // Removes as many elements as were taken. An n above the size empties the list, and a negative
    // n throws from take.
    repeat(taken.size) { removeAt(0) }
    return taken
}

fun EditText.doOnKeyboardEnter(action: () -> Unit) = setOnEditorActionListener { _, actionId, event ->
    val enter = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
        (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
    if (enter) action()
    // Returning true marks only the matching actions as handled.
    enter
}

/** A click listener that ignores clicks coming within [interval] ms of the last one. */
fun <T : View> T.clickWithTrigger(interval: Long = 600, action: (T) -> Unit) = setOnClickListener {
    // The last accepted time is kept in a tag on the view, so each view throttles on its own, and
    // its first click passes.
    val last = getTag(R.id.click_trigger_time) as? Long ?: 0L
    val now = System.currentTimeMillis()
    // Rejected clicks do not move the time. With 600 ms, clicks at 1000 and 1400 keep only the
    // first; a click at 1600 passes.
    if (now - last >= interval) {
        setTag(R.id.click_trigger_time, now)
        @Suppress("UNCHECKED_CAST")
        action(it as T)
    }
}
