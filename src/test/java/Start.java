import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a phone would: the launcher activity from the manifest, run through its life
 * cycle, with the main looper idled for -Dstart.seconds; prints each screen's view tree. The app
 * server stand-in runs in-process on a free loopback port (data in -Dserver.data, default
 * target/server-data) unless -Dapp.server.url names one; the privacy popup of a first start is
 * agreed to unless -Dstart.agree=false.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws java.io.IOException {
        android.content.Context app = RuntimeEnvironment.getApplication();
        server.AppServer appServer = null;
        if (System.getProperty("app.server.url") == null) {
            appServer = server.AppServer.start(0, new java.io.File(System.getProperty("server.data", "target/server-data")));
            cn.zennelia.base.http.ServerConfig.setBaseUrl(appServer.url());
        }
        System.out.println("app server: " + cn.zennelia.base.http.ServerConfig.getBaseUrl());
        // -Djieli.earbuds.pid=.. -Djieli.earbuds.name=.. -Djieli.earbuds.address=..: simulated Jieli earbuds on the phone
        com.evsaza.jsoul.platform.jieli.SimulatedHeadset.fromProperties();
        // -Dbluetrum.earbuds.name=.. -Dbluetrum.earbuds.address=.. [-Dbluetrum.earbuds.bonded=true]: simulated Bluetrum earbuds
        com.evsaza.jsoul.platform.bluetrum.SimulatedHeadset.fromProperties();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        String name = found.get(0).activityInfo.name;
        System.out.println("start: " + app.getPackageName() + "/" + name + " (application " + app.getClass().getName() + ")");
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("launcher " + name + " is not compiled yet");
        }
        long seconds = Long.getLong("start.seconds", 3);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, main.setClassName(app, name)).setup();
        idle(seconds);
        print(c.get());
        View agree = c.get().findViewById(cn.jsoul.jsoul.R.id.csb_agree);
        if (agree != null && agree.isShown() && !"false".equals(System.getProperty("start.agree"))) {
            System.out.println("tap: csb_agree");
            agree.performClick();
            idle(seconds);
        }
        Intent next = org.robolectric.Shadows.shadowOf(c.get()).getNextStartedActivity();
        while (next != null) {
            try {
                Class<? extends Activity> n = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("started: " + n.getName());
                ActivityController<? extends Activity> nc = Robolectric.buildActivity(n, next).setup();
                idle(seconds);
                print(nc.get());
                next = org.robolectric.Shadows.shadowOf(nc.get()).getNextStartedActivity();
                nc.pause().stop().destroy();
            } catch (ClassNotFoundException e) {
                System.out.println("started: " + next + " (not compiled)");
                next = null;
            }
        }
        c.pause().stop().destroy();
        if (appServer != null) appServer.stop();
    }

    /** Idles the main looper in steps of 100 ms, each also waited for in real time, so the app's own
     *  threads (scans, Bluetooth links) keep pace with the looper's clock. */
    static void idle(long seconds) {
        for (long ms = 0; ms < seconds * 1000; ms += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    static void print(Activity a) {
        System.out.println("screen: " + a.getClass().getName());
        print(a.getWindow().getDecorView(), "  ");
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { line.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (RuntimeException ignored) { }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) line.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof android.webkit.WebView) line.append(" ").append(((android.webkit.WebView) v).getUrl());
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
