/*
 * Invisible zero-width, full-height popup used to watch the soft keyboard. It resizes with the
 * input method and hands its content layout to a KeyboardHeightListener, which measures the
 * keyboard on every global layout. It listens for window insets on that layout and stores them in
 * insetsRect, which the listener reads. When host is set, it is the object the listener updates.
 */
package app.sticker.ui;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class InsetsPopupWindow extends PopupWindow implements OnApplyWindowInsetsListener {
    public final View anchorView;
    public final Object host;
    public final LinearLayout contentLayout;
    /**
     * Holds inset amounts in the rect's edge fields and stays at zero until the first insets
     * dispatch.
     */
    public final Rect insetsRect = new Rect(0, 0, 0, 0);

    public InsetsPopupWindow(@NonNull Context context,
                             @NonNull WindowManager windowManager,
                             @Nullable View anchorView,
                             @Nullable Object host) {
        super(context);
        this.anchorView = anchorView;
        this.host = host;
        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        KeyboardHeightListener keyboardListener = new KeyboardHeightListener(this, windowManager, context);
        this.setContentView(contentLayout);
        // Adjust-resize makes the popup shrink when the keyboard opens, which lets its visible
        // frame show the keyboard height.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width keeps the popup from taking any horizontal space, while its full height
        // follows the screen.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout, this);
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
        DisplayCutoutCompat displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null) {
            // Below API 28 a cutout may be present, but its safe insets are read as zero.
            insetsRect.set(
                    Build.VERSION.SDK_INT >= 28 ? displayCutout.getSafeInsetLeft() : 0,
                    Build.VERSION.SDK_INT >= 28 ? displayCutout.getSafeInsetTop() : 0,
                    Build.VERSION.SDK_INT >= 28 ? displayCutout.getSafeInsetRight() : 0,
                    Build.VERSION.SDK_INT >= 28 ? displayCutout.getSafeInsetBottom() : 0
            );
        } else {
            // Without a cutout, the system window insets, such as the status and navigation bars,
            // are used instead.
            insetsRect.set(
                    windowInsets.getSystemWindowInsetLeft(),
                    windowInsets.getSystemWindowInsetTop(),
                    windowInsets.getSystemWindowInsetRight(),
                    windowInsets.getSystemWindowInsetBottom()
            );
        }
        // On API 28 and later, the anchor view's own root insets override the values above when
        // they carry a cutout.
        if (anchorView != null && Build.VERSION.SDK_INT >= 28) {
            WindowInsets windowInsets1 = anchorView.getRootWindowInsets();
            if (windowInsets1 != null) {
                DisplayCutout displayCutout1 = windowInsets1.getDisplayCutout();
                if (displayCutout1 != null) {
                    insetsRect.set(
                            displayCutout1.getSafeInsetLeft(),
                            displayCutout1.getSafeInsetTop(),
                            displayCutout1.getSafeInsetRight(),
                            displayCutout1.getSafeInsetBottom()
                    );
                }
            }
        }
        // Insets are returned unchanged, so they are not consumed and still reach child views.
        return windowInsets;
    }
}
