/*
 * Two search sort orders; toString returns value, so RELEVANT prints as "relevant" rather than its
 * name.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.request.params

import androidx.annotation.Keep

@Keep
enum class UnsplashSearchOrder(val value: String) {
    RELEVANT("relevant"), LATEST("latest");

    override fun toString(): String {
        return value
    }
}
