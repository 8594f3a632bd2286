package app.mediapicker

import android.graphics.Color
import app.callback.FragmentCallback
import app.compat.ContextCompatHelper
import app.image.pipeline.ImagePipeline
import app.picker.paging.MediaPagingSource
import app.picker.request.MediaRequest
import app.sheet.SheetFragmentHost
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest
import com.galdafen.droid.picker.ui.data.config.MediaListConfig
import com.galdafen.droid.picker.ui.data.config.layout.LayoutConfig
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import com.galdafen.droid.minovan.R
import moments.MediaListAdapter
import misc.CaseTask
import picker.config.PickerConfigBuilder

class LocalGalleryFragment : SheetFragmentHost<LocalMediaFile>() {

    private val viewModel by lazy(CaseTask(this, 11))

    override fun createPagingSource(request: MediaRequest): MediaPagingSource? {
        // Only combined requests are served here; any other request type gets no paging source.
        val query = request as? LocalMediaFileRequest.CombinedRequest ?: return null
        val resizer = (viewModel as ImagePipeline).resizer
        return MediaPagingSource(
            resizer.context,
            query,
            resizer.collector
        )
    }

    override fun createListConfig(): MediaListConfig {
        val builder = super.createListConfig().buildUpon()
        // Layout is built from a callback so it can depend on this fragment at build time.
        builder.layoutConfig = LayoutConfig.build(FragmentCallback(this, 23))
        PickerConfigBuilder.setSingleSelection(builder)
        // Items are picked one at a time and can be previewed.
        builder.mediaPreview = true
        return builder.build()
    }

    override fun resolveTheme(theme: MediaTheme?): MediaTheme? {
        // Without an incoming theme nothing is resolved and null is returned.
        val builder = theme?.buildUpon() ?: return null
        builder.labelColor = ContextCompatHelper.getColor(context, R.color.color_label_picker_v2)
        // Unset builder colors fall back to defaults: -65536 is opaque red, -1 opaque white, and
        // "#DE000000" black at about 87% alpha.
        return MediaTheme(
            builder.selectorColor ?: -65536,
            builder.backgroundColor ?: -1,
            builder.labelColor ?: -1,
            builder.textColor ?: Color.parseColor("#DE000000")
        )
    }

    /**
     * The adapter key combines the value of G() with a "_gallery" suffix.
     */
    override fun createAdapter() = MediaListAdapter("${G()}_gallery", 1)

    /**
     * The list starts empty; items come from the paging source.
     */
    override fun getInitialItems(): List<LocalMediaFile> = emptyList()
}
