/*
 * Layout params for pager children, adding gravity, decor and measure flags and a width factor to
 * the standard width and height.
 */
package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public int gravity;
    public boolean isDecor;
    public boolean needsMeasure;
    public float widthFactor = 0.0f;

    public PagerLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Reads the standard width and height from XML attributes; the extra fields keep their
     * defaults.
     */
    public PagerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
