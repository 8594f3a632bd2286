/*
 * Enumerates sort orders; the carried string is what the video request sends as its order
 * parameter.
 */
package com.galdafen.droid.picker.provider.vendor.pixabay.request.params

import androidx.annotation.Keep

@Keep
enum class PixabayOrder (val value:String){
    POPULAR("popular"),
    LATEST("latest");

    override fun toString(): String {
        return value
    }
}
