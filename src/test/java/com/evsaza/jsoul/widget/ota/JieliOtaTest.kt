/*
 * Checks the firmware update on the control screen against simulated Jieli earbuds of model 49 and
 * a local app server. Each test has its own temp folder holding fw24.ufw and an ota.txt entry.
 * offer rewrites that entry, so a test can change the offered file while the server runs. open
 * creates the earbuds into the earbuds field, connects them through RCSPController and builds a
 * screen. screen can build more screens for the same address, and each one is added to screens for
 * close. install needs a screen and confirms the offer popup; results are read from toasts and
 * from the earbuds' version.
 */
package com.evsaza.jsoul.widget.ota

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.jsoul.jsoul.R
import cn.zennelia.base.widget.ConfirmPopup
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.closeAll
import com.evsaza.jsoul.jieliDevice
import com.evsaza.jsoul.platform.jieli.SimulatedHeadset
import com.evsaza.jsoul.ui.ControlActivity
import com.evsaza.jsoul.until
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.impl.rcsp.SimulatedEarbuds
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.TestServers
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Firmware update on the control screen of simulated Jieli earbuds, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class JieliOtaTest {
    private lateinit var server: AppServer
    private lateinit var earbuds: SimulatedEarbuds
    /**
     * Made at construction; JUnit builds a new instance for each test, so each test gets a
     * separate folder.
     */
    private val data = Files.createTempDirectory("app-server").toFile()

    /** The firmware V2.4 of model 49 on the server, in this file. */
    private fun offer(file: String) = File(data, "ota.txt").writeText(
        "id=1&pId=0x0031&vId=0x05D6&uId=0x0001&language=&type=1&version=V2.4&upExplain=Fixes&file=$file\n"
    )

    /** External storage mounted, as a phone has it, so the firmware downloads into the app's own folder. */
    @Before
    fun storageMounted() = ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)

    @Before
    fun firmwareOnTheServer() {
        File(data, "files/firmware").mkdirs()
        // Its text begins with V2.4, the version the earbuds report after the first test's flash.
        File(data, "files/firmware/fw24.ufw").writeText("V2.4\nimage")
        offer("fw24.ufw")
        // Starts after the folder is filled; TestServers.start also points ServerConfig.baseUrl at
        // this server.
        server = TestServers.start(data)
    }

    /**
     * A list, because the first test opens a second screen on the same earbuds.
     */
    private val screens = mutableListOf<ActivityController<ControlActivity>>()

    /** Closes the screens a test opened, as the phone does once they are left (Back), then the server. */
    @After
    fun close() = screens.closeAll(then = server::stop)

    private fun open(address: String, left: Int, right: Int): ActivityController<ControlActivity> {
        // Model 49 matches jieliDevice(49, ...) in screen; here the batteries are set before the
        // link is made.
        earbuds = SimulatedHeadset.put(49, "Test Earbuds", address, true)
        earbuds.setBattery(left, right, 60)
        RCSPController.getInstance().connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
        // No screen is built until RCSPController reports the link.
        until("link") { RCSPController.getInstance().isDeviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)) }
        return screen(address)
    }

    private fun screen(address: String): ActivityController<ControlActivity> {
        val device = jieliDevice(49, address)
        val intent = Intent(RuntimeEnvironment.getApplication(), ControlActivity::class.java).putExtra("data", device)
        return Robolectric.buildActivity(ControlActivity::class.java, intent).setup().also { screens += it }
    }

    /**
     * Class.cast passes null through, so this gives null when no view of type T is found.
     */
    private inline fun <reified T : View> Activity.find(): T? = T::class.java.cast(find(window.decorView, T::class.java))

    /**
     * Depth-first: the view itself first, then its children in order; the first match in layout
     * order wins.
     */
    private fun find(view: View, type: Class<*>): View? {
        if (type.isInstance(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun toast() = ShadowToast.getLatestToast()?.let { (it.view as TextView).text.toString() }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Waits for the offer of the new firmware and installs it. */
    private fun Activity.install() {
        until("firmware offer") { find<ConfirmPopup>() != null }
        Thread.sleep(310)
        find<ConfirmPopup>()!!.findViewById<View>(cn.zennelia.base.R.id.mb_confirm).performClick()
    }

    @Test
    fun newFirmwareDownloadsFlashesAndShowsItsVersion() {
        val screen = open("12:34:56:78:9A:F7", 80, 80).get()
        screen.install()
        var running = false
        until("update") {
            // Latches true once the overlay has been seen shown while the app counts as in
            // foreground.
            running = running || (APP.isInForeground() && screen.findViewById<View>(R.id.fl_intercept_click_when_ota).isShown)
            toast() == text(R.string.update_successfully)
        }
        assertTrue(running)
        assertFalse(APP.isInForeground())
        // The version in the flashed file; the refusal and failure tests still find V2.3.
        assertEquals("V2.4", earbuds.version)
        // A new screen for the same address, expected to show V2.4 as the current version.
        val again = screen("12:34:56:78:9A:F7").get()
        until("version") { again.find<OtaViewJL>()?.findViewById<TextView>(R.id.tv_current_version)?.text?.contains("V2.4") == true }
        // the same version on the server is no update: a check by hand says so
        val ota = again.find<OtaViewJL>()!!
        val start = System.nanoTime()
        // Waits at least 3 s of real time (3e9 ns) and until the view model is not loading, so the
        // click below is not made during a check.
        until("automatic check") { System.nanoTime() - start > 3e9 && !ota.mViewModel.loading }
        ota.findViewById<View>(R.id.fl_for_click).performClick()
        until("answer") { toast() == text(R.string.this_is_the_latest_version) }
        // The latest-version answer comes without an offer popup.
        assertTrue(again.find<ConfirmPopup>() == null)
    }

    @Test
    fun installIsRefusedWithOneEarbudOrLowBattery() {
        // Left 80 and right 0: refused with the both-earbuds message.
        val screen = open("12:34:56:78:9A:F8", 80, 0).get()
        screen.install()
        until("refusal") { toast() == text(R.string.both_earbuds_to_install_firmware) }
        // Left 30 with right 80 is still refused, now for low battery, so one low earbud is
        // enough.
        earbuds.setBattery(30, 80, 60)
        // Runs main-looper tasks due within one second of simulated time before the update view is
        // tapped to check again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(310)
        screen.find<OtaViewJL>()!!.findViewById<View>(R.id.fl_for_click).performClick()
        screen.install()
        until("refusal") { toast() == text(R.string.low_battery) }
        assertEquals("V2.3", earbuds.version)
    }

    @Test
    fun aFailedDownloadOrFlashIsToldAndLeavesTheFirmware() {
        // The offer names a file that was never written, so the download fails.
        offer("missing.ufw")
        val screen = open("12:34:56:78:9A:F9", 80, 80).get()
        screen.install()
        until("download failure") { toast() == text(R.string.firmware_download_failed) }
        // Text that is not a firmware image, offered instead of the missing file before the check
        // by hand.
        File(data, "files/firmware/broken.ufw").writeText("not an image")
        offer("broken.ufw")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(310)
        screen.find<OtaViewJL>()!!.findViewById<View>(R.id.fl_for_click).performClick()
        screen.install()
        // This time the failure toast is the update one, not the download one.
        until("flash failure") { toast() == text(R.string.firmware_update_failed) }
        assertFalse(APP.isInForeground())
        // Neither failure changed the earbuds' version.
        assertEquals("V2.3", earbuds.version)
    }
}
