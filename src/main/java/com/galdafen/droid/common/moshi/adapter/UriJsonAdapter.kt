/*
 * Moshi adapter storing a Uri as its string form and parsing it back with Uri.parse.
 */
package com.galdafen.droid.common.moshi.adapter

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UriJsonAdapter {

    @FromJson
    fun fromJson(value: String?): Uri? {
        // Null stays null.
        return value?.let { Uri.parse(value) }
    }

    @ToJson
    fun toJson(value: Uri?): String? {
        return value?.toString()
    }

}
