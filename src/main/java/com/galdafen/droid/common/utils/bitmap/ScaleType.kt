/*
 * Lists the three scaling modes a bitmap can be fitted with.
 */
package com.galdafen.droid.common.utils.bitmap

import androidx.annotation.Keep

@Keep
enum class ScaleType {
    FIT, FILL, CENTER_CROP
}
