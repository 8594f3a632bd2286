package app.zalvevel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The trimmer's selected range: for its first and its last image, the input it belongs to, its
 * index within that input and its index among all images (the end is inclusive).
 */
@Parcelize
data class EventParcel(
    val startInputPosition: Int,
    val startImagePosition: Int,
    val startIndex: Int,
    val endInputPosition: Int,
    val endImagePosition: Int,
    val endIndex: Int,
) : Parcelable
