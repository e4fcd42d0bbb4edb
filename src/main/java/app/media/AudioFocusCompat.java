/*
 * Runs audio-focus requests and releases through AudioFocusHelper only when the caller's flag is
 * true and the device API level reaches minSdkVersion, returning false otherwise.
 */
package app.media;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class AudioFocusCompat {
    /**
     * Public and mutable; raising it makes both methods return false on older devices without
     * touching the AudioManager.
     */
    public static int minSdkVersion = 9;

    /**
     * focus is a boxed Boolean, so passing null throws a NullPointerException when it is unboxed.
     */
    public static boolean requestFocus(Context context, Boolean focus, AudioManager.OnAudioFocusChangeListener listener) {
        if (focus && Build.VERSION.SDK_INT >= minSdkVersion)
            return AudioFocusHelper.requestFocus(context, listener);
        return false;
    }

    public static boolean abandonFocus(Context context, Boolean focus, AudioManager.OnAudioFocusChangeListener listener) {
        if (focus && Build.VERSION.SDK_INT >= minSdkVersion)
            return AudioFocusHelper.abandonFocus(context, listener);
        return false;
    }
}
