package com.galdafen.droid.picker.provider.vendor.unsplash.data.params

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * One entry of a photo's "tags" in the JSON response.
 */
@Keep
@Parcelize
data class UnsplashTag(@Json(name = "title") val title: String?) : Parcelable
