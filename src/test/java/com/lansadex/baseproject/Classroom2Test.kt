/*
 * Robolectric tests for the second English classroom. Each test opens a screen through one of
 * MainActivity's tabs (2 to 6) or directly, waits for its lists to fill, then checks the shown
 * texts and which activity or extra a tap launches. The fixed titles, counts and pids asserted
 * here must match the data the screens load. Plan state in EnglishWordHelper is set inside a test
 * before a fresh MainActivity is started, so the newly created fragments read it.
 */
package com.lansadex.baseproject

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansadex.lib_base.utils.MMKVUtils
import com.lansadex.module_english_classroom.EnglishRead
import com.lansadex.module_english_classroom.EnglishReaderRepository
import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.search.SearchActivity
import com.lansadex.module_english_classroom.study.MemorizeWordActivity
import com.lansadex.module_english_classroom.study.WordCheckActivity
import com.lansadex.module_english_classroom.study.WordPlanActivity
import com.lansadex.module_english_classroom.translate.TranslateLanguage
import com.lansadex.module_english_classroom2.page1_home.HomeLearn2Fragment
import com.lansadex.module_english_classroom2.page1_home.HomeLearn2PagerFragment
import com.lansadex.module_english_classroom2.page1_home.HomeReadFragment
import com.lansadex.module_english_classroom2.page1_home.HomeReadPagerFragment
import com.lansadex.module_english_classroom2.page1_home.LessonFragment2
import com.lansadex.module_english_classroom2.page1_home.MoreVideoActivity
import com.lansadex.module_english_classroom2.page1_home.ZhiChangActivity
import com.lansadex.module_english_classroom2.page1_home.listen.ListenerActivity
import com.lansadex.module_english_classroom2.page1_home.read.ReadActivity
import com.lansadex.module_english_classroom2.page1_home.read.ReadAdapter
import com.lansadex.module_english_classroom2.page1_home.read.ReadClassifyActivity
import com.lansadex.module_english_classroom2.page1_home.read.ReadPage
import com.lansadex.module_english_classroom2.page2_word.DanciFragment
import com.lansadex.module_english_classroom2.page3_zixi.ZiXiFragment
import com.lansadex.module_study_plan.ui.activity.LearningActivity
import com.zengwl.module_video.ui.PidVideoActivity2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Classroom2Test {
    /**
     * The eight reading categories, in the order the reading tab's tv0 to tv7 must show them.
     */
    private val categories = listOf("时事新闻", "经济新闻", "科技新闻", "娱乐新闻", "职场双语", "文化生活", "体育运动", "健康养生")

    /**
     * Reads TestServer.url before each test, so whatever its first access sets up is in place
     * before any screen loads data.
     */
    @Before
    fun server() {
        TestServer.url
    }

    /**
     * Selects the tab, lets pending work run, then returns the fragment that page(index) finds.
     * The !! fails the test at once if that page was never created.
     */
    private fun tab(activity: MainActivity, index: Int): Fragment {
        activity.binding.tab.getTabAt(index)!!.select()
        settle()
        return activity.page(index)!!
    }

    @Test
    fun lessonTabShowsTwoCategoriesAndOpensItsShortcuts() {
        val main = start<MainActivity>()
        val b = (tab(main, 2) as LessonFragment2).binding
        // Both lesson lists must hold two videos before any row is read, since row 0 would not
        // exist earlier.
        idleUntil("videos") { b.rv1.adapter!!.itemCount == 2 && b.rv2.adapter!!.itemCount == 2 }
        val first = texts(b.rv1.row(0))[0]
        assertNotEquals(first, texts(b.rv2.row(0))[0])
        b.rv1.row(0).performClick()
        // Only the leading v of the pid extra is checked here, not the exact pid.
        assertTrue(shadowOf(main).nextStartedActivity.getStringExtra("pid")!!.startsWith("v"))
        b.tvMore1.performClick()
        // nextStartedActivity removes the intent it returns, so each later click is checked
        // against its own launch.
        val more1 = shadowOf(main).nextStartedActivity
        assertEquals("课程学习", more1.getStringExtra("title"))
        b.tvMore2.performClick()
        val more2 = shadowOf(main).nextStartedActivity
        assertEquals("名校公开课", more2.getStringExtra("title"))
        // The two More links open the same kind of list, but with different titles and different
        // type extras.
        assertNotEquals(more1.getStringExtra("type"), more2.getStringExtra("type"))
        val expected = listOf(b.tv1Kouyuzhuanxiang to "口语学习", b.iv1Shiyongjichu to "音标", b.iv2Shiyongyingyu to "情景对话")
        // Each shortcut must launch with the type extra paired to it in expected.
        expected.forEach { (view, type) ->
            view.performClick()
            assertEquals(type, shadowOf(main).nextStartedActivity.getStringExtra("type"))
        }
        listOf(b.tv2Tinglilianxi to ListenerActivity::class.java, b.tv3Dancichaxun to SearchActivity::class.java,
            b.tv4Yueduzhuanxiang to ReadClassifyActivity::class.java, b.iv3Churuzhichang to ZhiChangActivity::class.java).forEach { (view, screen) ->
            view.performClick()
            // These four shortcuts are checked only by the class of the screen they open, not by
            // extras.
            assertEquals(screen.name, main.nextStarted())
        }
    }

    @Test
    fun moreVideosListTheType() {
        // Starting from the application context records the intent on the application's shadow.
        // That intent is then fed to buildActivity, so the activity gets the same title and type
        // extras.
        MoreVideoActivity.start(org.robolectric.RuntimeEnvironment.getApplication(), "口语专项", "口语学习")
        val intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(MoreVideoActivity::class.java, intent).setup().get()
        assertEquals("口语专项", activity.binding.titleBar.title)
        idleUntil("videos") { activity.binding.rv.adapter!!.itemCount == 2 }
        assertEquals("日常口语一百句", texts(activity.binding.rv.row(0))[0])
        activity.binding.rv.row(1).performClick()
        val video = activity.opened<PidVideoActivity2>()
        // Row 1 of the 口语学习 list carries pid v106, which the opened video screen must receive.
        assertEquals("v106", video.intent.getStringExtra("pid"))
    }

    @Test
    fun workplaceTabsLoadTheirVideosOnce() {
        val activity = start<ZhiChangActivity>()
        assertEquals(4, activity.binding.tab.tabCount)
        // The first of the four tabs loads its two videos without any select call.
        idleUntil("first tab") { activity.binding.rv.adapter!!.itemCount == 2 }
        assertEquals("会议发言", texts(activity.binding.rv.row(0))[0])
        activity.binding.tab.getTabAt(1)!!.select()
        idleUntil("second tab") { texts(activity.binding.rv.row(0))[0] == "自我介绍" }
        // Keeps the list stored for the second tab, so its identity can be compared after
        // switching away and back.
        val cached = activity.itemMap["面试必备"]
        activity.binding.tab.getTabAt(0)!!.select()
        activity.binding.tab.getTabAt(1)!!.select()
        settle()
        // The same instance means returning to a tab reuses the stored list instead of loading
        // again. A size of 2 shows that only the two visited tabs were loaded.
        assertTrue(cached === activity.itemMap["面试必备"])
        assertEquals(2, activity.itemMap.size)
    }

    @Test
    fun readingTabShowsCategoriesArticlesAndSearch() {
        val main = start<MainActivity>()
        val home = tab(main, 3) as HomeLearn2Fragment
        val b = home.binding
        // tv7 is the last category label, so once it matches, all eight labels are taken to be
        // set.
        idleUntil("categories") { b.tv7.text == categories[7] }
        assertEquals(categories, listOf(b.tv0, b.tv1, b.tv2, b.tv3, b.tv4, b.tv5, b.tv6, b.tv7).map { it.text })
        b.tv2.performClick()
        assertEquals(ReadClassifyActivity::class.java.name, main.nextStarted())
        // Tapping the third category leaves 2 in ReadClassifyActivity.defaultIndex, which is the
        // index of the tapped category.
        assertEquals(2, ReadClassifyActivity.defaultIndex)
        assertEquals(listOf("最新文章", "往期精选"), (0..1).map { b.tab.getTabAt(it)!!.text })
        val latest = home.page(0) as HomeLearn2PagerFragment
        idleUntil("articles") { latest.binding.rv.adapter!!.itemCount == 2 }
        val row = texts(latest.binding.rv.row(0))
        // A row's texts are the title, a read count of exactly four digits followed by 人阅读, and a
        // third text. That third text must reappear as the second text of the opened article's
        // first row.
        assertTrue(row[1].matches(Regex("\\d{4}人阅读")))
        latest.binding.rv.row(0).performClick()
        val read = main.opened<ReadActivity>()
        assertEquals(row[0], read.binding.tvTitle.text)
        assertEquals(row[1], read.binding.tvTimes.text)
        assertEquals(row[2], texts(read.binding.rv.row(0))[1])
        b.etvSearch.setText("abs")
        // The keyboard search action, not a button, passes abs on to SearchActivity, which lists
        // three matches.
        b.etvSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val search = main.opened<SearchActivity>()
        idleUntil("search results") { search.binding.rv.adapter!!.itemCount == 3 }
    }

    @Test
    fun readingTodayAndEarlierAreDifferentSlicesOfTheData() = runBlocking {
        val today = EnglishReaderRepository.getReadData(true)
        val earlier = EnglishReaderRepository.getReadData(false)
        assertEquals(2, today.size)
        assertEquals(2, earlier.size)
        // getReadData(true) and getReadData(false) each return two articles, and no article
        // appears in both.
        assertTrue(today.intersect(earlier.toSet()).isEmpty())
    }

    @Test
    fun categoryPagesShowABannerArticleAndTheRest() {
        ReadClassifyActivity.start(org.robolectric.RuntimeEnvironment.getApplication(), 4)
        // This call gets no intent, so the opening tab 4 depends on ReadClassifyActivity.start(…,
        // 4) having run just before.
        val activity = start<ReadClassifyActivity>()
        idleUntil("tabs") { activity.binding.tab.tabCount == 8 }
        assertEquals(4, activity.binding.viewpager.currentItem)
        val page = activity.page(4) as ReadPage
        idleUntil("articles") { page.binding.rv.adapter!!.itemCount == 3 }
        assertEquals("How to Write a Good Email", page.binding.tvBanner.text)
        // The banner article is shown above the list and not repeated in it, so none of the three
        // rows is the banner article.
        assertFalse(texts(page.binding.rv.row(0)).contains("How to Write a Good Email"))
        page.binding.ivBanner.performClick()
        assertEquals("How to Write a Good Email", (activity.opened<ReadActivity>()).binding.tvTitle.text)
        page.binding.rv.row(0).performClick()
        // The banner and the first row open different articles.
        assertEquals("Preparing for an Interview", activity.opened<ReadActivity>().binding.tvTitle.text)
    }

    @Test
    fun readAdapterBindsAnArticleAndOpensIt() {
        val host = start<MainActivity>()
        // Binds the first 体育运动 article straight into a fresh ReadAdapter hosted by a MainActivity,
        // so the adapter is tested apart from any page.
        val article = runBlocking { EnglishReaderRepository.getReadData("体育运动").first() }
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        val adapter = ReadAdapter().also { it.setNewData(listOf(article)); list.adapter = it }
        host.setContentView(list)
        val row = list.row(0)
        assertEquals("Team Wins the Final", texts(row)[0])
        // The second text ends in 赞. With that stripped it must parse as an integer, and the test
        // accepts any count from 300 to 600.
        val likes = texts(row)[1].removeSuffix("赞").toInt()
        assertTrue(likes in 300..600)
        row.performClick()
        val read = host.opened<ReadActivity>()
        assertEquals(listOf("The team scored in the last minute to win the final.", "球队在最后一分钟进球赢得决赛。"), texts(read.binding.rv.row(0)))
        // Opening an article leaves the adapter's single item in place.
        assertEquals(1, adapter.itemCount)
    }

    @Test
    fun dailySentenceReloadsAndVideoTabsOpenVideos() {
        val main = start<MainActivity>()
        val home = tab(main, 4) as HomeReadFragment
        val sentences = listOf("The best is yet to come. 最好的还在后头。", "Every day is a new beginning. 每一天都是新的开始。", "Stay hungry, stay foolish. 求知若饥，虚心若愚。")
        // The Chinese line stays empty until a sentence loads, so non-empty text marks the first
        // load.
        idleUntil("sentence") { home.binding.tvMeiRiYiJuZh.text.isNotEmpty() }
        assertTrue(home.binding.tvMeiRiYiJuZh.text in sentences)
        // Clearing the text first means the next check can only pass once the change tap writes a
        // sentence again. That sentence may be the same one as before.
        home.binding.tvMeiRiYiJuZh.text = ""
        home.binding.tvMeiRiYiJuChange.performClick()
        idleUntil("another sentence") { home.binding.tvMeiRiYiJuZh.text in sentences }
        // There are nine video tabs. Tab 5's first video is 会议发言 with pid v111.
        idleUntil("video tabs") { home.binding.tab.tabCount == 9 }
        home.binding.tab.getTabAt(5)!!.select()
        settle()
        val page = home.page(5) as HomeReadPagerFragment
        idleUntil("videos") { page.binding.rv.adapter!!.itemCount == 2 }
        val row = texts(page.binding.rv.row(0))
        assertEquals("会议发言", row[0])
        // The row's second text must equal the value MMKVUtils holds under the video title, with
        // empty text as the default when nothing is stored.
        assertEquals(row[1], MMKVUtils.get("会议发言", ""))
        page.binding.rv.row(0).performClick()
        assertEquals("v111", shadowOf(main).nextStartedActivity.getStringExtra("pid"))
    }

    @Test
    fun wordTabWithoutAndWithAPlan() {
        val main = start<MainActivity>()
        var danci = tab(main, 5) as DanciFragment
        // With no current book, the page shows the no-plan notice and removes the pager from
        // layout (GONE).
        assertTrue(danci.binding.tvNoPlan.isShown)
        assertEquals(View.GONE, danci.binding.viewpager.visibility)
        danci.binding.stFuXi.performClick()
        assertEquals("请先通过修改计划选择你想要的单词计划", ShadowToast.getTextOfLatestToast())
        danci.binding.stChangePlan.performClick()
        assertEquals(WordPlanActivity::class.java.name, main.nextStarted())

        // Plan state lives in EnglishWordHelper. A second MainActivity is started after setting
        // it, so the word page is created again and reads these values.
        EnglishWordHelper.currentBook = "雅思词汇真经"
        EnglishWordHelper.planSize = 3
        EnglishWordHelper.setLearnedSize("雅思词汇真经", 1)
        EnglishWordHelper.todayLearnedSize = 1
        val again = start<MainActivity>()
        danci = tab(again, 5) as DanciFragment
        idleUntil("plan figures") { danci.binding.tvPlanName.text == "雅思词汇真经" }
        // 雅思词汇真经 has 8 words. With 1 learned, 7 remain, and 7 at 3 a day is 2.33, shown as 3 days,
        // so the day count rounds up.
        assertEquals("已学1/8词,今日已学1/3词,剩余3天", danci.binding.tvPlanInfo.text)
        assertFalse(danci.binding.tvNoPlan.isShown)
        assertEquals(listOf("今日单词", "已掌握单词", "单词列表"), (0..2).map { danci.binding.tab.getTabAt(it)!!.text })
        danci.binding.stStart.performClick()
        assertEquals(MemorizeWordActivity::class.java.name, again.nextStarted())
        danci.binding.stFuXi.performClick()
        assertEquals(WordCheckActivity::class.java.name, again.nextStarted())
        // Once today's count reaches the plan size of 3, the start button shows the finished toast
        // instead of launching.
        EnglishWordHelper.todayLearnedSize = 3
        danci.binding.stStart.performClick()
        assertEquals("今天的学习计划已完成,快去休息一下吧!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun selfStudyTranslatesBetweenTheSpinners() {
        val main = start<MainActivity>()
        val zixi = tab(main, 6) as ZiXiFragment
        val b = zixi.binding
        b.stStart.performClick()
        assertEquals(LearningActivity::class.java.name, main.nextStarted())
        // The spinners start at auto-detect for the source and English for the target.
        assertEquals(TranslateLanguage.AUTO to TranslateLanguage.EN, b.tv1.selectedItem to b.tv2.selectedItem)
        b.stTranslate.performClick()
        assertEquals("请输入文字后继续", ShadowToast.getTextOfLatestToast())
        b.etOrigin.setText("我爱你")
        // Waits 700 ms of wall-clock time before each translate tap after the first.
        Thread.sleep(700)
        b.stTranslate.performClick()
        idleUntil("result") { b.tvResult.text == "I love you" }
        b.ivSwap.performClick()
        // Swapping puts auto-detect in the target, which translate then rejects with a toast.
        assertEquals(TranslateLanguage.EN to TranslateLanguage.AUTO, b.tv1.selectedItem to b.tv2.selectedItem)
        Thread.sleep(700)
        b.stTranslate.performClick()
        assertEquals("目标语言不可为自动检测", ShadowToast.getTextOfLatestToast())
        // Selecting by ordinal relies on the spinner listing TranslateLanguage values in enum
        // order.
        b.tv2.setSelection(TranslateLanguage.FR.ordinal)
        Thread.sleep(700)
        b.stTranslate.performClick()
        // Translating into French must end in the failure toast instead of a result.
        idleUntil("failure toast") { ShadowToast.getTextOfLatestToast() == "翻译失败!" }
        b.tvClear.performClick()
        assertEquals("", b.etOrigin.text.toString())
    }
}
