/*
 * Library code that R8 merged into MultiCallbackHandler (Fresco decoders, ContentInfo builders, Play services
 * AppSet and measurement, kotlin-reflect visitors, Retrofit's suspend bridge, in-app update, ViewPager2 paging); kept verbatim
 * beside the app's kinds in MultiCallbackHandler.java. It stays out of the build: nothing on the app's path calls it.
 */
package app.sticker;

import codec.CodecProvider;

import taskutil.TaskResults;

import contentinfo.ContentInfoBuilders;

import access.ViewCommand;
import adapter.DelegateAdapter;
import analytics.AnalyticsConnector;
import analyticsfilter.EventFilter;
import app.core3.SdkHelper;
import app.events.AppMeasurementRoot;
import app.events.EventLogger;
import app.events.MeasurementService;
import app.holder.ValueHolder;
import app.loader2.LoadCallback;
import app.loader2.LoadResult;
import app.motion.MotionImageController;
import app.sticker.callbacks.ImportPackTask;
import app.sticker.ui.FontHelper;
import app.sticker.ui.StickerFeatures;
import app.stickers.ui.LandingFragment;
import app.view.children.ContentBuilder;
import app.view.children.ContentPayload;
import appset.AppSetIdProvider;
import appupdate.UpdateFlow;
import appupdate.UpdateInfo;
import appupdate.UpdateOptions;
import arrays.ArrayUtils;
import cache.FrameCache;
import checks.NullChecks;
import contentimpl.IndexCallback;
import coroutine.ResumeHandle;
import decoding.EncodedImageDecoder;
import files.FileHelper;
import httpcore.HttpRequest;
import image.BaseDecodedImage;
import image.DecodedImage;
import image.EncodedImageData;
import image.ImageQuality;
import image.StaticBitmapImage;
import imageformat.ImageFormatType;
import imageformat.KnownFormats;
import imaging.ImageDecodeListener;
import json.JsonParser;
import literals.ClassLiteral;
import loading.ContentLoader;
import loading.FileDownloadTask;
import media.MediaCallback;
import menu.MenuCallback;
import net.ApiCall;
import net.ApiCallback;
import net.ApiResponse;
import net.Invocation;
import options.DecodeOptions;
import outcome.Outcome;
import outline.OutlineState;
import pager.PageAction;
import platform.PlatformDecoder;
import playtasks.UpdateInfoListener;
import reflectmeta.ArgumentVisitor;
import reflectmeta.ArrayArgumentVisitor;
import refs.CloseableRef;
import render.RenderEvent;
import reporting.EventReporter;
import result.FailureValue;
import resumption.Resumable;
import support.ItemStore;
import support.ListUtils;
import symbols.ClassRef;
import symbols.SymbolName;
import tasks.AsyncResult;
import tasks.ResultContinuation;
import tasks.SuccessCallback;
import update.InAppUpdateManager;
import util.AppUtils;
import visitors.ArrayCollector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.ContentInfo;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.E_2;
import androidx.viewpager2.widget.ViewPager2;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.ImportPackWebViewActivity;
import com.galdafen.droid.minovan.model.model_landingpage.Categories;
import com.galdafen.droid.minovan.model.model_landingpage.CategoriesViewData;
import com.galdafen.droid.minovan.model.model_landingpage.CategoryListViewData;
import com.galdafen.droid.minovan.model.model_landingpage.Data;
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItem;
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItemsData;
import com.galdafen.droid.minovan.model.model_landingpage.LandingRoot;
import com.facebook.imagepipeline.decoder.DecodeException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.ads.VF;
import com.google.android.gms.internal.ads.Z_2;
import com.google.android.gms.internal.ads.eu;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.p0_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.KotlinNullPointerException;

import retrofit2.HttpException;

/**
 * Shared callback implementation; {@code kind} selects which behaviour the
 * multi-purpose callbacks use, {@code target} holds the object they act on.
 */
public final class MultiCallbackHandler implements FrameCallback, EncodedImageDecoder, ApiCallback, MenuCallback, ViewCommand, ResultContinuation, EventReporter, ContentBuilder, PageAction, EventLogger, SuccessCallback, eu, UpdateInfoListener, ImageDecodeListener, LoadCallback, ArgumentVisitor, MediaCallback {
    /**
     * Picks the behaviour; every method casts target to the type its kind expects, so the
     * constructor's pairing of kind and target must match the methods that will be called, or the
     * cast throws ClassCastException.
     */
    public final int kind;

