package com.evsaza.jsoul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import cn.jsoul.jsoul.R;
import com.blankj.utilcode.util.SPUtils;
import com.evsaza.jsoul.platform.jieli.JieliManager;
import com.evsaza.jsoul.platform.jieli.SimulatedHeadset;
import com.evsaza.jsoul.ui.PrivacyPolicyAgreePopup;
import com.evsaza.jsoul.ui.SplashActivity;
import com.evsaza.jsoul.ui.ai.AIFragment;
import com.evsaza.jsoul.ui.mine.MineFragment;
import com.evsaza.jsoul.ui.store.StoreFragment;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.TestServers;

/** The app's start as the manifest gives it: APP, the splash with its privacy consent, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private AppServer server;

    /** A fresh install (SPUtils keeps its files open across the tests of a run) using the server stand-in. */
    @Before
    public void freshInstall() throws Exception {
        // Each test gets a new temporary data directory for the server, so no stored state carries
        // over.
        server = TestServers.INSTANCE.start(Files.createTempDirectory("app-server").toFile());
        // Clearing these preference files makes every test a first start, with consent not yet
        // given.
        for (String file : new String[] {"spUtils", "device_list", "using_device"}) SPUtils.getInstance(file).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper while the app's background work goes on, until cond holds (10 s at most). */
    private static void waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // Each pass idles 100 ms of looper time and sleeps 50 ms of real time. So 200 passes give
        // the looper up to 20 s on its clock within the 10 s of real time.
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a condition that is still false at the limit fails
        // the test.
        assertTrue(cond.getAsBoolean());
    }

    /** Taps after the 100 ms in which the bar drops a second tap (real time, as the app measures it). */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(150);
        v.performClick();
        idle(500);
    }

    /** Starts the splash; on a first start, waits for its privacy popup. */
    private static SplashActivity splash(boolean first) throws InterruptedException {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agree button exists only once the popup is shown, so the test waits for it instead
        // of idling a fixed time.
        if (first) waitFor(() -> a.findViewById(R.id.csb_agree) != null);
        idle(1500);
        return a;
    }

    private static MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return a;
    }

    private static Fragment shownPage(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.isResumed()) return f;
        return null;
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void firstStartShowsServerPolicyAndAgreeOpensMainThenLaterStartsSkipIt() throws Exception {
        SplashActivity first = splash(true);
        WebView page = (WebView) ((ViewGroup) first.findViewById(R.id.ll_web)).getChildAt(0);
        assertEquals(server.url() + "/Authorize/jsPrivacyPolicyEn.html", page.getUrl());
        assertEquals(200, ((HttpURLConnection) new URL(page.getUrl()).openConnection()).getResponseCode());
        // No screen starts before the user agrees.
        assertNull(shadowOf(first).getNextStartedActivity());

        first.findViewById(R.id.csb_agree).performClick();
        idle(1500);
        assertTrue(PrivacyPolicyAgreePopup.Companion.isAgreed());
        // Agreeing stores the consent, starts MainActivity and finishes the splash.
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        SplashActivity later = splash(false);
        // On a later start, the stored consent skips the popup: there is no agree button, and the
        // splash goes straight to MainActivity.
        assertNull(later.findViewById(R.id.csb_agree));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelClosesTheApp() throws Exception {
        SplashActivity a = splash(true);
        a.findViewById(R.id.csb_cancel).performClick();
        idle(1500);
        assertTrue(a.isFinishing());
        assertFalse(PrivacyPolicyAgreePopup.Companion.isAgreed());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void navigationBarSwitchesPages() throws Exception {
        MainActivity a = main();
        ViewPager2 pager = a.findViewById(R.id.viewpager);
        // The AI tab nb2 is hidden while no supported headset is in use, so nb3 shows page index
        // 2.
        assertEquals(View.GONE, a.findViewById(R.id.nb2).getVisibility());
        tap(a.findViewById(R.id.nb3));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(shownPage(a) instanceof StoreFragment);
        assertTrue(a.findViewById(R.id.nb3).isSelected());
        tap(a.findViewById(R.id.nb4));
        assertTrue(shownPage(a) instanceof MineFragment);
        tap(a.findViewById(R.id.nb1));
        assertEquals(0, pager.getCurrentItem());
        assertFalse(a.findViewById(R.id.nb4).isSelected());
    }

    @Test
    public void aiTabShowsWhileASupportedHeadsetIsConnectedAndInUse() throws Exception {
        String address = "12:34:56:78:9A:BC";
        // Puts a simulated Jieli headset at this address before the main screen starts.
        SimulatedHeadset.put(49, "JSoul AI", address, true);
        MainActivity a = main();
        View ai = a.findViewById(R.id.nb2);
        JieliManager.INSTANCE.addAndConnectPairedDevice(address, new com.evsaza.jsoul.platform.DeviceEventListener() {
            @Override public void onDeviceFound(String message, android.bluetooth.BluetoothDevice device) { }
            @Override public void onDeviceReady(com.evsaza.jsoul.data.DeviceInfo deviceInfo) { }
        });
        // Connecting runs on the app's own threads, so the test waits for the tab instead of
        // idling once.
        waitFor(() -> ai.getVisibility() == View.VISIBLE);
        tap(ai);
        assertTrue(shownPage(a) instanceof AIFragment);

        JieliManager.INSTANCE.disconnectDevice(address);
        // Disconnecting hides the tab again and moves the pager back to the first page.
        waitFor(() -> ai.getVisibility() == View.GONE);
        assertEquals(0, ((ViewPager2) a.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void backExitsOnASecondPressWithinTwoSecondsUnlessFirmwareUpdates() throws Exception {
        MainActivity a = main();
        tap(a.findViewById(R.id.nb3));
        // With APP's in-foreground flag set, back shows the firmware-updating toast instead of the
        // exit prompt.
        APP.Companion.setInForeground(true);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(a.getString(R.string.firmware_is_updating), lastToast());
        APP.Companion.setInForeground(false);

        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(a.getString(R.string.click_again_to_exit_the_application), lastToast());
        // After more than 2 s of real time, the next press counts as a first press again and does
        // not finish. The press right after it finishes the activity.
        Thread.sleep(2100);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(a.isFinishing());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }
}
