package com.galdafen.droid.common.utils.color

import androidx.annotation.ColorInt
import com.galdafen.droid.common.utils.color.state.State

/**
 * One colour of a colour state list and the view states, on or off, that select it.
 */
class ColorStateBuilder(@ColorInt var color: Int) {
    val states: MutableMap<State, Boolean> = LinkedHashMap()
}
