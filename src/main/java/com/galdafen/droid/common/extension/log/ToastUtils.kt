package com.galdafen.droid.common.extension.log

import android.content.Context
import android.util.Log
import android.widget.Toast

/**
 * The common layer's logger, writing to the Android log under a tag, and its short toast.
 */
object ToastUtils {
    @JvmStatic
    fun logError(throwable: Throwable, tag: String) {
        Log.e(tag, throwable.message, throwable)
    }

    @JvmStatic
    fun logError(message: String, tag: String, throwable: Throwable?) {
        // With a null throwable, only the message is logged, without a stack trace.
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun show(context: Context, text: CharSequence) {
        // Toast needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
