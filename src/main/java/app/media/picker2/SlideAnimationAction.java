/*
 * Positions the selection container for one animation progress value and passes the matching pixel
 * amount to f on the selection view model's value.
 */
package app.media.picker2;

import reflect.FragmentSlot;

import lang.Unit;

import functions.Function1;

import intrinsics.Intrinsics;

import androidx.lifecycle.E_2;

import app.view.binding.ProgressCardGridBinding;

import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;

public final class SlideAnimationAction implements Function1 {

    public final float progress;
    public final int distance;
    public final MediaFragmentCore fragment;

    public SlideAnimationAction(float f, int n, MediaFragmentCore mediaFragmentCore) {
        this.progress = f;
        this.distance = n;
        this.fragment = mediaFragmentCore;
    }

    @Override
    public final Object invoke(Object object) {
        object = (ProgressCardGridBinding)object;
        FragmentSlot[] fragmentSlotArray = MediaFragmentCore.$$delegatedProperties;
        Intrinsics.checkNotNullParameter(object, "$this$doOnMediaViewBinding");
        float f = this.progress;
        float f2 = this.distance;
        ((ProgressCardGridBinding)object).frameSix.setTranslationY((1.0f - f) * f2);
        object = this.fragment;
        ((E_2)((MediaFragmentCore)object).selectionViewModel.getValue()).f((int)(f * f2));
        return Unit.INSTANCE;
    }
}
