package com.evsaza.jsoul.ui;

import java.io.FileDescriptor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library's native part does not load on the JVM: under Robolectric (with the library's
 * package instrumented, so its native calls answer defaults) a GIF opens as a still 1x1 image.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class StillGif {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) {
        return 1;
    }

    @Implementation
    protected static int getWidth(long gif) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long gif) {
        return 1;
    }
}
