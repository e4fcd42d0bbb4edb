/*
 * Drives the control screen against a simulated Bluetrum headset and a local app server, and
 * checks the firmware-update flow through the screen's views and toasts. Before each test, a fresh
 * folder gets a seeded 12,000-byte image and an ota.txt entry naming it, and then the server
 * starts on that folder. open connects the headset and builds the screen, keeping its controller
 * for stop to tear down. install must come after open. Results are read from the latest toast, the
 * OtaViewBT progress text, the click-blocking overlay and the firmware the simulated earbuds
 * received.
 */
package com.evsaza.jsoul.widget.ota

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.jsoul.jsoul.R
import cn.zennelia.base.widget.ConfirmPopup
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.bluetrumDevice
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.SimulatedHeadset
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds
import com.evsaza.jsoul.ui.ControlActivity
import com.evsaza.jsoul.until
import com.evsaza.jsoul.utils.DeviceManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.TestServers
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlin.random.Random

/** Firmware update on the control screen of a simulated Bluetrum headset, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BluetrumOtaTest {
    private lateinit var server: AppServer
    private lateinit var data: File
    /**
     * Seeded with 7, so every test writes the same 12,000 bytes and can compare them with what the
     * earbuds were flashed with.
     */
    private val image = Random(7).nextBytes(12_000)

    /** External storage mounted, as a phone has it, so the firmware downloads into the app's own folder. */
    @Before
    fun storageMounted() = ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)

    @Before
    fun firmwareOnTheServer() {
        // A new temp folder for each test, so deleting the firmware file in one test leaves the
        // others untouched.
        data = Files.createTempDirectory("app-server").toFile()
        File(data, "files/firmware").mkdirs()
        File(data, "files/firmware/bt1040.fot").writeBytes(image)
        // The entry's file field must name the file written just above, bt1040.fot; its other
        // fields are kept as they stand.
        File(data, "ota.txt").writeText(
            "id=1&pId=0x0002&vId=0x0642&uId=0x0001&language=&type=1&version=1.0.4.0&upExplain=Fixes&file=bt1040.fot\n"
        )
        // Starts only once the files exist; TestServers.start also points ServerConfig.baseUrl at
        // this server and clears the app's pooled connections.
        server = TestServers.start(data)
    }

    /**
     * Null until open runs, so stop skips the screen in a test that never opened one.
     */
    private var screen: ActivityController<ControlActivity>? = null

    @After
    fun stop() {
        // Ends the screen in lifecycle order, pause, stop and then destroy, before the server
        // goes.
        screen?.pause()?.stop()?.destroy()
        server.stop()
    }

    /** The control screen of the connected headset, its batteries as given. */
    private fun open(address: String, left: Int, right: Int): Pair<SimulatedEarbuds, ControlActivity> {
        val earbuds = SimulatedHeadset.put("Test Earbuds", address, true)
        val device = bluetrumDevice(address)
        DeviceManager.saveDeviceList(listOf(device))
        BluetrumManager.connectDevice(address)
        // Batteries are set once the link is up, and the screen is built only after that.
        until("link") { BluetrumManager.isConnected(address) }
        earbuds.setBattery(left, right, 60)
        val intent = Intent(RuntimeEnvironment.getApplication(), ControlActivity::class.java).putExtra("data", device)
        // setup takes the activity through create, start and resume; the controller is kept so
        // stop can finish it.
        screen = Robolectric.buildActivity(ControlActivity::class.java, intent).setup()
        return earbuds to screen!!.get()
    }

    /**
     * Depth-first: this view first, then each child in order, returning the first match of the
     * type or null; a ConfirmPopup nested two levels down is found from the decor view.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /**
     * Null before any toast has been shown.
     */
    private fun toast() = ShadowToast.getLatestToast()?.let { (it.view as TextView).text.toString() }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Waits for the offer of the new firmware and installs it. */
    private fun Activity.install() {
        until("firmware offer") { window.decorView.find(ConfirmPopup::class.java) != null }
        Thread.sleep(310)
        // Looks the popup up again instead of keeping the first match, then clicks its confirm
        // button.
        window.decorView.find(ConfirmPopup::class.java)!!.findViewById<View>(cn.zennelia.base.R.id.mb_confirm).performClick()
    }

    @Test
    fun newFirmwareDownloadsAndFlashesTheEarbudsWithItsProgressShown() {
        // Batteries of 80 and 80 let the install go ahead; the third test's 30 and 30 are refused.
        val (earbuds, screen) = open("12:34:56:78:9A:C1", 80, 80)
        screen.install()
        val progress = mutableSetOf<String>()
        var blocked = false
        until("update") {
            // Each evaluation of the condition adds the progress text shown then, so the set keeps
            // every distinct value seen.
            screen.window.decorView.find(OtaViewBT::class.java)?.let { progress += it.binding.tvProgress.text.toString() }
            blocked = blocked || (APP.isInForeground() && screen.findViewById<View>(R.id.fl_intercept_click_when_ota).isShown)
            toast() == text(R.string.update_successfully)
        }
        assertArrayEquals(image, earbuds.firmware())
        // Needs a value strictly between the ends: "37%" passes, while a run showing only "0%" and
        // "100%" fails.
        assertTrue("progress shown: $progress", progress.any { it.endsWith("%") && it != "0%" && it != "100%" })
        assertTrue(blocked)
        assertFalse(APP.isInForeground())
        assertFalse(screen.findViewById<View>(R.id.fl_intercept_click_when_ota).isShown)
    }

    @Test
    fun anEarbudGoingIntoTheCaseWhileNothingUpdatesIsNoUpdateSuccess() {
        val (_, screen) = open("12:34:56:78:9A:C3", 80, 80)
        until("firmware offer") { screen.window.decorView.find(ConfirmPopup::class.java) != null }
        // Notification (type 2, seq 0, command 0, 3 bytes): TWS link state (key 14), 1 byte, false.
        BluetrumManager.deviceCommManager.handleData(byteArrayOf(2, 0, 0, 3, 0, 14, 1, 0))
        // Runs the main-looper tasks due within one second of simulated time, giving any reaction
        // to the notification its chance to post a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Also passes when no toast was shown at all.
        assertNotEquals(text(R.string.update_successfully), toast())
    }

    @Test
    fun installIsRefusedOnLowBatteryAndStopsWhenTheDownloadFails() {
        val (earbuds, screen) = open("12:34:56:78:9A:C2", 30, 30)
        screen.install()
        until("refusal") { toast() == text(R.string.low_battery) }
        // With full batteries, the second attempt gets past the battery check and reaches the
        // download.
        earbuds.setBattery(80, 80, -1)
        // Removing the offered file from the server's folder makes that download fail.
        File(data, "files/firmware/bt1040.fot").delete()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(310)
        screen.window.decorView.find(OtaViewBT::class.java)!!.findViewById<View>(R.id.fl_for_click).performClick()
        screen.install()
        until("download failure") { toast() == text(R.string.firmware_download_failed) }
        // Nothing was flashed, so the earbuds report no firmware.
        assertEquals(null, earbuds.firmware())
        assertFalse(APP.isInForeground())
    }
}
