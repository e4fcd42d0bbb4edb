package com.evsaza.jsoul.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.lastClickTime
import com.evsaza.jsoul.MainActivity
import com.evsaza.jsoul.utils.AesEncryptor
import common.SessionCleaner
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.TestServers
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * The app against the stand-in server (fresh data each test), driven through its screens: taps,
 * typing, the screens each tap starts, and the toasts shown.
 */
abstract class AccountTestBase {
    val dataDir: File = Files.createTempDirectory("app-server").toFile()
    lateinit var server: AppServer

    @Before
    fun startServer() {
        server = TestServers.start(dataDir)
        SessionCleaner.clear()
    }

    @After
    fun stopServer() = server.stop()

    /** Lets the app's coroutines, requests and main-thread messages run until cond holds. */
    fun waitFor(what: String, seconds: Int = 30, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    /** A tap, apart from the one before (the app drops taps within 300 ms of the last). */
    fun click(v: View) {
        assertTrue("$v is shown", v.isShown)
        lastClickTime = 0
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The screen this one started last, opened as the system would. */
    fun <T : Activity> Activity.next(cls: Class<T>): T {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return open(cls, intent)
    }

    /** The app's main screen on the Mine tab. */
    fun mineTab(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { click(it.get().view(R.id.nb4)) }

    /** Back on a screen after the one above it closed. */
    fun ActivityController<*>.back() = pause().resume()

    fun <T : View> Activity.view(id: Int): T = findViewById(id)

    fun Activity.type(id: Int, text: String) = view<TextView>(id).setText(text)

    fun Activity.text(id: Int): String = view<TextView>(id).text.toString()

    /** The topmost shown view (a popup's before the screen's) with this id. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> Activity.top(id: Int): T =
        (find(window.decorView) { it.id == id && it.isShown } ?: throw AssertionError("no view shown with id $id")) as T

    /** The shown view (popups included) whose text is [text]. */
    fun Activity.withText(text: String): View =
        find(window.decorView) { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no view shows \"$text\"")

    fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    fun lastToast(): String? = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    fun serverLog(): String = File(dataDir, "server.log").let { if (it.exists()) it.readText() else "" }

    /** The last SMS code the server's gateway sent to this phone (it writes them to its log). */
    fun smsCode(phone: String, purpose: String): String =
        Regex("$phone: $purpose code (\\d{6})").findAll(serverLog()).last().groupValues[1]

    /** A call to the server beside the app, with the token header when given: the JSON reply. */
    fun call(name: String, token: String? = null, vararg form: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url("${server.url()}/js/User/$name").post(body)
            .apply { if (token != null) header("token", token) }.build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }

    /** Registers phone/password on the server as another phone would; returns that phone's token. */
    fun registered(phone: String, password: String): String {
        val requestToken = AesEncryptor.encrypt("${System.currentTimeMillis() / 1000}_$phone", AppServer.aesKey)
        call("registerSmsCode", null, "phone" to phone, "token" to requestToken)
        return call("signUp", null, "phone" to phone, "passWord" to password, "idfyCode" to smsCode(phone, "register")).getString("data")
    }
}
