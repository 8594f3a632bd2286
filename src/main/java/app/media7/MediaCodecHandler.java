/*
 * One class that implements many single-method interfaces, with kind choosing the behaviour of
 * getConfigValue. openCodec builds a codec by name through createCodec, configures and starts it,
 * and wraps it in a SyncCodecAdapter, releasing the codec if any step fails. transformSticker
 * turns a touch move into a scale and rotation about the sticker view's midpoint, relative to the
 * gesture start. Many of the other members do nothing, return null or throw
 * UnsupportedOperationException.
 */
package app.media7;

import codecs.CodecAdapter;
import codecs.CodecAdapterFactory;
import codecs.CodecConfiguration;

import extractor.ExtractorOutput;
import extractor.SeekMap;
import extractor.TrackOutput;

import frames.BitmapFrameCache;

import providers.InstanceProvider;

import events.ConfigValueSource;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaCodec;
import android.os.Trace;
import android.view.MotionEvent;

import com.galdafen.droid.minovan.text_sticker.StickerView;
import com.google.android.gms.internal.measurement.I3_2;
import com.google.android.gms.internal.measurement.J2_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.L2_2;
import com.google.android.gms.internal.measurement.L3_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.O3_2;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.R3_2;
import com.google.android.gms.internal.measurement.o3;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.r3;

import java.io.IOException;
import java.util.LinkedHashSet;

import timing.Clock;

import stickerkit.StickerItem;
import stickerkit.StickerIconEvent;
import stickerkit.OnStickerOperationListener;

import util.LongArrays;

public final class MediaCodecHandler implements CodecAdapterFactory, ExtractorOutput, InstanceProvider, BitmapFrameCache, ConfigValueSource, creation.InstanceFactory, building.InstanceBuilder, StickerIconEvent {
    /**
     * Read only by getConfigValue, where 7, 8 and 9 yield Long values and 10 or any other value
     * yields a Boolean.
     */
    public final int kind;

    public MediaCodecHandler(int kind) {
        this.kind = kind;
    }

    public static MediaCodec createCodec(CodecConfiguration config) throws IOException {
        // Throws NullPointerException before any trace section opens if the configuration carries
        // no codec info.
        config.codecInfo.getClass();
        String codecName = config.codecInfo.name;
        Trace.beginSection("createCodec:" + codecName);
        MediaCodec mediaCodec = MediaCodec.createByCodecName(codecName);
        Trace.endSection();
        return mediaCodec;
    }

    @Override
    public Object construct() {
        // Each call returns a new empty set that keeps insertion order.
        return new LinkedHashSet();
    }

    @Override
    public final CodecAdapter openCodec(CodecConfiguration configuration) throws IOException {
        // Declared outside the try so the catch block can release a codec that was created before
        // a later step failed.
        MediaCodec codec = null;
        try {
            codec = createCodec(configuration);
            Trace.beginSection("configureCodec");
            // A flags value of 0 configures the codec as a decoder rather than an encoder.
            codec.configure(configuration.mediaFormat, configuration.surface, configuration.crypto, 0);
            Trace.endSection();
            Trace.beginSection("startCodec");
            codec.start();
            Trace.endSection();
            adapters.SyncCodecAdapter codecAdapter = new adapters.SyncCodecAdapter();
            codecAdapter.primaryRef = codec;
            // Before API 21 the buffers are fetched as arrays up front
            if (LongArrays.sdkInt < 21) {
                codecAdapter.secondaryRef = codec.getInputBuffers();
                codecAdapter.tertiaryRef = codec.getOutputBuffers();
            }
            return codecAdapter;
        } catch (IOException | RuntimeException e) {
            // Null means createCodec itself failed and there is nothing to release; the original
            // exception is rethrown either way.
            if (codec != null) {
                codec.release();
            }
            throw e;
        }
    }

    @Override
    public final boolean isSupported(int i) {
        // No id is reported as supported.
        return false;
    }

    @Override
    public void clear() {
    }

