/*
 * Lays out items in a fixed-span grid, never reversed, with predictive item animations off.
 */
package com.galdafen.droid.picker.ui.fragment.file.utils.layout

import androidx.recyclerview.widget.GridLayoutManager

class MediaGridLayoutManager(spanCount: Int, orientation: Int) :
    GridLayoutManager(null, spanCount, orientation, false) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
