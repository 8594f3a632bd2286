/*
 * One test measures an IconButton under AppTheme with a 12-pixel icon. Left unconstrained, it
 * comes out square and at least minWidth, which is above 12. Given an exact width of 200 and at
 * most 100 for height, it still measures 200 by 200. After layout its corner radius is half the
 * side.
 */
package com.galdafen.droid.common.widget.button

import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.View.MeasureSpec
import com.galdafen.droid.minovan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IconButtonTest {

    @Test
    fun theButtonIsASquareOfAtLeastTheSmallListItemHeightAndRound() {
        val button = IconButton(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), Robolectric.buildAttributeSet().build())
        button.icon = ColorDrawable()
        button.iconSize = 12

        button.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val side = button.measuredWidth
        assertEquals(side, button.measuredHeight)
        assertTrue(side >= button.minWidth && button.minWidth > 12)

        button.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST))
        assertEquals(200, button.measuredWidth)
        // The height follows the exact width and goes past the AT_MOST limit of 100.
        assertEquals(200, button.measuredHeight)
        button.layout(0, 0, 200, 200)
        // 100 is half of the 200-pixel side, which makes the button round.
        assertEquals(100, button.cornerRadius)
    }
}
