package com.galdafen.droid.common.utils.color

/**
 * The colour states that a [ColorStateListCompat] is built from, first match first.
 */
class ColorStateListBuilder {
    val stateList: MutableList<ColorStateListCompat.ColorState> = ArrayList()
}
