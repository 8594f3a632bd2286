package app.picker

import android.os.Bundle
import android.os.Parcelable

/**
 * Base for selectable entries that can be put in a Bundle or Intent as a Parcelable. Subclasses
 * supply the id that ItemDiffCallback uses to match old and new entries.
 */
abstract class SelectableItem(open val id: String, open val selectionKey: String, open val extras: Bundle?) : Parcelable
