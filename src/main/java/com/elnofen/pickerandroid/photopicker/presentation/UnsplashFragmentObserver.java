package com.elnofen.pickerandroid.photopicker.presentation;

import androidx.lifecycle.Observer;

import androidx.paging.PagedList;

/**
 * One observer class serves four LiveData streams; callbackId picks the fragment handler, and each
 * id must be paired with a stream of the matching value type.
 */
public final class UnsplashFragmentObserver implements Observer {
    public final int callbackId;
    public final UnsplashFragment fragment;

    public UnsplashFragmentObserver(UnsplashFragment fragment, int i) {
        this.callbackId = i;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Ids 0 and 2 expect Boolean, 1 a String; any other id is treated as a PagedList, so
        // a wrong type fails at the cast.
        switch (callbackId) {
            case 0:
                UnsplashFragment.onLoadingChanged(this.fragment, (Boolean) obj);
                break;
            case 1:
                UnsplashFragment.onMessageReceived(this.fragment, (String) obj);
                break;
            case 2:
                UnsplashFragment.onEmptyChanged(this.fragment, (Boolean) obj);
                break;
            default:
                UnsplashFragment.onPhotosChanged(this.fragment, (PagedList) obj);
                break;
        }
    }
}
