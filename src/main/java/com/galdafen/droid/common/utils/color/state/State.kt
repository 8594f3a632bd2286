package com.galdafen.droid.common.utils.color.state

import androidx.annotation.Keep

@Keep
enum class State {
    FOCUSED,
    WINDOW_FOCUSED,
    ENABLED,
    CHECKABLE,
    CHECKED,
    SELECTED,
    PRESSED,
    ACTIVATED,
    ACTIVE,
    SINGLE,
    FIRST,
    MIDDLE,
    LAST,
    ACCELERATED,
    HOVERED,
    DRAG_CAN_ACCEPT,
    DRAG_HOVERED;

    /** Returns the state attribute, negated when the state must be absent. */
    fun toAttr(include: Boolean): Int {
        val attr = when (this) {
            FOCUSED -> android.R.attr.state_focused
            WINDOW_FOCUSED -> android.R.attr.state_window_focused
            ENABLED -> android.R.attr.state_enabled
            CHECKABLE -> android.R.attr.state_checkable
            CHECKED -> android.R.attr.state_checked
            SELECTED -> android.R.attr.state_selected
            PRESSED -> android.R.attr.state_pressed
            ACTIVATED -> android.R.attr.state_activated
            ACTIVE -> android.R.attr.state_active
            SINGLE -> android.R.attr.state_single
            FIRST -> android.R.attr.state_first
            MIDDLE -> android.R.attr.state_middle
            LAST -> android.R.attr.state_last
            ACCELERATED -> android.R.attr.state_accelerated
            HOVERED -> android.R.attr.state_hovered
            DRAG_CAN_ACCEPT -> android.R.attr.state_drag_can_accept
            DRAG_HOVERED -> android.R.attr.state_drag_hovered
        }
        // A negative attribute in a state set means the state must be absent; e.g.
        // PRESSED.toAttr(false) gives -state_pressed, which matches only unpressed views.
        return if (include) attr else -attr
    }
}
