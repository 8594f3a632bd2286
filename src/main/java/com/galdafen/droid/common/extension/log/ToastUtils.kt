package com.galdafen.droid.common.extension.log

import android.util.Log

/**
 * The common layer's logger, writing to the Android log under a tag.
 */
object ToastUtils {
    @JvmStatic
    fun logError(throwable: Throwable, tag: String) {
        Log.e(tag, throwable.message, throwable)
    }

    @JvmStatic
    fun logError(message: String, tag: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
