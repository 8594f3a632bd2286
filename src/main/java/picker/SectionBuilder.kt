package picker

import android.os.Bundle
import app.picker.SelectableItem
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.data.media.Section

/**
 * What a section's buildUpon hands back: the section's fields, to change some and build a new
 * section from them.
 */
class SectionBuilder {
    var id: String? = null
    var selectionKey: String? = null
    val extras = Bundle()
    var name: String? = null
    var before: SelectableItem? = null
    var after: SelectableItem? = null

    fun build() = Section<MediaFile>(id!!, selectionKey!!, extras.takeUnless { it.isEmpty }, name!!, before, after)
}
