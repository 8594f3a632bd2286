package logging;

import android.util.Log;

/**
 * The app's debug log: messages go to logcat under a tag (the default tag when none is given).
 */
public final class DebugLog {
    public static final String TAG = "DebugLog";

    /** Turns a value into the text that is logged. */
    public interface Formatter {
        String format(Object value);
    }

    public static final Formatter formatter = String::valueOf;

    /** Answers whether messages of a priority (android.util.Log's levels, 2 is verbose) are logged. */
    public static final class Logger {
        public boolean isLoggable(int priority) {
            // Checks the level of TAG, not the tag given to verbose. Android's default level is
            // INFO, so verbose is off unless set for TAG.
            return Log.isLoggable(TAG, priority);
        }
    }

    public static final Logger logger = new Logger();

    private DebugLog() {
    }

    public static void log(String tag, String message, Throwable error) {
        // A null tag falls back to TAG; a null message is logged as "null".
        Log.d(tag != null ? tag : TAG, String.valueOf(message), error);
    }

    public static void log(String message) {
        log(null, message, null);
    }

    /**
     * Same as log(message).
     */
    public static void debug(String message) {
        log(null, message, null);
    }

    /** Logs a formatted message when the logger is at verbose level (2); type names the reporting class. */
    public static void verbose(Class type, String format, Object... args) {
        // Checked first so the arguments are formatted only when the message will be logged.
        if (logger.isLoggable(Log.VERBOSE)) {
            Log.v(type.getSimpleName(), String.format(format, args));
        }
    }
}
