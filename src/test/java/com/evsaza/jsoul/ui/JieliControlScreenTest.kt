/*
 * Robolectric tests of ControlActivity for simulated earbuds. control() registers the earbuds with
 * SimulatedHeadset and lets a test set their battery or settings first; reopen() then links them
 * through RCSPController and opens the screen with their DeviceInfo in the "data" extra. A test
 * then does one of two things: it changes the earbuds and waits for the screen to follow, or it
 * acts on the screen and checks what reached the earbuds. The earbuds field and the remote getter
 * work only after control() has run, and every screen opened goes into screens so the @After step
 * can close it.
 */
package com.evsaza.jsoul.ui

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.lastClickTime
import com.evsaza.jsoul.awaitValue
import com.evsaza.jsoul.closeAll
import com.evsaza.jsoul.jieliDevice
import com.evsaza.jsoul.platform.jieli.SimulatedHeadset
import com.evsaza.jsoul.widget.NightLightView
import com.google.android.material.button.MaterialButton
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.impl.rcsp.SimulatedEarbuds
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.TestServers

/** The control screen of connected simulated Jieli earbuds: batteries, rename and night light. */
@RunWith(RobolectricTestRunner::class)
class JieliControlScreenTest {
    /** The firmware card asks the app server for the model's latest version. */
    private val server = TestServers.start()
    /**
     * Set by control(); reading it, or remote, before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var earbuds: SimulatedEarbuds

    /**
     * Holds every controller reopen() builds, including the second screen of the rename test, so
     * close() shuts them all.
     */
    private val screens = mutableListOf<ActivityController<ControlActivity>>()

    /** Closes the screens a test opened, as the phone does once they are left (Back), then the server. */
    @After
    fun close() = screens.closeAll(then = server::stop)

    private fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    private fun idle(ms: Long = 300) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    private fun <T> await(value: () -> T?): T = awaitValue("the screen's state", 20, value = value)

    /**
     * Zeroing lastClickTime lets this tap through the app's repeat-click guard however soon it
     * follows the last tap; the idle then runs what the click posted.
     */
    private fun tap(v: View) {
        lastClickTime = 0
        v.performClick()
        idle()
    }

    /**
     * A getter, so each read asks the adapter anew for the device at the current earbuds' address.
     */
    private val remote get() = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(earbuds.address)

    /** Earbuds of this model on the phone, connected, and their control screen as Home opens it. */
    private fun control(pid: Int, address: String, before: SimulatedEarbuds.() -> Unit = {}): ControlActivity {
        // apply(before) runs the test's setup on the earbuds before any link or screen exists, so
        // the screen's first read already sees it.
        earbuds = SimulatedHeadset.put(pid, "Test Earbuds", address, true).apply(before)
        return reopen()
    }

    /**
     * Links the earbuds, gives the link 500 ms of main-looper time, then builds a fully set-up
     * screen for them; the rename test calls it a second time after the first screen has finished.
     */
    private fun reopen(): ControlActivity {
        RCSPController.getInstance().connectDevice(remote)
        idle(500)
        val device = jieliDevice(earbuds.pid, earbuds.address)
        val intent = Intent(RuntimeEnvironment.getApplication(), ControlActivity::class.java).putExtra("data", device)
        return Robolectric.buildActivity(ControlActivity::class.java, intent).setup().also { screens += it }.get()
    }

    /**
     * Returns null while the battery text is hidden, and the tests read null as an earbud that is
     * gone.
     */
    private fun ControlActivity.battery(id: Int): String? =
        findViewById<View>(id).findViewById<TextView>(R.id.tv_battery).takeIf { it.isShown }?.text?.toString()

    private fun ControlActivity.widgets(): List<View> =
        findViewById<ViewGroup>(R.id.ll_widget_container).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }

    @Test
    fun eachSideAndTheCaseShowTheirBatteryAndTheModelsWidgetsFollow() {
        // The three values land as left 70, right 40 and case 90, as the asserts below check.
        val screen = control(49, "12:34:56:78:9A:F1") { setBattery(70, 40, 90) }
        // The screen fills in asynchronously, so the test waits for the left value before it reads
        // the others.
        await { screen.battery(R.id.battery_view_left)?.takeIf { it == "70%" } }
        assertEquals("40%", screen.battery(R.id.battery_view_right))
        assertEquals("90%", screen.battery(R.id.battery_view_box))
        assertEquals(1, screen.widgets().count { it is NightLightView })
        // an earbud out of the case's reach shows as gone
        earbuds.setBattery(60, 0, 90)
        await { screen.battery(R.id.battery_view_left)?.takeIf { it == "60%" } }
        // With the right earbud at 0, its battery text is hidden and battery() returns null.
        assertNull(screen.battery(R.id.battery_view_right))
    }

    @Test
    fun longPressOnTheNameRenamesTheEarbudsWithin31BytesAndNotToNothing() {
        val screen = control(32, "12:34:56:78:9A:F2")
        await { screen.widgets().takeIf { it.isNotEmpty() } }
        screen.findViewById<View>(R.id.tv_name).performLongClick()
        idle()
        // The editor is looked up from the activity's decor view, so it must be part of the
        // activity's own window.
        val field = screen.window.decorView.findViewById<EditText>(R.id.aet_name)
        field.setText("Earbuds of the long-named owner")  // 31 bytes
        // A 32nd byte is refused, which leaves the text as it was.
        field.append("s")
        assertEquals("Earbuds of the long-named owner", field.text.toString())
        field.setText("")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        // An empty name confirmed with Done keeps the editor open and sends nothing, so the
        // earbuds keep their first name.
        assertTrue(field.isShown)
        assertEquals("Test Earbuds", earbuds.name)

        field.setText("My Buds")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        assertEquals("My Buds", earbuds.name)
        assertEquals(screen.getString(R.string.rename_success_then_rebooting), toast())
        // the earbuds restart under their new name: the screen closes with their link, and shows it once they are back
        await { screen.isFinishing.takeIf { it } }
        shadowOf(remote).setName(earbuds.name) // as the phone reads it when they come back
        // reopen() relinks the same earbuds and opens a fresh screen, which must show the name the
        // phone now reads.
        assertEquals("My Buds", reopen().findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun nightLightShowsTheEarbudsColourAndSwitchesIt() {
        // Setting 0x2C starts at 2, which the asserts below expect to show as the switch on and
        // the white button marked with an icon.
        val screen = control(49, "12:34:56:78:9A:F3") { changeSetting(0x2C, 2) }
        val light = await { screen.widgets().filterIsInstance<NightLightView>().firstOrNull() }
        idle()
        val switch = light.findViewById<CompoundButton>(R.id.sc_enable)
        val white = light.findViewById<MaterialButton>(R.id.mb_white)
        val red = light.findViewById<MaterialButton>(R.id.mb_red)
        assertTrue(switch.isChecked)
        assertNotNull(white.icon)
        // Tapping red writes 1 to that setting and moves the icon from white to red.
        tap(red)
        assertArrayEquals(byteArrayOf(1), earbuds.getSetting(0x2C))
        assertNotNull(red.icon)
        assertNull(white.icon)
        // Switching off writes 0 and disables the expand button.
        switch.performClick()
        idle()
        assertArrayEquals(byteArrayOf(0), earbuds.getSetting(0x2C))
        assertFalse(light.findViewById<View>(R.id.mb_expand).isEnabled)
    }
}
