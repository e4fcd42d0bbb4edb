/*
 * Robolectric tests of Home's device flows from the main screen. The flows cover adding a
 * connected headset, scanning from the add screen, prompts with Bluetooth or location off, the My
 * devices rows, the message icon and removal. Each test puts simulated headsets in place, opens
 * screens through open(), which records their controllers for close(), and reads what a screen
 * started through started(), which consumes intents as it searches. The saved device list in
 * DeviceManager is shared state, so it is cleared before each test. The config instruments the GIF
 * library's package so that StillGif answers its native calls.
 */
package com.evsaza.jsoul.ui.home

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.lastClickTime
import cn.zennelia.base.widget.ConfirmPopup
import com.evsaza.jsoul.MainActivity
import com.evsaza.jsoul.awaitValue
import com.evsaza.jsoul.back
import com.evsaza.jsoul.closeAll
import com.evsaza.jsoul.cover
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.jieliDevice
import com.evsaza.jsoul.platform.jieli.SimulatedHeadset
import com.evsaza.jsoul.ui.AutoScanPopup
import com.evsaza.jsoul.ui.ControlActivity
import com.evsaza.jsoul.ui.StillGif
import com.evsaza.jsoul.ui.add.AddDeviceDetailAdapter
import com.evsaza.jsoul.ui.add.AddDeviceMainActivity
import com.evsaza.jsoul.ui.mine.settings.MessagePushActivity
import com.evsaza.jsoul.utils.DeviceManager
import com.evsaza.jsoul.widget.TwsView
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.impl.rcsp.SimulatedEarbuds
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.TestServers

