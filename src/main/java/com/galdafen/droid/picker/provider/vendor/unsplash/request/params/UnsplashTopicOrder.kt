/*
 * Four topic sort orders; toString returns the lowercase value, so FEATURED prints "featured", not
 * "FEATURED".
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.request.params

import androidx.annotation.Keep

@Keep
enum class UnsplashTopicOrder(val value: String) {
    POSITION("position"), FEATURED("featured"), LATEST("latest"), OLDEST("oldest");

    override fun toString(): String {
        return value
    }
}
