package app.media;

import android.util.Log;

/** Log helper of the speech code: debug lines and errors under one tag. */
public class Logger2 {
    private static final String TAG = "AI_LOG";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
