/*
 * Declares a nested enum naming where a thumbnail is loaded from.
 */
package com.galdafen.droid.picker.provider.thumbnail

import androidx.annotation.Keep

interface MediaThumbnail {
    @Keep
    enum class SourceType {
        DISK,
        MEMORY,
        NETWORK,
    }
}
