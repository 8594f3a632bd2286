/*
 * Holds a content Uri and whether its descendants also trigger; two triggers are equal, and hash
 * alike, only when both fields match.
 */
package app.work

import android.net.Uri

class ContentUriTrigger(

    val triggersForDescendants: Boolean,
    val uri: Uri,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentUriTrigger
        return uri == other.uri && triggersForDescendants == other.triggersForDescendants
    }

    override fun hashCode(): Int = uri.hashCode() * 31 + triggersForDescendants.hashCode()
}
