/*
 * Robolectric tests of the main screen's tabs. Each test opens MainActivity, taps a bottom-bar
 * button and checks either the intent the screen started or the state of its views. Started
 * intents are read one at a time with next(), which takes them off Robolectric's queue. open()
 * builds whatever activity an intent names, so a test can follow a chain of screens, such as the
 * AI guide and then the Flutter page. The app server runs for each test instance and is stopped
 * after it.
 */
package com.evsaza.jsoul.ui

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.lastClickTime
import com.evsaza.jsoul.MainActivity
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.platform.DeviceEventListener
import com.evsaza.jsoul.platform.jieli.JieliManager
import com.evsaza.jsoul.platform.jieli.SimulatedHeadset
import com.evsaza.jsoul.ui.ai.AIFragment
import com.evsaza.jsoul.ui.ai.AiGuideActivity
import com.evsaza.jsoul.ui.mine.about.AboutActivity
import com.evsaza.jsoul.ui.mine.devicemanager.DeviceManagerActivity
import com.evsaza.jsoul.ui.mine.guide.GuidePDFActivity
import com.evsaza.jsoul.ui.mine.guide.GuideVideoActivity
import com.evsaza.jsoul.ui.mine.help.HelpActivity
import com.evsaza.jsoul.ui.mine.login.LoginActivity
import com.evsaza.jsoul.ui.mine.settings.SettingsActivity
import java.util.concurrent.TimeUnit
import com.evsaza.jsoul.takesLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.TestServers

