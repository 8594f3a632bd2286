package extensions

import android.view.LayoutInflater
import android.view.View
import app.nativeload.NativeLoaderUtil

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun View.setVisibleOrGone(visible: Boolean) = NativeLoaderUtil.setVisibleOrGone(this, visible)
