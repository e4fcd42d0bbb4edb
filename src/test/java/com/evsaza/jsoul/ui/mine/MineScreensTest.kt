/*
 * Opens the Mine tab's other screens directly with Robolectric and checks what each one shows or
 * starts: the guide video and PDF lists, help, feedback, device manager, settings, about and the
 * web screen. Tests chain screens by taking the intent an activity last started (next) and
 * building that activity with open, which also idles the main looper. Only the feedback test
 * starts a server, seeded with its own account and token files. The tests that save a token clear
 * it in finally, so later tests start logged out. Work on real threads is awaited with until,
 * which idles the looper between checks.
 */
package com.evsaza.jsoul.ui.mine

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.text.Spanned
import android.text.format.Formatter
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.lastClickTime
import cn.zennelia.base.http.ServerConfig
import cn.zennelia.base.widget.LeftRightTextView
import cn.zennelia.base.widget.TitleBar
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.ui.mine.about.AboutActivity
import com.evsaza.jsoul.ui.mine.devicemanager.DeviceManagerActivity
import com.evsaza.jsoul.utils.DeviceManager
import com.evsaza.jsoul.ui.mine.feedback.FeedbackActivity
import com.evsaza.jsoul.ui.mine.guide.GuidePDFActivity
import com.evsaza.jsoul.ui.mine.guide.GuideVideoActivity
import com.evsaza.jsoul.ui.mine.help.HelpActivity
import com.evsaza.jsoul.ui.mine.login.ForgotPwdActivity
import com.evsaza.jsoul.ui.mine.settings.MessagePushActivity
import com.evsaza.jsoul.ui.mine.settings.SettingsActivity
import com.yalantis.ucrop.UCropActivity
import common.SessionCleaner
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import com.evsaza.jsoul.takesLink
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.TestServers

