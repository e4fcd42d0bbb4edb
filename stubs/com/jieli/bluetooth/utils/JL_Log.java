// Stand-in for the Jieli RCSP SDK's log settings; the stand-in writes no log of its own, so they are
// only kept.
package com.jieli.bluetooth.utils;

import android.content.Context;

public final class JL_Log {
    static String tagPrefix = "";
    static boolean enabled;

    private JL_Log() { }

    public static void setTagPrefix(String prefix) { tagPrefix = prefix; }

    public static void configureLog(Context context, boolean enable, boolean saveToFile) { enabled = enable; }
}
