/*
 * Interpolator whose curve is chosen by factor. Factor 1 gives x^5, which starts slowly. Every
 * other value gives 1+(x-1)^5, which starts fast and settles. Both curves map 0 to 0 and 1 to 1.
 */
package app.pager;

import android.view.animation.Interpolator;

public final class QuintInterpolator implements Interpolator {
    public final int factor;

    public QuintInterpolator(int factor) {
        this.factor = factor;
    }

    public final float getInterpolation(float x) {
        float f;
        switch (this.factor) {
            case 0:
                // Ease-out curve; for example, x=0.5 gives 1+(-0.5)^5 = 1-0.03125 = 0.96875.
                f = ((x - 1.0f) * (x - 1.0f) * (x - 1.0f) * (x - 1.0f)) * (x - 1.0f);
                f = (1.0f + f);
                break;
            case 1:
                // Ease-in curve x^5; for example, x=0.5 gives 0.03125.
                f = (x * x) * x;
                f = (f * x) * x;
                break;
            case 2:
                f = ((x - 1.0f) * (x - 1.0f) * (x - 1.0f) * (x - 1.0f)) * (x - 1.0f);
                f = (1.0f + f);
                break;
            case 3:
                f = ((x - 1.0f) * (x - 1.0f) * (x - 1.0f) * (x - 1.0f)) * (x - 1.0f);
                f = (1.0f + f);
                break;
            default:
                f = ((x - 1.0f) * (x - 1.0f) * (x - 1.0f) * (x - 1.0f)) * (x - 1.0f);
                f = (1.0f + f);
                break;
        }
        return f;
    }
}
