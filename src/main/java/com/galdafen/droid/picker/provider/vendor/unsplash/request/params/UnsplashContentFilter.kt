/*
 * Two content-filter levels whose toString gives the lowercase value string, not the constant
 * name.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.request.params

import androidx.annotation.Keep

@Keep
enum class UnsplashContentFilter(val value: String) {
    LOW("low"), HIGH("high");

    override fun toString(): String {
        return value
    }
}
