/*
 * Robolectric tests for the first English classroom module. Screens are opened in three ways: from
 * MainActivity tabs 0 and 1, from a static start(...) whose recorded intent is fed to
 * buildActivity, or directly with start<T>(). Each test waits for lists and texts, then checks
 * titles, counts and the screen or extra a tap launches. Word plan state lives in
 * EnglishWordHelper: current book, plan size, learned count per book and today's count. plan() and
 * setLearnedSize set that state before a screen starts, and the tests read it back after taps. In
 * this data 四级词汇真经 holds 12 words, which the plan arithmetic below relies on.
 */
package com.lansadex.baseproject

import android.content.Intent
import android.view.View
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.lansadex.lib_base.constants.ModuleConstants
import com.lansadex.module_english_classroom.EnglishWordHelper
import com.lansadex.module_english_classroom.MoreZixunActivity
import com.lansadex.module_english_classroom.MoreZixunActivity.MoreZiXunType
import com.lansadex.module_english_classroom.R
import com.lansadex.module_english_classroom.WebViewActivity
import com.lansadex.module_english_classroom.lesson.LessonFragment
import com.lansadex.module_english_classroom.lesson.LessonVideoActivity
import com.lansadex.module_english_classroom.lesson.ReadClassifyActivity
import com.lansadex.module_english_classroom.page.ListenPage
import com.lansadex.module_english_classroom.page.ListenerPage
import com.lansadex.module_english_classroom.page.ReadPage
import com.lansadex.module_english_classroom.page.VerbalPage
import com.lansadex.module_english_classroom.page.WordBookChangePage
import com.lansadex.module_english_classroom.page.WordCheckSuccessPage
import com.lansadex.module_english_classroom.page.WordPage
import com.lansadex.module_english_classroom.page.WordPlanChangePage
import com.lansadex.module_english_classroom.search.SearchActivity
import com.lansadex.module_english_classroom.search.SearchResultActivity
import com.lansadex.module_english_classroom.study.ListenerActivity
import com.lansadex.module_english_classroom.study.MemorizeWordActivity
import com.lansadex.module_english_classroom.study.RecommendBookInfoActivity
import com.lansadex.module_english_classroom.study.StudyFragment
import com.lansadex.module_english_classroom.study.WordBookActivity
import com.lansadex.module_english_classroom.study.WordCheckActivity
import com.lansadex.module_english_classroom.study.WordPlanActivity
import com.lansadex.module_english_classroom.translate.TranslateActivity
import com.lansadex.stub.pdf.PDFView
import com.zengwl.module_video.ui.PidVideoActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class ClassroomTest {
    /**
     * Reads TestServer.url before each test, so its first-access setup happens before any screen
     * loads.
     */
    @Before
    fun server() {
        TestServer.url
    }

    /**
     * Selects the tab, settles, then returns the page fragment at that index, failing on null.
     */
    private fun tab(activity: MainActivity, index: Int): androidx.fragment.app.Fragment {
        activity.binding.tab.getTabAt(index)!!.select()
        settle()
        return activity.page(index)!!
    }

    /**
     * Sets the current book and the daily plan size. The defaults are 四级词汇真经 at 5 words a day.
     */
    private fun plan(book: String = "四级词汇真经", size: Int = 5) {
        EnglishWordHelper.currentBook = book
        EnglishWordHelper.planSize = size
    }

    @Test
    fun lessonTabOpensItsScreens() {
        val main = start<MainActivity>()
        val home = tab(main, 0) as LessonFragment
        val b = home.binding
        // The lesson video list is counted right after the tab settles, with no wait, and must
        // hold 4 items.
        assertEquals(4, b.rvLessonVideo.adapter!!.itemCount)
        b.tv1Xingainian.performClick()
        assertEquals("新概念课堂", shadowOf(main).nextStartedActivity.getStringExtra("title"))
        b.tvLessonMore.performClick()
        assertEquals("热门课程", shadowOf(main).nextStartedActivity.getStringExtra("title"))
        b.tv2Yinbiao.performClick()
        // The phonetic shortcut passes its type under EXTRA_TYPE rather than as a title.
        assertEquals("Phonetic", shadowOf(main).nextStartedActivity.getStringExtra("EXTRA_TYPE"))
        b.tv3Fanyi.performClick()
        assertEquals(TranslateActivity::class.java.name, main.nextStarted())
        b.tv4Chaxun.performClick()
        assertEquals(SearchActivity::class.java.name, main.nextStarted())
        b.tvReaderMore.performClick()
        // settle lets the opened screen create its four tabs and its first page before they are
        // counted.
        val read = main.opened<ReadClassifyActivity>()
        settle()
        assertEquals(4, read.binding.tab.tabCount)
        val page = read.page(0) as ReadPage
        // The first category page lists 20 articles, and tapping row 3 opens WebViewActivity.
        assertEquals(20, page.binding.rv.adapter!!.itemCount)
        page.binding.rv.row(3).performClick()
        assertEquals(WebViewActivity::class.java.name, read.nextStarted())
    }

    @Test
    fun moreZixunShowsThePageAndTitleOfEachType() {
        val app = RuntimeEnvironment.getApplication()
        // Each MoreZiXunType maps to its title bar text and the page class placed in
        // fragmentContainer. Phonetic reuses VerbalPage under its own title.
        val expected = mapOf(MoreZiXunType.Verbal to ("口语" to VerbalPage::class.java), MoreZiXunType.Read to ("阅读" to ReadPage::class.java),
            MoreZiXunType.Listen to ("听力" to ListenPage::class.java), MoreZiXunType.Phonetic to ("音标" to VerbalPage::class.java))
        expected.forEach { (type, page) ->
            MoreZixunActivity.start(app, type)
            val intent = shadowOf(app).nextStartedActivity
            // Each pass builds a new activity from the intent that start() recorded on the
            // application's shadow.
            val activity = org.robolectric.Robolectric.buildActivity(MoreZixunActivity::class.java, intent).setup().get()
            settle()
            assertEquals(page.first, activity.binding.titleBar.title)
            assertEquals(page.second, activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id)!!.javaClass)
        }
    }

    @Test
    fun listeningListOpensTextTranslationAndAudio() {
        val app = RuntimeEnvironment.getApplication()
        MoreZixunActivity.start(app, MoreZiXunType.Listen)
        val more = org.robolectric.Robolectric.buildActivity(MoreZixunActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = more.supportFragmentManager.findFragmentById(more.binding.fragmentContainer.id) as ListenPage
        idleUntil("listening items") { list.binding.rv.adapter!!.itemCount == 3 }
        assertEquals(listOf("A Day at the Market", "Anna Lee · 2023 · shopping, food"), texts(list.binding.rv.row(0)))
        // The audio URL is built from ModuleConstants.baseUrl so it matches the source the screen
        // plays.
        val audio = ModuleConstants.baseUrl + "listen/market.wav"
        // Registers a 95 000 ms duration with no preparation delay for that source with
        // Robolectric's media player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(95_000, 0))
        list.binding.rv.row(0).performClick()
        val listener = more.opened<ListenerActivity>()
        val b = listener.binding
        assertEquals(listOf("原文", "译文"), (0..1).map { b.tab.getTabAt(it)!!.text })
        val original = listener.page(0) as ListenerPage
        // The original-text page loads market.pdf. Its loaded bytes must be non-empty and contain
        // that file name.
        idleUntil("the PDF") { original.binding.pdfView.document.isNotEmpty() }
        assertTrue(String(original.binding.pdfView.document).contains("(market.pdf)"))
        b.tab.getTabAt(1)!!.select()
        // The translation page is read through a safe cast while waiting, since it may not exist
        // yet when its tab is first selected.
        idleUntil("the translation PDF") { (listener.page(1) as? ListenerPage)?.binding?.pdfView?.document?.isNotEmpty() == true }
        assertTrue(String((listener.page(1) as ListenerPage).binding.pdfView.document).contains("(market_cn.pdf)"))
        // 95 000 ms is 95 s, shown as 01:35. The seek bar max is the duration in milliseconds.
        assertEquals("01:35", b.tvTotalDuration.text)
        assertEquals(95_000, b.audioSeekBar.max)
        b.ivPlay.performClick()
        b.ivFastForward.performClick()
        // Fast-forward after play moves to 00:10, and rewind from there lands on 00:00.
        assertEquals("00:10", b.tvCurrentDuration.text)
        b.ivRewind.performClick()
        assertEquals("00:00", b.tvCurrentDuration.text)
        // Each speed tap moves 1.0x to 1.5x, then 2.0x, then back to 1.0x.
        assertEquals(listOf("1.5x", "2.0x", "1.0x"), (1..3).map { b.tvSpeed.performClick(); b.tvSpeed.text.toString() })
    }

    @Test
    fun searchFindsWordsAndGoesBackToTheSearchState() {
        // An empty start text opens the screen in its search state without searching.
        SearchActivity.start(RuntimeEnvironment.getApplication(), "")
        val search = start<SearchActivity>()
        val b = search.binding
        b.tvSearch.performClick()
        settle()
        // Searching with an empty field keeps the result list hidden and the search button shown.
        assertFalse(b.lRvBg.isShown)
        assertTrue(b.tvSearch.isShown)
        b.etSearch.setText("zzz")
        b.tvSearch.performClick()
        // zzz has no matches, so only the no-result toast appears.
        idleUntil("no result toast") { ShadowToast.getTextOfLatestToast() == "暂无结果" }
        b.etSearch.setText("abs")
        b.etSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        idleUntil("results") { b.lRvBg.visibility == View.VISIBLE }
        // abs matches three words in alphabetical order. Row 1 is absorb, with its definition as
        // the second text.
        assertEquals(listOf("absent", "absorb", "abstract"), (0 until b.rv.adapter!!.itemCount).map { texts(b.rv.row(it))[0] })
        assertEquals("v. 吸收；吸引", texts(b.rv.row(1))[1])
        b.rv.row(1).performClick()
        val result = search.opened<SearchResultActivity>()
        // The result screen receives the tapped word and its definition.
        assertEquals("absorb", result.binding.tvText.text)
        assertEquals("v. 吸收；吸引", result.binding.tvDesc.text)
        result.binding.tvText2.performClick()
        val back = b.titleBar.getChildAt(0)
        // While results are shown, back returns to the search state and keeps the screen open.
        // Only a second back finishes it.
        back.performClick()
        assertTrue(b.tvSearch.isShown)
        assertFalse(search.isFinishing)
        back.performClick()
        assertTrue(search.isFinishing)
    }

    @Test
    fun searchStartedWithTextSearchesAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        // A non-empty start text searches during creation. accel has exactly one match.
        SearchActivity.start(app, "accel")
        val search = org.robolectric.Robolectric.buildActivity(SearchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil("results") { search.binding.lRvBg.visibility == View.VISIBLE }
        assertEquals(1, search.binding.rv.adapter!!.itemCount)
    }

    @Test
    fun translatesSwapsAndSpeaks() {
        val screen = org.robolectric.Robolectric.buildActivity(TranslateActivity::class.java).setup()
        val b = screen.get().binding
        // An empty source field is rejected with a toast.
        b.tvTranslate.performClick()
        assertEquals("请输入文字后继续", ShadowToast.getTextOfLatestToast())
        b.etOrigin.setText("你好世界")
        Thread.sleep(700)
        b.tvTranslate.performClick()
        idleUntil("translation") { b.tvResult.text.isNotEmpty() }
        assertEquals("Hello world", b.tvResult.text)
        // Marks English as available to Robolectric's TextToSpeech before the speak icon creates
        // an engine.
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.ENGLISH)
        b.ivSpeed.performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The init listener is fired by hand with SUCCESS. After that, the last spoken text and
        // the language must be the result and English.
        tts.onInitListener.onInit(android.speech.tts.TextToSpeech.SUCCESS)
        assertEquals("Hello world" to java.util.Locale.ENGLISH, tts.lastSpokenText to tts.currentLanguage)
        // A second tap on the icon shuts the engine down.
        b.ivSpeed.performClick()
        assertTrue(tts.isShutdown)
        b.ivSwap.performClick()
        // Swap reverses the languages, so the labels read English then Chinese, and the next
        // translation goes back to Chinese.
        assertEquals("英文" to "中文", b.tvOrigin.text to b.tvTarget.text)
        b.etOrigin.setText("I love study")
        Thread.sleep(700)
        b.tvTranslate.performClick()
        idleUntil("translation back") { b.tvResult.text == "我爱学习" }
        // Destroying the activity must also shut down the last TextToSpeech instance.
        screen.destroy()
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown)
    }

    @Test
    fun studyTabShowsThePlanAndOpensItsScreens() {
        val main = start<MainActivity>()
        var study = tab(main, 1) as StudyFragment
        // Without a plan, start shows a toast instead of opening the memorize screen.
        study.binding.stStart.performClick()
        assertEquals("请先通过修改计划选择你想要的单词计划", ShadowToast.getTextOfLatestToast())
        idleUntil("books") { study.binding.rv.adapter!!.itemCount == 9 }
        study.binding.rv.row(6).performClick()
        // nextStartedActivity removes the intent it returns, so row 6's intent is saved before row
        // 0 is tapped and checked.
        val tapped = shadowOf(main).nextStartedActivity
        study.binding.rv.row(0).performClick()
        assertEquals(RecommendBookInfoActivity::class.java.name, main.nextStarted())
        val book = org.robolectric.Robolectric.buildActivity(RecommendBookInfoActivity::class.java, tapped).setup().get()
        assertEquals("《小王子》", book.binding.tvTitle.text)
        assertEquals("What is essential is invisible to the eye.", book.binding.tvDesc0.text)
        // Row 6 opens 《小王子》 with its quote and the pic_fengmian7 cover, compared by resource id.
        assertEquals(R.mipmap.pic_fengmian7, shadowOf(book.binding.iv.drawable).createdFromResId)

        // Plan of 5 a day with 2 of 12 words learned: 10 remain, which takes 2 days. 2 are learned
        // today and 10 are still to learn.
        plan()
        EnglishWordHelper.setLearnedSize("四级词汇真经", 2)
        EnglishWordHelper.todayLearnedSize = 2
        val again = start<MainActivity>()
        study = tab(again, 1) as StudyFragment
        idleUntil("plan") { study.binding.tvPlanName.text == "四级词汇真经" }
        assertEquals(listOf("2", "/12词", "剩余2天", "2", "10"), listOf(study.binding.tvShengyuResidues, study.binding.tvShengyuCount,
            study.binding.tvShengyuDay, study.binding.tvJinrixinxue, study.binding.tvDaixuexi).map { it.text.toString() })
        study.binding.stStart.performClick()
        assertEquals(MemorizeWordActivity::class.java.name, again.nextStarted())
        study.binding.stChangePlan.performClick()
        assertEquals(WordPlanActivity::class.java.name, again.nextStarted())
        // The three word-list shortcuts open the same screen with index 0, 1 and 2, in that order.
        listOf(study.binding.iv1Yixuexi, study.binding.iv2Daixuexi, study.binding.iv3Shengciben).forEachIndexed { i, v ->
            v.performClick()
            assertEquals(i, shadowOf(again).nextStartedActivity.getIntExtra("index", -1))
        }
        study.binding.iv4Dancizijian.performClick()
        assertEquals(WordCheckActivity::class.java.name, again.nextStarted())
        // When today's count equals the plan size of 5, start shows the finished toast and
        // launches nothing.
        EnglishWordHelper.todayLearnedSize = 5
        study.binding.stStart.performClick()
        assertEquals("今天的学习计划已完成,快去休息一下吧!", ShadowToast.getTextOfLatestToast())
        assertNull(again.nextStarted())
    }

    @Test
    fun wordPlanPicksABookAndSavesThePlan() {
        val activity = start<WordPlanActivity>()
        // The screen opens on page 1, the book list, not on the plan page.
        assertEquals(1, activity.binding.viewpager.currentItem)
        val books = activity.page(1) as WordBookChangePage
        idleUntil("books") { books.binding.rv.adapter!!.itemCount == 4 }
        // Each book row shows its name and word count: 12 for 四级词汇真经 and 8 for 六级词汇真经.
        assertEquals(listOf("四级词汇真经", "12词"), texts(books.binding.rv.row(0)))
        assertEquals(listOf("六级词汇真经", "8词"), texts(books.binding.rv.row(1)))
        activity.binding.viewpager.currentItem = 0
        settle()
        val plan = activity.page(0) as WordPlanChangePage
        // Saving before any book is tapped is refused with a toast.
        plan.binding.stSave.performClick()
        assertEquals("请正确选择单词本", ShadowToast.getTextOfLatestToast())
        books.binding.rv.row(0).performClick()
        // The wheels are linked: wheel1 picks words per day and wheel2 shows the days each choice
        // needs. Position 1 is 10 a day, and 12 words take 2 days. wheel2's data 3, 2, 1… gives
        // the days per position, so 5 a day needs 3.
        plan.binding.wheel1.setDefaultPosition(1)
        assertEquals("每日10词,剩余2天", plan.binding.tvShengyu.text)
        assertEquals(listOf(3, 2, 1, 1, 1, 1, 1), plan.binding.wheel2.wheelView.data)
        assertEquals(1, plan.binding.wheel2.wheelView.currentPosition)
        // Choosing 3 days on wheel2 moves wheel1 back to 5 a day.
        plan.binding.wheel2.setDefaultPosition(0)
        assertEquals(0, plan.binding.wheel1.wheelView.currentPosition)
        assertEquals("每日5词,剩余3天", plan.binding.tvShengyu.text)
        // Saving writes the book and the 5-word plan to EnglishWordHelper and finishes the screen.
        plan.binding.stSave.performClick()
        assertEquals("四级词汇真经" to 5, EnglishWordHelper.currentBook to EnglishWordHelper.planSize)
        assertTrue(activity.isFinishing)
        EnglishWordHelper.setLearnedSize("四级词汇真经", 4)
        // Reset sets the learned count of the current book back to 0.
        plan.binding.stResetPlan.performClick()
        assertEquals(0, EnglishWordHelper.learnedSize("四级词汇真经"))
    }

    @Test
    fun wordBookTabsCountAndListTheWords() {
        plan()
        EnglishWordHelper.setLearnedSize("四级词汇真经", 3)
        EnglishWordHelper.todayLearnedSize = 3
        // index 1 opens the screen on the to-learn tab.
        val activity = start<WordBookActivity>(Intent().putExtra("index", 1))
        idleUntil("tabs") { activity.binding.tab.tabCount == 3 }
        // The tab labels carry counts: 3 learned, 2 still due today (plan 5 minus today's 3), and
        // 12 under 生词本.
        assertEquals(listOf("已学习\n3", "待学习\n2", "生词本\n12"), (0..2).map { texts(activity.binding.tab.getTabAt(it)!!.customView!!)[0] })
        assertEquals(1, activity.binding.viewpager.currentItem)
        val due = activity.page(1) as WordPage
        idleUntil("due words") { due.binding.rv.adapter!!.itemCount == 2 }
        // Due words start after the 3 learned ones, so the first is absorb, the book's fourth
        // word.
        assertEquals(listOf("absorb", "v. 吸收；吸引"), texts(due.binding.rv.row(0)))
        activity.binding.viewpager.currentItem = 0
        idleUntil("learned words") { (activity.page(0) as? WordPage)?.binding?.rv?.adapter?.itemCount == 3 }
    }

    @Test
    fun memorizeShowsTodaysWordsOneByOne() {
        // A plan of 3 a day with nothing learned starts at the book's first word, abandon.
        plan(size = 3)
        val activity = start<MemorizeWordActivity>()
        val b = activity.binding
        idleUntil("first word") { b.tvWord.text == "abandon" }
        assertEquals("/əˈbændən/", b.tvPhonetic.text)
        // The definition stays hidden until the tip is tapped, and hides again on the next word.
        assertFalse(b.tvDesc.isShown)
        b.tvTip.performClick()
        assertTrue(b.tvDesc.isShown)
        assertEquals("v. 放弃；抛弃", b.tvDesc.text)
        b.tvNext.performClick()
        assertEquals("ability", b.tvWord.text)
        assertFalse(b.tvDesc.isShown)
        b.tvNext.performClick()
        b.tvNext.performClick()
        // Tapping next on the third word shows the last-word toast. Today's count stops at 3, and
        // a further tap does not raise it.
        assertEquals("已经是最后一个啦", ShadowToast.getTextOfLatestToast())
        assertEquals(3, EnglishWordHelper.todayLearnedSize)
        b.tvNext.performClick()
        assertEquals(3, EnglishWordHelper.todayLearnedSize)

        // Resetting today's count starts a new session. With 3 learned it begins at the fourth
        // word, and next raises the book's learned count to 4.
        EnglishWordHelper.todayLearnedSize = 0
        val nextDay = start<MemorizeWordActivity>().binding
        idleUntil("fourth word") { nextDay.tvWord.text == "absorb" }
        nextDay.tvNext.performClick()
        assertEquals(4, EnglishWordHelper.learnedSize("四级词汇真经"))

        // With all 12 words learned, next changes neither count.
        EnglishWordHelper.setLearnedSize("四级词汇真经", 12)
        EnglishWordHelper.todayLearnedSize = 0
        val finished = start<MemorizeWordActivity>().binding
        settle()
        finished.tvNext.performClick()
        assertEquals(0 to 12, EnglishWordHelper.todayLearnedSize to EnglishWordHelper.learnedSize("四级词汇真经"))
    }

    @Test
    fun wordCheckMarksAnswersAndCountsTheRightOnes() {
        plan(size = 2)
        val activity = start<WordCheckActivity>()
        // The title shows question 1 of the plan's 2.
        assertEquals("1/2", activity.binding.titleBar.rightText)
        val page = activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id)!!
        // A binding is built over the page's existing root view to reach its widgets.
        val b = (page as com.lansadex.module_english_classroom.page.WordCheckPage).let {
            com.lansadex.module_english_classroom.databinding.EcPageWordCheckBinding.bind(it.requireView())
        }
        idleUntil("question") { b.tvWord.text == "abandon" }
        assertEquals(4, b.rv.adapter!!.itemCount)
        fun option(text: String) = (0 until 4).map { b.rv.row(it) }.first { texts(it)[0] == text }
        // Picks any option whose text is not abandon's definition, so it is a wrong answer.
        val wrong = (0 until 4).map { texts(b.rv.row(it))[0] }.first { it != "v. 放弃；抛弃" }
        option(wrong).performClick()
        val mark = option(wrong).findViewById<ImageView>(R.id.item_check)
        // A wrong pick gets the cross icon and the right pick the check icon, compared by resource
        // id.
        assertEquals(R.mipmap.ec_icon_cuo, shadowOf(mark.drawable).createdFromResId)
        option("v. 放弃；抛弃").performClick()
        assertEquals(R.mipmap.ec_icon_zhengque, shadowOf(option("v. 放弃；抛弃").findViewById<ImageView>(R.id.item_check).drawable).createdFromResId)
        b.tvNext.performClick()
        assertEquals("ability" to "2/2", b.tvWord.text to activity.binding.titleBar.rightText)
        option("n. 能力；才能").performClick()
        b.tvNext.performClick()
        settle()
        val done = activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) as WordCheckSuccessPage
        // After both questions, the success page replaces the check page and reports one right
        // answer.
        assertEquals("答对1题", done.binding.tvCorrect.text)
    }

    @Test
    fun lessonVideosAndWebPageOpenWithTheirContent() {
        // Title 新概念课堂 lists two videos. Row 0's pid is v101, so the player's URI must be baseUrl +
        // video/v101.mp4.
        val videos = start<LessonVideoActivity>(Intent().putExtra("title", "新概念课堂"))
        idleUntil("videos") { videos.binding.rv.adapter!!.itemCount == 2 }
        assertEquals("新概念英语第一课", texts(videos.binding.rv.row(0))[0])
        videos.binding.rv.row(0).performClick()
        val video = videos.opened<PidVideoActivity2>()
        // PidVideoActivity2's content view is the VideoView itself, as child 0 of
        // android.R.id.content.
        val player = video.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.widget.VideoView
        assertEquals(ModuleConstants.baseUrl + "video/v101.mp4", shadowOf(player).videoURIString)
        // Started without extras, WebViewActivity loads the base URL.
        val web = start<WebViewActivity>()
        assertEquals(ModuleConstants.baseUrl, shadowOf(web.binding.webView).lastLoadedUrl)
    }
}
