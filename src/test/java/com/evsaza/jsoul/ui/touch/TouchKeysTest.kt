/*
 * Drives the touch-control screen through Robolectric against simulated Jieli earbuds, and checks
 * how key picks, resets, battery reports and disconnects reach the earbuds and the screen. Each
 * test first calls connect, which puts a simulated headset for a pid and address and connects
 * RCSPController to it. start or open then builds an activity with the returned DeviceInfo under
 * the "data" extra and records its controller in screens, so close can shut it after the test.
 * Interaction goes through tap, which waits past the buttons' repeat-tap window before clicking,
 * and pick, which opens a key's picker and clicks one row by title. Assertions read the headset's
 * stored key functions or settings and the labels on each key page.
 */
package com.evsaza.jsoul.ui.touch

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.jsoul.jsoul.R
import com.evsaza.jsoul.closeAll
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.jieliDevice
import com.evsaza.jsoul.platform.jieli.SimulatedHeadset
import com.evsaza.jsoul.ui.ControlActivity
import com.evsaza.jsoul.widget.TouchControlButtonView
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.impl.rcsp.SimulatedEarbuds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import server.TestServers
import java.util.concurrent.TimeUnit

/** Touch-key remapping on the touch-control screen against connected simulated Jieli earbuds. */
@RunWith(RobolectricTestRunner::class)
class TouchKeysTest {
    /**
     * Assigned only in connect, so it holds the headset of the latest connect; tests read back
     * from it what the screen wrote.
     */
    private lateinit var earbuds: SimulatedEarbuds
    /**
     * Every controller built by start goes here so close can shut them all after each test; the
     * out projection lets controllers of different activity types share the list.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** Closes the screens a test opened, as the phone does once they are left (Back). */
    @After
    fun close() = screens.closeAll()

    /**
     * Runs the main-looper tasks due within one second of shadow time, so work posted by the
     * screen and the connection has run before the next assertion.
     */
    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    /**
     * Puts the headset, connects the controller to the matching remote device and idles before
     * building the DeviceInfo, so the screen opened with it finds the link already made; both
     * batteries are set to 80 on the returned info.
     */
    private fun connect(pid: Int, address: String): DeviceInfo {
        earbuds = SimulatedHeadset.put(pid, "Test Earbuds", address, true)
        RCSPController.getInstance().connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
        idle()
        return jieliDevice(pid, address).apply {
            leftDeviceQuantity = 80
            rightDeviceQuantity = 80
        }
    }

    /**
     * setup takes the activity through create, start and resume; the controller is recorded for
     * close, and one idle lets startup work finish before the activity is returned.
     */
    private fun <A : Activity> start(type: Class<A>, device: DeviceInfo): A {
        val intent = Intent(RuntimeEnvironment.getApplication(), type).putExtra("data", device)
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get().also { idle() }
    }

    /**
     * TouchControlFragment is passed as an activity class, so it is launched like any other screen
     * with the freshly connected device.
     */
    private fun open(pid: Int, address: String) = start(TouchControlFragment::class.java, connect(pid, address))

    /** The page of one earbud (type 1 left, 2 right, 5 swipe). */
    private fun FragmentActivity.page(type: Int): View =
        supportFragmentManager.fragments.filterIsInstance<BaseKeyControlFragment<*>>().first { it.type == type }.requireView()

    /**
     * Reads the text of the tv_function label inside the key view with this id, giving the title
     * of the function that key holds.
     */
    private fun View.function(id: Int) = findViewById<View>(id).findViewById<TextView>(R.id.tv_function).text.toString()

    /**
     * Sleeps 310 ms of real time, past the 300 ms within which the buttons drop a repeated tap,
     * then clicks and idles so the click's effects are in place.
     */
    private fun View.tap() {
        Thread.sleep(310)
        performClick()
        idle()
    }

    /**
     * Searches the activity's window from its decor view; Class.cast keeps a null result null, so
     * callers decide whether absence fails.
     */
    private inline fun <reified T : View> Activity.find(): T? = T::class.java.cast(find(window.decorView, T::class.java))

