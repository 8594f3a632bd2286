/*
 * Enumerates video-type choices whose carried strings the video request joins with commas into its
 * video_type parameter.
 */
package com.galdafen.droid.picker.provider.vendor.pixabay.request.params

import androidx.annotation.Keep

@Keep
enum class PixabayVideoType (val value:String){
    ALL("all"),
    FILM("film"),
    ANIMATION("animation");

    override fun toString(): String {
        return value
    }

}
