/*
 * Runs the app's screens on Robolectric against simulated Bluetrum earbuds. It covers adding from
 * home when the headset is already on the phone, and adding by model through the add screen when
 * it is not. It also covers the listed headset's state, battery, opening and removal, and the
 * control screen's battery and rename. Every test starts with no saved devices and uses its own
 * address. Each opened screen is recorded in screens, so close can shut them newest first and then
 * stop the server started with the test instance. Screen changes are played by hand with cover and
 * back, since Robolectric only records the intents a screen starts.
 */
package com.evsaza.jsoul.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jsoul.jsoul.R
import cn.zennelia.base.widget.ConfirmPopup
import com.evsaza.jsoul.MainActivity
import com.evsaza.jsoul.back
import com.evsaza.jsoul.bluetrumDevice
import com.evsaza.jsoul.closeAll
import com.evsaza.jsoul.cover
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.platform.ConnectFlagStore
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.SimulatedHeadset
import com.evsaza.jsoul.platform.bluetrum.sdk.SimulatedEarbuds
import com.evsaza.jsoul.ui.add.AddDeviceDetailAdapter
import com.evsaza.jsoul.ui.add.AddDeviceMainActivity
import com.evsaza.jsoul.until
import com.evsaza.jsoul.utils.DeviceManager
import com.evsaza.jsoul.widget.TwsView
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.TestServers
import java.time.Duration

/** Adding, listing, opening and removing a simulated Bluetrum headphone (vid 1602, pid 2), and its control screen's battery and rename. */
@RunWith(RobolectricTestRunner::class)
class BluetrumDeviceJobsTest {
    /** The main screen reaches the app server as it starts. */
    private val server = TestServers.start()

    /**
     * Saves an empty list, so each test begins with no saved headset.
     */
    @Before
    fun noDevices() = DeviceManager.saveDeviceList(emptyList())

    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** Closes the screens a test opened, as the phone would once they are left, then the server. */
    @After
    fun close() = screens.closeAll(then = server::stop)

    /**
     * setup takes the screen through create, start and resume before it joins screens.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup().also { screens += it }.get()

    /** A tap apart from the one before: the no-repeat guard drops taps within 300 ms (real time). */
    private fun tap(v: View) {
        // A real-time sleep, because the guard measures wall time, not looper time.
        Thread.sleep(310)
        v.performClick()
        // Lets the main-thread work that the click posted run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /**
     * Searches depth-first with children in order, and the view itself counts if it matches.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /**
     * Null when the view is absent, or when it or any parent is not visible.
     */
    private fun Activity.shown(id: Int): View? = findViewById<View>(id)?.takeIf { it.isShown }

    /**
     * The text of the newest toast, or null when none was shown.
     */
    private fun toast() = ShadowToast.getLatestToast()?.let { (it.view as TextView).text.toString() }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** What a battery view of the headset shows: its level, or "none" (the disconnected icon). */
    private fun TwsView.battery(id: Int): String = findViewById<View>(id).let {
        if (it.findViewById<View>(R.id.iv_disconnect).visibility == View.VISIBLE) "none"
        else it.findViewById<TextView>(R.id.tv_battery).text.toString()
    }

    /** The headset as the app saved it (the one in use), on the phone with its audio link up. */
    private fun saved(name: String, address: String): Pair<SimulatedEarbuds, DeviceInfo> {
        // Bonded, so the phone already has the headset and its audio link.
        val earbuds = SimulatedHeadset.put(name, address, true)
        val device = bluetrumDevice(address, name)
        DeviceManager.saveDevice(device)
        DeviceManager.setUsingDevice(device)
        return earbuds to device
    }

    /** The saved headset, linked through the app's reconnect path. */
    private fun connected(name: String, address: String): Pair<SimulatedEarbuds, DeviceInfo> = saved(name, address).also {
        // Uses the reconnect path and waits up to 30 s for the link.
        BluetrumManager.connectDevice(address)
        until("link") { BluetrumManager.isConnected(address) }
    }

    private fun control(device: DeviceInfo): ControlActivity =
        open(ControlActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ControlActivity::class.java).putExtra("data", device))