/** Home's device jobs from the main screen, with a simulated Jieli headset on the phone. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["pl.droidsonroids.gif"], shadows = [StillGif::class])
class JieliHomeJobsTest {
    private val server = TestServers.start()

    /**
     * Clears the saved list and the device in use, so each test starts from Home's empty page
     * unless it saves devices itself.
     */
    @Before
    fun noDevices() {
        DeviceManager.saveDeviceList(emptyList())
        DeviceManager.setUsingDevice(null)
    }

    /**
     * Holds the controllers of the screens built through open(), which close() shuts.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** Closes the screens a test opened, as the phone does once they are left (Back), then the server. */
    @After
    fun close() = screens.closeAll(then = server::stop)

    private fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    private fun idle(ms: Long = 300) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Idles the main looper, and real time for the app's IO, scan and link threads, until the value is there. */
    private fun <T> await(step: Long = 100, value: () -> T?): T = awaitValue("the screen's state", 20, step, value)

    /** A tap apart from the one before: the no-repeat guard drops taps within 300 ms. */
    private fun tap(v: View) {
        lastClickTime = 0
        v.performClick()
        idle(50)
    }

    /**
     * Builds the activity with the given intent or the default one, runs setup and records the
     * controller for close().
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup().also { screens += it }.get()

    private fun main(): MainActivity = open(MainActivity::class.java)

    /**
     * The intent must name its component class; the idle runs what the new screen posts as it
     * starts.
     */
    private fun open(intent: Intent): Activity =
        open(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).also { idle() }

    /** The next activity that a started, of this class (others it started on the way are passed over). */
    private fun started(a: Activity, screen: Class<*>): Intent? {
        // Intents of other classes are consumed on the way and lost to later calls. For example,
        // if a started X and then ControlActivity, started(a, ControlActivity) returns the second
        // intent, and a later started(a, X) returns null. An empty queue gives null, which await
        // takes as not yet.
        while (true) {
            val next = shadowOf(a).nextStartedActivity ?: return null
            if (next.component?.className == screen.name) return next
        }
    }

    /** Simulated earbuds of the model [pid] on the phone, linked to the app and saved as its only device. */
    private fun linkedAndSaved(pid: Int, address: String) {
        SimulatedHeadset.put(pid, "Test Earbuds", address, true)
        // Links the earbuds before saving them, and the saved list replaces whatever was saved
        // before.
        RCSPController.getInstance().connectDevice(remote(address))
        idle(500)
        DeviceManager.saveDeviceList(listOf(jieliDevice(pid, address)))
    }

    /** Opens the add screen's earbuds page; its models. */
    private fun earbudsPage(add: Activity): List<EarbudsType> {
        // Goes from the add screen to its manual page, then to the earbuds list.
        tap(add.findViewById(R.id.mb_to_manual_control))
        idle()
        tap(add.findViewById(R.id.iv_earbuds))
        idle()
        // Returns the adapter's entries; the tests read isChecked from them after tapping rows.
        return (add.findViewById<RecyclerView>(R.id.recyclerView).adapter as AddDeviceDetailAdapter).data
    }

    /** A model's row on the earbuds page. */
    private fun row(add: Activity, pid: String): View = add.findViewById<RecyclerView>(R.id.recyclerView).let { list ->
        list.findViewHolderForAdapterPosition((list.adapter as AddDeviceDetailAdapter).data.indexOfFirst { it.pid == pid })!!.itemView
    }

    /**
     * Returns null both when the view is absent and when it is not shown, so awaiting it waits
     * until the view is visible.
     */
    private fun <V : View> Activity.view(id: Int): V? = findViewById<V>(id)?.takeIf { it.isShown }

    private fun remote(address: String) = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)

    /**
     * Returns the view and its whole subtree, parents before children.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Whether home shows its auto-connect scan popup. */
    private fun scanning(a: Activity) = a.window.decorView.all().any { it is AutoScanPopup && it.isShown }

    /** The rows of My devices, by the name each shows. */
    private fun rows(a: Activity): Map<String, TwsView> = a.window.decorView.all().filterIsInstance<TwsView>()
        .filter { it.isShown }.associateBy { it.findViewById<TextView>(R.id.tv_name).text.toString() }

    /**
     * With inner left at 0 the view itself is read; otherwise the view with that id under it is
     * read. Either must be a TextView, or the cast throws.
     */
    private fun TwsView.text(id: Int, inner: Int = 0): String =
        findViewById<View>(id).let { if (inner == 0) it else it.findViewById(inner) }.let { (it as TextView).text.toString() }

    @Test
    fun addButtonAddsTheConnectedHeadsetAndOpensItsControls() {
        val address = "12:34:56:78:9A:E1"
        // A connected headset of a model the app knows, so the add button adds it instead of
        // opening the add screen.
        SimulatedHeadset.put(49, "Test Earbuds", address, true)
        val a = main()
        tap(await { a.view<View>(R.id.mb_add) })
        val intent = await { started(a, ControlActivity::class.java) }
        // The control screen gets the new device in the data extra, with the pid as a string.
        val device = intent.getParcelableExtra<DeviceInfo>("data")!!
        assertEquals(address, device.edrAddress)
        assertEquals("49", device.pid)
        assertEquals("Test Earbuds", DeviceManager.getDeviceByAddress(address)?.deviceName)
        // Home, stopped behind the control screen, leaves its empty page, and lists the headset on Back
        val control = screens.cover(a, intent)
        // The add button must leave the view tree, not just be hidden, so findViewById is checked
        // rather than view().
        await { (a.findViewById<View>(R.id.mb_add) == null).takeIf { it } }
        screens.back(control, a)
        await { rows(a)["Test Earbuds"] }
        assertNull(a.view<View>(R.id.mb_add))
    }

    @Test
    fun aConnectedHeadsetOfAModelTheAppDoesNotKnowLeadsToTheAddScreen() {
        val address = "12:34:56:78:9A:E7"
        // Model 99 is one the app does not know, so the scan popup shows and then the add screen
        // opens in its place.
        SimulatedHeadset.put(99, "Other Earbuds", address, true)
        val a = main()
        tap(await { a.view<View>(R.id.mb_add) })
        await { scanning(a).takeIf { it } }
        await { started(a, AddDeviceMainActivity::class.java) }
        assertFalse(scanning(a))
        assertNull(DeviceManager.getDeviceByAddress(address))
    }

    @Test
    fun aConnectedHeadsetThatLeavesBeforeItsSettingsArriveEndsTheScanAndIsNotAdded() {
        val address = "12:34:56:78:9A:E9"
        SimulatedHeadset.put(49, "Test Earbuds", address, true)
        // the earbuds go out of range as soon as the app's link is up
        val leave = object : BTRcspEventCallback() {
            override fun onConnection(device: BluetoothDevice?, status: Int) {
                // When onConnection reports status 1, the simulated earbuds are reconfigured under
                // another name and address, so the earbuds Home linked to no longer answer.
                if (status == 1) SimulatedEarbuds.configure(49, "Other Earbuds", "12:34:56:78:9A:EA")
            }
        }
        RCSPController.getInstance().addBTRcspEventCallback(leave)
        try {
            val a = main()
            tap(await { a.view<View>(R.id.mb_add) })
            await { scanning(a).takeIf { it } }
            // The scan popup must show and then go, without the headset being saved.
            await { (!scanning(a)).takeIf { it } }
            assertNull(DeviceManager.getDeviceByAddress(address))
        } finally {
            RCSPController.getInstance().removeBTRcspEventCallback(leave)
        }
    }

    @Test
    fun modelPickedOnTheAddScreenIsScannedConnectedSavedAndOpenedOneScanAtATime() {
        val address = "12:34:56:78:9A:E2"
        // The headset is not connected, so Home has nothing to auto-add and opens the add screen.
        SimulatedHeadset.put(57, "Nimbo Mate Clip Pro", address, false)
        val a = main()
        // nothing connected to auto-add: the add screen opens
        tap(await { a.view<View>(R.id.mb_add) })
        val add = screens.cover(a, await { started(a, AddDeviceMainActivity::class.java) })
        val models = earbudsPage(add)
        tap(row(add, "57"))
        // a second model tapped while the first is scanned for (before the earbuds answer) is not scanned for
        await(10) { models.first { it.pid == "57" }.isChecked?.takeIf { it } }
        tap(row(add, "32"))
        // The second row stays unchecked while the first scan runs.
        assertFalse(models.first { it.pid == "32" }.isChecked == true)

        val intent = await { started(a, ControlActivity::class.java) }
        assertEquals(address, intent.getParcelableExtra<DeviceInfo>("data")!!.edrAddress)
        val device = DeviceManager.getDeviceByAddress(address)!!
        assertEquals("57", device.pid)
        assertTrue(RCSPController.getInstance().isDeviceConnected(remote(address)))
        val control = screens.cover(add, intent)
        // Once the control screen covers it, the add screen finishes.
        await { add.isFinishing.takeIf { it } }
        // Home, stopped behind, leaves its empty page, and lists the headset on Back
        await { (a.findViewById<View>(R.id.mb_add) == null).takeIf { it } }
        screens.back(control, a)
        await { rows(a)["Nimbo Mate Clip Pro"] }
    }

    @Test
    fun aModelNotAroundIsScannedForUntilTheScanEndsAndNothingIsAdded() {
        val address = "12:34:56:78:9A:E8"
        // Only model 49 is around, so a scan for 57 finds nothing it is looking for.
        SimulatedHeadset.put(49, "Test Earbuds", address, false)
        val add = open(AddDeviceMainActivity::class.java)
        val models = earbudsPage(add)
        tap(row(add, "57"))
        await(10) { models.first { it.pid == "57" }.isChecked?.takeIf { it } }
        // the scan runs its 10 s, meeting only other earbuds, and nothing is thrown on the main thread (which ends the app on a phone)
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Collects any exception thrown on the test's main thread during the scan instead of
        // letting it end the run.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // 11 s of looper time takes the scan past its 10 s end.
            idle(11_000)
        } finally {
            // The previous handler is restored even if idling throws, so later tests run with it.
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
        // The scan has stopped, the row is unchecked, nothing is saved or linked, and the add
        // screen stays open.
        assertFalse(RCSPController.getInstance().isScanning)
        assertFalse(models.first { it.pid == "57" }.isChecked == true)
        assertNull(DeviceManager.getDeviceByAddress(address))
        assertFalse(RCSPController.getInstance().isDeviceConnected(remote(address)))
        assertFalse(add.isFinishing)
    }

    @Test
    fun withBluetoothOffHomesAddAsksToTurnItOnAndConfirmingRequestsIt() {
        SimulatedHeadset.put(49, "Test Earbuds", "12:34:56:78:9A:E9", true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val a = main()
        tap(await { a.view<View>(R.id.mb_add) })
        // Home asks through a ConfirmPopup in its own view tree, and the popup's confirm button
        // has the base library's id.
        val popup = await { a.window.decorView.all().firstOrNull { it is ConfirmPopup && it.isShown } }
        val confirm = popup.findViewById<View>(cn.zennelia.base.R.id.mb_confirm)
        assertTrue(confirm.isShown)
        tap(confirm)
        // Confirming asks the system to enable Bluetooth through a start for result.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(a).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun withBluetoothAndLocationOffTappingASavedHeadsetTurnsBluetoothOnAndConnectsWithoutAskingForLocation() {
        val address = "12:34:56:78:9A:EB"
        SimulatedHeadset.put(49, "Test Earbuds", address, true)
        DeviceManager.saveDeviceList(listOf(jieliDevice(49, address)))
        val bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter())
        bluetooth.setEnabled(false)
        val a = main()
        // Location is turned off once the screen exists, through the activity's LocationManager.
        shadowOf(a.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        tap(await { rows(a)["Test Earbuds"] })
        tap(await { a.window.decorView.all().firstOrNull { it is ConfirmPopup && it.isShown } }.findViewById(cn.zennelia.base.R.id.mb_confirm))
        val request = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.action)
        // the user accepts: Bluetooth comes on, and connecting needs no location services
        bluetooth.setEnabled(true)
        // Bluetooth is on before the result arrives, so the app sees it on when it handles
        // RESULT_OK.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null)
        idle(500)
        val gps = a.getString(R.string.please_turn_on_the_gps)
        // No shown TextView may carry the text that asks to turn on GPS.
        assertNull("location asked for", a.window.decorView.all().firstOrNull { it is TextView && it.isShown && it.text.toString() == gps })
        val control = await { started(a, ControlActivity::class.java) }
        assertEquals(address, control.getParcelableExtra<DeviceInfo>("data")!!.edrAddress)
        assertTrue(RCSPController.getInstance().isDeviceConnected(remote(address)))
    }

    @Test
    fun addScreenOpensTheSystemBluetoothSettings() {
        SimulatedHeadset.put(49, "Test Earbuds", "12:34:56:78:9A:E3", false)
        val add = open(AddDeviceMainActivity::class.java)
        tap(add.findViewById(R.id.mb_to_bluetooth))
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(add).nextStartedActivity.action)
        idle(600)
        assertTrue(add.isFinishing)
    }

    @Test
    fun myDevicesShowEachLinkBatteryAndPictureAndATapOpensTheConnectedOne() {
        val address = "12:34:56:78:9A:E4"
        val earbuds = SimulatedHeadset.put(49, "Near Earbuds", address, true)
        earbuds.setBattery(70, 40, 90)
        RCSPController.getInstance().connectDevice(remote(address))
        idle(500)
        // Two devices are saved, but only the first exists as a simulated headset, so the far one
        // stays disconnected.
        DeviceManager.saveDeviceList(listOf(jieliDevice(49, address, "Near Earbuds"), jieliDevice(16, "12:34:56:78:9A:E5", "Far Earbuds")))
        val a = main()
        // The batteries arrive after the row, so the row is awaited until its left value reads
        // 70%.
        val near = await { rows(a)["Near Earbuds"]?.takeIf { it.text(R.id.battery_view_left, R.id.tv_battery) == "70%" } }
        assertEquals("40%", near.text(R.id.battery_view_right, R.id.tv_battery))
        assertEquals("90%", near.text(R.id.battery_view_box, R.id.tv_battery))
        assertEquals(a.getString(R.string.connected), near.text(R.id.connectStatusView, R.id.tv_status))
        val photo = (near.findViewById<ImageView>(R.id.iv_photo).drawable as BitmapDrawable).bitmap
        // sameAs compares pixels, so the row must show exactly the model's picture resource.
        assertTrue(photo.sameAs(BitmapFactory.decodeResource(a.resources, R.drawable.photo___jsoul_mate_sport_pro___ears_both)))
        val far = rows(a)["Far Earbuds"]!!
        assertEquals(a.getString(R.string.disconnected), far.text(R.id.connectStatusView, R.id.tv_status))

        // the one the phone is not connected to asks for the system settings first
        tap(far)
        assertEquals(a.getString(R.string.please_connect_the_device_in_settings), toast())
        // Nothing was started, so started() finds an empty queue and returns null.
        assertNull(started(a, ControlActivity::class.java))
        tap(near)
        val control = started(a, ControlActivity::class.java)!!
        assertEquals(address, control.getParcelableExtra<DeviceInfo>("data")!!.edrAddress)

        // the earbuds' link drops: their row says so and their batteries go
        RCSPController.getInstance().disconnectDevice(remote(address))
        val gone = await { rows(a)["Near Earbuds"]?.takeIf { it.text(R.id.connectStatusView, R.id.tv_status) == a.getString(R.string.disconnected) } }
        // The hidden battery text confirms the batteries went with the link.
        assertFalse(gone.findViewById<View>(R.id.battery_view_left).findViewById<View>(R.id.tv_battery).isShown)
    }

    @Test
    fun theMessageIconOnHomeMineAndTheControlScreenOpensMessagePush() {
        val address = "12:34:56:78:9A:EA"
        linkedAndSaved(49, address)
        val a = main()
        await { rows(a)["Test Earbuds"] }
        // Taps the first shown view with id iv_right in the screen's tree, and that tap must start
        // MessagePushActivity.
        fun opensMessagePush(screen: Activity) {
            tap(screen.window.decorView.all().first { it.id == R.id.iv_right && it.isShown })
            assertNotNull(started(screen, MessagePushActivity::class.java))
            idle(1000) // the icon takes no second tap within a second
        }
        opensMessagePush(a)
        // Switches to the Mine tab, which shows its own message icon.
        tap(a.findViewById(R.id.nb4))
        opensMessagePush(a)
        // The control screen is opened directly, for the same device.
        opensMessagePush(open(Intent(a, ControlActivity::class.java).putExtra("data", jieliDevice(49, address))))
    }

    @Test
    fun longPressRemovesTheDeviceAndDisconnectsItTheLastOneLeavesTheEmptyPage() {
        val address = "12:34:56:78:9A:E6"
        linkedAndSaved(32, address)
        val a = main()
        val row = await { rows(a)["Test Earbuds"] }
        // A long press on the row asks for confirmation, and confirming removes the saved device.
        row.performLongClick()
        idle()
        tap(a.window.decorView.findViewById(R.id.mb_confirm))
        // With no device left, Home shows the add button of its empty page again.
        await { a.view<View>(R.id.mb_add) }
        assertNull(DeviceManager.getDeviceByAddress(address))
        // the disconnect follows the list's update
        awaitValue("the disconnect", 5) { true.takeUnless { RCSPController.getInstance().isDeviceConnected(remote(address)) } }
    }
}
