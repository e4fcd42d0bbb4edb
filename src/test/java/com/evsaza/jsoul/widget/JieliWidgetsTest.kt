/*
 * Shows single Jieli widgets in a bare ComponentActivity, and the Jieli EQ screen, against a
 * simulated headset at one fixed address. Each test checks that a value on the earbuds shows on
 * the widget and that a user change reaches the earbuds. Each test first calls connect with a pid,
 * which puts the headset, connects RCSPController and returns the DeviceInfo the widgets are
 * created with. show then themes the activity, sets the widget as its content and idles. Settings
 * are read and written by opcode with changeSetting and getSetting, voice mode through
 * currentVoiceMode, and EQ through eqMode and customEq. Waits are one second of main-looper
 * idling, with a real sleep only inside tap.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.ComponentActivity
import cn.jsoul.jsoul.R
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.jieliDevice
import com.evsaza.jsoul.platform.ConnectFlagStore
import com.evsaza.jsoul.platform.common.JieliDeviceCallback
import com.evsaza.jsoul.ui.eq.EQButtonView
import com.evsaza.jsoul.ui.eq.EQControlFragmentV2
import com.evsaza.jsoul.platform.jieli.SimulatedHeadset
import com.evsaza.jsoul.widget.rangeseekbar.RangeSeekBar
import com.evsaza.jsoul.widget.rangeseekbar.VerticalRangeSeekBar
import com.jieli.bluetooth.bean.base.VoiceMode
import com.jieli.bluetooth.bean.device.eq.EqInfo
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.impl.rcsp.SimulatedEarbuds
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The control screen's Jieli widgets against connected simulated earbuds. */
@RunWith(RobolectricTestRunner::class)
class JieliWidgetsTest {
    /**
     * Every test uses this address; remote resolves it anew on each access.
     */
    private val address = "12:34:56:78:9A:D1"
    private lateinit var earbuds: SimulatedEarbuds
    /**
     * Built when the test instance is created, before connect; JUnit makes a new instance per test
     * method, so each test has its own activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private val remote get() = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)

    private fun connect(pid: Int): DeviceInfo {
        earbuds = SimulatedHeadset.put(pid, "Test Earbuds", address, true)
        RCSPController.getInstance().connectDevice(remote)
        idle()
        return jieliDevice(pid, address)
    }

    private fun <V : View> show(view: V): V {
        // The theme is set before setContentView so the widget inflates under Theme_JSoul rather
        // than the activity's default.
        activity.setTheme(R.style.Theme_JSoul)
        activity.setContentView(view)
        idle()
        return view
    }

    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    private fun View.switch(): CompoundButton = findViewById(R.id.sc_enable)

    /** A tap on a button that drops taps less than 300 ms (real time) after the last one. */
    private fun View.tap() {
        Thread.sleep(310)
        performClick()
        idle()
    }

