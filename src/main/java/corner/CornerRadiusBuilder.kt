/*
 * Collects the seven corner settings through chained setters and turns them into one CornerRadius
 * with build(); the builder keeps its values afterwards, so build() can be called again after more
 * setters.
 */
package corner

import com.galdafen.droid.common.widget.utils.corner.data.CornerRadius

/**
 * Builds a [CornerRadius] field by field; every setter returns this builder and unset fields keep
 * CornerRadius's defaults.
 */
class CornerRadiusBuilder {
    /**
     * Until set, each field goes to build() as false or 0f.
     */
    private var applyToOutline = false
    private var percent = 0f
    private var radius = 0f
    private var topLeft = 0f
    private var topRight = 0f
    private var bottomLeft = 0f
    private var bottomRight = 0f

    fun applyToOutline(value: Boolean) = apply { applyToOutline = value }
    fun percent(value: Float) = apply { percent = value }
    fun radius(value: Float) = apply { radius = value }
    fun topLeft(value: Float) = apply { topLeft = value }
    fun topRight(value: Float) = apply { topRight = value }
    fun bottomLeft(value: Float) = apply { bottomLeft = value }
    fun bottomRight(value: Float) = apply { bottomRight = value }

    /**
     * Arguments are passed by position, so their order must match CornerRadius's constructor.
     */
    fun build() = CornerRadius(applyToOutline, percent, radius, topLeft, topRight, bottomLeft, bottomRight)
}
