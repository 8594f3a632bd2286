package app.nativeload

import android.view.View

/** Kotlin callers' form of NativeLoaderUtil.setVisibleOrGone: VISIBLE when visible, else GONE. */
fun View.setVisibleOrGone(visible: Boolean) = NativeLoaderUtil.setVisibleOrGone(this, visible)
