/*
 * Routes a view click to one of two static handlers on UnsplashPickerActivity, chosen by the id
 * given at construction, so one listener class can serve more than one button of the same
 * activity.
 */
package com.elnofen.pickerandroid.photopicker.presentation;

import android.view.View;

public final class PickerActivityClickListener implements View.OnClickListener {
    public final int clickId;
    public final UnsplashPickerActivity activity;

    public PickerActivityClickListener(UnsplashPickerActivity unsplashPickerActivity, int i) {
        this.clickId = i;
        this.activity = unsplashPickerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (clickId) {
            case 0:
                UnsplashPickerActivity.onDoneClick(this.activity, view);
                break;
            // Any id other than 0, not just 1, falls through to the search handler.
            default:
                UnsplashPickerActivity.onSearchClick(this.activity, view);
                break;
        }
    }
}
