/*
 * Estimates the soft keyboard height on each global layout of the popup's content by comparing the
 * screen height with the popup's visible frame. A positive result is written into the host
 * StickerActivity's spacer view height.
 */
package app.sticker.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.galdafen.droid.minovan.activity.StickerActivity;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final InsetsPopupWindow popup;
    public final WindowManager windowManager;
    public final Context context;

    public KeyboardHeightListener(@NonNull InsetsPopupWindow popup,
                                  @NonNull WindowManager windowManager,
                                  @NonNull Context context) {
        this.popup = popup;
        this.windowManager = windowManager;
        this.context = context;
    }

    @Override
    public void onGlobalLayout() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        Rect r = new Rect();
        popup.contentLayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = displayMetrics.heightPixels;
        // Screen height minus visible frame height, minus the inset rect's bottom minus its top;
        // for example, 2400 - 1500 - 0 = 900.
        int keyboardHeight = (screenHeight - (r.bottom - r.top)) - (popup.insetsRect.bottom - popup.insetsRect.top);

        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Subtracts the status bar height when the platform exposes it; for example, 900 - 60
            // = 840.
            keyboardHeight -= context.getResources().getDimensionPixelSize(resourceId);
        }

        // Gaps under 100 pixels are treated as no keyboard.
        if (keyboardHeight < 100) {
            keyboardHeight = 0;
        }

       if (popup.host != null) {
            // A non-null host must be a StickerActivity, or this cast throws. A zero height leaves
            // the spacer unchanged.
            StickerActivity activity = (StickerActivity) popup.host;
            if (keyboardHeight > 0) {
                activity.keyboardSpaceView.getLayoutParams().height = keyboardHeight;
                activity.keyboardSpaceView.requestLayout();
            }
        }
    }
}
