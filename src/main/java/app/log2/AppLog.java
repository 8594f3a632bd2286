/*
 * Static logging front end over the shared LogPrinter instance. Each method checks the priority
 * first and only then builds the tag and formats the message, so levels that are turned off skip
 * the formatting cost. The tag is the simple name of a given class or an explicit string.
 * Priorities follow Android's Log constants: 2 is verbose, 5 is warning and 6 is error. Formatting
 * passes a null Locale to String.format, so no localization is applied.
 */
package app.log2;

import app.sticker.ExceptionSource;

public abstract class AppLog {
    /**
     * Every method reads this one instance for its level check.
     */
    public static final LogPrinter printer = LogPrinter.instance;

    public static void logError(Class<?> clazz, String msg) {
        LogPrinter lp = printer;
        if (lp.isLoggable(6)) {
            String tag = clazz.getSimpleName();
            lp.getClass();
            LogPrinter.println(6, tag, msg);
        }
    }

    public static void logErrorFormat(Class<?> clazz, String format, Object... args) {
        LogPrinter lp = printer;
        if (lp.isLoggable(6)) {
            String tag = clazz.getSimpleName();
            // A format that needs more arguments than args supplies throws an
            // IllegalFormatException here.
            String msg = String.format(null, format, args);
            lp.getClass();
            LogPrinter.println(6, tag, msg);
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        LogPrinter lp = printer;
        if (lp.isLoggable(6)) {
            lp.getClass();
            LogPrinter.printlnWithStackTrace(6, tag, msg, tr);
        }
    }

    /**
     * Under LogPrinter's threshold this is true only for priorities 5 and above.
     */
    public static boolean isLoggable(int priority) {
        return printer.isLoggable(priority);
    }

    /**
     * Priority 2 is below LogPrinter's threshold, so this method and the other verbose ones print
     * nothing and skip formatting.
     */
    public static void logVerbose(Class<?> clazz, String format, Object arg) {
        LogPrinter lp = printer;
        if (lp.isLoggable(2)) {
            String tag = clazz.getSimpleName();
            String msg = String.format(null, format, new Object[]{arg});
            lp.getClass();
            LogPrinter.println(2, tag, msg);
        }
    }

    public static void logVerbosePair(Class<?> clazz, String format, Object arg1, Object arg2) {
        LogPrinter lp = printer;
        if (lp.isLoggable(2)) {
            String tag = clazz.getSimpleName();
            String msg = String.format(null, format, new Object[]{arg1, arg2});
            lp.getClass();
            LogPrinter.println(2, tag, msg);
        }
    }

    public static void logVerboseTriple(Class<?> clazz, String format, Object arg1, Object arg2, Object arg3) {
        LogPrinter lp = printer;
        if (lp.isLoggable(2)) {
            String msg = String.format(null, format, new Object[]{arg1, arg2, arg3});
            if (lp.isLoggable(2)) {
                LogPrinter.println(2, clazz.getSimpleName(), msg);
            }
        }
    }

    /**
     * The id and the two args become the three format arguments, logged under the fixed tag
     * RequestLoggingListener.
     */
    public static void logRequest(String format, Long id, Object arg1, Object arg2) {
        LogPrinter lp = printer;
        if (lp.isLoggable(2)) {
            String msg = String.format(null, format, new Object[]{id, arg1, arg2});
            lp.getClass();
            LogPrinter.println(2, "RequestLoggingListener", msg);
        }
    }

    public static void logRequestFormat(String format, Object... args) {
        LogPrinter lp = printer;
        if (lp.isLoggable(2)) {
            String msg = String.format(null, format, args);
            lp.getClass();
            LogPrinter.println(2, "RequestLoggingListener", msg);
        }
    }

    /**
     * printlnWithStackTrace appends the exception's stack trace to the message.
     */
    public static void logWarning(Class<?> clazz, String msg, Exception ex) {
        LogPrinter lp = printer;
        if (lp.isLoggable(5)) {
            String tag = clazz.getSimpleName();
            lp.getClass();
            LogPrinter.printlnWithStackTrace(5, tag, msg, ex);
        }
    }

    public static void logWarningFormat(Class<?> clazz, String format, Object... args) {
        LogPrinter lp = printer;
        if (lp.isLoggable(5)) {
            String tag = clazz.getSimpleName();
            String msg = String.format(null, format, args);
            lp.getClass();
            LogPrinter.println(5, tag, msg);
        }
    }

    /**
     * Formats the message, then logs it through logWarning with ExceptionSource's simple name as
     * the tag; the level is checked here and again in logWarning.
     */
    public static void logWarningException(Exception ex, String format, Object... args) {
        if (printer.isLoggable(5)) {
            logWarning(ExceptionSource.class, String.format(null, format, args), ex);
        }
    }

    /**
     * Same as logWarningFormat, but the caller passes the tag directly.
     */
    public static void logWarningTagged(String tag, String format, Object... args) {
        LogPrinter lp = printer;
        if (lp.isLoggable(5)) {
            String msg = String.format(null, format, args);
            lp.getClass();
            LogPrinter.println(5, tag, msg);
        }
    }

    public static void logErrorTagged(String tag, String format, Object... args) {
        LogPrinter lp = printer;
        if (lp.isLoggable(6)) {
            String msg = String.format(null, format, args);
            lp.getClass();
            LogPrinter.println(6, tag, msg);
        }
    }
}
