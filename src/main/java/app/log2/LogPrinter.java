/*
 * Writes lines to Android's Log with each tag prefixed by "unknown:", and holds the level
 * threshold that AppLog checks.
 */
package app.log2;

import android.util.Log;

public final class LogPrinter {
    public static final LogPrinter instance = new LogPrinter();

    public static void println(int priority, String tag, String msg) {
        Log.println(priority, "unknown:" + tag, msg);
    }

    public static void printlnWithStackTrace(int priority, String tag, String msg, Throwable tr) {
        // A null throwable leaves the message followed by a bare newline.
        Log.println(priority, "unknown:".concat(tag), msg + '\n' + (tr == null ? "" : Log.getStackTraceString(tr)));
    }

    public final boolean isLoggable(int priority) {
        // Warning (5) and above pass, and verbose through info are dropped.
        return 5 <= priority;
    }
}
