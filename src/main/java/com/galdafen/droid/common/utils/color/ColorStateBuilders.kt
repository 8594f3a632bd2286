package com.galdafen.droid.common.utils.color

import androidx.annotation.ColorInt
import com.galdafen.droid.common.utils.color.state.State

/** The states of a [ColorStateListCompat] being edited, in order; copy builds the list again. */
class ColorStateListBuilder {
    val stateList: MutableList<ColorStateListCompat.ColorState> = mutableListOf()
}

/** A [ColorStateListCompat.ColorState] being edited: its colour and the states it applies in. */
class ColorStateBuilder(@ColorInt var color: Int) {
    /**
     * A map keeps one flag per State, so setting the same state again replaces the earlier flag.
     */
    val states: MutableMap<State, Boolean> = mutableMapOf()
}
