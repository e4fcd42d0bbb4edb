// Stand-in for the Flutter embedding's FlutterActivityLaunchConfigs (not served by any registry).
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode { opaque, transparent }

    static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";
}
