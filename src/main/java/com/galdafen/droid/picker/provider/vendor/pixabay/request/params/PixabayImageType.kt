/*
 * Enumerates image-type choices, each carrying a fixed lowercase string that toString returns in
 * place of the constant name.
 */
package com.galdafen.droid.picker.provider.vendor.pixabay.request.params

import androidx.annotation.Keep

@Keep
enum class PixabayImageType (val value:String){
    ALL("all"),
    PHOTO("photo"),
    ILLUSTRATION("illustration"),
    VECTOR("vector");

    override fun toString(): String {
        return value
    }
}
