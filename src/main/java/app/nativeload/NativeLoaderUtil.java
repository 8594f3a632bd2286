/*
 * Static view helpers covering inflation, dp-to-pixel conversion, visibility, system bar flags,
 * margins, padding and the soft keyboard. Several take an int flags mask in which a set bit
 * replaces an argument with a default; for example, bit 1 forces visible or show to true. Every
 * visibility call ends in setVisibilityFlag, which changes a view only when its state really
 * changes.
 */
package app.nativeload;

import app.query.functions.ValueMapper;
import picker.ui.HideKeyboardRunnable;
import picker.ui.SelectionCallback;
import picker.ui.WindowFocusListener;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * View helpers. The SoLoader, coroutine and Room helpers that R8 merged into this class are in
 * NativeLoaderUtil.library.java.
 */
public abstract class NativeLoaderUtil {
    public static final LayoutInflater getLayoutInflater(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        return from;
    }

    /**
     * Uses the system display density and truncates toward zero; for example, 10 dp at density
     * 2.75 gives 27.5, which becomes 27 px.
     */
    public static final int getPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static final void hideView(View view, boolean keepSpace) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        setVisibilityFlag(view, false, keepSpace);
    }

    /**
     * On API 30 and above the flag goes straight to setDecorFitsSystemWindows. Below that, -1793
     * is the bitwise complement of 1792, so enabling clears exactly the bits that disabling sets
     * and leaves the other UI flags alone.
     */
    public static void setLightStatusBar(Window window, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(enabled);
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(enabled ? systemUiVisibility & (-1793) : systemUiVisibility | 1792);
    }

    /**
     * The lambda runs only when the params are MarginLayoutParams; otherwise nothing happens.
     * Setting the params back makes the view pick up the mutation.
     */
    public static final void updateMarginParams(View view, Function1 function1) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            function1.invoke(layoutParams);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Bit 1 keeps the current start padding and bit 8 keeps the current bottom; top and end are
     * always preserved. With flags 8, the start comes from the argument and the bottom is left
     * unchanged.
     */
    public static void setPaddingRelativeFlags(View view, int start, int bottom, int flags) {
        int paddingBottom;
        if ((flags & 1) != 0) {
            start = view.getPaddingStart();
        }
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        if ((flags & 8) != 0) {
            paddingBottom = view.getPaddingBottom();
        } else {
            paddingBottom = bottom;
        }
        view.setPaddingRelative(start, paddingTop, paddingEnd, paddingBottom);
    }

    /**
     * Hiding acts only on a VISIBLE view: keepSpace gives INVISIBLE (4), otherwise GONE (8). A
     * view that is already INVISIBLE stays INVISIBLE even when keepSpace is false.
     */
    public static final void setVisibilityFlag(View view, boolean visible, boolean keepSpace) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (visible) {
            if (view.getVisibility() != 0) {
                view.setVisibility(View.VISIBLE);
            }
        } else if (view.getVisibility() == 0) {
            view.setVisibility(keepSpace ? 4 : 8);
        }
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        setVisibilityFlag(view, visible, false);
    }

    /**
     * Bit 1 of flags overrides visible to true before delegating.
     */
    public static void setVisibilityChecked(int flags, View view, boolean visible) {
        if ((flags & 1) != 0) {
            visible = true;
        }
        setVisibilityFlag(view, visible, false);
    }

    /**
     * Bit 1 forces show and bit 4 swaps the callback for a ValueMapper. A detached view reports
     * false at once. When no InputMethodManager exists, the method returns without calling the
     * callback at all.
     */
    public static void showKeyboard(final TextInputEditText textInputEditText, boolean show, Function1 callback, int flags) {
        Function1 function1 = callback;
        if ((flags & 1) != 0) {
            show = true;
        }
        if ((flags & 4) != 0) {
            function1 = new ValueMapper(14);
        }
        Intrinsics.checkNotNullParameter(function1, "onSuccess");
        if (!textInputEditText.isAttachedToWindow()) {
            function1.invoke(Boolean.FALSE);
            return;
        }
        Context context = textInputEditText.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        InputMethodManager inputMethodManager = ContextCompat.getSystemService(context, InputMethodManager.class);
        if (inputMethodManager == null) {
            return;
        }
        if (show) {
            SelectionCallback selectionCallback = new SelectionCallback(textInputEditText, function1, inputMethodManager, 0);
            if (!textInputEditText.isAttachedToWindow()) {
                selectionCallback.invoke(Boolean.FALSE);
            } else if (textInputEditText.hasWindowFocus()) {
                selectionCallback.invoke(Boolean.TRUE);
            } else {
                // Wait until the window gains focus before acting.
                WindowFocusListener focusListener = new WindowFocusListener(textInputEditText, selectionCallback);
                textInputEditText.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
            }
        } else {
            // Hiding is posted to the view's queue, so it runs after the current message rather
            // than inline.
            textInputEditText.post(new HideKeyboardRunnable(inputMethodManager, textInputEditText, true, function1));
        }
    }

}
