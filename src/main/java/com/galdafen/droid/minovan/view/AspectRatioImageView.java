/*
 * Sizes the image view to the largest box that fits the measured width and height while keeping
 * the drawable's own width-to-height ratio. The FIT_XY scale type then stretches the drawable to
 * exactly that box, which matches its ratio and so does not distort it.
 */
package com.galdafen.droid.minovan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {


    public AspectRatioImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        try {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                setMeasuredDimension(0, 0);
                return;
            }
            // Despite its name this holds the drawable's aspect ratio, for example 200 by 100
            // gives 2.0.
            float intrinsicWidth = ((float) drawable.getIntrinsicWidth()) / ((float) drawable.getIntrinsicHeight());
            // With that 2.0 ratio and a 300 by 300 spec (ratio 1.0), the image is relatively
            // wider, so width fills to 300 and height becomes 150; otherwise height fills and
            // width is scaled.
            if (intrinsicWidth >= ((float) MeasureSpec.getSize(i)) / ((float) MeasureSpec.getSize(i2))) {
                int size = MeasureSpec.getSize(i);
                setMeasuredDimension(size, (int) (((float) size) / intrinsicWidth));
            } else {
                int size2 = MeasureSpec.getSize(i2);
                setMeasuredDimension((int) (((float) size2) * intrinsicWidth), size2);
            }
        } catch (Exception unused) {
            // Any exception while measuring falls back to the default ImageView measuring.
            super.onMeasure(i, i2);
        }
    }
}