/** The Mine tab's guide, help, feedback and about screens, as their buttons and lists open them. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    /** A tap as a user makes it, apart from the one before: the no-repeat guard drops taps within 300 ms. */
    private fun click(v: View) {
        // Reset so the no-repeat guard treats this tap as new. Unlike the base class's click, this
        // neither checks that the view is shown nor idles the looper, so callers idle when they
        // need to.
        lastClickTime = 0
        v.performClick()
    }

    /**
     * Advances the main looper's clock by ms, 500 by default, running every task due in that span.
     */
    private fun idle(ms: Long = 500) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Opens the activity an intent names, as the app started it. */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get().also { idle() }

    /**
     * Builds the activity with no intent, for screens the test opens itself.
     */
    private inline fun <reified T : Activity> open(): T = Robolectric.buildActivity(T::class.java).setup().get().also { idle() }

    /**
     * Pops the started intent, so a second call returns the one after it, or null when there is
     * none.
     */
    private fun next(a: Activity): Intent = shadowOf(a).nextStartedActivity

    /**
     * Works only for positions already bound on screen; any other position fails on the !!.
     */
    private fun RecyclerView.item(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView

    /** Background work (file copies, HTTP) runs on real threads: idle the main looper until done. */
    private fun until(done: () -> Boolean): Unit = com.evsaza.jsoul.until("the work", 20, done)

    /**
     * Depth-first, children in order, returning the first view of the type, this view included.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /** The web screen the intent opens, and the address its page loads. */
    private fun loadedUrl(intent: Intent): String =
        shadowOf(open(intent).window.decorView.find(WebView::class.java)).lastLoadedUrl

    /**
     * Unlike the base class version, this throws when no toast has been shown.
     */
    private fun lastToast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    @Test
    fun videoGuideBundledVideoPlaysInThePlayerAndLinkOpensTheWebScreen() {
        val guides = open<GuideVideoActivity>()
        val list = guides.findViewById<RecyclerView>(R.id.rv_video)
        // Item 0 is a bundled video: it opens the player screen with the raw resource's
        // android.resource address.
        list.item(0).performClick()
        val player = open(next(guides)).findViewById<PlayerView>(R.id.play_view).player!!
        assertEquals("android.resource://cn.jsoul.jsoul/${R.raw.video_guide_obuds_connect}",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Playback must be set to start on its own.
        assertTrue(player.playWhenReady)

        // Item 2 is a link entry, which opens the web screen at its address.
        list.item(2).performClick()
        assertEquals("https://guide.example/s/video-01", loadedUrl(next(guides)))
    }

    @Test
    fun pdfGuideBundledPdfOpensInThePdfScreenAndLinkOpensTheWebScreen() {
        val guides = open<GuidePDFActivity>()
        val list = guides.findViewById<RecyclerView>(R.id.rv_pdf)
        // Item 1's check button opens the bundled PDF; the viewer copies it to temp.pdf on another
        // thread, so the test waits until the copy reaches full length.
        click(list.item(1).findViewById<View>(R.id.mb_check))
        val viewer = open(next(guides))
        val pdf = guides.resources.openRawResource(R.raw.pdf_js03_obuds).use { it.readBytes() }
        val copy = File(viewer.filesDir, "temp.pdf")
        until { copy.length() == pdf.size.toLong() }
        // A byte comparison proves the copy is whole, not just the right size.
        assertArrayEquals(pdf, copy.readBytes())

        // Lets pending main-thread work settle before the next tap.
        idle()
        click(list.item(0).findViewById<View>(R.id.mb_check))
        assertEquals("https://mp.weixin.qq.com/s/J-BYYBMptZhD9XQfCm3Xhw", loadedUrl(next(guides)))
    }

    @Test
    fun helpListsTheSevenQuestionsWithTheirAnswers() {
        val list = open<HelpActivity>().findViewById<RecyclerView>(R.id.recyclerView)
        // Exactly seven entries, and the first shows its answer text from resources.
        assertEquals(7, list.adapter!!.itemCount)
        assertEquals(list.context.getString(R.string.use_help_item_1_detail),
            list.item(0).findViewById<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun feedbackWithCategoryTextContactAndPictureReachesTheServerAndShowsTheSuccessPopup() {
        // Gives the server one account and the token t1 for its phone, so the app's request maps
        // to that account.
        val data = Files.createTempDirectory("server").toFile()
        File(data, "accounts.txt").writeText("phone=13800000000&id=1001\n")
        File(data, "tokens.txt").writeText("token=t1&phone=13800000000\n")
        val server = TestServers.start(data)
        try {
            // The app sends its saved token, and t1 matches the seeded file.
            SessionCleaner.saveToken("t1")
            val a = open<FeedbackActivity>()
            click(a.findViewById<ViewGroup>(R.id.flexBoxLayout).getChildAt(2)) // app suggestions: 2
            a.findViewById<EditText>(R.id.et_content).setText("The left bud drops out")
            a.findViewById<EditText>(R.id.et_mobile).setText("13800000000")
            a.findViewById<EditText>(R.id.et_email).setText("me@example.com")

            // Lets the picture list lay out, so item 0, the add cell, has a view holder.
            idle()
            val pictures = a.findViewById<RecyclerView>(R.id.recyclerView)
            click(pictures.item(0).findViewById<View>(R.id.llAdd))
            val pick = shadowOf(a).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_PICK, pick.action)
            val photo = File(a.cacheDir, "photo.png")
            // Writes a real 40 by 30 PNG so the crop screen has an image it can decode.
            photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            val crop = shadowOf(a).nextStartedActivityForResult.intent
            val cropper = open(crop) as UCropActivity
            click(okButton(cropper))
            shadowOf(a).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
            idle()
            // One picture plus the add cell makes 2 items, and the counter reads 1 of 3.
            assertEquals(2, pictures.adapter!!.itemCount)
            assertTrue(a.findViewById<TextView>(R.id.tv_picture_count).text.endsWith("（1/3）"))

            click(a.findViewById<View>(R.id.mb_commit))
            val saved = File(data, "feedback.txt")
            // Waits both for the server to write feedback.txt and for the success popup's confirm
            // button to exist.
            until { saved.exists() && a.findViewById<View>(R.id.mb_confirm) != null }
            val entry = saved.readText()
            // The stored entry is form-encoded: spaces become +, @ becomes %40 and slashes %2F,
            // hence the expected parts.
            for (part in listOf("type=2", "content=The+left+bud+drops+out", "contact=13800000000", "mailbox=me%40example.com", "images=files%2Ffeedback%2F1_0.jpg"))
                assertTrue(entry, entry.contains(part))
            assertEquals(a.getString(R.string.commit_success), a.findViewById<TextView>(R.id.tv_title).text.toString())
            click(a.findViewById<View>(R.id.mb_confirm))
            assertTrue(a.isFinishing)
        } finally {
            // Stops the server and clears the token even when an assertion fails, so later tests
            // start logged out.
            server.stop()
            SessionCleaner.saveToken(null)
        }
    }

    /**
     * Finds the crop screen's OK button by its label, depth-first, failing on the !! when none
     * exists.
     */
    private fun okButton(cropper: Activity): Button {
        val ok = cropper.getString(android.R.string.ok)
        fun search(v: View): Button? = when {
            v is Button && v.text == ok -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { search(v.getChildAt(it)) }
            else -> null
        }
        return search(cropper.window.decorView)!!
    }

    @Test
    fun feedbackUnderFiveCharactersIsRefused() {
        val a = open<FeedbackActivity>()
        // Four characters is one under the minimum of five, so submitting shows the tip toast and
        // starts nothing.
        a.findViewById<EditText>(R.id.et_content).setText("abcd")
        click(a.findViewById<View>(R.id.mb_commit))
        assertEquals(a.getString(R.string.detailed_description_not_enough_tip), lastToast())
        assertEquals(null, shadowOf(a).nextStartedActivity)
    }

    @Test
    fun deviceManagerDeletesOneByLongPressAndSeveralInSelectMode() {
        val addresses = listOf("12:34:56:78:9A:01", "12:34:56:78:9A:02", "12:34:56:78:9A:03")
        DeviceManager.saveDeviceList(emptyList()) // stored lists outlive a test: SPUtils keeps its files open
        // Saved in reverse; the later assertions expect the stored list, and so row 0, to begin
        // with the 01 address.
        addresses.reversed().forEach { DeviceManager.saveDevice(DeviceInfo.create().apply { edrAddress = it; deviceName = "Buds"; pid = "49" }) }
        val a = open<DeviceManagerActivity>()
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        val bar = a.findViewById<TitleBar>(R.id.titleBar)
        until { list.adapter!!.itemCount == 3 }
        // A long press on row 0 asks for confirmation; confirming removes only that device,
        // leaving 02 and 03.
        list.item(0).performLongClick()
        click(a.findViewById(R.id.mb_confirm))
        until { list.adapter!!.itemCount == 2 }
        assertEquals(addresses.drop(1), DeviceManager.getDeviceList().map { it.edrAddress })

        // The title bar's right button enters select mode and turns into Cancel.
        click(bar.mbRight)
        idle()
        assertEquals(a.getString(R.string.cancel), bar.mbRight.text.toString())
        click(list.item(0).findViewById(R.id.iv_select))
        idle()
        click(list.item(1).findViewById(R.id.iv_select))
        idle()
        // Once rows are selected, the delete icon in the title bar is shown.
        assertEquals(View.VISIBLE, bar.ivRight.visibility)
        click(bar.ivRight)
        idle()
        click(a.findViewById(R.id.mb_confirm))
        // Deleting the two remaining devices empties both the list and storage; the empty view
        // shows and the select button is hidden.
        until { list.adapter!!.itemCount == 0 }
        assertEquals(emptyList<DeviceInfo>(), DeviceManager.getDeviceList())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_empty).visibility)
        assertEquals(View.GONE, bar.mbRight.visibility)
    }

    @Test
    fun settingsShowsAndClearsTheCacheAndOpensMessagePushAndAccountSecurity() {
        SessionCleaner.saveToken("t1")
        try {
            // 3000 bytes in the app's cache directory, which the cache row measures.
            val cached = File(RuntimeEnvironment.getApplication().cacheDir, "pictures/p.jpg")
            cached.parentFile!!.mkdirs()
            cached.writeBytes(ByteArray(3000))
            val a = open<SettingsActivity>()
            val cache = a.findViewById<LeftRightTextView>(R.id.lrtv_cache)
            // Formatter produces the expected text for the current locale, so the test holds no
            // literal size string.
            assertEquals(Formatter.formatFileSize(a, 3000), cache.rightContent)
            // Tapping the row clears the cache: the size drops to zero and the file is gone.
            click(cache)
            assertEquals(Formatter.formatFileSize(a, 0), cache.rightContent)
            assertFalse(cached.exists())

            click(a.findViewById(R.id.mb_push))
            assertEquals(MessagePushActivity::class.java.name, open(next(a)).javaClass.name)
            click(a.findViewById(R.id.mb_account_security))
            val security = open(next(a))
            // Only the intent is checked here; the forgot-password screen is not opened.
            click(security.findViewById(R.id.cv_forgot_password))
            assertEquals(ForgotPwdActivity::class.java.name, next(security).component!!.className)
        } finally {
            // Cleared even on failure, so later tests start logged out.
            SessionCleaner.saveToken(null)
        }
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheStoreAndAgreementPages() {
        val a = open<AboutActivity>()
        // The version row shows the app's version name with a V prefix.
        assertEquals("V1.0.0", a.findViewById<LeftRightTextView>(R.id.lrtv_version).rightContent)
        click(a.findViewById<View>(R.id.mb_official_store))
        assertEquals("https://store.example/shop/home?venderId=10000000", loadedUrl(next(a)))

        val agreement = a.findViewById<TextView>(R.id.tv_agreement)
        val links = (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)
        links[0].onClick(agreement)
        // ServerConfig.baseUrl is the app's configured server, since this test starts none; the
        // spans open the pages in order.
        assertEquals("${ServerConfig.baseUrl}/Authorize/jsUserAgreementEn.html", loadedUrl(next(a)))
        links[1].onClick(agreement)
        assertEquals("${ServerConfig.baseUrl}/Authorize/jsPrivacyPolicyEn.html", loadedUrl(next(a)))
    }

    @Test
    fun storePageOnTheWebScreenHandsTheShoppingAppLinkToTheInstalledApp() {
        val a = open<AboutActivity>()
        // Marks the shopping app's package as installed, so the web screen can hand the link over
        // to it.
        shadowOf(a.packageManager).installPackage(PackageInfo().apply { packageName = "com.jingdong.app.mall" })
        click(a.findViewById<View>(R.id.mb_official_store))
        val web = open(next(a))
        val page = web.window.decorView.find(WebView::class.java)!!
        val deepLink = "openapp.jdmobile://virtual?params=%7B%22skuId%22%3A%222%22%7D"
        assertTrue("the page's shopping-app link left to the WebView", page.takesLink(deepLink))
        // The web screen must then start a view intent carrying the exact link, for the installed
        // app to handle.
        val shop = next(web)
        assertEquals(Intent.ACTION_VIEW, shop.action)
        assertEquals(deepLink, shop.dataString)
    }
}
