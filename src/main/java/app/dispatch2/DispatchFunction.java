package app.dispatch2;

import app.media.helper.MediaHelper;
import app.mediapreview.BasePreviewFragment;
import app.mediapreview.SimpleMediaPreviewFragment;
import app.request.ImageRequestBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


/**
 * One Function1 class serving many lambdas; kind picks the behaviour, and obj must be the type
 * that case casts to, or a ClassCastException follows. Kinds that nothing builds, copies of
 * lambdas the picker's Kotlin files hold inline, and the callbacks 11 and 12 that only CommonUtils
 * (out of the build) builds, are in DispatchFunction.library.java.
 */
public final class DispatchFunction implements Function1 {

    public final int kind;

    /**
     * Unknown kinds fall to the default branch, which resets the builder without touching
     * loadEnabled.
     */
    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            // Back-press handler: when the preview is visible it schedules a dismiss and returns
            // true to consume the press.
            case 7: {
                BasePreviewFragment previewFrag = (SimpleMediaPreviewFragment) obj;
                Intrinsics.checkNotNullParameter(previewFrag, "$this$doOnBackPressed");
                boolean bb = previewFrag.isPreviewVisible();
                if (bb) {
                    previewFrag.scheduleDismiss();
                }

                return bb;
            }
            case 10: {
                ImageRequestBuilder imageRequestBuilder2 = (ImageRequestBuilder) obj;
                Intrinsics.checkNotNullParameter(imageRequestBuilder2, "$this$loadMedia");
                imageRequestBuilder2.loadEnabled = Boolean.FALSE;
                MediaHelper.resetState(imageRequestBuilder2);
                return Unit.INSTANCE;
            }
            case 13: {
                ImageRequestBuilder imageRequestBuilder3 = (ImageRequestBuilder) obj;
                Intrinsics.checkNotNullParameter(imageRequestBuilder3, "$this$loadMedia");
                imageRequestBuilder3.loadEnabled = Boolean.FALSE;
                MediaHelper.resetState(imageRequestBuilder3);
                return Unit.INSTANCE;
            }
            case 15: {
                ImageRequestBuilder imageRequestBuilder4 = (ImageRequestBuilder) obj;
                Intrinsics.checkNotNullParameter(imageRequestBuilder4, "$this$loadMedia");
                imageRequestBuilder4.loadEnabled = Boolean.FALSE;
                MediaHelper.resetState(imageRequestBuilder4);
                return Unit.INSTANCE;
            }
            default: {
                ImageRequestBuilder imageRequestBuilder = (ImageRequestBuilder) obj;
                Intrinsics.checkNotNullParameter(imageRequestBuilder, "$this$loadMedia");
                MediaHelper.resetState(imageRequestBuilder);
                return Unit.INSTANCE;
            }
        }
    }

    public DispatchFunction(int n) {
        this.kind = n;
    }
}
