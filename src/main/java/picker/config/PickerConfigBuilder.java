package picker.config;

import android.os.Bundle;

import com.galdafen.droid.picker.ui.data.config.MediaListConfig;
import com.galdafen.droid.picker.ui.data.config.layout.LayoutConfig;
import com.galdafen.droid.picker.ui.data.config.paging.PagingConfigCompat;
import com.galdafen.droid.picker.ui.data.config.selection.SelectionConfig;
import com.galdafen.droid.picker.ui.data.config.selection.SingleSelection;

import kotlin.Unit;

/**
 * Builder for creating a [MediaListConfig] with optional overrides.
 *
 * If any configuration is not set, the builder applies default values:
 * - Default layout.
 * - Default selection as a single selection.
 * - Default paging configuration.
 */
public final class PickerConfigBuilder {
    public LayoutConfig layoutConfig;
    public SelectionConfig selectionConfig;
    public PagingConfigCompat pagingConfig;
    public Boolean mediaPreview;

    /**
     * A freshly created Bundle is always empty, so extras is always null here; the same default
     * selection is built in build().
     */
    public static void setSingleSelection(PickerConfigBuilder builder) {
        Bundle bundle = new Bundle();
        Bundle extras = bundle.isEmpty() ? null : bundle;
        builder.selectionConfig = new SingleSelection(extras, true);
    }

    /**
     * Builds the final [MediaListConfig] instance.
     *
     * @return [MediaListConfig] instance with applied or default configurations
     */
    public MediaListConfig build() {
        // Unset fields fall back to defaults here; set fields are used unchanged.
        var defaultLayout = layoutConfig != null ? layoutConfig : LayoutConfig.grid(grid -> Unit.INSTANCE);

        SelectionConfig defaultSelection = selectionConfig;
        if (defaultSelection == null) {
            Bundle bundle = new Bundle();
            Bundle extras = bundle.isEmpty() ? null : bundle;
            defaultSelection = new SingleSelection(extras, true);
        }

        PagingConfigCompat defaultPaging = pagingConfig;
        if (defaultPaging == null) {
            // Example: 50 * 3 = 150 is used as the second argument, and 150 * 3 = 450 as the
            // fourth.
            int size = 50 * 3;
            defaultPaging = new PagingConfigCompat(50, size, true, size * 3, Integer.MAX_VALUE, Integer.MIN_VALUE);
        }

        // A null mediaPreview counts as false.
        boolean defaultMediaPreview = mediaPreview != null && mediaPreview;

        return new MediaListConfig(defaultLayout, defaultSelection, defaultPaging, defaultMediaPreview);
    }
}
