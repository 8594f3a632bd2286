/*
 * Applies a stored bottom margin to the layout-params object passed as the single argument and
 * returns Unit. ViewBindingsAction gives instances to NativeLoaderUtil.updateMarginParams for the
 * permission container (kind 0) and the progress indicator (kind 1).
 */
package app.media.picker2;

import reflect.FragmentSlot;

import lang.Unit;

import functions.Function1;

import intrinsics.Intrinsics;

import android.view.ViewGroup;

import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;

public final class BottomMarginSetter implements Function1 {

    /**
     * Branch selector; kind 0 and every other value assign bottomMargin in the same way.
     */
    public final int kind;
    public final Integer margin;

    public BottomMarginSetter(int n, Integer n2) {
        this.kind = n;
        this.margin = n2;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        Integer n = this.margin;
        int n2 = this.kind;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)object;
        switch (n2) {
            default: {
                FragmentSlot[] mediaFragmentCoreArray = MediaFragmentCore.$$delegatedProperties;
                Intrinsics.checkNotNullParameter((Object)marginLayoutParams, "$this$setMarginCompat");
                // The Integer is unboxed here, so a null margin throws NullPointerException.
                marginLayoutParams.bottomMargin = n;
                break;
            }
            case 0: {
                FragmentSlot[] mediaFragmentCoreArray = MediaFragmentCore.$$delegatedProperties;
                Intrinsics.checkNotNullParameter((Object)marginLayoutParams, "$this$setMarginCompat");
                marginLayoutParams.bottomMargin = n;
            }
        }
        return unit;
    }
}
