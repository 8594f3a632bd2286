/*
 * Single shared callback that takes a LinearProgressRecyclerBinding, makes its progress view fully
 * transparent, and passes that view to NativeLoaderUtil.setVisibilityChecked.
 */
package app.picker.ui;

import android.view.View;

import app.nativeload.NativeLoaderUtil;
import app.view.binding.LinearProgressRecyclerBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HiddenViewInitializer implements Function1<LinearProgressRecyclerBinding, Unit> {
    public static final HiddenViewInitializer INSTANCE = new HiddenViewInitializer();

    @Override
    public Unit invoke(LinearProgressRecyclerBinding linearProgressRecyclerBinding) {
        // The binding is dereferenced without a check, so a null argument throws
        // NullPointerException.
        View progressIndicator = linearProgressRecyclerBinding.progress;
        progressIndicator.setAlpha(0f);
        NativeLoaderUtil.setVisibilityChecked(2, progressIndicator, false);
        return Unit.INSTANCE;
    }
}