    /**
     * Holds the object the methods act on. It is a ContentInfo.Builder for kind 10, the codec
     * provider for kind 9, and for the int-only constructor a Z_2, a CopyOnWriteArrayList or an
     * ItemStore.
     */
    public Object target;

    private final void handleCallError(ApiCall call, Throwable t) {
    }

    /**
     * Kind 9 keeps the config's codec provider. config.getClass() makes a null config throw
     * NullPointerException before any field is read.
     */
    public MultiCallbackHandler(CodecConfig config) {
        this.kind = 9;
        config.getClass();
        this.target = (CodecProvider) config.codecProvider;
    }

    /**
     * The caller supplies both values, and nothing here checks that the target's type suits the
     * kind. For example, onResponse needs a ResumeHandle and advancePage needs a ValueHolder.
     */
    public MultiCallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds its own target from the kind. Kind 25 gets new Z_2(1), kind 6 gets a
     * CopyOnWriteArrayList, and every other kind gets ItemStore(15), so kind 3, for instance, ends
     * up with an ItemStore.
     */
    public MultiCallbackHandler(int kind) {
        this.kind = kind;
        if (kind == 25) {
            this.target = new Z_2(1);
        } else if (kind != 6) {
            this.target = new ItemStore(15);
        } else {
            this.target = new CopyOnWriteArrayList();
        }
    }

    /**
     * Kind 10 starts a ContentInfo builder from the clip and source. applyExtras, setFlags and
     * setUri fill that same builder, and build() reads it last, so those setters only take effect
     * if they run before build().
     */
    public MultiCallbackHandler(ClipData data, int source) {
        this.kind = 10;
        this.target = ContentInfoBuilders.create(data, source);
    }

