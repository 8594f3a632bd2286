/*
 * Item decoration that draws debug guide lines over a RecyclerView laid out by a
 * CarouselLayoutManager. On each h call it reloads the stroke width from the keyline width
 * dimension, then for every guide sets a colour from ColorFactory.blend and draws one line from
 * the layout manager's q bounds. When M0() returns true the line is vertical at x 0 from q.top()
 * to q.bottom(); otherwise it is horizontal at y 0 from q.left() to q.right().
 */
package app.carousel;

import colors.ColorFactory;

import com.galdafen.droid.minovan.R;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d0_2;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends d0_2 {
    public final Paint strokePaint = new Paint();
    public final List<Guide> guides;

    public CarouselDebugDecoration() {
        // The list is wrapped as unmodifiable, so adding guides through this field throws
        // UnsupportedOperationException.
        guides = Collections.unmodifiableList(new ArrayList<>());
        // Width and colour are only initial values; h replaces both before any line is drawn.
        strokePaint.setStrokeWidth(5);
        strokePaint.setColor(Color.MAGENTA);
    }

    @Override
    public final void h(final Canvas c, final RecyclerView parent) {
        // Read on every draw, so the width tracks the current resources rather than the
        // constructor value of 5.
        strokePaint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        // Draws the various guides.
        for (final Guide guide : guides) {
            strokePaint.setColor(ColorFactory.blend(Color.MAGENTA,0.f, Color.BLUE));
            // The layout manager is cast on each access, so parent must use a
            // CarouselLayoutManager or a ClassCastException follows.
            if (((CarouselLayoutManager) parent.getLayoutManager()).M0()){
                float top = ((CarouselLayoutManager)parent.getLayoutManager()).q.top();
                float bottom = ((CarouselLayoutManager)parent.getLayoutManager()).q.bottom();

                c.drawLine(0.0F, top, 0.0F, bottom, strokePaint);
            }else {
                float left = ((CarouselLayoutManager)parent.getLayoutManager()).q.left();
                float right = ((CarouselLayoutManager)parent.getLayoutManager()).q.right();

                c.drawLine(left, 0.0F, right, 0.0F, strokePaint);
            }
        }
    }
}
