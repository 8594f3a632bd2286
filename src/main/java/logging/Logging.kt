@file:JvmName("Logging")

package logging

import android.util.Log
import com.galdafen.droid.common.extension.log.LogPriority

/**
 * Writes [message] and, when given, the stack trace of [throwable] to the Android log under [tag].
 */
fun log(priority: LogPriority, tag: String, message: String, throwable: Throwable?) {
    // The stack trace goes on its own lines after the message.
    val text = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
    // UNKNOWN priority logs nothing.
    if (priority != LogPriority.UNKNOWN) Log.println(priority.toAndroidLogPriority(), tag, text)
}

fun String.logError(tag: String, throwable: Throwable?) = log(LogPriority.ERROR, tag, this, throwable)

/**
 * Logs [throwable] as an error under [tag], then throws it.
 */
fun logAndThrow(throwable: Throwable, tag: String): Nothing {
    // A throwable without a message logs an empty message followed by its trace.
    log(LogPriority.ERROR, tag, throwable.message.orEmpty(), throwable)
    // Rethrows the same object, so callers see its original type and stack trace.
    throw throwable
}

/**
 * Same as logAndThrow, with the arguments in the same order.
 */
fun throwWithLog(throwable: Throwable, tag: String): Nothing = logAndThrow(throwable, tag)

/**
 * Logs and throws an IllegalStateException saying [message]: a state the code cannot go on from.
 */
fun failWithLog(message: String, tag: String): Nothing = logAndThrow(IllegalStateException(message), tag)

/**
 * The same for Java callers and callers that name the logger.
 */
object Logger {
    @JvmStatic
    fun log(priority: LogPriority, tag: String, message: String, throwable: Throwable?) =
        logging.log(priority, tag, message, throwable)

    // Takes the message before the tag, unlike the String.logError receiver form.
    @JvmStatic
    fun logError(message: String, tag: String, throwable: Throwable?) = message.logError(tag, throwable)
}
