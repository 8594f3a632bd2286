/*
 * Adapts the generic media list fragment to show moments. It checks only the photos permission.
 * When that permission is missing, it supplies a storage permission fragment told to request image
 * items. Its paging source is backed by MomentsLoader, which does the grouping. It also shows a
 * grid with single selection and preview enabled, styled with a theme built from app colours.
 */
package moments

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat as ContextCompatHelper
import app.dialog.BasePermissionFragment
import app.mediapicker.StoragePermissionFragment
import app.picker.paging.MediaPagingSource
import app.picker.request.MediaRequest
import picker.config.PickerConfigBuilder
import mediafile.MediaFileListFragment
import app.permission.media.MediaPermissions
import app.util3.checkPermissionResults
import com.galdafen.droid.picker.ui.fragment.permission.utils.PermissionStatus
import com.galdafen.droid.picker.ui.data.config.MediaListConfig
import com.galdafen.droid.picker.ui.data.config.layout.LayoutConfig
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import com.galdafen.droid.minovan.R
import com.galdafen.droid.minovan.feature.moments.MomentsMediaItem

class MomentsPickerFragment : MediaFileListFragment<MomentsMediaItem>() {

    override fun createAdapter(): MediaListAdapter = MediaListAdapter("MomentsItemAdapter", 0)

    /**
     * Only the photos permission is checked, which matches the image-only query that MomentsLoader
     * runs.
     */
    override fun currentPermissionStatus(): PermissionStatus.Local =
        PermissionStatus.Local(checkPermissionResults(requireContext(), arrayListOf(MediaPermissions.photosPermission())))

    override fun createPermissionFragment(): BasePermissionFragment<*> {
        val fragment = StoragePermissionFragment()
        val bundle = Bundle()
        // Uses the same key and value that CaseTask case 10 reads from a PickerFragment's
        // arguments, where the value is also the default.
        bundle.putString("GALLERY_ITEM_TYPE", "GALLERY_ITEM_IMAGE")
        fragment.arguments = bundle
        return fragment
    }

    /**
     * The incoming request is not forwarded, because MomentsLoader builds its own image query on
     * every load.
     */
    override fun createPagingSource(request: MediaRequest?): MediaPagingSource<MomentsMediaItem> =
        MediaPagingSource(
            requireContext().applicationContext,
            Any(),
            MomentsLoader())

    override fun createListConfig(): MediaListConfig = super.createListConfig().buildUpon()
        .also {
            // A grid layout with its default settings.
            it.layoutConfig = LayoutConfig.grid { }
            PickerConfigBuilder.setSingleSelection(it)
            // Set after setSingleSelection, so this value wins over anything that call sets
            // here.
            it.mediaPreview = true
        }.build()

    // The list starts empty; moments come from the paging source.
    override fun getInitialItems(): List<MomentsMediaItem> = emptyList()

    override fun onCreateMediaTheme(parentTheme: MediaTheme?): MediaTheme? {
        // Built without reference to parentTheme, so the parent's colours are replaced rather than
        // inherited.
        return MediaTheme(
            ContextCompatHelper.getColor(requireContext(), R.color.media_primary),
            -1,
            ContextCompatHelper.getColor(requireContext(), R.color.colorSecondary),
            Color.parseColor("#DE000000")
        )
    }

}
