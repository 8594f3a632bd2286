package app.stickers.ui;

import android.view.View;

import com.galdafen.droid.minovan.fragments.BottomSheetTouchListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A BottomSheetCallback that clears the owner's expanded flag on the first
 * state change and then unregisters itself.
 */
public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final BottomSheetTouchListener fragment;
    public final BottomSheetBehavior sheetBehavior;

    public SheetCallback(BottomSheetTouchListener fragment, BottomSheetBehavior sheetBehavior) {
        this.fragment = fragment;
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
    }

    /**
     * Any state change clears the owner's expanded flag, then the callback removes itself so later
     * changes do not clear it again.
     */
    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        fragment.fragment.autoScrolled = false;

        // Remove this callback so it runs only once
        BottomSheetBehavior sheetBehavior = this.sheetBehavior;
        // Without a behaviour there is nothing to remove the callback from.
        if (sheetBehavior != null) {
            sheetBehavior.removeBottomSheetCallback(this);
        }
    }
}
