package picker.config

import com.galdafen.droid.picker.ui.data.config.MediaCollectionConfig
import com.galdafen.droid.picker.ui.data.config.layout.LayoutConfig
import com.galdafen.droid.picker.ui.data.config.layout.ListLayoutBuilder
import com.galdafen.droid.picker.ui.data.config.paging.PagingConfigCompat
import app.paging.PagingConfigBuilder

/**
 * Builds a [MediaCollectionConfig]; the album list defaults to a plain list paged by the default
 * paging config.
 */
class MediaCollectionConfigBuilder {
    var id: String? = null
    var layoutConfig: LayoutConfig? = null
    var pagingConfig: PagingConfigCompat? = null

    /**
     * id stays null when unset; only layout and paging fall back to defaults, so build never lacks
     * them.
     */
    fun build() = MediaCollectionConfig(
        id,
        layoutConfig ?: ListLayoutBuilder().build(),
        pagingConfig ?: PagingConfigBuilder().build(),
    )
}
