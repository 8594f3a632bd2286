package com.galdafen.droid.picker.provider.vendor.local.request.file.params

import androidx.annotation.Keep

/**
 * What a list of local media files is sorted by.
 */
@Keep
enum class LocalMediaFileOrder {
    /**
     * Declaration order fixes each constant's ordinal and the order of values().
     */
    TITLE,
    SIZE,
    ADDED_DATE,
    MODIFIED_DATE,
}
