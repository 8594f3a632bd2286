/*
 * Three orientation choices; toString yields the lowercase value, so SQUARISH prints as
 * "squarish", not its name.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.request.params

import androidx.annotation.Keep

@Keep
enum class UnsplashOrientation(val value: String) {
    LANDSCAPE("landscape"), PORTRAIT("portrait"), SQUARISH("squarish");

    override fun toString(): String {
        return value
    }
}
