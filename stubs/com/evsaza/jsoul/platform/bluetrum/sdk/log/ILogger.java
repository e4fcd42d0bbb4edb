// Stand-in for the Bluetrum SDK's logger interface: where the SDK's log lines go (levels as in
// android.util.Log).
package com.evsaza.jsoul.platform.bluetrum.sdk.log;

public interface ILogger {
    void log(int level, String tag, String message, Throwable t);
}
