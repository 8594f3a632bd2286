package com.galdafen.droid.common.widget.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.galdafen.droid.minovan.R
import com.google.android.material.button.MaterialButton
import kotlin.math.max

/** This custom button will only show icon with corner radius */
class IconButton(
    context: Context, attrs: AttributeSet
) : MaterialButton(context, attrs, R.attr.droidx_iconButtonStyle) {
    companion object {
        private const val DEFAULT_INSET = 0
    }

    /**
     * Lazy because init reads it before anything else. The theme's small list item height becomes
     * the minimum side of the button.
     */
    private val minimumSize by lazy {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.listPreferredItemHeightSmall, typedValue, true)
        TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
    }

    init {
        iconPadding = 0
        insetTop = DEFAULT_INSET
        insetBottom = DEFAULT_INSET
        minWidth = minimumSize
        // Same minimum on both axes, so an unconstrained button stays square.
        minHeight = minWidth
        iconGravity = ICON_GRAVITY_TEXT_START
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val requestedWidth = paddingStart + paddingEnd + iconSize
        val requestedHeight = paddingTop + paddingBottom + iconSize

        // The button needs the icon plus padding, but never less than the minimum size.
        val newWidth = if (requestedWidth < minWidth) minWidth else requestedWidth
        val newHeight = if (requestedHeight < minHeight) minHeight else requestedHeight

        val finalWSpec = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            // AT_MOST clamps to the parent's limit; e.g. needing 48px with a 40px limit measures
            // exactly 40px.
            MeasureSpec.makeMeasureSpec(if (width > newWidth) newWidth else width, MeasureSpec.EXACTLY)
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY)
        } else {
            widthMeasureSpec
        }

        val finalHSpec = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            val height = View.MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.makeMeasureSpec(if (height > newHeight) newHeight else height, MeasureSpec.EXACTLY)
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }

        //use the maximum out of both
        val biggestSize = max(finalWSpec, finalHSpec)
        // Both axes get the same spec, so width and height come out equal.
        super.onMeasure(biggestSize, biggestSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        /* make it round by using width to get cornerRadius */
        cornerRadius = w / 2
    }
}