/** The jobs of the Mine, Store and AI tabs, from the main screen. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    /** The main screen reaches the app server (profile, version) as it starts. */
    private val server = TestServers.start()

    @After
    fun stopServer() = server.stop()

    private fun idle(ms: Long = 500) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /**
     * Idles a second so that what the main screen posts while starting has run before the first
     * tap.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(1000) }

    /**
     * The intent must name its component: an implicit one fails on the !!, and a class that is not
     * an Activity fails asSubclass.
     */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get().also { idle() }

    /** A tap apart from the one before: the no-repeat guard drops taps within 300 ms. */
    private fun click(v: View) {
        lastClickTime = 0
        v.performClick()
        idle()
    }

    /**
     * Removes and returns the oldest start not yet read, or null when there is none, so each call
     * sees only what came after the call before.
     */
    private fun next(a: Activity): Intent = shadowOf(a).nextStartedActivity

    /**
     * Searches depth-first, the view itself before its children, and returns the first match.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    @Test
    fun mineTabOpensItsScreens() {
        val a = main()
        click(a.findViewById(R.id.nb4))
        // Each tap must start exactly its screen; since next() takes that intent off the queue,
        // the following check sees only the next tap's start.
        for ((button, screen) in listOf(
            R.id.mb_device to DeviceManagerActivity::class.java, R.id.mb_video_guide to GuideVideoActivity::class.java,
            R.id.mb_pdf_guide to GuidePDFActivity::class.java, R.id.mb_help to HelpActivity::class.java,
            R.id.mb_about to AboutActivity::class.java, R.id.mb_settings to SettingsActivity::class.java,
            R.id.mb_feedback to LoginActivity::class.java, // feedback asks a signed-out user to sign in first
        )) {
            click(a.findViewById(button))
            assertEquals(screen.name, next(a).component!!.className)
        }
    }

    @Test
    fun storeTabLoadsTheProductPageBackGoesBackInItAndTheShoppingAppOpensWhenInstalled() {
        val product = "https://item.m.jd.com/product/100316381194.html?utm_campaign=t_1001328990"
        val a = main()
        // Registering the shopping app's package with the shadow package manager makes the screen
        // find it installed.
        shadowOf(a.packageManager).installPackage(PackageInfo().apply { packageName = "com.jingdong.app.mall" })
        click(a.findViewById(R.id.nb3))
        // The WebView is searched for under the tab's container rather than found by id.
        val web = a.findViewById<View>(R.id.ll_container).find(WebView::class.java)!!
        assertEquals(product, shadowOf(web).lastLoadedUrl)
        shadowOf(web).pushEntryToHistory(product) // the page in the WebView's history, then a link followed on it
        shadowOf(web).pushEntryToHistory("https://item.m.jd.com/product/2.html")
        // Back steps back in the WebView's history instead of leaving the tab, which lands on the
        // product page again.
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(product, web.url)

        val button = a.findViewById<View>(R.id.mb_open_jd)
        // The open button stays hidden until the page has offered a shopping-app link.
        assertEquals(View.GONE, button.visibility)
        val deepLink = "openapp.jdmobile://virtual?params=%7B%22skuId%22%3A%222%22%7D"
        // The deep link, offered as the page would offer it, must be taken by the app instead of
        // loaded; the idle then lets the button appear.
        assertTrue("the page's shopping-app link left to the WebView", web.takesLink(deepLink))
        idle()
        assertEquals(View.VISIBLE, button.visibility)
        // The tap starts a VIEW intent that carries the link the page offered.
        click(button)
        val shop = next(a)
        assertEquals(Intent.ACTION_VIEW, shop.action)
        assertEquals(deepLink, shop.dataString)
    }

    @Test
    fun aiCardsOpenTheFlutterPageWithTheirRouteAfterTheVideoGuideUntilItIsDismissed() {
        val address = "12:34:56:78:9A:BC"
        SimulatedHeadset.put(49, "AI Buds", address, true)
        // With FACE at 0, the face-to-face card opens the guide first, as the steps below check.
        AIFragment.setGuideState("FACE", 0)
        val a = main()
        // The listener does nothing, because the test watches the AI tab rather than these
        // callbacks.
        JieliManager.addAndConnectPairedDevice(address, object : DeviceEventListener {
            override fun onDeviceFound(deviceName: String, device: BluetoothDevice?) {}
            override fun onDeviceReady(deviceInfo: DeviceInfo) {}
        })
        val aiTab = a.findViewById<View>(R.id.nb2)
        // The link is made off the main thread, so the loop lets real time pass and idles the
        // looper in turns, and fails after 20 s.
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (aiTab.visibility != View.VISIBLE) { // the AI tab shows once the connected headset is in use
            assertTrue("no AI tab", System.nanoTime() < end)
            Thread.sleep(50)
            idle(100)
        }
        click(aiTab)

        click(a.findViewById(R.id.cl_face_trans))
        val guide = open(next(a))
        assertTrue(guide is AiGuideActivity)
        // Ticking the never box before starting dismisses the guide, so the face card later opens
        // its page directly.
        click(guide.findViewById(R.id.cb_never))
        click(guide.findViewById(R.id.mb_start_use))
        // Starting use opens the Flutter page for route /selectLanguage with abilityType 0, and
        // the guide closes.
        assertEquals("Flutter page /selectLanguage {abilityType=0}", flutterPage(next(guide)))
        assertTrue(guide.isFinishing)

        // FACE is left out because the never box has already dismissed its guide, so all four
        // cards in the loop open their page directly.
        for (type in listOf("TRANS", "MEETING", "MANAGEMENT")) AIFragment.setGuideState(type, 1)
        for ((card, page) in listOf(
            R.id.cl_face_trans to "/selectLanguage {abilityType=0}", R.id.cl_realtime_trans to "/selectLanguage {abilityType=1}",
            R.id.cl_meeting_record to "/selectLanguage {abilityType=2}", R.id.cl_project_management to "/localFileList",
        )) {
            click(a.findViewById(card))
            assertEquals("Flutter page $page", flutterPage(next(a)))
        }
    }

    /** What the Flutter stand-in page says it shows. */
    private fun flutterPage(intent: Intent): String = open(intent).window.decorView.find(TextView::class.java)!!.text.toString()
}
