/*
 * Checks, under Robolectric, the data and service layers the app draws on. These are generated
 * view bindings, the HuaShu and PengYouQuan loaders, the stored English word books, online word
 * suggestions and the long-image screen. The loaders answer through callbacks that post back to
 * the main looper. Each test therefore registers callbacks that fill local variables, then drives
 * the looper with idleUntil or settle until the results arrive. The suggestion test depends on
 * TestServer.url having set the app.server property first, and it changes that property only
 * inside a try/finally.
 */
package com.lansadex.baseproject

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.example.module.database.PengYouQuanDatabase
import com.example.module.database.dao.PengYouQuanViewModel
import com.example.module.database.entity.PengYouQuanEntity
import com.example.module.database.utils.HuaShuRepository
import com.example.module.database.vm.HuaShuViewModel
import com.lansadex.baseproject.databinding.ComchangchutfycomChangchUtfyZikoki8ActivityCkkvfc2Binding
import com.lansadex.baseproject.databinding.ComchangchutfycomChangchUtfyZikoki8ActivityTgxpkb1Binding
import com.lansadex.baseproject.databinding.ComchangchutfycomChangchUtfyZsrjkx23ActivityJayllb1Binding
import com.lansadex.baseproject.databinding.ComchangchutfycomChangchUtfyZsrjkx23ActivityYraboa0Binding
import com.lansadex.baseproject.databinding.ComchangchutfycomChangchUtfyZsrjkx23ActivityZtvgyc2Binding
import com.lansadex.baseproject.databinding.ComchangchutfycomChangchUtfyZvazzk10ActivityGpwwxa0Binding
import com.lansadex.baseproject.databinding.ComchangchutfycomChangchUtfyZvazzk10ActivityJhgrub1Binding
import com.lansadex.baseproject.databinding.ComchangchutfycomChangchUtfyZvazzk10ActivityZpmykc2Binding
import com.lansadex.lib_base.LongImageLoaderActivity
import com.lansadex.module_english_classroom.EnglishWordRepository
import com.lansadex.module_english_classroom.request.WordDataMessage
import com.lansadex.module_english_classroom.request.WordRequestUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DataAndServicesTest {
    @Test
    fun givenBindingsInflateAndBind() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        // Each pair holds one binding's root and its text view, so a single check below covers all
        // eight layouts.
        val views: List<Pair<android.view.View, TextView>> = listOf(
            ComchangchutfycomChangchUtfyZikoki8ActivityCkkvfc2Binding.inflate(inflater).let { it.root to it.tvTextUsxpaj },
            ComchangchutfycomChangchUtfyZikoki8ActivityTgxpkb1Binding.inflate(inflater).let { it.root to it.tvTextSwaqtw },
            ComchangchutfycomChangchUtfyZsrjkx23ActivityJayllb1Binding.inflate(inflater).let { it.root to it.tvTextHzaudu },
            ComchangchutfycomChangchUtfyZsrjkx23ActivityYraboa0Binding.inflate(inflater).let { it.root to it.tvTextZlwdkl },
            ComchangchutfycomChangchUtfyZsrjkx23ActivityZtvgyc2Binding.inflate(inflater).let { it.root to it.tvTextHusvzw },
            ComchangchutfycomChangchUtfyZvazzk10ActivityGpwwxa0Binding.inflate(inflater).let { it.root to it.tvTextEzrlzs },
            ComchangchutfycomChangchUtfyZvazzk10ActivityJhgrub1Binding.inflate(inflater).let { it.root to it.tvTextOuxfde },
            ComchangchutfycomChangchUtfyZvazzk10ActivityZpmykc2Binding.inflate(inflater).let { it.root to it.tvTextHbleeo },
        )
        // An identity check: each text view must be a direct child of its layout's root, not
        // nested deeper.
        views.forEach { (root, text) -> assertTrue(text.parent === root) }
        // bind() on an empty LinearLayout finds none of the layout's views, so it throws.
        // runCatching keeps the exception, and the !! below fails the test if nothing was thrown.
        val error = runCatching { ComchangchutfycomChangchUtfyZikoki8ActivityCkkvfc2Binding.bind(LinearLayout(RuntimeEnvironment.getApplication())) }
        // The message names the missing view by its full resource name, package included.
        assertEquals("Missing required view with ID: com.lansadex.baseproject:id/tv_text_usxpaj", error.exceptionOrNull()!!.message)
    }

    @Test
    fun huaShuLoadersReadTheShippedData() {
        val model = HuaShuViewModel()
        // Results are keyed by loader, so the map reaches four entries only once every callback
        // has run, whatever order they arrive in.
        val got = mutableMapOf<String, List<Any>>()
        model.getQingGanCeShiData { got["cases"] = it }
        model.getLiaoTianHuaTiData { got["topics"] = it }
        model.getLoveTestTiData { got["tests"] = it }
        model.getSearchData("聊天") { got["search"] = it }
        idleUntil("loaders") { got.size == 4 }
        assertEquals(listOf("异地恋怎么维持", "吵架后怎么和好"), got["cases"]!!.map { (it as HuaShuRepository.CaseData).title })
        assertEquals(listOf("第一次聊天说什么", "怎样让聊天不冷场"), got["topics"]!!.map { (it as HuaShuRepository.CaseData).title })
        // Both topic titles contain 聊天 and neither case title does, so searching for it yields
        // exactly the topic list.
        assertEquals(got["topics"], got["search"])
        val test = got["tests"]!!.first() as HuaShuRepository.LoveTestData
        assertEquals(listOf("在家看书", "和朋友聚会", "一个人旅行", "运动健身"), test.options)
        assertEquals(2, got["tests"]!!.size)
    }

    @Test
    fun pengYouQuanFindsHeadingsAndRecords() {
        val model = PengYouQuanViewModel()
        var rows: List<PengYouQuanEntity>? = null
        var one: PengYouQuanEntity? = null
        var missing: PengYouQuanEntity? = null
        val crashes = mutableListOf<Throwable>()
        // Callbacks may run on other threads, where an exception would not fail the test.
        // Collecting uncaught exceptions turns such crashes into the empty-list assertion below.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // This is asked first, for a text with no row, to show that a miss calls back with null
        // rather than crashing.
        model.getDataOne("没有这一条") { missing = it }
        model.getData("new") { rows = it }
        model.getDataOne("ONE一个") { one = it }
        idleUntil("rows") { rows != null && one != null }
        // idleUntil waits only for rows and one. The extra time lets the miss callback, or a
        // crash, arrive before the handler is put back.
        settle()
        // The handler is restored before the assertions, so a failing check does not leave the
        // collecting handler installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(listOf(2), rows!!.map { it.id })
        assertEquals("Life is what happens when you are busy making other plans. 生活就是你忙于制定其他计划时发生的事。", one!!.text)
        assertNull(missing)
        // This reads straight from the DAO: five rows are stored, of which the filter "new" keeps
        // only id 2.
        assertEquals(5, runBlocking { PengYouQuanDatabase.getInstance().dao().getData() }.size)
    }

    @Test
    fun wordBooksMapToTheirStoredCategories() = runBlocking {
        // Maps each book name to its expected entry count. An unknown book such as 其他 gives an
        // empty list, and the book name doubles as the failure message.
        mapOf("四级词汇真经" to 12, "六级词汇真经" to 8, "考研词汇真经" to 8, "雅思词汇真经" to 8, "大学英语四级" to 12, "其他" to 0)
            .forEach { (book, size) -> assertEquals(book, size, EnglishWordRepository.getData(book).size) }
        // With arguments 0 and 2, the first two entries come back in stored order.
        assertEquals(listOf("abnormal", "abolish"), EnglishWordRepository.getData("六级词汇真经", 0, 2).map { it.word })
        // The book holds 8 entries, so starting at 7 and asking for 5 yields only the last one
        // instead of failing.
        assertEquals("accumulate", EnglishWordRepository.getData("六级词汇真经", 7, 5).single().word)
        assertEquals(null, EnglishWordRepository.getWordData("nothing"))
    }

    @Test
    fun wordSuggestionsFromTheDictionaryService() {
        // Reading url starts the local server once and sets app.server, which the requests below
        // read.
        TestServer.url
        // A started activity supplies the lifecycleScope the requests run in.
        val activity = start<MainActivity>()
        var words: List<WordDataMessage>? = null
        val failures = mutableListOf<String>()
        WordRequestUtils.getData(activity.lifecycleScope, "appl", { words = it }, { failures += it })
        idleUntil("suggestions") { words != null }
        assertEquals(listOf("apple", "apply"), words!!.map { it.key })
        assertEquals("n. 苹果", words!![0].paraphrase)
        // A query with no match reports 查询无结果 through the failure callback instead of succeeding
        // with an empty list.
        WordRequestUtils.getData(activity.lifecycleScope, "qqq", {}, { failures += it })
        idleUntil("no result") { failures.size == 1 }
        assertEquals("查询无结果", failures[0])
        // Port 1 on loopback has nothing listening, so the connection fails and reports 查询异常. This
        // works only because the request reads app.server when it is made. The finally block puts
        // the address back; reading TestServer.url above ensures it is non-null, which setProperty
        // requires.
        val server = System.getProperty("app.server")
        System.setProperty("app.server", "http://127.0.0.1:1/")
        try {
            WordRequestUtils.getData(activity.lifecycleScope, "appl", {}, { failures += it })
            idleUntil("failure") { failures.size == 2 }
        } finally {
            System.setProperty("app.server", server)
        }
        assertEquals("查询异常", failures[1])
    }

    @Test
    fun longImageShowsAPlainImageAtScreenWidthAndReportsAnUndecodableOne() {
        val app = RuntimeEnvironment.getApplication()
        // start() only sends an intent from the application context. The activity is then built by
        // hand from the intent that the shadow application recorded.
        LongImageLoaderActivity.start(app, "长图", com.lansadex.lib_base.R.raw.long_image_sample, false)
        var activity = org.robolectric.Robolectric.buildActivity(LongImageLoaderActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val image = activity.findViewById<android.widget.ImageView>(com.lansadex.lib_base.R.id.iv)
        // The image loads asynchronously, so the drawable appears only after the looper runs the
        // posted work.
        idleUntil("image") { image.drawable != null }
        val width = app.resources.displayMetrics.widthPixels
        // The height follows the screen width at a fixed ratio, computed in integer math with the
        // multiply done first. At 1080 px wide, 1080 * 200 / 60 is 3600, whereas 1080 * (200 / 60)
        // would give 3240.
        assertEquals(width * 200 / 60, image.layoutParams.height)
        assertEquals("长图", (activity.findViewById<com.lansadex.lib_base.widget.TitleBar>(com.lansadex.lib_base.R.id.title_bar)).title)
        // The same screen is loaded again, this time by asset file name instead of a raw resource
        // id.
        LongImageLoaderActivity.start(app, "长图", "long_image_sample.png", false)
        activity = org.robolectric.Robolectric.buildActivity(LongImageLoaderActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fromAssets = activity.findViewById<android.widget.ImageView>(com.lansadex.lib_base.R.id.iv)
        idleUntil("image from assets") { fromAssets.drawable != null }
        // This ratio divides exactly: 1080 px wide gives 1080 * 150 / 50 = 3240.
        assertEquals(width * 150 / 50, fromAssets.layoutParams.height)
        // An asset that cannot be decoded as an image must produce the 图片加载失败 toast rather than a
        // crash.
        LongImageLoaderActivity.start(app, "长图", "liaoba.db", true)
        org.robolectric.Robolectric.buildActivity(LongImageLoaderActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil("failure toast") { ShadowToast.getTextOfLatestToast() == "图片加载失败" }
    }
}
