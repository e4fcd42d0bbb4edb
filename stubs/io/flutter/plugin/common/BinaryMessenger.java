// Stand-in for the Flutter embedding's BinaryMessenger (not served by any registry). With no Dart
// runtime in the project, messages stay in-process: calls from the app are kept as the Dart side's
// inbox, and the stand-in page sends its replies to the handlers the app registered.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** A call from the app to the Dart side of a channel. */
    void deliverToDart(String channel, MethodCall call);

    /** A call from the Dart side (the stand-in page) to the app's handler of a channel. */
    void deliverToPlatform(String channel, MethodCall call, MethodChannel.Result result);

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
