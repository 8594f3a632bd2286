/*
 * Forwards LiveData updates to static handlers on UnsplashPickerActivity. The id fixed at
 * construction picks both the handler and the cast applied to the value, so one observer class
 * covers the loading, message, empty and photo streams.
 */
package com.elnofen.pickerandroid.photopicker.presentation;

import androidx.lifecycle.Observer;

import androidx.paging.PagedList;

public final class PickerActivityObserver implements Observer {
    /**
     * Set once by the caller and read on every update to choose the branch.
     */
    public final int callbackId;
    public final UnsplashPickerActivity activity;

    public PickerActivityObserver(UnsplashPickerActivity unsplashPickerActivity, int i) {
        this.callbackId = i;
        this.activity = unsplashPickerActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Ids 0 and 2 expect Boolean, 1 a String, and anything else is cast to PagedList, so
        // the id must match the stream type.
        switch (callbackId) {
            case 0:
                UnsplashPickerActivity.onLoadingChanged(this.activity, (Boolean) obj);
                break;
            case 1:
                UnsplashPickerActivity.onMessageReceived(this.activity, (String) obj);
                break;
            case 2:
                UnsplashPickerActivity.onEmptyChanged(this.activity, (Boolean) obj);
                break;
            // Every id above 2 lands here, so a paged photo list is the fallback stream.
            default:
                UnsplashPickerActivity.onPhotosChanged(this.activity, (PagedList) obj);
                break;
        }
    }
}
