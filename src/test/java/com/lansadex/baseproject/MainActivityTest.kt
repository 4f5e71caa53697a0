/*
 * Opens MainActivity and selects each of its eight tabs in turn. For each tab it checks that the
 * page shown is the expected fragment class and is resumed.
 */
package com.lansadex.baseproject

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun opensEightTabsEachWithItsScreen() {
        // Sets app.server before the activity starts.
        TestServer.url
        val activity = start<MainActivity>()
        val tabs = activity.binding.tab
        assertEquals(8, tabs.tabCount)
        val screens = listOf("LessonFragment", "StudyFragment", "LessonFragment2", "HomeLearn2Fragment", "HomeReadFragment",
            "DanciFragment", "ZiXiFragment", "LearnPlanFragment")
        screens.forEachIndexed { i, name ->
            tabs.getTabAt(i)!!.select()
            settle()
            // Pages are found by their "f" + position tag, so the lookup succeeds only after
            // settle() lets the pager attach the selected page.
            val page = activity.page(i)
            assertNotNull("tab $i", page)
            assertEquals(name, page!!.javaClass.simpleName)
            assertTrue(page.isResumed)
        }
    }
}
