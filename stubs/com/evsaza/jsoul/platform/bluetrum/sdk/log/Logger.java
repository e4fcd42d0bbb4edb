// Stand-in for the Bluetrum SDK's log switch: the SDK logs through the ILogger the app sets, and
// nowhere while none is set.
package com.evsaza.jsoul.platform.bluetrum.sdk.log;

public final class Logger {
    private static volatile ILogger logger;

    private Logger() { }

    public static void setLogger(ILogger l) {
        logger = l;
    }

    public static void log(int level, String tag, String message, Throwable t) {
        ILogger l = logger;
        if (l != null) l.log(level, tag, message, t);
    }
}
