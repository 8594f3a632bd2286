/*
 * Shows local gallery files as a sheet list in a single-selection grid with preview, using a
 * picker theme with an app surface color. Items are paged by a MediaPagingSource built from a
 * combined local-file request and the resizer of a lazily built image pipeline. The list starts
 * empty. Permission status comes from the parent LocalMediaPickerFragment, so the fragment must be
 * hosted inside one.
 */
package app.mediapicker

import android.graphics.Color
import app.image.pipeline.PipelineFactory
import androidx.core.content.ContextCompat as ContextCompatHelper
import app.image.pipeline.ImagePipeline
import app.picker.paging.MediaPagingSource
import app.picker.request.MediaRequest
import mediafile.MediaFileListFragment as SheetFragmentHost
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest
import com.galdafen.droid.picker.ui.data.config.MediaListConfig
import com.galdafen.droid.picker.ui.data.config.layout.LayoutConfig
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import com.galdafen.droid.minovan.R
import moments.MediaListAdapter
import com.galdafen.droid.picker.ui.fragment.permission.utils.PermissionStatus
import picker.config.PickerConfigBuilder
import app.dialog.BasePermissionFragment

class LocalGalleryFragment : SheetFragmentHost<LocalMediaFile>() {

    /**
     * Built on first access from the fragment's current context; createPagingSource casts the
     * result to ImagePipeline.
     */
    private val viewModel by lazy { PipelineFactory(context).build() }

    override fun createPagingSource(request: MediaRequest?): MediaPagingSource<LocalMediaFile> {
        // Any other request type, including null, throws IllegalArgumentException naming the
        // request.
        val query = request as? LocalMediaFileRequest.CombinedRequest ?: throw IllegalArgumentException("no paging source for $request")
        val resizer = (viewModel as ImagePipeline).resizer
        return MediaPagingSource(
            resizer.context,
            query,
            resizer.collector
        )
    }

    override fun createListConfig(): MediaListConfig {
        // Starts from the host's default config and changes only the layout, selection mode and
        // preview flag.
        val builder = super.createListConfig().buildUpon()
        builder.layoutConfig = LayoutConfig.grid { }
        PickerConfigBuilder.setSingleSelection(builder)
        // Items are picked one at a time and can be previewed.
        builder.mediaPreview = true
        return builder.build()
    }

    override fun onCreateMediaTheme(theme: MediaTheme?): MediaTheme? {
        // A null incoming theme returns null before the surface color is set.
        val builder = theme?.buildUpon() ?: return null
        builder.surfaceColor = ContextCompatHelper.getColor(requireContext(), R.color.color_label_picker_v2)
        // The surface color is always set just above, so its fallback never applies; the other
        // three colors fall back to fixed ARGB values only when the builder has none.
        return MediaTheme(
            builder.primaryColor ?: -65536,
            builder.onPrimaryColor ?: -1,
            builder.surfaceColor ?: -1,
            builder.onSurfaceColor ?: Color.parseColor("#DE000000")
        )
    }

    /**
     * The adapter key combines the fragment tag with a "_gallery" suffix.
     */
    override fun createAdapter() = MediaListAdapter("${tag}_gallery", 1)

    override fun getInitialItems(): List<LocalMediaFile> = emptyList()

    // The album picker that hosts this list asks for the permission and answers
    // its status; this list shows no permission sheet of its own.
    override fun createPermissionFragment(): BasePermissionFragment<*>? = null

    /**
     * requireParentFragment throws when there is no parent fragment, and the cast throws
     * ClassCastException when the parent is of another type.
     */
    override fun currentPermissionStatus(): PermissionStatus.Local =
        (requireParentFragment() as LocalMediaPickerFragment).getPermissionStatus()
}
