/*
 * Prepares the loading overlay in the media view binding. It makes the overlay fully transparent,
 * puts one of two string resources into the progress card text and hands the overlay to
 * NativeLoaderUtil.setVisibilityChecked. Kind 0 uses one string and every other kind uses the
 * other; the steps are otherwise the same.
 */
package app.media.picker2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.nativeload.NativeLoaderUtil;

import android.view.View;

import app.view.binding.ProgressCardGridBinding;

import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;

public final class PlaceholderTextAction implements Function1 {

    public final int kind;
    public final MediaFragmentCore fragment;

    public PlaceholderTextAction(MediaFragmentCore mediaFragmentCore, int n) {
        this.kind = n;
        this.fragment = mediaFragmentCore;
    }

    @Override
    public final Object invoke(Object object) {
        MediaFragmentCore mediaFragmentCore = this.fragment;
        switch (this.kind) {
            default: {
                ProgressCardGridBinding progressCardGridBinding = (ProgressCardGridBinding)object;
                Intrinsics.checkNotNullParameter(progressCardGridBinding, "$this$doOnMediaViewBinding");
                View view = progressCardGridBinding.loadingOverlay;
                // Alpha is set to zero before the visibility call, so the overlay starts out
                // transparent whatever alpha it had before.
                view.setAlpha(0.0f);
                String string = mediaFragmentCore.getString(2131951948);
                progressCardGridBinding.progressCardTextView.setText(string);
                // The arguments 3 and false are the same for both kinds; only the text differs.
                NativeLoaderUtil.setVisibilityChecked(3, view, false);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        ProgressCardGridBinding progressCardGridBinding = (ProgressCardGridBinding)object;
        Intrinsics.checkNotNullParameter(progressCardGridBinding, "$this$doOnMediaViewBinding");
        View view = progressCardGridBinding.loadingOverlay;
        view.setAlpha(0.0f);
        String string = mediaFragmentCore.getString(2131951962);
        progressCardGridBinding.progressCardTextView.setText(string);
        NativeLoaderUtil.setVisibilityChecked(3, view, false);
        return Unit.INSTANCE;
    }
}