    /** A finger put on a slider at (x, y) and lifted there. */
    private fun View.drag(x: Float, y: Float) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            MotionEvent.obtain(now, now, action, x, y, 0).also { dispatchTouchEvent(it) }.recycle()
        }
        idle()
    }

    /**
     * Mode and left and right levels as one list, so a single assertEquals compares all three.
     */
    private fun SimulatedEarbuds.voice() = currentVoiceMode.run { listOf(mode, leftCurVal, rightCurVal) }

    @Test
    fun eachSwitchShowsTheEarbudsSettingAndSendsItsChange() {
        val device = connect(32)
        // widget, opcode of its setting
        val widgets = listOf(
            { LDACView.create(activity, device) } to 0x28,
            { HammerBoneViewJL.create(activity, device) } to 0x3F,
            { AutoSensorsViewJL.create(activity, device) } to 0x08,
            { MultiConnectionView.create(activity, device) } to 0x13,
            { SpatialAudioView.create(activity, device) } to 0x0B,
            { FindView.create(activity, device) } to 0x2A,
            { TouchControlButtonView.create(activity, device, null) } to 0x05,
        )
        // The lambdas delay creation until the setting is put to 1, so each widget reads the on
        // state when created; clicking must then write 0 back.
        for ((create, op) in widgets) {
            earbuds.changeSetting(op, 1)
            val switch = show(create()).switch()
            assertTrue("setting $op shown", switch.isChecked)
            switch.performClick()
            idle()
            // After the click, the setting must be exactly one byte, 0.
            assertArrayEquals("setting $op sent", byteArrayOf(0), earbuds.getSetting(op))
        }
    }

    @Test
    fun switchesFollowTheEarbudsWhenTheyChangeThere() {
        val device = connect(32)
        val widgets = listOf(
            LDACView.create(activity, device) to 0x28,
            MultiConnectionView.create(activity, device) to 0x13,
            SpatialAudioView.create(activity, device) to 0x0B,
        )
        // These views are created up front while every setting is still 0, so each switch starts
        // off and turns on only through the push from changeSetting.
        for ((view, op) in widgets) {
            show(view)
            assertFalse(view.switch().isChecked)
            earbuds.changeSetting(op, 1)
            idle()
            assertTrue("push of setting $op shown", view.switch().isChecked)
        }
    }

    @Test
    fun micMonitoringSendsSwitchAndGainTogether() {
        val device = connect(65)
        // 0x0F holds two bytes, switch 1 and gain 40; turning the switch off must keep the gain,
        // giving 0, 40.
        earbuds.changeSetting(0x0F, 1, 40)
        val switch = show(MicMonitoringView.create(activity, device)).switch()
        assertTrue(switch.isChecked)
        switch.performClick()
        idle()
        assertArrayEquals(byteArrayOf(0, 40), earbuds.getSetting(0x0F))
    }

    @Test
    fun micMonitoringLevelIsSentWithTheSwitchState() {
        val device = connect(65)
        earbuds.changeSetting(0x0F, 1, 40)
        val bar = show(MicMonitoringView.create(activity, device)).findViewById<RangeSeekBar>(R.id.rsb_value)
        assertEquals(40f, bar.leftSeekBar.progress, 0f)
        // Dragging 10 px past the right edge takes the bar to 100, and the switch byte 1 is sent
        // with it.
        bar.drag(bar.width + 10f, bar.height / 2f)
        assertArrayEquals(byteArrayOf(1, 100), earbuds.getSetting(0x0F))
    }

    @Test
    fun safeHearingSwitchPicks85dBOrOff() {
        val device = connect(32)
        val switch = show(SafeHearingView.create(activity, device)).switch()
        assertFalse(switch.isChecked)
        // Turning on writes 0, the 85 dB level named in the arc test's message; turning off then
        // writes 2.
        switch.performClick()
        idle()
        assertArrayEquals(byteArrayOf(0), earbuds.getSetting(0x03))
        switch.performClick()
        idle()
        assertArrayEquals(byteArrayOf(2), earbuds.getSetting(0x03))
    }

    @Test
    fun safeHearingSwitchWorksWhenTheEarbudsHoldAnUnknownLevel() {
        val device = connect(32)
        // 5 is a level the widget does not offer; turning the switch on must still write 0.
        earbuds.changeSetting(0x03, 5)
        val switch = show(SafeHearingView.create(activity, device)).switch()
        switch.performClick()
        idle()
        assertArrayEquals(byteArrayOf(0), earbuds.getSetting(0x03))
    }

    @Test
    fun safeHearingArcLeftOfCentreJustBelowItsLinePicks85dB() {
        val device = connect(32)
        earbuds.changeSetting(0x03, 1)
        val arc = show(SafeHearingView.create(activity, device)).findViewById<View>(R.id.ccv_control)
        // the arc's centre line lies 50 px (the label strip) above its bottom; touch 10 px below it
        arc.drag(arc.width / 2f - 60f, arc.height - 40f)
        assertArrayEquals("85 dB level sent", byteArrayOf(0), earbuds.getSetting(0x03))
    }

    @Test
    fun movieModeSwitchSetsTheWorkModeAndShowsItBack() {
        val device = connect(49)
        val view = show(MovieModeView.create(activity, device))
        assertFalse(view.switch().isChecked)
        view.switch().performClick()
        idle()
        // Switching movie mode on sets work mode 2, and the switch stays checked afterwards.
        assertEquals(2, earbuds.workMode)
        assertTrue(view.switch().isChecked)
    }

    @Test
    fun noiseControlButtonsSwitchTheEarbudsModeOnlyWithBothEarbudsIn() {
        val device = connect(57)
        val view = show(AncViewWithGain.create(activity, device))
        // With the address flagged as not having both earbuds in, a noise-cancelling tap leaves
        // mode 0.
        ConnectFlagStore.setFlag(address, false)
        view.findViewById<View>(R.id.mb_noisecancelling).tap()
        assertEquals(0, earbuds.currentVoiceMode.mode)
        ConnectFlagStore.setFlag(address, true)
        // With both in, noise cancelling gives mode 1 and beware gives mode 2.
        view.findViewById<View>(R.id.mb_noisecancelling).tap()
        assertEquals(1, earbuds.currentVoiceMode.mode)
        view.findViewById<View>(R.id.mb_beware).tap()
        assertEquals(2, earbuds.currentVoiceMode.mode)
    }

    @Test
    fun noiseControlSliderSetsTheLevelOfTheCurrentModeOnBothSides() {
        val device = connect(57)
        // Mode 1 with both sides at 8000 out of 16384, the full level reached in the tests below;
        // the bar shows 8000.
        RCSPController.getInstance().setCurrentVoiceMode(remote, VoiceMode(1, 16384, 8000, 8000), null)
        val bar = show(AncViewWithGain.create(activity, device)).findViewById<RangeSeekBar>(R.id.rsb_value)
        assertEquals(8000f, bar.leftSeekBar.progress, 0f)
        // Touching x 0 sets both sides to 0, and the bar follows.
        bar.drag(0f, bar.height / 2f)
        assertEquals(listOf(1, 0, 0), earbuds.voice())
        assertEquals(0f, bar.leftSeekBar.progress, 0f)
    }

    @Test
    fun ancLevelSliderSetsTransparencyUpToItsMaximum() {
        val device = connect(16)
        RCSPController.getInstance().setCurrentVoiceMode(remote, VoiceMode(2, 16384, 4000, 4000), null)
        val bar = show(AncView.create(activity, device)).findViewById<RangeSeekBar>(R.id.rsb_value)
        assertEquals(4000f, bar.leftSeekBar.progress, 0f)
        // Past the right edge both sides reach 16384.
        bar.drag(bar.width + 10f, bar.height / 2f)
        assertEquals(listOf(2, 16384, 16384), earbuds.voice())
    }

    @Test
    fun noiseControlResetRestoresTheFullLevel() {
        val device = connect(16)
        // Mode 2 at a low 100 on both sides; reset must restore 16384, and switching off must give
        // mode 0.
        RCSPController.getInstance().setCurrentVoiceMode(remote, VoiceMode(2, 16384, 100, 100), null)
        val view = show(AncView.create(activity, device))
        assertTrue(view.switch().isChecked)
        view.findViewById<View>(R.id.tv_reset).tap()
        assertEquals(16384, earbuds.currentVoiceMode.leftCurVal)
        view.switch().performClick()
        idle()
        assertEquals(0, earbuds.currentVoiceMode.mode)
    }

    @Test
    fun eqScreenPicksPresetsAndResetsTheCustomCurve() {
        val device = connect(32)
        // A curve of ten 3s is stored under code 6, then code 0 is chosen, so the screen opens on
        // preset 0 while the earbuds keep the custom gains.
        RCSPController.getInstance().configEqInfo(remote, EqInfo(6, ByteArray(10) { 3 }), null)
        RCSPController.getInstance().configEqInfo(remote, EqInfo(0, ByteArray(10)), null)
        val intent = Intent(RuntimeEnvironment.getApplication(), EQControlFragmentV2::class.java).putExtra("data", device)
        val screen = Robolectric.buildActivity(EQControlFragmentV2::class.java, intent).setup().get()
        idle()
        val container = screen.findViewById<ViewGroup>(R.id.ll_eq_button_container)
        val buttons = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<EQButtonView>()
        // firmware V2.3 offers EQ 4-6 on this model
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 6), buttons.map { it.getEQCode() })
        // Preset taps change only eqMode; choosing 6 brings back the stored 3s, which reset then
        // clears to zeros.
        buttons.first { it.getEQCode() == 2 }.tap()
        assertEquals(2, earbuds.eqMode)
        buttons.first { it.getEQCode() == 6 }.tap()
        assertEquals(6, earbuds.eqMode)
        assertArrayEquals(ByteArray(10) { 3 }, earbuds.customEq)
        screen.findViewById<View>(R.id.tv_reset).tap()
        assertArrayEquals(ByteArray(10), earbuds.customEq)
        // a band of the custom curve dragged to its top: +5 dB, the others kept
        val bars = screen.findViewById<ViewGroup>(R.id.cl_gain_container).let { c ->
            (0 until c.childCount).map { c.getChildAt(it) }.filterIsInstance<VerticalRangeSeekBar>()
        }
        // Touching 10 px above band 2's top sets it to +5, leaving the other nine bands at 0.
        bars[2].drag(bars[2].width / 2f, -10f)
        assertArrayEquals(byteArrayOf(0, 0, 5, 0, 0, 0, 0, 0, 0, 0), earbuds.customEq)
    }

    @Test
    fun batteryChangedOnTheEarbudsReachesTheControlScreen() {
        val device = connect(49)
        var reported: List<Int?>? = null
        // The lambda records left, right and box levels; register comes before queryDeviceInfo, so
        // the first report has a listener.
        val callback = JieliDeviceCallback(device, activity, BluetoothAdapter.getDefaultAdapter()) { _, left, right, box, _ ->
            reported = listOf(left, right, box)
        }
        callback.register()
        callback.queryDeviceInfo()
        idle()
        assertEquals(listOf(80, 80, 60), reported)
        // A change on the headset must reach the registered callback without another query.
        earbuds.setBattery(50, 40, 30)
        idle()
        assertEquals(listOf(50, 40, 30), reported)
        // Unregistering ends the callback's link to this device before the test finishes.
        callback.unregister()
    }
}
