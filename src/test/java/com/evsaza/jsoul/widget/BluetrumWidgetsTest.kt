/*
 * Drives the Bluetrum widgets of the control screen, and the Bluetrum EQ screen, through
 * Robolectric against simulated earbuds whose stored values the tests read back by key. Before
 * each test, connect clears the saved device list, puts a headset at a fresh address, connects
 * BluetrumManager and waits for the link, then builds the DeviceInfo the screens receive under
 * "data". Because the link answers from its own threads, waiting mixes main-looper idling with
 * real sleeps. until polls a condition, idle runs five fixed rounds, and tap adds a 310 ms pause
 * before clicking. Tests press switches, buttons and sliders, or change values on the earbuds with
 * changeOnEarbuds, and check that both sides agree.
 */
package com.evsaza.jsoul.widget

import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import cn.jsoul.jsoul.R
import com.evsaza.jsoul.bluetrumDevice
import com.google.android.material.button.MaterialButton
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.platform.ConnectFlagStore
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.SimulatedHeadset
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds.KEY_ANC_MODE
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds.KEY_EQ
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds.KEY_SAFE_HEARING
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds.KEY_SPATIAL_AUDIO
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds.KEY_TRANSPARENCY_LEVEL
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds.KEY_WORK_MODE
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.AncRequest
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.EqRequest
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.WorkModeRequest
import com.evsaza.jsoul.ui.ControlActivity
import com.evsaza.jsoul.ui.eq.EQButtonView
import com.evsaza.jsoul.ui.eq.EQControlFragmentV2BT
import com.evsaza.jsoul.utils.DeviceManager
import com.evsaza.jsoul.widget.ota.OtaViewBT
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar
import com.evsaza.jsoul.widget.rangeseekbar.VerticalRangeSeekBar
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The control screen's and the EQ screen's Bluetrum widgets (pid 2) against connected simulated earbuds. */
@RunWith(RobolectricTestRunner::class)
class BluetrumWidgetsTest {
    /**
     * Replaced in every connect, so it refers only to the current test's headset.
     */
    private lateinit var earbuds: SimulatedEarbuds
    private lateinit var device: DeviceInfo
    /**
     * Set by controlScreen; one test drives it through pause, stop and destroy.
     */
    private lateinit var control: ActivityController<ControlActivity>

    @Before
    fun connect() {
        // Saves an empty device list before connecting, so each test starts with no stored
        // devices.
        DeviceManager.saveDeviceList(emptyList())
        // distinct earbuds per test: the manager keeps the links it has made
        val address = "12:34:56:78:9B:%02X".format(++serial)
        earbuds = SimulatedHeadset.put("Test Earbuds", address, true)
        BluetrumManager.connectDevice(address)
        // Polled with real sleeps because the connection completes off the main thread.
        until { BluetrumManager.isConnected(address) }
        device = bluetrumDevice(address)
    }

    /** The device's control screen, once the first battery report has put its widgets there. */
    private fun controlScreen(): ViewGroup {
        val intent = Intent(RuntimeEnvironment.getApplication(), ControlActivity::class.java).putExtra("data", device)
        control = Robolectric.buildActivity(ControlActivity::class.java, intent).setup()
        val widgets = control.get().findViewById<ViewGroup>(R.id.ll_widget_container)
        // Waits until an OtaViewBT is among the container's children, which marks the widgets as
        // added.
        until { (0 until widgets.childCount).any { widgets.getChildAt(it) is OtaViewBT } }
        // The extra rounds let work posted while the widgets were added run before they are
        // returned.
        idle()
        return widgets
    }

    /**
     * single() fails the test when the container holds none or more than one view of type T, so
     * each widget type is expected exactly once.
     */
    private inline fun <reified T : View> ViewGroup.widget(): T =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<T>().single()

    private fun View.switch(): CompoundButton = findViewById(R.id.sc_enable)

    /**
     * First byte of the value stored under the key; multi-byte values such as KEY_EQ are read
     * through value directly.
     */
    private fun state(key: Int) = earbuds.value(key)[0].toInt()

    /**
     * Reads the private mode field by reflection; tests wait on it before clicks whose effect
     * depends on the mode the widget last heard.
     */
    private fun MovieModeViewBT.heardMode() =
        MovieModeViewBT::class.java.getDeclaredField("mode").apply { isAccessible = true }.getInt(this)

