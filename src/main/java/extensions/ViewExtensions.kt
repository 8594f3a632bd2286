/*
 * Gives every View a layoutInflater property, fetched through NativeLoaderUtil.
 */
package extensions

import android.view.LayoutInflater
import android.view.View
import app.nativeload.NativeLoaderUtil

val View.layoutInflater: LayoutInflater
    get() = NativeLoaderUtil.getLayoutInflater(this)
