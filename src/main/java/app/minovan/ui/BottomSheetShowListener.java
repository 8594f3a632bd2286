/*
 * Locks a BottomSheetDialog open once it is shown. It clears the click listener on the
 * touch_outside view and marks the sheet's behavior as not hideable, so outside taps and
 * swipe-down should no longer dismiss it.
 */
package app.minovan.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import com.galdafen.droid.minovan.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final Dialog dialog;

    public BottomSheetShowListener(BottomSheetDialog sheetDialog) {
        this.dialog = sheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Dialog dialog = this.dialog;
        Window window = dialog.getWindow();
        // Throws a NullPointerException if the dialog has no window yet, before findViewById is
        // called on it.
        Objects.requireNonNull(window);
        window.findViewById(R.id.touch_outside).setOnClickListener(null);
        BottomSheetBehavior.from(dialog.getWindow().findViewById(R.id.design_bottom_sheet)).setHideable(false);
    }
}
