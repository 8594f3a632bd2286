/*
 * Two builders whose public properties are set directly before build; an empty extras bundle is
 * passed on as null.
 */
package com.galdafen.droid.picker.ui.data.config.selection

import android.os.Bundle

class SingleSelectionBuilder {
    val extras = Bundle()
    var enabled = true

    fun build() = SingleSelection(extras.takeUnless { it.isEmpty }, enabled)
}

class MultiSelectionBuilder {
    val extras = Bundle()
    var enabled = true
    var maxSelectedCount: Int? = null

    fun build() = MultiSelection(extras.takeUnless { it.isEmpty }, enabled, maxSelectedCount)
}
