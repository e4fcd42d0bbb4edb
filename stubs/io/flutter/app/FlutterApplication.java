// Stand-in for the Flutter embedding's io.flutter.app.FlutterApplication (not served by any
// registry): the app's Application base class. The real one only prepares the Flutter loader.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
