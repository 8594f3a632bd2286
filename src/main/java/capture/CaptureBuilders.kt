package capture

import android.net.Uri
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia
import java.util.Date

/**
 * Builds a [CapturedMedia.Image]; an empty uri means the output target is still to be created.
 */
class ImageBuilder {
    /**
     * Uri.EMPTY marks an output target still to be created.
     */
    var uri: Uri = Uri.EMPTY
    var title: String? = null
    var mimeType: String? = null
    var description: String? = null
    /**
     * Defaults to when the builder was made, not to when build() runs.
     */
    var date: Date = Date()
    var select: Boolean = false

    fun build() = CapturedMedia.Image(uri, title, mimeType, description, date, select)
}

/**
 * Builds a [CapturedMedia.Video]; an empty uri means the output target is still to be created.
 */
class VideoBuilder {
    /**
     * Uri.EMPTY marks an output target still to be created.
     */
    var uri: Uri = Uri.EMPTY
    var title: String? = null
    var mimeType: String? = null
    var description: String? = null
    var date: Date = Date()
    var select: Boolean = false

    fun build() = CapturedMedia.Video(uri, title, mimeType, description, date, select)
}
