/*
 * Holds one mask URL, read by Moshi from the JSON key mask_url.
 */
package com.galdafen.droid.segmentation.processor.remote.legacy.api

import com.squareup.moshi.Json

data class ApiResult(@Json(name = "mask_url") val maskUrl: String)
