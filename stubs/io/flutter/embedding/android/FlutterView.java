// Stand-in for the Flutter embedding's FlutterView (not served by any registry): a plain view, since
// nothing is rendered by Flutter here.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }
}
