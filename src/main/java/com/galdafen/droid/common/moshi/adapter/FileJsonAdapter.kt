/*
 * Moshi adapter storing a File as its path string, rebuilt via FileHolder.toFile when read.
 */
package com.galdafen.droid.common.moshi.adapter

import app.util.FileHolder
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.io.File

class FileJsonAdapter {

    @FromJson
    fun fromJson(value: String?): File? {
        // Null stays null in both directions.
        return value?.let { FileHolder.toFile(it) }
    }

    @ToJson
    fun toJson(value: File?): String? {
        return value?.path
    }

}