    /** Idles the main looper, and real time for the link's threads, until the condition holds. */
    private fun until(condition: () -> Boolean) {
        // Up to 100 rounds of 100 ms shadow time plus 50 ms real sleep, about 5 s of real time;
        // the final assertTrue checks once more, so a condition met during the last round still
        // passes.
        repeat(100) {
            if (condition()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        assertTrue("condition not met in time", condition())
    }

    /**
     * The same step as until, five times without a condition: about 250 ms of real time for
     * replies from the link threads.
     */
    private fun idle() = repeat(5) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    /** A tap on a button that drops taps less than 300 ms (real time) after the last one. */
    private fun View.tap() {
        Thread.sleep(310)
        performClick()
        idle()
    }

    /** Lays the slider out at a known size and drags its thumb to the point (fractions of its size). */
    private fun RangeSeekBar.drag(width: Int, height: Int, x: Float, y: Float) {
        // Forces a known size so the fractions map to fixed pixels, e.g. x 0.5 of width 220 is 110
        // px; then down, move and up go to the same point, each event recycled after dispatch.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(now, now, action, x * width, y * height, 0)
            dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /**
     * A mode button counts as selected when its icon tint's default colour is white.
     */
    private fun View.highlighted(id: Int) = findViewById<MaterialButton>(id)
        .iconTint.defaultColor == Color.WHITE

    @Test
    fun noiseControlShowsTheEarbudsModeAndLevelAndSwitchesOnlyWithBothEarbudsIn() {
        // Mode 1 and level 3 are set before the screen opens, so the widget shows them from the
        // start: noise cancelling highlighted and the slider at 3.
        earbuds.changeOnEarbuds(AncRequest.MODE, 1)
        earbuds.changeOnEarbuds(AncRequest.NC_LEVEL, 3)
        val anc = controlScreen().widget<AncViewWithGainBT>()
        val slider = anc.findViewById<RangeSeekBar>(R.id.rsb_value)
        assertTrue(anc.highlighted(R.id.mb_noisecancelling))
        assertEquals(3f, slider.leftSeekBar.progress, 0f)

        // the mode already on: nothing is sent
        var sent = 0
        val link = BluetrumManager.getABEarbuds()!!
        // Wraps the comm delegate to count each request while still passing it to the link, so
        // requests are counted without being changed.
        BluetrumManager.deviceCommManager.setCommDelegate { sent++; link.sendRequestData(it) }
        anc.findViewById<View>(R.id.mb_noisecancelling).tap()
        assertEquals(0, sent)

        // not both earbuds in: the mode stays, with the message
        ConnectFlagStore.setFlag(device.edrAddress, false)
        anc.findViewById<View>(R.id.mb_beware).tap()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_both_earbuds_tip),
            (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertEquals(1, state(KEY_ANC_MODE))

        ConnectFlagStore.setFlag(device.edrAddress, true)
        // With both flagged in, the tap reaches mode 2 with exactly one request; the
        // noise-cancelling tap earlier sent none.
        anc.findViewById<View>(R.id.mb_beware).tap()
        until { state(KEY_ANC_MODE) == 2 }
        assertEquals(1, sent)
        assertTrue(anc.highlighted(R.id.mb_beware))
        // the slider now sets the transparency level: a quarter of the way is level 1 of 0..4
        slider.drag(220, 40, (10f + 200f * 0.25f) / 220, 0.5f)
        until { state(KEY_TRANSPARENCY_LEVEL) == 1 }
    }

    @Test
    fun eqScreenShowsTheCustomGainsAndSendsThemWithPresetsAndTheSpatialAudioPreset() {
        // The first byte, 32, is the EQ code read by state and shown later as the last button; the
        // ten 2s are the gains.
        earbuds.changeOnEarbuds(EqRequest.COMMAND, 32, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2)
        // opened from the control screen's EQ button
        controlScreen().widget<EQButton4Click>().findViewById<View>(R.id.mb_eq).tap()
        // The tap only asks for the EQ activity; Robolectric does not launch started activities,
        // so the intent is taken from the shadow application and the screen is built from it.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(EQControlFragmentV2BT::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(EQControlFragmentV2BT::class.java, intent).setup().get()
        idle()
        val container = screen.findViewById<ViewGroup>(R.id.ll_eq_button_container)
        val buttons = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<EQButtonView>()
        // In container order, 999 comes first; it is the button that later turns spatial audio on.
        // Presets 0 to 5 follow, then 32.
        assertEquals(listOf(999, 0, 1, 2, 3, 4, 5, 32), buttons.map { it.getEQCode() })
        val bar = screen.findViewById<VerticalRangeSeekBar>(R.id.seekbar1)
        // gain 2 of -8..5 on a 0..13 bar, editable in custom mode
        assertEquals(10f, bar.leftSeekBar.progress, 0f)
        assertTrue(bar.isEnabled)

        // custom EQ: the top of the first band is +5
        bar.drag(40, 220, 0.5f, 10f / 220)
        until { earbuds.value(KEY_EQ)[1].toInt() == 5 }
        assertEquals(32, state(KEY_EQ))

        val preset = buttons.first { it.getEQCode() == 2 }
        // Preset 2 sends code 2 and keeps the custom gains, with byte 1 still 5, and the bars lock
        // while a preset is on.
        preset.tap()
        until { state(KEY_EQ) == 2 }
        assertArrayEquals(byteArrayOf(2, 5, 2, 2, 2, 2, 2, 2, 2, 2, 2), earbuds.value(KEY_EQ))
        assertEquals(View.VISIBLE, preset.findViewById<View>(R.id.iv_eq_check_status).visibility)
        assertFalse(bar.isEnabled)

        // The 999 button turns spatial audio on without changing the EQ code, which stays 2.
        buttons.first { it.getEQCode() == 999 }.tap()
        until { state(KEY_SPATIAL_AUDIO) == 1 }
        assertEquals(2, state(KEY_EQ))

        // Reset zeros the ten gains but leaves the code byte at 2.
        screen.findViewById<View>(R.id.tv_reset).tap()
        until { earbuds.value(KEY_EQ)[1].toInt() == 0 }
        assertArrayEquals(byteArrayOf(2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0), earbuds.value(KEY_EQ))

        // a preset picked on the earbuds shows here
        earbuds.changeOnEarbuds(EqRequest.COMMAND, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        // The preset chosen on the earbuds is checked on button 4 without any tap here.
        val picked = buttons.first { it.getEQCode() == 4 }.findViewById<View>(R.id.iv_eq_check_status)
        until { picked.visibility == View.VISIBLE }
    }

    @Test
    fun switchesTurnSpatialAudioFindingAndMovieModeOnAndOff() {
        val widgets = controlScreen()
        val spatial = widgets.widget<SpatialAudioViewBT>().switch()
        val find = widgets.widget<FindViewBT>().switch()
        val movieView = widgets.widget<MovieModeViewBT>()
        val movie = movieView.switch()
        // All three switches start off.
        assertFalse(spatial.isChecked || find.isChecked || movie.isChecked)

        spatial.performClick()
        find.performClick()
        movie.performClick()
        // the movie view skips a switch to the mode it last heard of: wait for the earbuds' report
        until { state(KEY_SPATIAL_AUDIO) == 1 && earbuds.isFinding && movieView.heardMode() == 1 }
        assertTrue(movie.isChecked)

        spatial.performClick()
        find.performClick()
        movie.performClick()
        // Turning movie mode off shows at the earbuds as work mode 0.
        until { state(KEY_SPATIAL_AUDIO) == 0 && !earbuds.isFinding && state(KEY_WORK_MODE) == 0 }
        assertFalse(movie.isChecked)

        // movie mode on and back off within its 200 ms wait: nothing is sent
        until { movieView.heardMode() == 0 }
        movie.performClick()
        movie.performClick()
        idle()
        assertEquals(0, state(KEY_WORK_MODE))
    }

    @Test
    fun closedControlScreenWidgetsNoLongerHearTheEarbuds() {
        val widgets = controlScreen()
        val spatial = widgets.widget<SpatialAudioViewBT>()
        // Takes the control screen to destroy; its widgets must then stop reacting.
        control.pause().stop().destroy()
        earbuds.changeOnEarbuds(0x42, 1)
        // The change under 0x42 shows in KEY_SPATIAL_AUDIO, proving it reached the earbuds; the
        // extra idle gives any remaining listener time before the switch is checked.
        until { state(KEY_SPATIAL_AUDIO) == 1 }
        idle()
        assertFalse(spatial.switch().isChecked)
        // the safe-hearing widget's reply listener is let go too
        val infoCallbacks = DeviceCommManager::class.java.getDeclaredField("infoCallbacks")
            .apply { isAccessible = true }.get(BluetrumManager.deviceCommManager) as Map<*, *>
        // The map is keyed by a Byte, hence 0x2a.toByte(); a boxed Int key would never equal it.
        assertFalse(infoCallbacks.containsKey(0x2a.toByte()))
    }

    @Test
    fun safeHearingShowsTheEarbudsLevelAndSetsLevelsOrOff() {
        // The earbuds hold 1 under 0x43 before the screen opens, and the widget shows the switch
        // on with mb_95 visible.
        earbuds.changeOnEarbuds(0x43, 1)
        val view = controlScreen().widget<SafeHearingViewBT>()
        assertTrue(view.switch().isChecked)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.mb_95).visibility)
        // As traced here, mb_85 stores 2, switching off stores 0, and mb_95 stores 1 and turns the
        // switch back on.
        view.findViewById<View>(R.id.mb_85).tap()
        until { state(KEY_SAFE_HEARING) == 2 }
        view.switch().performClick()
        until { state(KEY_SAFE_HEARING) == 0 }
        view.findViewById<View>(R.id.mb_95).tap()
        until { state(KEY_SAFE_HEARING) == 1 }
        assertTrue(view.switch().isChecked)
    }

    @Test
    fun changesMadeOnTheEarbudsShowOnTheControlScreen() {
        val widgets = controlScreen()
        earbuds.changeOnEarbuds(AncRequest.MODE, 2)
        earbuds.changeOnEarbuds(WorkModeRequest.COMMAND, 1)
        earbuds.changeOnEarbuds(0x42, 1)
        // Each change is awaited separately because reports arrive from the link threads; the ANC
        // highlight is then checked directly.
        until { widgets.widget<MovieModeViewBT>().switch().isChecked }
        until { widgets.widget<SpatialAudioViewBT>().switch().isChecked }
        assertTrue(widgets.widget<AncViewWithGainBT>().highlighted(R.id.mb_beware))
    }

    companion object {
        private var serial = 0
    }
}
