package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.CompoundButton
import androidx.activity.ComponentActivity
import cn.jsoul.jsoul.R
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.platform.jieli.SimulatedHeadset
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.impl.rcsp.SimulatedEarbuds
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The control screen's Jieli widgets against connected simulated earbuds. */
@RunWith(RobolectricTestRunner::class)
class JieliWidgetsTest {
    private val address = "12:34:56:78:9A:D1"
    private lateinit var earbuds: SimulatedEarbuds
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun connect(pid: Int): DeviceInfo {
        earbuds = SimulatedHeadset.put(pid, "Test Earbuds", address, true)
        RCSPController.getInstance().connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
        idle()
        return DeviceInfo.create().apply {
            edrAddress = address
            deviceName = "Test Earbuds"
            this.pid = "$pid"
            vid = "${SimulatedEarbuds.VID}"
            uid = "${SimulatedEarbuds.UID}"
        }
    }

    private fun <V : View> show(view: V): V {
        activity.setTheme(R.style.Theme_JSoul)
        activity.setContentView(view)
        idle()
        return view
    }

    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    private fun View.switch(): CompoundButton = findViewById(R.id.sc_enable)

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
        for ((create, op) in widgets) {
            earbuds.changeSetting(op, 1)
            val switch = show(create()).switch()
            assertTrue("setting $op shown", switch.isChecked)
            switch.performClick()
            idle()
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
        earbuds.changeSetting(0x0F, 1, 40)
        val switch = show(MicMonitoringView.create(activity, device)).switch()
        assertTrue(switch.isChecked)
        switch.performClick()
        idle()
        assertArrayEquals(byteArrayOf(0, 40), earbuds.getSetting(0x0F))
    }

    @Test
    fun safeHearingSwitchPicks85dBOrOff() {
        val device = connect(32)
        val switch = show(SafeHearingView.create(activity, device)).switch()
        assertFalse(switch.isChecked)
        switch.performClick()
        idle()
        assertArrayEquals(byteArrayOf(0), earbuds.getSetting(0x03))
        switch.performClick()
        idle()
        assertArrayEquals(byteArrayOf(2), earbuds.getSetting(0x03))
    }

    @Test
    fun movieModeSwitchSetsTheWorkModeAndShowsItBack() {
        val device = connect(49)
        val view = show(MovieModeView.create(activity, device))
        assertFalse(view.switch().isChecked)
        view.switch().performClick()
        idle()
        assertEquals(2, earbuds.workMode)
        assertTrue(view.switch().isChecked)
    }
}
