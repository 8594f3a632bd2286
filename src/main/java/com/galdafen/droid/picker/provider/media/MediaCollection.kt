/*
 * Abstract media collection that adds a title and file count to Media. Equality first requires the
 * base id and color to match, then compares title and count. hashCode folds them in the same
 * order, so equal collections hash alike.
 */
package com.galdafen.droid.picker.provider.media

import androidx.annotation.Keep
import java.util.UUID
import kotlin.jvm.Transient

@Keep
abstract class MediaCollection(
    id: UUID,
    accentColor: Int,
    @Transient open val title: String,
    @Transient open val numberOfMediaFiles: Int
) : Media(id, accentColor) {

    /**
     * Left to subclasses; it takes no part in equality or hashing.
     */
    abstract val cacheKey: UUID

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaCollection) return false
        if (!super.equals(other)) return false
        if (title != other.title) return false
        if (numberOfMediaFiles != other.numberOfMediaFiles) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + numberOfMediaFiles
        return result
    }
}
