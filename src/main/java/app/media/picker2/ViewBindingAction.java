/*
 * Applies one of four visibility changes to the ProgressCardGridBinding passed as the single
 * argument. Kinds 0 and 1 act on loadingOverlay. Kind 2 shows progressIndicator and kind 3 hides
 * it, both after setting its alpha to 0. Any other kind returns null and leaves the argument
 * untouched. CaptureAnimatorListener hands the shared instances to MediaFragmentCore.withBinding
 * at animation start and end.
 */
package app.media.picker2;

import android.view.View;

import app.nativeload.NativeLoaderUtil;
import app.view.binding.ProgressCardGridBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One function object whose behaviour is chosen by kind; the shared instances below fix kinds 0 to
 * 3, which take a ProgressCardGridBinding (kinds 4 and 5 wait in ViewBindingAction.state.java).
 */
public final class ViewBindingAction implements Function1 {
    /**
     * Chooses the branch in invoke. The four shared instances use 0 to 3, and any other value
     * falls to the default branch, which returns null.
     */
    public final int kind;
    public static final ViewBindingAction hideView = new ViewBindingAction(0);
    public static final ViewBindingAction resetView = new ViewBindingAction(1);
    public static final ViewBindingAction showProgress = new ViewBindingAction(2);
    public static final ViewBindingAction hideProgress = new ViewBindingAction(3);

    public ViewBindingAction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kinds 0 and 1 do the same thing: they make the loading overlay fully transparent and then hide
            // it.
            case 0:
                ProgressCardGridBinding progressCardGridBinding = (ProgressCardGridBinding) obj;
                // A null argument passes the cast and then fails this check. A non-null argument
                // of another type fails the cast first.
                Intrinsics.checkNotNullParameter(progressCardGridBinding, "$this$doOnMediaViewBinding");
                View view = progressCardGridBinding.loadingOverlay;
                // Alpha is set to 0 before hiding, so the overlay stays fully transparent if
                // something later makes it visible without raising its alpha.
                view.setAlpha(0.0f);
                NativeLoaderUtil.setVisibleOrGone(view, false);
                return Unit.INSTANCE;
            case 1:
                ProgressCardGridBinding progressCardGridBinding2 = (ProgressCardGridBinding) obj;
                Intrinsics.checkNotNullParameter(progressCardGridBinding2, "$this$doOnMediaViewBinding");
                View view2 = progressCardGridBinding2.loadingOverlay;
                view2.setAlpha(0.0f);
                NativeLoaderUtil.setVisibleOrGone(view2, false);
                return Unit.INSTANCE;
            case 2:
                ProgressCardGridBinding progressCardGridBinding3 = (ProgressCardGridBinding) obj;
                Intrinsics.checkNotNullParameter(progressCardGridBinding3, "$this$doOnMediaViewBinding");
                CircularProgressIndicator circularProgressIndicator = progressCardGridBinding3.progressIndicator;
                // Alpha is set to 0 before show, so the indicator becomes visible but transparent
                // until something raises its alpha.
                circularProgressIndicator.setAlpha(0.0f);
                // Shows the indicator, waiting for its show delay when one is set.
                circularProgressIndicator.show();
                return Unit.INSTANCE;
            case 3:
                ProgressCardGridBinding progressCardGridBinding4 = (ProgressCardGridBinding) obj;
                Intrinsics.checkNotNullParameter(progressCardGridBinding4, "$this$doOnMediaViewBinding");
                CircularProgressIndicator circularProgressIndicator2 = progressCardGridBinding4.progressIndicator;
                circularProgressIndicator2.setAlpha(0.0f);
                // Hiding also sets alpha to 0 first, so a later show starts from transparent
                // either way.
                circularProgressIndicator2.hide();
                return Unit.INSTANCE;
            default:
                // Unlike the other branches, this returns null rather than Unit.INSTANCE.
                return null;
        }
    }
}
