// Stand-in for the Flutter embedding's DartExecutor (not served by any registry). There is no Dart
// code in the project: the executor records the entrypoint it was asked to run, keeps every call the
// app sends as the Dart side's inbox (newest last), and hands the stand-in page's calls to the
// handlers the app registered.
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }

    private DartEntrypoint entrypoint;
    private final List<String> channels = new ArrayList<>();
    private final List<MethodCall> inbox = new ArrayList<>();
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        this.entrypoint = entrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    @Override
    public void deliverToDart(String channel, MethodCall call) {
        Log.i("FlutterStandIn", "to Dart on " + channel + ": " + call);
        channels.add(channel);
        inbox.add(call);
    }

    @Override
    public void deliverToPlatform(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** The newest call of this name that the app sent, or null. */
    public MethodCall lastCall(String method) {
        for (int i = inbox.size() - 1; i >= 0; i--) {
            if (inbox.get(i).method.equals(method)) return inbox.get(i);
        }
        return null;
    }

    /** The channel that carried the newest call of this name, or null. */
    public String channelOf(String method) {
        for (int i = inbox.size() - 1; i >= 0; i--) {
            if (inbox.get(i).method.equals(method)) return channels.get(i);
        }
        return null;
    }
}
