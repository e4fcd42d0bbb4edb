// Stand-in for the Flutter embedding's FlutterActivity (not served by any registry; the Dart module is
// not in the project). It runs on the cached engine named in its intent and shows a plain page that
// names the route and arguments of the app's newest "navigateTo" call; its Close button sends
// "closeFlutterPage" back on that call's channel, as the Dart page would.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.Map;

/**
 * Unlike Flutter's FlutterActivity, which renders the engine's Dart UI, this stub draws one text
 * line and a Close button and runs no Dart code; the background mode extra is ignored.
 */
public class FlutterActivity extends Activity {
    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_CACHED_ENGINE_ID, cachedEngineId)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE, backgroundMode.name());
        }
    }

    /**
     * The engine is looked up in FlutterEngineCache on each call and comes back null when the id
     * is missing or unknown, where Flutter's activity fails on an unknown cached engine id.
     */
    public FlutterEngine getFlutterEngine() {
        String id = getIntent() == null ? null : getIntent().getStringExtra(FlutterActivityLaunchConfigs.EXTRA_CACHED_ENGINE_ID);
        return id == null ? null : FlutterEngineCache.getInstance().get(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        Button close = new Button(this);
        close.setText("Close");
        page.addView(text);
        page.addView(close);
        setContentView(page);
        FlutterEngine engine = getFlutterEngine();
        MethodCall navigation = engine == null ? null : engine.getDartExecutor().lastCall("navigateTo");
        if (navigation == null) {
            text.setText("Flutter page (no route)");
            return;
        }
        Map<?, ?> data = (Map<?, ?>) navigation.arguments;
        text.setText("Flutter page " + data.get("route") + (data.get("params") == null ? "" : " " + data.get("params")));
        String channel = engine.getDartExecutor().channelOf("navigateTo");
        close.setOnClickListener(v -> engine.getDartExecutor().deliverToPlatform(channel,
                new MethodCall("closeFlutterPage", null), new MethodChannel.Result() {
                    @Override public void success(Object result) { }
                    @Override public void error(String code, String message, Object details) { }
                    @Override public void notImplemented() { }
                }));
    }

    /**
     * This finishes at once, while Flutter's activity first sends the back press to the Dart side
     * to pop its route.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
