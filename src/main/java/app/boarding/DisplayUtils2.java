/*
 * Groups onboarding style and layout resource ids with two display measurements: a static helper
 * that lays text out at a fixed width to get its height, and an instance check that compares the
 * real screen height with a height derived from the screen width. The instance check needs context
 * assigned first.
 */
package app.boarding;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Display;
import android.view.WindowManager;

import com.galdafen.droid.minovan.R;


public final class DisplayUtils2 {

    /**
     * Four themes; themeIdsSecondary lists their Full variants in the same order, and the two
     * layout arrays pair up the same way.
     */
    public static final int[] themeIdsPrimary = {
            R.style.ThemeOnBoarding1,
            R.style.ThemeOnBoarding2,
            R.style.ThemeOnBoarding3,
            R.style.ThemeOnBoarding4
    };

    public static final int[] themeIdsSecondary = {
            R.style.ThemeOnBoardingFull1,
            R.style.ThemeOnBoardingFull2,
            R.style.ThemeOnBoardingFull3,
            R.style.ThemeOnBoardingFull4
    };

    public static final int[] layoutIdsPrimary = {
            R.layout.sc_fragment_onboarding_main_f_1,
            R.layout.sc_fragment_onboarding_main_f_2
    };

    public static final int[] layoutIdsSecondary = {
            R.layout.sc_fragment_onboarding_main_f_1_full,
            R.layout.sc_fragment_onboarding_main_f_2_full
    };

    public Context context;

    /**
     * Returns the pixel height of text wrapped at width; API 23 and later use
     * StaticLayout.Builder, and older releases use the deprecated constructor with normal
     * alignment, no extra line spacing and font padding included.
     */
    public static float measureTextHeight(String text, TextPaint textPaint, int width) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                    .build();
            return layout.getHeight();
        } else {
            @SuppressWarnings("deprecation") StaticLayout layout = new StaticLayout(
                    text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            return (float) layout.getHeight();
        }
    }

    public final boolean isNearScreenRatio(int val, int range) {
        // context must be assigned before this call, or this line throws NullPointerException; the
        // real size includes the system bars.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        Point size = new Point();

        display.getRealSize(size);

        Rect rect = new Rect(0, 0, size.x, size.y);
        int w = rect.width();

        int h = rect.height();

        // Example: a 1080x2340 screen gives round(1080 / 0.799) = 1352 and a difference of 988;
        // val 1000 with range 20 passes because 1000 - 988 = 12, and any val at or below the
        // difference passes outright.
        int expectedRectHeight = Math.round(w / 0.799f);
        int currentDiff = Math.abs(h - expectedRectHeight);

        return val <= currentDiff || Math.abs(val - currentDiff) <= range;
    }
}
