package mediastore;

import app.dispatch3.PreferenceStore;

import app.text.regex.StringExtensions;

import app.util.FileHolder;

import app.util.MathUtils;

import common.ListUtils;

import coroutines.SuspendBlock;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.galdafen.droid.picker.provider.vendor.local.data.file.image.LocalImage;
import com.galdafen.droid.picker.provider.vendor.local.data.file.video.LocalVideo;
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia;
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia$Image;
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia$Video;

import java.io.File;
import java.util.Date;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import media.bitmap.BitmapInfo;

public final class LocalMediaLoader extends SuspendBlock implements Function2 {
    /**
     * Set by create from the first argument passed to invoke.
     */
    public Object scope;
    public final CapturedMedia media;
    public final Context context;

    public LocalMediaLoader(CapturedMedia capturedMedia, Context context, Continuation continuation) {
        super(2, continuation);
        this.media = capturedMedia;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Arguments arrive as (scope, continuation), but create takes them in the opposite order.
        return ((LocalMediaLoader) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.SuspendBlock
    public final Continuation create(Continuation continuation, Object obj) {
        // A new instance per call keeps the scope tied to that invocation instead of mutating this
        // one.
        LocalMediaLoader localMediaLoader = new LocalMediaLoader(this.media, this.context, continuation);
        localMediaLoader.scope = obj;
        return localMediaLoader;
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CapturedMedia media = this.media;
        if (media instanceof CapturedMedia$Image) {
            BitmapInfo bitmapInfo = null;
            try {
                ContentResolver contentResolver = this.context.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                bitmapInfo = PreferenceStore.getImageInfo(contentResolver, ((CapturedMedia$Image) media).getUri());
            } catch (Exception unused) {
            }
            Uri uri = ((CapturedMedia$Image) this.media).getUri();
            String string = this.media.getTitle$ui_release(this.context);
            long size = bitmapInfo != null ? bitmapInfo.size : 0L;
            String mimeType = (bitmapInfo == null || (mimeType = bitmapInfo.mimeType) == null) ? "image/*" : mimeType;
            File file1 = FileHolder.getFile();
            File file2 = FileHolder.getFile();
            int c = MathUtils.zero;
            // Images get the current time for both dates, while videos reuse the capture's added
            // date.
            Date date = new Date();
            Date date2 = new Date();
            // The id and the boolean flag are fixed at 0 and false, the same as for videos.
            return new LocalImage(0L, uri, false, string, size, mimeType, file1, file2, date, date2, this.media.getDescription$ui_release(this.context), bitmapInfo != null ? bitmapInfo.width : 0, bitmapInfo != null ? bitmapInfo.height : 0, 0);
        }
        // For media that is neither image nor video no branch applies, and the when-style
        // exception is thrown.
        if (!(media instanceof CapturedMedia$Video)) {
            throw new NoWhenBranchMatchedException();
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // Opens the content URI through the context; all metadata below is read from this source.
        mediaMetadataRetriever.setDataSource(this.context, ((CapturedMedia$Video) this.media).getUri());
        Uri uri2 = ((CapturedMedia$Video) this.media).getUri();
        String string2 = this.media.getTitle$ui_release(this.context);
        ContentResolver contentResolver2 = this.context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver2, "getContentResolver(...)");
        long fileLength = PreferenceStore.getFileLength(contentResolver2, ((CapturedMedia$Video) this.media).getUri());
        String mimeTypeText = mediaMetadataRetriever.extractMetadata(12);
        if (mimeTypeText == null) {
            mimeTypeText = "video/*";
        }
        String str2 = mimeTypeText;
        File file3 = FileHolder.getFile();
        File file4 = FileHolder.getFile();
        Date addedDate = ((CapturedMedia$Video) this.media).getAddedDate();
        Date addedDate2 = ((CapturedMedia$Video) this.media).getAddedDate();
        String description = this.media.getDescription$ui_release(this.context);
        String widthText = mediaMetadataRetriever.extractMetadata(18);
        // Numeric text is parsed leniently: "1920" gives 1920, while null or text such as "abc"
        // gives null, which becomes 0 in the constructor.
        Integer width = widthText == null ? null : StringExtensions.toIntOrNull(widthText);
        String heightText = mediaMetadataRetriever.extractMetadata(19);
        Integer height = heightText == null ? null : StringExtensions.toIntOrNull(heightText);
        String rotationText = mediaMetadataRetriever.extractMetadata(24);
        Integer rotation = rotationText == null ? null : StringExtensions.toIntOrNull(rotationText);
        String durationText = mediaMetadataRetriever.extractMetadata(9);
        // Duration stays 0 when the value is absent or not a valid long.
        long duration = 0L;
        if (durationText != null) {
            Long parsedDuration = StringExtensions.toLongOrNull(durationText);
            if (parsedDuration != null) {
                duration = parsedDuration;
            }
        }
        LocalVideo localVideo = new LocalVideo(0L, uri2, false, string2, fileLength, str2, file3, file4, addedDate, addedDate2, description, width == null ? 0 : width.intValue(), height == null ? 0 : height.intValue(), rotation == null ? 0 : rotation.intValue(), duration, "", "");
        // Errors on release are swallowed so the fully built video is still returned.
        try {
            mediaMetadataRetriever.release();
        } catch (Exception unused2) {
        }
        return localVideo;
    }
}
