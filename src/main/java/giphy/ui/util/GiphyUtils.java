/*
 * Reads video metadata with MediaExtractor and shows a camera-permission dialog. Both metadata
 * readers open the Uri, walk every track and keep values only from tracks whose mime type starts
 * with video/. When several video tracks carry the value, the last one read wins.
 */
package giphy.ui.util;

import app.util3.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import app.dialog.DialogOkListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import ui.dialog.DismissClickListener;

import java.io.IOException;

/**
 * The app's video and permission-dialog helpers. The library members that R8 merged into this class
 * (GIPHY UI, kotlin-reflect, Play services) are in GiphyUtils.library.java.
 */
public abstract class GiphyUtils {

    /**
     * Returns the durationUs value in microseconds, or 0 when no video track carries a duration;
     * setDataSource may throw IOException, which is declared to callers.
     */
    public static final long getVideoDuration(Context context, Uri uri) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        long duration = 0L;
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(context, uri, null);
        int numTracks = extractor.getTrackCount();
        for (int i2 = 0; i2 < numTracks; i2++) {
            MediaFormat format = extractor.getTrackFormat(i2);
            Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
            String mime = format.getString("mime");
            // A track with no mime string throws here rather than being skipped.
            Intrinsics.checkNotNull(mime);
            if (StringsKt.startsWith(mime, "video/", false)) {
                if (format.containsKey("durationUs")) {
                    duration = format.getLong("durationUs");
                }
            }
        }
        extractor.release();
        return duration;
    }

    public static final float getVideoFrameRate(Context context, Uri uri) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(uri, "uri");
            // 24 fps is returned when no video track reports a frame rate.
            float frameRate = 24.0F;
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(context, uri, null);
            int numTracks = extractor.getTrackCount();
            for (int i2 = 0; i2 < numTracks; i2++) {
                MediaFormat format = extractor.getTrackFormat(i2);
                Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                String mime = format.getString("mime");
                Intrinsics.checkNotNull(mime);
                {
                    if (StringsKt.startsWith(mime, "video/", false)) {
                        if (format.containsKey("frame-rate")) {
                            // Some formats store frame-rate as an integer, so getFloat can throw;
                            // the fallback reads it as an int and widens it, so 30 becomes 30.0.
                            try {
                                frameRate = format.getFloat("frame-rate");
                            } catch (Exception e) {
                                frameRate = format.getInteger("frame-rate");
                            }
                        }
                    }
                }
            }
            extractor.release();
            return frameRate;
        } catch (Throwable thrown) {
            // Checked exceptions such as the IOException from setDataSource pass through unchanged
            // via sneakyThrow, so this method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public static void showCameraPermissionDialog(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        final Dialog dialog = AppUtils.createDialog((Activity) context);
        DismissClickListener onNegative = new DismissClickListener(dialog, 0);
        DialogOkListener onPositive = new DialogOkListener(context, 1, (dialog));
        // trimIndent drops the blank first and last lines and the common indentation, leaving one
        // line made of the first resource string, the fixed sentence and the second resource
        // string; the remaining arguments are further resource strings and the same color read
        // twice.
        AppUtils.showDialog(
                dialog,
                "Enable Camera Permission",
                StringsKt.trimIndent(
                        "\n            \n            " + context.getString(2131951661)
                                + " needs permission to access Camera. To begin scanning, please allow us to access your camera."
                                + context.getString(2131951745) + "\n            "
                ),
                onNegative, onPositive,
                context.getString(2131952052),
                context.getString(2131951663),
                ContextCompat.getColor(context, 2131099753),
                ContextCompat.getColor(context, 2131099753)
        );
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast to T is unchecked and the original throwable is
        // rethrown as is; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
