package com.evsaza.jsoul

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.evsaza.jsoul.data.DeviceInfo
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds as BluetrumEarbuds
import com.jieli.bluetooth.impl.rcsp.SimulatedEarbuds as JieliEarbuds

/**
 * Idles the main looper in steps of [step] ms while real time passes (for the app's IO, scan and
 * link threads and the server) until [value] gives something; fails after [seconds].
 */
fun <T> awaitValue(what: String, seconds: Long, step: Long = 100, value: () -> T?): T {
    val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
    while (true) {
        value()?.let { return it }
        assertTrue("no $what", System.nanoTime() < end)
        ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
        Thread.sleep(step / 5)
    }
}

/** [awaitValue] for a condition. */
fun until(what: String, seconds: Long = 30, done: () -> Boolean) {
    awaitValue(what, seconds) { done().takeIf { it } }
}

/**
 * Closes the screens a test opened, newest first, as the phone does once they are left (Back); then
 * runs [then] (stopping the server), even when closing failed.
 */
fun List<ActivityController<out Activity>>.closeAll(then: () -> Unit = {}) = try {
    reversed().filterNot { it.get().isDestroyed }.forEach {
        val state = (it.get() as LifecycleOwner).lifecycle.currentState
        it.get().finish()
        if (state == Lifecycle.State.RESUMED) it.pause()
        if (state.isAtLeast(Lifecycle.State.STARTED)) it.stop()
        it.destroy()
    }
} finally {
    then()
}

/**
 * Opens the screen [intent] names over [below] as a phone does: [below] pauses, the new screen comes
 * up, then [below] stops. The new screen joins the list, to be closed with the others.
 */
fun MutableList<ActivityController<out Activity>>.cover(below: Activity, intent: Intent): Activity {
    val under = first { it.get() === below }.pause()
    val top = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
    under.stop()
    add(top)
    return top.get()
}

/** Back from [top] to [below] as a phone does: [top] finishes and pauses, [below] restarts and resumes, then [top] stops and goes. */
fun List<ActivityController<out Activity>>.back(top: Activity, below: Activity) {
    val over = first { it.get() === top }
    top.finish()
    over.pause()
    first { it.get() === below }.restart().resume()
    over.stop().destroy()
}

/** Simulated Jieli earbuds of the model [pid] as the app saves them. */
fun jieliDevice(pid: Int, address: String, name: String = "Test Earbuds"): DeviceInfo = DeviceInfo.create().apply {
    edrAddress = address
    deviceName = name
    this.pid = "$pid"
    vid = "${JieliEarbuds.VID}"
    uid = "${JieliEarbuds.UID}"
}

/** The simulated Bluetrum earbuds as the app saves them. */
fun bluetrumDevice(address: String, name: String = "Test Earbuds"): DeviceInfo = DeviceInfo.create().apply {
    edrAddress = address
    deviceName = name
    pid = "${BluetrumEarbuds.PID}"
    vid = "${BluetrumEarbuds.VID}"
    uid = "${BluetrumEarbuds.BRAND_ID}"
}

/** Whether the page's WebViewClient takes a tapped link to [url] in hand, so the WebView does not load it. */
fun WebView.takesLink(url: String): Boolean = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
})
