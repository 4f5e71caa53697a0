package com.lansadex.baseproject

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lansadex.stub.server.StubServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The network stand-in, started once; app.server points the app at it. */
object TestServer {
    /**
     * The lazy value starts the server only once per test process, and sets app.server before the
     * value is returned.
     */
    val url: String by lazy { StubServer().start().url.also { System.setProperty("app.server", it) } }
}

/** Runs the main looper until [done] holds (IO work posts back to it), or fails after 10 s. */
fun idleUntil(what: String = "condition", done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        // The deadline is checked on each pass, so a condition that never holds fails after about
        // 10 s instead of hanging.
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep gives background threads time to finish and post back between idles.
        Thread.sleep(10)
    }
    // A last idle runs whatever the final piece of work posted.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Lets background work finish for [ms] while the main looper runs. */
fun settle(ms: Long = 300) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * setup() takes the activity through create, start and resume. A null intent leaves Robolectric to
 * use its default intent.
 */
inline fun <reified A : Activity> start(intent: android.content.Intent? = null): A =
    Robolectric.buildActivity(A::class.java, intent).setup().get()

/** The activity the last tap started, if any, built and shown. */
inline fun <reified A : Activity> Activity.opened(): A {
    val intent = shadowOf(this).nextStartedActivity
    assertTrue("expected ${A::class.java.simpleName}, got $intent", intent?.component?.className == A::class.java.name)
    return Robolectric.buildActivity(A::class.java, intent).setup().get()
}

fun Activity.nextStarted(): String? = shadowOf(this).nextStartedActivity?.component?.className

/** Texts shown by [view] and its children. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun RecyclerView.row(position: Int): View {
    // A RecyclerView that is not attached has no size and binds no rows. Measuring and laying out
    // at 1080×4000 binds the rows that fit, so findViewHolderForAdapterPosition does not give
    // null.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The fragment of ViewPager2 page [position] (FragmentStateAdapter tags pages "f<id>"). */
fun FragmentActivity.page(position: Int): Fragment? = supportFragmentManager.findFragmentByTag("f$position")

/**
 * This is for a ViewPager2 nested in a fragment, whose pages live in the child fragment manager.
 */
fun Fragment.page(position: Int): Fragment? = childFragmentManager.findFragmentByTag("f$position")

/** The device's calendar for the tests: events and reminders kept in memory. */
class TestCalendarProvider : android.content.ContentProvider() {
    val events = mutableMapOf<Long, android.content.ContentValues>()
    val reminders = mutableListOf<android.content.ContentValues>()
    private var next = 1L

    override fun onCreate() = true
    override fun getType(uri: android.net.Uri): String? = null
    // Every query gives an empty cursor with only _id, so lookups find nothing.
    override fun query(uri: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        android.database.MatrixCursor(arrayOf("_id"))

    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri {
        // Events and reminders share one id counter, so no id is given twice, even across both.
        if (uri.path!!.contains("reminders")) reminders += values!! else events[next] = values!!
        return android.content.ContentUris.withAppendedId(uri, next++)
    }

    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, s: String?, a: Array<String>?): Int {
        val id = android.content.ContentUris.parseId(uri)
        // Only a known event id is updated, and its values are replaced whole. Otherwise 0 rows
        // are reported.
        return if (id in events) 1.also { events[id] = values!! } else 0
    }

    override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) =
        if (events.remove(android.content.ContentUris.parseId(uri)) != null) 1 else 0
}

/** The view under [this] that shows [text]. */
fun View.withText(text: String): View = when {
    this is TextView && this.text.toString() == text -> this
    // A child that lacks the text throws, so runCatching turns that into null. The first match in
    // depth-first order wins.
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { runCatching { getChildAt(it).withText(text) }.getOrNull() }
    else -> null
} ?: throw AssertionError("no view shows \"$text\"")
