package app.minovan.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import app.nativeload.NativeLoaderUtil;
import app.picker.dropdown.MediaCollectionDropdownFragment;

import com.galdafen.droid.picker.ui.fragment.collection.data.CollectionState$Visible;
import com.galdafen.droid.minovan.view.PlayerView;
import com.google.android.material.bottomappbar.BottomAppBar$Behavior;

import layout.ViewUtilsCompat;

/**
 * Shared layout-change listener; kind selects which target type is cast and updated, so target
 * must match the kind given.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;

    public final Object target;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                int i = PlayerView.DEFAULT_FLAGS;
                ((PlayerView) target).updateLayoutSize();
                return;
            }
            case 1: {
                // Records the anchor's current screen x and the visible window frame so the popup
                // can be placed after each layout pass.
                popup.AnchoredPopup task = (popup.AnchoredPopup) target;
                task.getClass();
                int[] loc = new int[2];
                view.getLocationOnScreen(loc);
                task.anchorX = loc[0];
                view.getWindowVisibleDisplayFrame(task.displayFrame);
                return;
            }
            case 2: {
                // Removed first so this runs once, on the first layout, when the view height is
                // known.
                view.removeOnLayoutChangeListener(this);
                MediaCollectionDropdownFragment fragment = (MediaCollectionDropdownFragment) target;
                if (fragment.getCollectionState() instanceof CollectionState$Visible) {
                    NativeLoaderUtil.setVisibilityChecked(3, view, false);
                    view.setTranslationY(0.0f);
                    return;
                }
                NativeLoaderUtil.setVisibleOrGone(view, false);
                // Hidden state parks the view one full height above its place; e.g. a 120 px view
                // gets translationY of -120.
                view.setTranslationY(-(float) view.getHeight());
                return;
            }
            case 3: {
                BottomAppBar$Behavior behavior = (BottomAppBar$Behavior) target;
                behavior.getClass();
                // This kind always throws, so it must not be registered on a live view.
                throw null;
            }
            default:
                SearchView searchView = (SearchView) target;
                View anchor = searchView.h0;
                // A width of 0 or 1 means the anchor is not measured yet; sizing the dropdown then
                // would give a useless width.
                if (anchor.getWidth() <= 1) {
                    return;
                }
                Resources resources = searchView.getContext().getResources();
                int paddingLeft = searchView.b0.getPaddingLeft();
                Rect rect = new Rect();
                boolean available = ViewUtilsCompat.available;
                boolean isRtl = searchView.getLayoutDirection() == 1;
                int dimensionPixelSize = 0;
                if (searchView.x0) {
                    dimensionPixelSize = resources.getDimensionPixelSize(2131165985) + resources.getDimensionPixelSize(2131165986);
                }
                AutoCompleteTextView autoCompleteTextView = searchView.W;
                autoCompleteTextView.getDropDownBackground().getPadding(rect);
                // In right-to-left layout only the background padding is offset; otherwise the
                // text padding, background padding and extra icon space are all taken into
                // account.
                autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (rect.left + dimensionPixelSize));
                // Width spans the anchor plus background padding on both sides; e.g. anchor 300,
                // padding 8 and 8, extra 0, text padding 16 gives 300.
                autoCompleteTextView.setDropDownWidth(((anchor.getWidth() + rect.left) + rect.right) + dimensionPixelSize - paddingLeft);
        }
    }

    public LayoutChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
