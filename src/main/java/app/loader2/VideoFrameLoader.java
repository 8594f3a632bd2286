/*
 * Samples about 25 frames from a time range of a video, crops each one and stores it. The
 * constructor reads the first video track that has a usable frame count and rate into
 * BasicVideoData, then swaps width and height for rotated video. load sets up the FrameRetriever
 * with the range, a frame rate, and a target size capped at 960 px, then starts it on a
 * single-thread executor. The retriever calls onFrame for each frame and onFinished at the end,
 * and both report to the listener that load sets.
 */
package app.loader2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Size;
import android.util.SizeF;

import app.core.Dispatcher;
import app.frames.CancelToken;
import app.frames.FrameRetriever;
import provider.GlideManagerProvider;
import app.media6.BitmapSource;
import app.sticker.ui.BasicVideoData;
import app.tasks.TaskRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import wseemann.media.FFmpegMediaMetadataRetriever;

public final class VideoFrameLoader implements LoadHandle, FrameRetriever.Listener {
    public final RectF normalizedRect;
    public final BasicVideoData videoInfo;
    public float frameRate;
    public final long startUs;
    public final long endUs;
    public int frameIndex;
    public final BitmapSource requestManager;
    public final Size scaledSize;
    public final FrameRetriever frameSource;
    public Bitmap frame;
    public LoadCallback listener;


