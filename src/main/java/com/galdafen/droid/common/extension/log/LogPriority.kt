/*
 * Translates app log levels into android.util.Log priority integers.
 */
package com.galdafen.droid.common.extension.log

import android.util.Log
import androidx.annotation.Keep

@Keep
enum class LogPriority {
    UNKNOWN, VERBOSE, DEBUG, INFO, WARNING, ERROR;

    fun toAndroidLogPriority(): Int {
        // Exhaustive over all six constants, so a new constant fails compilation until it gets a
        // branch here.
        return when(this) {
            // android.util.Log has no level for this one
            UNKNOWN -> 0
            VERBOSE -> Log.VERBOSE
            DEBUG -> Log.DEBUG
            INFO -> Log.INFO
            WARNING -> Log.WARN
            ERROR -> Log.ERROR
        }
    }
}
