/*
 * Moshi adapter storing a UUID as its canonical string; reading uses UUID.fromString, which throws
 * on malformed text.
 */
package com.galdafen.droid.common.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID

class UuidJsonAdapter {

    @FromJson
    fun fromJson(value: String?): UUID? {
        return value?.let { UUID.fromString(it) }
    }

    @ToJson
    fun toJson(value: UUID?): String? {
        return value?.toString()
    }

}
