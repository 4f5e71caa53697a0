/*
 * Drives the study-plan screens under Robolectric: the daily check-in, adding, editing and
 * deleting plans from the plan tab and the more-plans screen, and the study timer. Each test
 * starts with an empty plan database and a fresh in-memory calendar provider, so the calendar
 * events the screens write can be counted and read back. Screens are reached through planTab() or
 * start(). Dialogs are driven through ShadowDialog, with pick() setting the date and time and
 * confirming. idleUntil and settle let background database work post its results to the main
 * looper before each check.
 */
package com.lansadex.baseproject

import android.Manifest
import android.app.AlertDialog
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.module_study_plan.R
import com.lansadex.module_study_plan.learnPlanStatus
import com.lansadex.module_study_plan.model.LearnPlanMV
import com.lansadex.module_study_plan.room.LearnPlanDatabase
import com.lansadex.module_study_plan.room.LearnPlanEntity
import com.lansadex.module_study_plan.ui.activity.LearningActivity
import com.lansadex.module_study_plan.ui.activity.MoreLearnPlanActivity
import com.lansadex.module_study_plan.ui.fragment.LearnPlanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StudyPlanTest {
    /**
     * Receives the calendar events the app writes, and is replaced before each test.
     */
    private lateinit var calendar: TestCalendarProvider

    @Before
    fun calendar() {
        // Registered under the calendar authority, so the app's calendar inserts, updates and
        // deletes land in this in-memory provider.
        calendar = Robolectric.setupContentProvider(TestCalendarProvider::class.java, CalendarContract.AUTHORITY)
        // Both permissions are granted so that calendar access does not hit a permission denial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Room refuses clearAllTables on the main thread, so the call runs on a worker, and get()
        // waits for it so each test begins with no plans.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit { LearnPlanDatabase.getInstance().clearAllTables() }.get()
    }

    /**
     * Index 7 is the plan tab. Each call builds a new MainActivity, so calling it again shows what
     * was kept.
     */
    private fun planTab(): Pair<MainActivity, LearnPlanFragment> {
        val main = start<MainActivity>()
        main.binding.tab.getTabAt(7)!!.select()
        settle()
        return main to main.page(7) as LearnPlanFragment
    }

    /** Picks a date (and time) in the time picker dialog that is showing and confirms it. */
    private fun pick(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0) {
        val dialog = ShadowDialog.getLatestDialog()
        val root: View = dialog.findViewById(android.R.id.content)!!
        // Searches depth-first for the first view of the given type under the dialog's content.
        fun <T : View> find(type: Class<T>, v: View = root): T? =
            if (type.isInstance(v)) type.cast(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(type, g.getChildAt(it)) } }
        // Months are zero-based here, so June is 5.
        find(android.widget.DatePicker::class.java)!!.updateDate(year, month, day)
        // The time picker is optional because the dialog adds one only when the caller asked for
        // hours.
        find(android.widget.TimePicker::class.java)?.apply { this.hour = hour; this.minute = minute }
        dialog.findViewById<TextView>(R.id.tv_ok).performClick()
        settle()
    }

    @Test
    fun checkInCountsOnceADayAndIsKept() {
        val (_, plan) = planTab()
        assertEquals("开始打卡" to "已学习0天", plan.binding.tvDaKa.text to plan.binding.tvLearnDay.text)
        // A second tap on the same day must not add another day.
        plan.binding.tvDaKa.performClick()
        plan.binding.tvDaKa.performClick()
        assertEquals("已打卡" to "已学习1天", plan.binding.tvDaKa.text to plan.binding.tvLearnDay.text)
        // Reopening through a new activity proves the check-in was stored, not only shown in the
        // views.
        val (_, again) = planTab()
        assertEquals("已打卡" to "已学习1天", again.binding.tvDaKa.text to again.binding.tvLearnDay.text)
    }

    @Test
    fun addEditAndDeleteAPlan() {
        val (_, plan) = planTab()
        val b = plan.binding
        // With no plans, the list holds one row: the empty-state prompt.
        idleUntil("empty view") { b.rvLearnPlan.adapter!!.itemCount == 1 }
        assertEquals("暂无计划,点击添加", texts(b.rvLearnPlan.row(0))[0])
        b.rvLearnPlan.row(0).performClick()
        assertTrue(b.included.root.isShown)
        // Validation runs in order, title first and then date.
        b.included.tvAdd.performClick()
        assertEquals("请先输入学习内容", ShadowToast.getTextOfLatestToast())
        b.included.etLearnTitle.setText("背单词")
        b.included.tvAdd.performClick()
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast())
        // The plan is set for tomorrow, picked at 09:05.
        val next = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        b.included.tvDate.performClick()
        pick(next[Calendar.YEAR], next[Calendar.MONTH], next[Calendar.DATE], 9, 5)
        val date = DateTimeUtils.toDate(next.timeInMillis)
        assertEquals(date to "09:05", b.included.tvDate.text to b.included.tvTime.text)
        b.included.tvAdd.performClick()
        assertFalse(b.included.root.isShown)
        idleUntil("the plan") { b.rvLearnPlan.adapter!!.itemCount == 1 && texts(b.rvLearnPlan.row(0))[0] == "背单词" }
        assertEquals(listOf("背单词", "未完成", date, "09:05"), texts(b.rvLearnPlan.row(0)))
        // Adding a plan also writes one calendar event carrying the plan's title.
        assertEquals("背单词", calendar.events.values.single().getAsString(CalendarContract.Events.TITLE))
        assertTrue(b.tvAdd.isShown)

        val (again, reopened) = planTab()
        val e = reopened.binding
        idleUntil("the kept plan") { texts(e.rvLearnPlan.row(0))[0] == "背单词" }
        e.rvLearnPlan.row(0).performClick()
        settle()
        fun menu(text: String) = (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView.withText(text)
        menu("编辑").performClick()
        assertEquals("背单词", e.included.etLearnTitle.text.toString())
        e.included.etLearnTitle.setText("读文章")
        e.included.tvAdd.performClick()
        idleUntil("the edited plan") { texts(e.rvLearnPlan.row(0))[0] == "读文章" }
        // Editing replaces the row rather than adding a second one.
        assertEquals(1, e.rvLearnPlan.adapter!!.itemCount)
        // The same single event was updated in place.
        val event = calendar.events.values.single()
        assertEquals("读文章", event.getAsString(CalendarContract.Events.TITLE))
        // Seconds and milliseconds are zeroed because getInstance() carried the current ones.
        // DTSTART must be exactly tomorrow at 09:05:00.000 local time.
        next.set(next[Calendar.YEAR], next[Calendar.MONTH], next[Calendar.DATE], 9, 5, 0)
        next.set(Calendar.MILLISECOND, 0)
        assertEquals(next.timeInMillis, event.getAsLong(CalendarContract.Events.DTSTART))

        e.rvLearnPlan.row(0).performClick()
        settle()
        menu("删除").performClick()
        idleUntil("no plans") { texts(e.rvLearnPlan.row(0))[0] == "暂无计划,点击添加" }
        // Deleting removes both the row and its calendar event.
        assertTrue(calendar.events.isEmpty())
        e.tvMore.performClick()
        // The tap starts the more-plans screen, read from the hosting activity's recorded intents.
        assertEquals(MoreLearnPlanActivity::class.java.name, again.nextStarted())
    }

    @Test
    fun aDonePlanCanOnlyBeDeleted() {
        val (_, plan) = planTab()
        plan.model.insertPlan(LearnPlanEntity(null, "听力", "2030-01-01", "08:00", learnPlanStatus[1], null))
        idleUntil("the plan") { texts(plan.binding.rvLearnPlan.row(0))[0] == "听力" }
        plan.binding.rvLearnPlan.row(0).performClick()
        settle()
        val shown = texts((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView)
        assertTrue("删除" in shown)
        // A plan with this status offers delete but not edit.
        assertFalse("编辑" in shown)
    }

    @Test
    fun morePlansListThePickedDateAndDeleteOne() {
        val today = DateTimeUtils.toDate(System.currentTimeMillis())
        val model = LearnPlanMV()
        // Both plans are added directly through the model. The calendar count later shows these
        // inserts wrote no events.
        model.insertPlan(LearnPlanEntity(null, "今天的计划", today, "10:00", learnPlanStatus[0], null))
        model.insertPlan(LearnPlanEntity(null, "以后的计划", "2030-06-01", "10:00", learnPlanStatus[0], null))
        // Lets the inserts finish before the screen loads.
        settle()
        val activity = start<MoreLearnPlanActivity>()
        val b = activity.binding
        // The screen opens on today's date, so only today's plan shows.
        idleUntil("today's plans") { b.rv.adapter!!.itemCount == 1 }
        assertEquals("今天的计划", texts(b.rv.row(0))[0])
        b.tvDate.performClick()
        // Month 5 is June, so the label reads 2030年06月01日.
        pick(2030, 5, 1)
        assertEquals("2030年06月01日", b.tvDate.text)
        idleUntil("that date's plans") { b.rv.adapter!!.itemCount == 1 && texts(b.rv.row(0))[0] == "以后的计划" }
        b.ivAddPlan.performClick()
        assertTrue(b.included.root.isShown)
        b.included.etLearnTitle.setText("新计划")
        b.included.tvDate.performClick()
        pick(2030, 5, 1, 7, 30)
        b.included.tvAdd.performClick()
        idleUntil("the new plan") { b.rv.adapter!!.itemCount == 2 }
        // Only the plan added through the form has a calendar event.
        assertEquals(1, calendar.events.size)
        (0 until 2).map { b.rv.row(it) }.first { texts(it)[0] == "以后的计划" }.performClick()
        idleUntil("edit dialog") { activity.window.decorView.findViewById<View>(R.id.tv_edit) != null }
        activity.window.decorView.findViewById<View>(R.id.tv_edit).performClick()
        b.included.etLearnTitle.setText("改过的计划")
        b.included.tvAdd.performClick()
        // Editing a plan that had no event adds one, so the count goes from 1 to 2.
        idleUntil("the edited plan") { calendar.events.size == 2 }
        val edited = calendar.events.values.single { it.getAsString(CalendarContract.Events.TITLE) == "改过的计划" }
        val tenOClock = Calendar.getInstance().apply { set(2030, 5, 1, 10, 0, 0); set(Calendar.MILLISECOND, 0) }
        // The event's start comes from the plan's stored 10:00 on 2030-06-01.
        assertEquals(tenOClock.timeInMillis, edited.getAsLong(CalendarContract.Events.DTSTART))
        // Waits for the edit dialog to close before tapping another row.
        idleUntil("edit dialog closed") { activity.window.decorView.findViewById<View>(R.id.tv_edit) == null }
        b.rv.row(0).performClick()
        idleUntil("edit dialog") { activity.window.decorView.findViewById<View>(R.id.tv_delete) != null }
        activity.window.decorView.findViewById<View>(R.id.tv_delete).performClick()
        // Two plans are on that date; deleting one leaves one.
        idleUntil("deleted") { b.rv.adapter!!.itemCount == 1 }
    }

    @Test
    fun studyTimerRunsPausesAndResumes() {
        val activity = start<LearningActivity>()
        val b = activity.binding
        assertTrue(b.tvLearnNumber.text.startsWith("当前有"))
        // idleFor advances the main looper's clock, so the timer's posted ticks run as if 3 s had
        // passed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("00:00:03", b.tvTime.text)
        b.tvPause.performClick()
        assertEquals("继续计时", b.tvPause.text)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // While paused, 5 s go by and the clock stays at 3.
        assertEquals("00:00:03", b.tvTime.text)
        b.tvPause.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // 3 s before the pause plus 2 s after resuming give 00:00:05, and the button text returns
        // to 暂停计时.
        assertEquals("暂停计时" to "00:00:05", b.tvPause.text to b.tvTime.text)
        b.tvFinish.performClick()
        assertTrue(activity.isFinishing)
    }
}
