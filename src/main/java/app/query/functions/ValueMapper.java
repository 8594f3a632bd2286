/*
 * Applies one small action to its single argument, chosen by kind: adding the _id column to a
 * select builder, changing a selection container's visibility, or revealing a progress indicator
 * at zero alpha and posting a follow-up action. Every branch returns Unit, and kinds 12 and 14
 * only check their argument.
 */
package app.query.functions;

import kotlin.Unit;

import app.db.query.SelectClauseBuilder;

import app.view.binding.LinearProgressFourFrameBinding;
import app.view.binding.LinearProgressRecyclerBinding;
import app.view.binding.ProgressCardGridBinding;

import kotlin.jvm.internal.Intrinsics;

import app.nativeload.NativeLoaderUtil;


import kotlin.reflect.KProperty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;


public final class ValueMapper implements kotlin.jvm.functions.Function1 {
    // Selects which mapping invoke() applies to its argument.
    public final int kind;

    public ValueMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object it) {
        boolean z = false;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 9:
                SelectClauseBuilder $this$select = (SelectClauseBuilder) it;
                Intrinsics.checkNotNullParameter($this$select, "$this$select");
                SelectClauseBuilder.addColumn($this$select, "_id");
                return unit;
            // Kind 12 checks that the toast is non-null and does nothing else with it.
            case 12:
                Toast $this$showLongToast = (Toast) it;
                Intrinsics.checkNotNullParameter($this$showLongToast, "<this>");
                return unit;
            // Kind 14 only dereferences the Boolean, so a null argument throws a
            // NullPointerException and any other value is ignored.
            case 14:
                ((Boolean) it).getClass();
                return unit;
            case 15:
                ProgressCardGridBinding $this$doOnMediaViewBinding = (ProgressCardGridBinding) it;
                Intrinsics.checkNotNullParameter($this$doOnMediaViewBinding, "$this$doOnMediaViewBinding");
                FrameLayout frameLayout = $this$doOnMediaViewBinding.selectionContainerFrameLayout;
                Intrinsics.checkNotNullExpressionValue(frameLayout, "selectionContainerFrameLayout");
                // The container is passed to setVisibilityChecked with mode 3 and false, the same
                // helper the progress branches call with mode 2 and true.
                NativeLoaderUtil.setVisibilityChecked(3, frameLayout, false);
                return unit;
            case 20:
                LinearProgressFourFrameBinding $this$showProgress = (LinearProgressFourFrameBinding) it;
                // Alpha is zeroed before the indicator is made visible, so it appears transparent;
                // PostedAction with code 17 then runs later from the UI thread's queue, after this
                // call returns.
                $this$showProgress.progress.setAlpha(0.0f);
                View linearProgressIndicator = $this$showProgress.progress;
                Intrinsics.checkNotNullExpressionValue(linearProgressIndicator, "collectionProgressIndicator");
                NativeLoaderUtil.setVisibilityChecked(2, linearProgressIndicator, true);
                linearProgressIndicator.post(new PostedAction($this$showProgress, 17));
                return unit;
            case 21:
                LinearProgressRecyclerBinding $this$showProgress2 = (LinearProgressRecyclerBinding) it;
                // Same sequence as kind 20 for the recycler binding, with PostedAction code 18.
                $this$showProgress2.progress.setAlpha(0.0f);
                View linearProgressIndicator2 = $this$showProgress2.progress;
                Intrinsics.checkNotNullExpressionValue(linearProgressIndicator2, "tabProgressIndicator");
                NativeLoaderUtil.setVisibilityChecked(2, linearProgressIndicator2, true);
                linearProgressIndicator2.post(new PostedAction($this$showProgress2, 18));
                return unit;
        }
        // Any kind other than 9, 12, 14, 15, 20 or 21 returns Unit without touching the argument.
        return unit;
    }
}
