/*
 * Lays out items in staggered columns or rows whose cells may differ in size, with predictive item
 * animations switched off.
 */
package com.galdafen.droid.picker.ui.fragment.file.utils.layout

import androidx.recyclerview.widget.StaggeredGridLayoutManager

class MediaStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
