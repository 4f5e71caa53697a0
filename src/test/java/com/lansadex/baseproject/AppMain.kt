/*
 * Runs the app under Robolectric from a plain main(). AppMain hands RunApp to JUnitCore. RunApp
 * launches MainActivity, selects each tab in turn and lets it settle for 1500. It then prints the
 * visible view tree and writes a PNG of the window to target/screenshots, one file per tab, named
 * like tab0-<tab text>.png.
 */
package com.lansadex.baseproject

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/** `main` that starts the app: runs [RunApp] through JUnit, as Robolectric needs its runner. */
object AppMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(RunApp::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        // Any failure gives exit status 1, so a caller can tell a failed run from a passed one.
        // The traces are printed just above.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** Not matched by Surefire's *Test pattern: only run through [AppMain]. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun run() {
        println("stand-in server: ${TestServer.url}")
        val activity = start<MainActivity>()
        for (i in 0 until activity.binding.tab.tabCount) {
            activity.binding.tab.getTabAt(i)!!.select()
            settle(1500)
            screenshot(activity, "tab$i-${activity.binding.tab.getTabAt(i)!!.text}")
        }
    }

    private fun screenshot(activity: Activity, name: String) {
        // Prints one line per shown view, indented two spaces per depth level, with a TextView's
        // text in quotes. Views that are not shown are skipped, but their children are still
        // visited.
        fun dump(v: View, depth: Int) {
            val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
            if (v.isShown) println("  ".repeat(depth) + v.javaClass.simpleName + text)
            if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
        }
        val decor = activity.window.decorView
        dump(decor, 0)
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw. Native graphics mode lets draw() put real pixels into the bitmap.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screenshots").mkdirs()
        File("target/screenshots/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screenshots/$name.png")
    }
}