    @Override
    public final void applyExtras(Bundle bundle) {
        ContentInfoBuilders.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public final ContentPayload build() {
        // Finishes the builder and wraps the result in an IndexCallback inside a ContentPayload.
        // Any value set later on the builder is not in this payload.
        return new ContentPayload(new IndexCallback(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public void onComplete() {
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void setFlags(int flags) {
        ContentInfoBuilders.setFlags((ContentInfo.Builder) this.target, flags);
    }

    /**
     * Overwrites whatever outcome the AtomicReference held. A second call replaces the first, and
     * readers on other threads see the latest value.
     */
    @Override
    public final void setResult(Outcome outcome) {
        ((AtomicReference) this.target).set(outcome);
    }

    @Override
    public final void setUri(Uri uri) {
        ContentInfoBuilders.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    /**
     * Elapsed time is the wall clock now minus the caller's start time. A start of 1000 ms with a
     * current time of 1250 ms reports 250 ms along with the item count.
     */
    @Override
    public void reportLoadTime(long startTime, int count) {
        ((ContentLoader) this.target).reporter.reportSuccess(System.currentTimeMillis() - startTime, count);
    }

    /**
     * Passes the code first, then the elapsed time computed as in reportLoadTime, two nulls, and
     * the message last, in the order reportFailure expects.
     */
    @Override
    public void reportLoadError(String message, long startTime, int code) {
        ((ContentLoader) this.target).reporter.reportFailure(code, System.currentTimeMillis() - startTime, null, null, message);
    }

    /**
     * Successful and canceled tasks pass through unchanged. Only a failed task whose exception is
     * an ApiException is remapped, and only by its status code.
     */
    @Override
    public Object then(AsyncResult task) {
        AppSetIdProvider provider = (AppSetIdProvider) this.target;
        if (!task.isSuccessful() && !task.canceled) {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                int statusCode = ((ApiException) exception).g.g;
                // These four codes are answered by asking the provider's fallback helper for the
                // ID, so the caller gets that task's result instead of the error.
                if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                    return ((SdkHelper) provider.fallback).fetchAppSetId();
                }
                if (statusCode == 43000) {
                    return TaskResults.forFailure(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                }
                if (statusCode == 15) {
                    return TaskResults.forFailure(new Exception("The operation to get app set ID timed out. Please try again later."));
                }
            }
        }
        // Every other case returns the original task, including failures that are not ApiException
        // and codes that are not listed above, so its result or error reaches the caller as it
        // was.
        return task;
    }

    @Override
    public final boolean advancePage(View view) {
        // The target page is the given pager's current item plus one, so page 2 leads to page 3.
        // The move itself is made on the pager in the holder's fourth slot.
        int currentItem = ((ViewPager2) view).getCurrentItem() + 1;
        ViewPager2 viewPager2 = (ViewPager2) ((ValueHolder) this.target).fourth;
        // The move is made only while that pager's b0 field is true, but the method returns true
        // either way.
        if (viewPager2.b0) {
            viewPager2.c(currentItem);
        }
        return true;
    }

    @Override
    public final DecodedImage decode(EncodedImageData encodedImage, int length, ImageQuality quality, DecodeOptions options) {
        // decode calls ensureMetadata before every read of format, rotation, orientation, width or
        // height, and those fields are never read without it.
        encodedImage.ensureMetadata();
        ImageFormatType format = encodedImage.format;
        ValueHolder holder = (ValueHolder) this.target;
        holder.getClass();
        Boolean isRounded = Boolean.FALSE;
        options.getClass();
        if (format == KnownFormats.JPEG) {
            Bitmap.Config bitmapConfig = options.bitmapConfig;
            // JPEG is decoded straight to a bitmap by the platform decoder in holder.third, using
            // the bitmap config from the options and the given length.
            CloseableRef bitmapRef = ((PlatformDecoder) holder.third).decodeToBitmap(encodedImage, bitmapConfig, length, null);
            BaseDecodedImage image;
            try {
                bitmapRef.getClass();
                encodedImage.ensureMetadata();
                int rotationAngle = encodedImage.rotationAngle;
                encodedImage.ensureMetadata();
                int exifOrientation = encodedImage.exifOrientation;
                int serial = StaticBitmapImage.SERIAL;
                image = new StaticBitmapImage(bitmapRef, quality, rotationAngle, exifOrientation);
                // The is_rounded extra, always false here, is stored only when BaseDecodedImage's
                // supported extras include that key.
                if (BaseDecodedImage.SUPPORTED_EXTRAS.contains("is_rounded")) {
                    image.extras.put("is_rounded", isRounded);
                }
            } finally {
                // The finally block releases this method's bitmap reference whether or not
                // building the image throws.
                CloseableRef.closeSafely(bitmapRef);
            }
            return image;
        }
        if (format == KnownFormats.GIF) {
            encodedImage.ensureMetadata();
            // A GIF needs both dimensions known. A width or height of -1 falls through to a
            // DecodeException that carries the encoded image.
            if (encodedImage.width != -1) {
                encodedImage.ensureMetadata();
                if (encodedImage.height != -1) {
                    options.getClass();
                    EncodedImageDecoder firstDecoder = (EncodedImageDecoder) holder.first;
                    // holder.first handles GIF when it is present; otherwise holder.decodeDefault
                    // decodes the image with the same options.
                    return firstDecoder != null ? firstDecoder.decode(encodedImage, length, quality, options) : holder.decodeDefault(encodedImage, options);
                }
            }
            throw new DecodeException("image width or height is incorrect", encodedImage);
        }
        if (format == KnownFormats.WEBP_ANIMATED) {
            options.getClass();
            EncodedImageDecoder secondDecoder = (EncodedImageDecoder) holder.second;
            // Animated WebP follows the same pattern with holder.second, falling back to
            // decodeDefault when it is null.
            return secondDecoder != null ? secondDecoder.decode(encodedImage, length, quality, options) : holder.decodeDefault(encodedImage, options);
        }
        if (format == ImageFormatType.UNKNOWN) {
            // An unknown format is rejected here. Only formats that are known but not matched
            // above reach decodeDefault.
            throw new DecodeException("unknown image format", encodedImage);
        }
        return holder.decodeDefault(encodedImage, options);
    }

    @Override
    public final void logAppEvent(String origin, String name, Bundle bundle) {
        // Any non-empty origin throws IllegalStateException. A null or empty origin goes on to be
        // logged.
        if (!TextUtils.isEmpty(origin)) {
            ((AppMeasurementRoot) ((MeasurementService) this.target).root).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((AppMeasurementRoot) ((MeasurementService) this.target).root).clock.getClass();
        MeasurementService measurementService = (MeasurementService) this.target;
        // The bundle is logged as an _err event under origin auto with the current wall-clock time
        // and both flags set to true.
        measurementService.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public void logAppLaunch(Bundle bundle) {
        AnalyticsConnector connector = (AnalyticsConnector) this.target;
        connector.getClass();
        // The launch event is sent only when clx is not a reserved origin and EventFilter accepts
        // the bundle. Otherwise the method returns without sending anything and without adding _r.
        if (!EventFilter.RESERVED_ORIGINS.contains("clx") && EventFilter.isValid(bundle)) {
            // _r is put into the caller's own bundle before it is sent as an _ae event under
            // origin clx.
            bundle.putLong("_r", 1L);
            e0_2 client = (e0_2) connector.service.sdk;
            client.getClass();
            client.f(new p0_2(client, "clx", "_ae", bundle, true));
        }
    }

    public CloseableRef getCachedImage(int index) {
        // Returns the cached frame at that index from the FrameCache that the controller holds in
        // its activity field.
        return ((FrameCache) ((MotionImageController) this.target).activity).getFrame(index);
    }

    @Override
    public final ArrayArgumentVisitor visitArray(SymbolName name) {
        // Only an array argument named b gets an ArrayCollector, built with this handler and 2.
        // Every other name gets null.
        if ("b".equals(name.asString())) {
            return new ArrayCollector(this, 2);
        }
        return null;
    }

    @Override
    public final ArgumentVisitor visitAnnotation(ClassRef classRef, SymbolName name) {
        return null;
    }

    public final void notifyIndex(int index, boolean enabled) {
        Z_2 listener = (Z_2) this.target;
        // The index reaches the listener's a method only when enabled is true. When it is false,
        // the listener is just null-checked.
        if (enabled) {
            listener.a(index);
        } else {
            listener.getClass();
        }
    }

    public void onBitmapReady(Bitmap bitmap) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onLoadFailed(Exception exception) {
    }

    @Override
    public void onEventReceived(RenderEvent event) {
        ((ModelSource) this.target).getClass();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        switch (this.kind) {
            default: {
                // onFailure does the same thing for every kind. Both arguments must be non-null,
                // then the throwable is wrapped by ListUtils.failure and the ResumeHandle in
                // target is resumed with it.
                NullChecks.requireParam(call, "call");
                NullChecks.requireParam(t, "t");
                FailureValue failure = ListUtils.failure(t);
                ((ResumeHandle) this.target).resume(failure);
                break;
            }
        }
    }

    @Override
    public void onFrameDrawn(RenderEvent event) {
        ((ModelSource) this.target).getClass();
    }

    @Override
    public void onItemChanged(RenderEvent event) {
        ((ModelSource) this.target).getClass();
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onEnumValue(SymbolName name, ClassRef enumClass, SymbolName entryName) {
    }

    @Override
    public void onRequestIdle(SymbolName name, ClassLiteral literal) {
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse response) {
        switch (this.kind) {
            default: {
                NullChecks.requireParam(call, "call");
                NullChecks.requireParam(response, "response");
                // The handle is resumed exactly once. A 2xx status with a body resumes with the
                // body, a 2xx status with a null body resumes with a KotlinNullPointerException
                // failure, and any other status resumes with an HttpException failure.
                boolean successful = response.raw.isSuccessful();
                Resumable resumable = (ResumeHandle) this.target;
                if (successful) {
                    Object body = response.body;
                    if (body == null) {
                        HttpRequest request = call.request();
                        request.getClass();
                        // The Invocation is looked up among the request's tags by its class.
                        // requireNotNull makes the method fail here if that tag is missing, before
                        // the message naming the service and method is built.
                        Object tag = Invocation.class.cast(request.tags.get(Invocation.class));
                        NullChecks.requireNotNull(tag);
                        Invocation invocation = (Invocation) tag;
                        resumable.resume(ListUtils.failure(new KotlinNullPointerException("Response from " + invocation.service.getName() + "." + invocation.method.getName() + " was null but response body type was declared as non-null")));
                    } else {
                        resumable.resume(body);
                    }
                } else {
                    resumable.resume(ListUtils.failure(new HttpException(response)));
                }
                break;
            }
        }
    }

    @Override
    public final void onSkipped(SymbolName name, Object value) {
    }

    @Override
    public final void onUpdateInfoReceived(Object value) {
        UpdateInfo updateInfo = (UpdateInfo) value;
        // The update flow starts only when availability is 2, the info gives an intent for the
        // manager's update type, and the manager's updateManager is non-null. Every other case
        // logs No Update available.
        if (updateInfo.availability == 2) {
            InAppUpdateManager updateManager = (InAppUpdateManager) this.target;
            if (updateInfo.intentFor(UpdateOptions.of(updateManager.updateType)) != null && updateManager.updateManager != null) {
                Log.d("InAppUpdateManager", "Update available");
                try {
                    // The activity comes from activityRef.get() at this moment. If starting the
                    // flow throws SendIntentException, the message is logged and the method still
                    // returns early, skipping the No Update log.
                    UpdateFlow.start(updateInfo, updateManager.updateType, (Activity) updateManager.activityRef.get());
                } catch (IntentSender.SendIntentException e) {
                    Log.d("InAppUpdateManager", "" + e.getMessage());
                }
                return;
            }
        }
        Log.d("InAppUpdateManager", "No Update available");
    }
}
