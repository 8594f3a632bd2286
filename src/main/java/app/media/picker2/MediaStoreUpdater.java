/*
 * Coroutine body that gathers metadata for a CapturedMedia and hands it, with the media URI, to
 * PreferenceStore.updateValues. A video is read through MediaMetadataRetriever and the content
 * resolver, with missing numbers becoming 0, and is passed on inside a CapturedMediaValuesAction.
 * An image gets a BitmapInfo from PreferenceStore.getImageInfo and is passed on inside a
 * SelectionCallback, or is skipped when that returns null. Any exception is logged, and the
 * coroutine still completes with Unit.
 */
package app.media.picker2;

import android.content.ContentResolver;
import android.media.MediaMetadataRetriever;

import media.bitmap.BitmapInfo;
import com.galdafen.droid.common.extension.log.ToastUtils;
import app.dispatch3.PreferenceStore;

import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import picker.ui.SelectionCallback;

public final class MediaStoreUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the receiver of the coroutine. It stays null on an instance built only
     * through the constructor.
     */
    public Object scope;
    public final CapturedMedia capture;
    public final MediaFragmentCore core;

    public MediaStoreUpdater(Continuation continuation, MediaFragmentCore mediaFragmentCore, CapturedMedia capturedMedia) {
        super(2, continuation);
        this.capture = capturedMedia;
        this.core = mediaFragmentCore;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create and runs it at once with Unit, so no
        // state carries over between calls.
        return ((MediaStoreUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies core and capture into the new instance, which then owns its own scope field.
        MediaStoreUpdater mediaStoreUpdater = new MediaStoreUpdater(continuation, this.core, this.capture);
        mediaStoreUpdater.scope = obj;
        return mediaStoreUpdater;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure. This body has no suspension
        // points, so it runs straight through in one pass.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CapturedMedia capturedMedia = this.capture;
        try {
            if (capturedMedia instanceof CapturedMedia.Video) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                MediaFragmentCore mediaFragmentCore = this.core;
                mediaMetadataRetriever.setDataSource(mediaFragmentCore.getContext(), ((CapturedMedia.Video) capturedMedia).getUri());
                // Duration, size, width, height, rotation and MIME type of the captured video.
                String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                Long J = extractMetadata != null ? StringsKt.toLongOrNull(extractMetadata) : null;
                // Both a missing value and a non-numeric string make toLongOrNull yield null, so
                // for example "abc" becomes a duration of 0.
                long longValue = J != null ? J.longValue() : 0L;
                ContentResolver contentResolver = mediaFragmentCore.getContext().getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                long querySize = PreferenceStore.getFileLength(contentResolver, ((CapturedMedia.Video) capturedMedia).getUri());
                String extractMetadata2 = mediaMetadataRetriever.extractMetadata(18);
                Integer I = extractMetadata2 != null ? StringsKt.toIntOrNull(extractMetadata2) : null;
                // Width, height and rotation follow the same rule as the duration: if the
                // retriever gives no value or a non-integer one, 0 is passed on.
                int intValue = I != null ? I.intValue() : 0;
                String extractMetadata3 = mediaMetadataRetriever.extractMetadata(19);
                Integer I2 = extractMetadata3 != null ? StringsKt.toIntOrNull(extractMetadata3) : null;
                int intValue2 = I2 != null ? I2.intValue() : 0;
                String extractMetadata4 = mediaMetadataRetriever.extractMetadata(24);
                Integer I3 = extractMetadata4 != null ? StringsKt.toIntOrNull(extractMetadata4) : null;
                int intValue3 = I3 != null ? I3.intValue() : 0;
                String extractMetadata5 = mediaMetadataRetriever.extractMetadata(12);
                // The MIME type falls back in steps. The retriever's value is tried first, then
                // the resolver's getType for the URI, and finally the fixed "video/mp4".
                if (extractMetadata5 == null) {
                    extractMetadata5 = mediaFragmentCore.getContext().getContentResolver().getType(((CapturedMedia.Video) capturedMedia).getUri());
                    if (extractMetadata5 == null) {
                        extractMetadata5 = "video/mp4";
                    }
                }
                try {
                    // The retriever is released before updateValues is called, once all six values
                    // have been read into locals.
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    // Release failures are ignored; the metadata has already been read.
                }
                ContentResolver contentResolver2 = mediaFragmentCore.getContext().getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver2, "getContentResolver(...)");
                // The positional order is duration, length, width, height, rotation, the media,
                // the core and the MIME type.
                PreferenceStore.updateValues(contentResolver2, ((CapturedMedia.Video) capturedMedia).getUri(), new CapturedMediaValuesAction(longValue, querySize, intValue, intValue2, intValue3, capturedMedia, mediaFragmentCore, extractMetadata5));
                return unit;
            }
            if (!(capturedMedia instanceof CapturedMedia.Image)) {
                // Any CapturedMedia other than Video or Image throws here. The outer catch then
                // logs it like any other failure.
                throw new NoWhenBranchMatchedException();
            }
            MediaFragmentCore mediaFragmentCore2 = this.core;
            ContentResolver contentResolver3 = mediaFragmentCore2.getContext().getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver3, "getContentResolver(...)");
            BitmapInfo queryImageMetadata = PreferenceStore.getImageInfo(contentResolver3, ((CapturedMedia.Image) capturedMedia).getUri());
            // A null BitmapInfo means there is nothing to pass on, so updateValues is never called
            // for this image.
            if (queryImageMetadata == null) {
                return unit;
            }
            ContentResolver contentResolver4 = mediaFragmentCore2.getContext().getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver4, "getContentResolver(...)");
            PreferenceStore.updateValues(contentResolver4, ((CapturedMedia.Image) capturedMedia).getUri(), new SelectionCallback(queryImageMetadata, capturedMedia, mediaFragmentCore2, 1));
            return unit;
        } catch (Exception e2) {
            // The exception is swallowed after logging, so the caller sees a normal completion
            // with Unit.
            ToastUtils.logError("Can not update media store database", "bcl_file_picker", e2);
            return unit;
        }
    }
}
