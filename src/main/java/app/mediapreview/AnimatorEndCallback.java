/*
 * Handles the end of a preview animation for the fragment and container captured at construction:
 * the stored mode selects one of two actions, and the Animator argument is only cast, never read.
 */
package app.mediapreview;

import kotlin.Unit;

import android.animation.Animator;
import android.view.ViewGroup;

import app.background.SharedLazyHolder;

import app.nativeload.NativeLoaderUtil;

import app.view.binding.SimpleMediaPreviewBinding;

/**
 * Animation end handler. Mode 0 hides the container, trims the playlist and clears isAnimating and
 * wasPlaying; other modes fade the overlay in.
 */
public final class AnimatorEndCallback implements kotlin.jvm.functions.Function1 {
    public final SimpleMediaPreviewFragment host;
    public final ViewGroup container;
    /**
     * 0 selects the hide path; every other value selects the fade-in.
     */
    public final int _Dispatcher;

    public AnimatorEndCallback(ViewGroup container, SimpleMediaPreviewFragment host, int _Dispatcher) {
        this._Dispatcher = _Dispatcher;
        this.container = container;
        this.host = host;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        SimpleMediaPreviewFragment host = this.host;
        ViewGroup container = this.container;
        int _Dispatcher = this._Dispatcher;
        // A null argument passes the cast; any other non-Animator type throws ClassCastException.
        Animator animator = (Animator)value;
        switch(_Dispatcher) {
            case 0: {
                NativeLoaderUtil.hideView(container, true);
                host.getViewModel().trimPlaylist();
                host.isAnimating = false;
                host.setWasPlaying(false);
                break;
            }
            default: {
                NativeLoaderUtil.setVisibilityChecked(3, container, false);
                ((SimpleMediaPreviewBinding) host.getBinding()).overlayView.animate().alpha(1f).setDuration(((Number) SharedLazyHolder.sharedLazy.getValue()).longValue()).start();
                break;
            }
        }

        return unit;
    }
}
