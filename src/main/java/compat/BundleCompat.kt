package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/**
 * The [Parcelable] under [key] when it is a [type], on every API level.
 */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, type: Class<T>): T? =
    BundleCompat.getParcelable(this, key, type)