    /**
     * normalizedRect holds fractions of the frame size, which onFrame multiplies by the bitmap's
     * width and height.
     */
    public VideoFrameLoader(Context context, Uri videoUri, long startUs, long endUs, RectF normalizedRect) {
        Intrinsics.checkNotNullParameter(normalizedRect, "normalizedRect");
        this.startUs = startUs;
        this.endUs = endUs;
        this.normalizedRect = normalizedRect;
        frameSource = new FrameRetriever(context, videoUri);
        // Registering this object lets the retriever's frame and finish callbacks reach onFrame
        // and onFinished.
        frameSource.listener = this;
        MediaExtractor extractor = new MediaExtractor();
        BasicVideoData basicVideoData2 = null;
        try {
            extractor.setDataSource(context, videoUri, null);
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat videoFormat = extractor.getTrackFormat(i);
                Intrinsics.checkNotNullExpressionValue(videoFormat, "getTrackFormat(...)");
                String mime = videoFormat.getString("mime");
                if (mime == null || !StringsKt.startsWith(mime, "video/", false)) {
                    continue;
                }
                long durationUs;
                try {
                    // MediaFormat's number getters throw NullPointerException for a missing key,
                    // so a missing duration becomes 0.
                    durationUs = videoFormat.getLong("durationUs");
                } catch (NullPointerException e) {
                    durationUs = 0L;
                }
                Integer frameCount;
                try {
                    frameCount = videoFormat.getInteger("frame-count");
                } catch (NullPointerException e) {
                    frameCount = null;
                }
                Float formatFrameRate;
                // The frame rate may be stored as an integer or as a float; reading a float key as
                // an integer throws ClassCastException, which falls back to getFloat.
                try {
                    formatFrameRate = (float) videoFormat.getInteger("frame-rate");
                } catch (NullPointerException e) {
                    formatFrameRate = null;
                } catch (ClassCastException e) {
                    formatFrameRate = videoFormat.getFloat("frame-rate");
                }
                Float videoFrameRate;
                if (formatFrameRate != null) {
                    videoFrameRate = formatFrameRate.floatValue();
                } else {
                    // The format has no frame rate, ask FFmpeg for it
                    FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
                    try {
                        retriever.setDataSource(context, videoUri);
                        String frameRateText = retriever.extractMetadata("framerate");
                        // A missing or unparsable FFmpeg value leaves the rate null, and the
                        // retriever is released in every case.
                        videoFrameRate = frameRateText != null ? Float.valueOf(Float.parseFloat(frameRateText)) : null;
                    } catch (Exception e) {
                        videoFrameRate = null;
                    } finally {
                        retriever.release();
                    }
                }
                if (frameCount != null) {
                    // A known frame count overrides the rate. Example: 300 frames over 10,000,000
                    // us gives 1e6 / 1e7 * 300 = 30 fps.
                    videoFrameRate = (float) (1E06 / durationUs * frameCount.intValue());
                } else if (videoFrameRate != null) {
                    // Otherwise the count is rounded up from the duration and the rate. Example:
                    // 2,510,000 us at 24 fps gives 60.24, so 61 frames.
                    frameCount = (int) Math.ceil(durationUs / 1E06 * videoFrameRate.floatValue());
                }
                // The first video track that has both values wins; tracks lacking either one are
                // skipped.
                if (frameCount != null && videoFrameRate != null) {
                    int videoWidth;
                    try {
                        videoWidth = videoFormat.getInteger("width");
                    } catch (NullPointerException e) {
                        videoWidth = 0;
                    }
                    int videoHeight;
                    try {
                        videoHeight = videoFormat.getInteger("height");
                    } catch (NullPointerException e) {
                        videoHeight = 0;
                    }
                    int videoRotation;
                    try {
                        videoRotation = videoFormat.getInteger("rotation-degrees");
                    } catch (NullPointerException e) {
                        videoRotation = 0;
                    }
                    // A missing width, height or rotation is stored as 0.
                    basicVideoData2 = new BasicVideoData(durationUs, frameCount.intValue(), videoFrameRate.floatValue(), videoWidth, videoHeight, videoRotation);
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure is only printed and leaves videoInfo null.
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        this.videoInfo = basicVideoData2;
        // When no track qualified, checkNotNull throws, so construction fails.
        Intrinsics.checkNotNull(videoInfo);
        int videoHeight = videoInfo.height;
        int videoWidth = videoInfo.width;
        int videoRotation = videoInfo.rotation;
        // At 90 or 270 degrees the displayed frame is turned, so 1920x1080 becomes 1080x1920.
        this.scaledSize = videoRotation != 90 && videoRotation != 270 ? new Size(videoWidth, videoHeight) : new Size(videoHeight, videoWidth);
        BitmapSource glideContext = GlideManagerProvider.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(glideContext, "getInstance(...)");
        this.requestManager = glideContext;
    }

    @Override
    public void cancel() {
        CancelToken cancelToken = frameSource.cancelToken;
        if (cancelToken != null) {
            // Only flips the token's flag; before any retrieval has started there is no token and
            // nothing happens.
            cancelToken.cancelled.set(true);
        }
    }

    @Override
    public void load(Dispatcher callback) {
        listener = callback;
        this.frameIndex = 0;
        BasicVideoData videoInfo2 = videoInfo;
        Intrinsics.checkNotNull(videoInfo2);
        this.frameRate = videoInfo2.fps;
        long endUs = this.endUs;
        long startUs = this.startUs;
        float videoDuration = (endUs - startUs) * 1.0F / 1000000L;
        // Sample 25 frames across the selected range
        float sampleFrameRate = 25.0F;
        // Example: 0 to 4,000,000 us is 4 s, so the rate is 25 / 4 = 6.25 fps, or 25 frames. A
        // zero or negative range keeps 25.
        if (!(videoDuration <= 0.0F)) {
            sampleFrameRate = 25.0F / videoDuration;
        }
        TimeUnit microseconds = TimeUnit.MICROSECONDS;
        long startMs = microseconds.toMillis(startUs);
        long endMs = microseconds.toMillis(endUs);
        frameSource.startMs = startMs;
        frameSource.endMs = endMs;
        if (startUs == endUs) {
            // When start and end are equal, only one frame is taken.
            frameSource.frameLimit = 1;
        }
        Size srcSize = scaledSize;
        float maxSide = 960;
        float srcWidth = srcSize.getWidth();
        float srcHeight = srcSize.getHeight();
        SizeF targetSize;
        // Frames up to 960 px on both sides keep their size; otherwise the longer side becomes
        // 960. Example: 1920x1080 becomes 960x540, and 1080x1920 becomes 540x960.
        if (srcWidth <= maxSide && srcHeight <= maxSide) {
            targetSize = new SizeF(srcWidth, srcHeight);
        } else {
            float aspectRatio = srcWidth / srcHeight;
            if (srcWidth > srcHeight) {
                targetSize = new SizeF(maxSide, 1.0F / aspectRatio * maxSide);
            } else {
                targetSize = new SizeF(aspectRatio * maxSide, maxSide);
            }
        }
        frameSource.targetSize = new Size(MathKt.roundToInt(targetSize.getWidth()), MathKt.roundToInt(targetSize.getHeight()));
        frameSource.frameRate = sampleFrameRate;
        frameSource.active = true;
        // A new task is queued only while the retriever has no cancel token. The executor is
        // created once and reused by later loads.
        if (frameSource.cancelToken == null) {
            if (frameSource.executor == null) {
                frameSource.executor = Executors.newSingleThreadExecutor();
            }
            Executor executor = frameSource.executor;
            TaskRunnable runnable = new TaskRunnable(frameSource, 5);
            executor.execute(runnable);
        }
    }

    /** A frame of the range: cut to the crop area and stored under its number. */
    @Override
    public void onFrame(Bitmap bitmap, int index, int count) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = Math.round(normalizedRect.left * width);
        int top = Math.round(normalizedRect.top * height);
        // Each side is clamped to what remains past the crop origin and to at least 1 pixel.
        // Example: width 1000, left 0.25 and crop width 0.8 give x 250 and width min(750, 800) =
        // 750.
        frame = Bitmap.createBitmap(bitmap, left, top,
                Math.max(1, Math.min(width - left, Math.round(normalizedRect.width() * width))),
                Math.max(1, Math.min(height - top, Math.round(normalizedRect.height() * height))));
        // Frames are stored under their arrival order as "0", "1" and so on; frameIndex is reset
        // by load.
        requestManager.saveBitmap(String.valueOf(frameIndex), frame);
        frameIndex++;
        // Example: index 4 of 25 reports 0.2; listener is non-null only after load has run.
        listener.onProgress((index + 1) / (float) count);
    }

    @Override
    public void onFinished(Exception error, boolean cancelled) {
        // Cancellation is reported as completion even when an error came with it. A normal finish
        // returns the number of frames saved.
        if (cancelled) {
            listener.onComplete();
        } else if (error != null) {
            listener.onError(error);
        } else {
            listener.onResult(new LoadResult(frameIndex));
        }
    }
}