    /**
     * Peeks without consuming, so the same intent can be checked again and later taken by
     * listedOnBack.
     */
    private fun nextStarted(a: Activity): Intent? = shadowOf(a).peekNextStartedActivity()

    @Test
    @Config(instrumentedPackages = ["pl.droidsonroids.gif"], shadows = [StillGif::class])
    fun homeAddButtonFindsTheConnectedHeadsetAddsItAndOpensItsControlScreen() {
        val address = "12:34:56:78:9A:B2"
        // Because the headset is bonded, the add button goes straight to the control screen with
        // no add screen between.
        SimulatedHeadset.put("Auto Buds", address, true)
        val main = open(MainActivity::class.java)
        until("add button") { main.shown(R.id.mb_add) != null }
        tap(main.shown(R.id.mb_add)!!)
        until("control screen") { nextStarted(main)?.component?.className == ControlActivity::class.java.name }
        val opened = nextStarted(main)!!.getParcelableExtra<DeviceInfo>("data")!!
        assertEquals(address, opened.edrAddress)
        val saved = DeviceManager.getDeviceByAddress(address)!!
        // Name, pid and vid as saved: the headset's name, the model's pid 2 and vid 1602 in
        // decimal.
        assertEquals(listOf("Auto Buds", "2", "1602"), listOf(saved.deviceName, saved.pid, saved.vid))
        assertTrue(BluetrumManager.isConnected(address))
        listedOnBack(main, main, "Auto Buds")
    }

    /** Home, stopped behind the control screen opened over [top], leaves its empty page, and lists the headset on Back. */
    private fun listedOnBack(main: Activity, top: Activity, name: String) {
        // Takes the intent home started and opens it over top, which is either home itself or the
        // add screen.
        val control = screens.cover(top, shadowOf(main).nextStartedActivity)
        // Home must drop its empty page while stopped, before Back reaches it.
        until("the empty page gone behind the control screen") { main.findViewById<View>(R.id.mb_add) == null }
        screens.back(control, main)
        until("listed on Back") {
            // The first shown TwsView must carry the headset's name.
            main.window.decorView.find(TwsView::class.java)?.takeIf { it.isShown }?.findViewById<TextView>(R.id.tv_name)?.text?.toString() == name
        }
    }

    @Test
    fun withNoConnectedHeadsetHomeSendsToTheAddScreenWhereAddingByModelPairsConnectsSavesAndOpensIt() {
        val address = "12:34:56:78:9A:B3"
        // Unbonded, so home finds no connected headset and opens the add screen; pairing is
        // answered once the app asks for a bond.
        SimulatedHeadset.put("Manual Buds", address, false)
        val main = open(MainActivity::class.java)
        until("add button") { main.shown(R.id.mb_add) != null }
        tap(main.shown(R.id.mb_add)!!)
        until("add screen") { nextStarted(main)?.component?.className == AddDeviceMainActivity::class.java.name }
        val add = screens.cover(main, shadowOf(main).nextStartedActivity)
        tap(add.findViewById(R.id.mb_to_manual_control))
        tap(add.findViewById(R.id.iv_earbuds))
        val list = add.findViewById<RecyclerView>(R.id.recyclerView)
        // Finds the list row for pid 2 and scrolls to it, since only rows that are laid out have a
        // view holder to tap.
        val position = (list.adapter as AddDeviceDetailAdapter).data.indexOfFirst { it.pid == "2" }
        list.scrollToPosition(position)
        // Idles so the layout after the scroll runs before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
        until("saved headset") { DeviceManager.getDeviceByAddress(address) != null }
        val saved = DeviceManager.getDeviceByAddress(address)!!
        assertEquals(listOf("Manual Buds", "2", "1602"), listOf(saved.deviceName, saved.pid, saved.vid))
        assertTrue(BluetrumManager.isConnected(address))
        // The add screen finishes itself, while the control screen is started from home.
        until("add screen closed") { add.isFinishing }
        until("control screen") { nextStarted(main)?.component?.className == ControlActivity::class.java.name }
        assertEquals(address, nextStarted(main)!!.getParcelableExtra<DeviceInfo>("data")!!.edrAddress)
        // The control screen goes over the add screen, the newest open one, even though home
        // started it.
        listedOnBack(main, add, "Manual Buds")
    }

