/*
 * Reacts to two kinds of event for MediaFragmentCore. Kind 0 takes an Integer and applies it as a
 * margin to three views of the fragment's binding. Any other kind runs on an animator event and
 * schedules a ValueMapper through whenBindingReady.
 */
package app.media.picker2;

import reflect.FragmentSlot;

import lang.Unit;

import functions.Function1;

import intrinsics.Intrinsics;

import app.nativeload.NativeLoaderUtil;

import app.query.functions.ValueMapper;

import app.background.MultiActionFunction;

import android.animation.Animator;
import android.widget.FrameLayout;

import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ViewBindingsAction implements Function1 {

    public final int kind;
    public final MediaFragmentCore fragment;

    public ViewBindingsAction(MediaFragmentCore mediaFragmentCore, int n) {
        this.kind = n;
        this.fragment = mediaFragmentCore;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        MediaFragmentCore mediaFragmentCore = this.fragment;
        switch (this.kind) {
            default: {
                Animator animator = (Animator)object;
                FragmentSlot[] mediaFragmentCoreArray = MediaFragmentCore.$$delegatedProperties;
                Intrinsics.checkNotNullParameter((Object)animator, "it");
                // Unlike kind 0, this branch does not call getBinding() itself; the ValueMapper is
                // handed to whenBindingReady.
                mediaFragmentCore.whenBindingReady(new ValueMapper(15));
                return unit;
            }
            case 0: 
        }
        Integer n = (Integer)object;
        FragmentSlot[] mediaFragmentCoreArray = MediaFragmentCore.$$delegatedProperties;
        // getBinding() is called once per view, so this branch needs the binding to exist when the
        // Integer arrives.
        FrameLayout frameLayout = mediaFragmentCore.getBinding().frameThree;
        Intrinsics.checkNotNullExpressionValue((Object)frameLayout, "permissionContainer");
        // The permission container and the progress indicator get their bottom margin set to n
        // through BottomMarginSetter kinds 0 and 1. n must not be null, because that setter
        // unboxes it.
        NativeLoaderUtil.updateMarginParams(frameLayout, (Function1)new BottomMarginSetter(0, n));
        CircularProgressIndicator progressIndicator = mediaFragmentCore.getBinding().progressOne;
        Intrinsics.checkNotNullExpressionValue((Object)progressIndicator, "loadingProgressIndicator");
        NativeLoaderUtil.updateMarginParams(progressIndicator, (Function1)new BottomMarginSetter(1, n));
        MaterialCardView cardView = mediaFragmentCore.getBinding().cardOne;
        Intrinsics.checkNotNullExpressionValue((Object)cardView, "poweredByCardView");
        // The card's margins are handled by MultiActionFunction with n and the fragment, not by
        // BottomMarginSetter.
        NativeLoaderUtil.updateMarginParams(cardView, (Function1)new MultiActionFunction((Object)n, 3, (Object)mediaFragmentCore));
        return unit;
    }
}
