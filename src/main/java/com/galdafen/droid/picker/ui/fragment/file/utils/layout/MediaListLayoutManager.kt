/*
 * Lays out items in one linear run, never reversed, with predictive item animations off.
 */
package com.galdafen.droid.picker.ui.fragment.file.utils.layout

import androidx.recyclerview.widget.LinearLayoutManager

class MediaListLayoutManager(orientation: Int) :
    LinearLayoutManager(null, orientation, false) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