    @Test
    fun myDevicesConnectsTheHeadsetInUseShowsItsStateAndBatteryOpensItsControlScreenAndRemovesIt() {
        val address = "12:34:56:78:9A:B4"
        val (earbuds, _) = saved("Listed Buds", address)
        earbuds.setBattery(70, 70, -1)
        val main = open(MainActivity::class.java)
        until("listed headset") { main.window.decorView.find(TwsView::class.java)?.isShown == true }
        val item = main.window.decorView.find(TwsView::class.java)!!
        // Waits until the headphone battery view shows the left level set above, "70%".
        until("battery") { item.battery(R.id.battery_view_headphone) == "70%" }
        assertEquals(text(R.string.connected), item.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals("Listed Buds", item.findViewById<TextView>(R.id.tv_name).text.toString())

        // The control screen is only checked through its intent; the test stays on home for the
        // long press.
        tap(item)
        until("control screen") { nextStarted(main)?.component?.className == ControlActivity::class.java.name }
        assertEquals(address, nextStarted(main)!!.getParcelableExtra<DeviceInfo>("data")!!.edrAddress)

        // A long press asks for confirmation, and confirming removes the headset. Home then
        // returns to its empty page, the saved entry is gone and the link is closed.
        item.performLongClick()
        until("confirmation") { main.window.decorView.find(ConfirmPopup::class.java) != null }
        tap(main.window.decorView.find(ConfirmPopup::class.java)!!.findViewById(cn.zennelia.base.R.id.mb_confirm))
        until("removal") { main.shown(R.id.mb_add) != null }
        assertEquals(null, DeviceManager.getDeviceByAddress(address))
        assertFalse(BluetrumManager.isConnected(address))
    }

    @Test
    fun controlScreenShowsTheHeadphoneBatteryAndRenamesOnlyWithBothSidesIn() {
        val address = "12:34:56:78:9A:B5"
        val (earbuds, device) = connected("Old Name", address)
        earbuds.setBattery(80, 40, -1)
        // Opens the control screen directly with the saved DeviceInfo, after the link is up.
        val screen = control(device)
        val tws = screen.findViewById<TwsView>(R.id.tws_view)
        // this model is a headphone: one battery, the left side's, no case
        until("battery") { tws.battery(R.id.battery_view_headphone) == "80%" }
        assertTrue(tws.findViewById<View>(R.id.battery_view_headphone).isShown)

        // Long-pressing the name opens the rename field, and the Done action submits it.
        fun rename(to: String) {
            tws.findViewById<View>(R.id.tv_name).performLongClick()
            until("rename popup") { screen.shown(R.id.aet_name) != null }
            val field = screen.findViewById<EditText>(R.id.aet_name)
            field.setText(to)
            field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        ConnectFlagStore.setFlag(address, false) // as the app keeps it while not both sides are in
        // With the flag false the rename is refused with a tip, and the earbuds keep "Old Name".
        rename("Refused")
        until("refusal") { toast() == text(R.string.not_both_earbuds_tip) }
        assertEquals("Old Name", earbuds.name)

        // With both sides flagged as in, the same steps rename the earbuds and the success toast
        // appears.
        ConnectFlagStore.setFlag(address, true)
        rename("New Name")
        until("renamed") { toast() == text(R.string.rename_success_then_rebooting) }
        assertEquals("New Name", earbuds.name)
    }
}
