/*
 * Base for parcelable media items whose equality and hash rest on id and accent color alone.
 * Subclasses must supply the Parcelable methods.
 */
package com.galdafen.droid.picker.provider.media

import android.os.Parcelable
import androidx.annotation.Keep
import java.util.UUID
import kotlin.jvm.Transient

@Keep
abstract class Media(@Transient open val id: UUID, @Transient open val accentColor: Int) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Media) return false
        if (id != other.id) return false
        if (accentColor != other.accentColor) return false
        return true
    }

    /**
     * Standard 31-multiplier mix; e.g. an id hash of 7 and color 2 give 7*31+2 = 219.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + accentColor
        return result
    }
}