    /**
     * Depth first and pre-order: the view is checked before its children, and children in index
     * order, so the outermost, earliest match is returned, or null when the subtree has none.
     */
    private fun find(view: View, type: Class<*>): View? {
        if (type.isInstance(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Opens the picker of a key and picks the row with that title. */
    private fun FragmentActivity.pick(key: View, title: String) {
        // The tap opens the key's picker; the !! below fails the test if no picker appeared.
        key.tap()
        val popup = find<BaseKeyChangePopup>()!!
        val list = popup.findViewById<RecyclerView>(R.id.recyclerView)
        // Compares each adapter item's title with the wanted one; first throws if no row carries
        // that title.
        val row = (0 until list.adapter!!.itemCount).first { popup.mAdapter.getItem(it).title == title }
        // Scrolling and idling lets the row be laid out, since findViewHolderForAdapterPosition
        // returns null for rows without a bound holder.
        list.scrollToPosition(row)
        idle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.tap()
    }

    /**
     * Resolves a string resource, so expectations follow the labels the screen shows rather than
     * fixed text.
     */
    private fun title(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun controlScreenOpensTheKeysOnlyWhileTouchControlIsOn() {
        // The test server is stopped in finally, so it is shut down even when an assertion fails.
        val server = TestServers.start()
        try {
            val screen = start(ControlActivity::class.java, connect(16, "12:34:56:78:9A:E5"))
            // A 20 s real-time deadline: the loop idles until a touch-control row appears and
            // fails once the deadline passes.
            val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
            while (screen.find<TouchControlButtonView>() == null) {
                assertTrue("no touch control row", System.nanoTime() < end)
                idle()
            }
            val row = screen.find<TouchControlButtonView>()!!
            // With touch control still off, a tap on the row starts no activity.
            row.tap()
            assertNull(shadowOf(screen).nextStartedActivity)
            // Clicking the row's sc_enable switch turns touch control on at the earbuds, read back
            // from setting 0x05.
            row.findViewById<View>(R.id.sc_enable).performClick()
            idle()
            assertEquals(1, earbuds.getSetting(0x05)[0].toInt())
            // Now the same tap launches TouchControlFragment with the device whose address matches
            // the connected earbuds.
            row.tap()
            val next = shadowOf(screen).nextStartedActivity
            assertEquals(TouchControlFragment::class.java.name, next.component!!.className)
            assertEquals("12:34:56:78:9A:E5", next.getParcelableExtra<DeviceInfo>("data")!!.edrAddress)
        } finally {
            server.stop()
        }
    }

    @Test
    fun anEarbudThatIsOutShowsNoKeys() {
        val screen = open(25, "12:34:56:78:9A:E6")
        // The right earbud reports 0 (arguments are left, right, box), so its page, type 2,
        // becomes INVISIBLE rather than GONE while the left page stays visible.
        earbuds.setBattery(80, 0, 60)
        idle()
        assertEquals(View.VISIBLE, screen.page(1).visibility)
        assertEquals(View.INVISIBLE, screen.page(2).visibility)
    }

    @Test
    fun theScreenClosesWhenItsEarbudsDisconnect() {
        val screen = open(66, "12:34:56:78:9A:E7")
        // other earbuds out of range fail to connect (status 2): not this screen's
        RCSPController.getInstance().connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("12:34:56:78:9A:E8"))
        idle()
        // A failed connection to another address must not finish this screen.
        assertFalse(screen.isFinishing)
        // Disconnecting this screen's own address finishes it.
        RCSPController.getInstance().disconnectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("12:34:56:78:9A:E7"))
        idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun tapOnTheLeftEarbudTakesTheNewFunction() {
        val screen = open(16, "12:34:56:78:9A:E1")
        val left = screen.page(1)
        // Before any change, the left first key shows play/pause and the reset link stays hidden.
        assertEquals(title(R.string.tab_function_playpause), left.function(R.id.tcv_1))
        assertEquals(View.GONE, left.findViewById<View>(R.id.tv_reset).visibility)
        // Picking next track writes 4 at (1, 1); (2, 1) still reads 5, the play/pause code the
        // swipe test also shows, so the right side's matching key is untouched.
        screen.pick(left.findViewById(R.id.tcv_1), title(R.string.tab_function_next_track))
        assertEquals(4, earbuds.getKeyFunction(1, 1))
        assertEquals(5, earbuds.getKeyFunction(2, 1))
        assertEquals(title(R.string.tab_function_next_track), left.function(R.id.tcv_1))
        // Once a key differs from its default, the reset link shows.
        assertEquals(View.VISIBLE, left.findViewById<View>(R.id.tv_reset).visibility)
    }

    @Test
    fun swipeUpTakesTheNewFunction() {
        val screen = open(32, "12:34:56:78:9A:E2")
        val swipe = screen.page(5)
        assertEquals(title(R.string.tab_function_volume_up), swipe.function(R.id.tcv_1))
        // Swipe keys are stored on page 5 at positions offset by 4 from their view index: tcv_1 is
        // (5, 5) here and tcv_2 is (5, 6) in the swipe reset test.
        screen.pick(swipe.findViewById(R.id.tcv_1), title(R.string.tab_function_playpause))
        assertEquals(5, earbuds.getKeyFunction(5, 5))
        assertEquals(title(R.string.tab_function_playpause), swipe.function(R.id.tcv_1))
    }

    @Test
    fun resetRestoresTheDefaultKeys() {
        val screen = open(9, "12:34:56:78:9A:E3")
        val right = screen.page(2)
        assertEquals(title(R.string.tab_function_volume_up), right.function(R.id.tcv_4))
        // Choosing none writes 0 at (2, 4); reset then writes back 9, the default shown as volume
        // up.
        screen.pick(right.findViewById(R.id.tcv_4), title(R.string.tab_function_none))
        assertEquals(0, earbuds.getKeyFunction(2, 4))
        right.findViewById<View>(R.id.tv_reset).tap()
        assertEquals(9, earbuds.getKeyFunction(2, 4))
        assertEquals(title(R.string.tab_function_volume_up), right.function(R.id.tcv_4))
        assertEquals(View.GONE, right.findViewById<View>(R.id.tv_reset).visibility)
    }

    @Test
    fun swipeResetRestoresTheDefaultKeys() {
        val device = connect(32, "12:34:56:78:9A:E9")
        val remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("12:34:56:78:9A:E9")
        // The bytes 5, 6, 0 match page 5, key 6 and the none code 0, so the screen opens with the
        // second swipe key already changed from its default.
        RCSPController.getInstance().modifyDeviceSettingsInfo(remote, 2, byteArrayOf(5, 6, 0), null)
        val swipe = start(TouchControlFragment::class.java, device).page(5)
        assertEquals(title(R.string.tab_function_none), swipe.function(R.id.tcv_2))
        // Reset restores 10 at (5, 6), shown as volume down, and hides the reset link again.
        swipe.findViewById<View>(R.id.tv_reset).tap()
        assertEquals(10, earbuds.getKeyFunction(5, 6))
        assertEquals(title(R.string.tab_function_volume_down), swipe.function(R.id.tcv_2))
        assertEquals(View.GONE, swipe.findViewById<View>(R.id.tv_reset).visibility)
    }

    @Test
    fun noiseControlIsOfferedUnderTheModelsOwnNameAndMarkedAsDefault() {
        val screen = open(16, "12:34:56:78:9A:E4")
        // Tapping the fourth left key opens its picker without choosing a row.
        screen.page(1).findViewById<View>(R.id.tcv_4).tap()
        val popup = screen.find<BaseKeyChangePopup>()!!
        val rows = popup.mAdapter.data
        // The row with function code 14 carries the be_aware title and is checked.
        val noise = rows.first { it.functionCode == 14 }
        assertEquals(title(R.string.be_aware), noise.title)
        assertTrue(noise.isChecked == true)
        val list = popup.findViewById<RecyclerView>(R.id.recyclerView)
        // Only rows with a bound view holder are examined; rows not laid out yield null and count
        // as untagged.
        val tagged = rows.indices.filter {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.csb_default_tag)?.visibility == View.VISIBLE
        }
        // Exactly one row shows the default tag, and it is the noise row.
        assertEquals(listOf(rows.indexOf(noise)), tagged)
    }
}