    @Override
    public void transformSticker(StickerView stickerView, MotionEvent motionEvent) {
        StickerItem stickerItem = stickerView.handlingSticker;
        // A move with no sticker currently being handled changes nothing.
        if (stickerItem != null) {
            PointF pointF = stickerView.midPoint;
            float distance = StickerView.calculateDistance(pointF.x, pointF.y, motionEvent.getX(), motionEvent.getY());
            PointF pointF2 = stickerView.midPoint;
            float rotation = StickerView.calculateRotation(pointF2.x, pointF2.y, motionEvent.getX(), motionEvent.getY());
            Matrix matrix = stickerView.moveMatrix;
            // Starting from downMatrix on each move makes scale and rotation relative to the
            // gesture start instead of compounding across moves.
            matrix.set(stickerView.downMatrix);
            // The scale is the ratio of the current to the starting pinch distance: if oldDistance
            // is 50 and distance is 100, the scale is 2.
            float scale = distance / stickerView.oldDistance;
            PointF pointF3 = stickerView.midPoint;
            matrix.postScale(scale, scale, pointF3.x, pointF3.y);
            // If rotation is 30 and oldRotation is 10, the matrix turns 20 degrees about the
            // midpoint.
            float angle = rotation - stickerView.oldRotation;
            PointF pointF4 = stickerView.midPoint;
            matrix.postRotate(angle, pointF4.x, pointF4.y);
            // For a sticker 200 wide and a matrix scale of 2, this gives 400, which falls inside
            // the accepted range.
            float scaledSize = stickerItem.getMatrixScale(matrix) * stickerItem.getWidth();
            Math.max(Math.max(stickerItem.getWidth() * 6.0f, stickerItem.getHeight() * 6.0f), stickerItem.sizeLimit);
            // The new matrix is applied only while the scaled size stays between 100 and 2000
            if (scaledSize <= 2000.0f) {
                float newSize = stickerItem.getMatrixScale(matrix) * stickerItem.getWidth();
                Math.min(stickerItem.getHeight(), stickerItem.getWidth());
                if (newSize >= 100.0f) {
                    // The values are copied into the sticker's own matrix, so moveMatrix can be
                    // reused on the next move.
                    stickerView.handlingSticker.matrix.set(matrix);
                }
            }
        }
    }

    @Override
    public refs.BitmapReference getCachedBitmap() {
        return null;
    }

    @Override
    public void attach(SeekMap seekMap) {
        // Attaching a seek map is not supported.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public Object get() {
        // Each call returns a new Clock.
        return new Clock(1);
    }

    @Override
    public void putBitmap(int i, refs.BitmapReference bitmapReference) {
        Pe.Intrinsics.f(bitmapReference, "bitmapReference");
    }

    @Override
    public void storeBitmap(int i, refs.BitmapReference bitmapReference) {
        Pe.Intrinsics.f(bitmapReference, "bitmapReference");
    }

    @Override
    public refs.BitmapReference getLatestBitmap() {
        return null;
    }

    @Override
    public refs.BitmapReference getBitmapAt(int i) {
        return null;
    }

    @Override
    public void notifyOperation(StickerView stickerView, MotionEvent motionEvent) {
        // Nothing is done when the view has no operation listener.
        if (stickerView.getOnStickerOperationListener() != null) {
            OnStickerOperationListener onStickerOperationListener = stickerView.getOnStickerOperationListener();
            stickerView.getCurrentSticker();
            onStickerOperationListener.getClass();
        }
    }

    @Override
    public void release() {
        // Release is not supported.
        throw new UnsupportedOperationException();
    }

    @Override
    public TrackOutput createRange(int i, int j) {
        // Creating track outputs is not supported.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getConfigValue() {
        // Each case reads a value from a different static source. The getClass call throws
        // NullPointerException if that value is null, so a non-null value is returned.
        switch (this.kind) {
            case 7: {
                ((N2_2) ((J2_2) L2_2.r.get())).getClass();
                Long value = (Long) N2_2.W.a();
                value.getClass();
                return value;
            }
            case 8: {
                ((K3_2) ((L3_2) I3_2.r.get())).getClass();
                Long value = (Long) K3_2.d.a();
                value.getClass();
                return value;
            }
            case 9: {
                ((N2_2) ((J2_2) L2_2.r.get())).getClass();
                Long value = (Long) N2_2.h.a();
                value.getClass();
                return value;
            }
            case 10: {
                ((r3) ((o3) p3_2.r.get())).getClass();
                Boolean value = (Boolean) r3.a.a();
                value.getClass();
                return value;
            }
            default: {
                ((Q3_2) ((R3_2) O3_2.r.get())).getClass();
                Boolean value = (Boolean) Q3_2.c.a();
                value.getClass();
                return value;
            }
        }
    }
}
