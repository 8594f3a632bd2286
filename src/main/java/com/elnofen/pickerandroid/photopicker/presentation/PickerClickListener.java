/*
 * Dispatches clicks to static handlers on UnsplashPickerActivity that take only the view, by an id
 * fixed at construction; no activity reference is held.
 */
package com.elnofen.pickerandroid.photopicker.presentation;

import android.view.View;

public final class PickerClickListener implements View.OnClickListener {
    public final int clickId;

    public PickerClickListener(int i) {
        this.clickId = i;
    }

    private final void handleClick(View view) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only ids 0 and 1 act; any other id silently ignores the click.
        switch (clickId) {
            case 0:
                UnsplashPickerActivity.onBackClick(view);
                break;
            case 1:
                UnsplashPickerActivity.onClearClick(view);
                break;
        }
    }
}
