// Library code that R8 merged into app.sticker.DispatchTask (media3 analytics, Fresco, ACRA, fragment transitions,
// WorkManager, EmojiCompat, futures, OkHttp, surface sync), moved here verbatim; it stays out of the build. The
// app's kinds 6 and 9 are in DispatchTask.java.
package app.sticker;

import analytics.EventCollector;
import analytics.EventStamp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.E0_2;
import androidx.fragment.app.G_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.x0_2;
import androidx.fragment.app.z0_2;
import androidx.recyclerview.widget.Q_2;

import app.background.BuildInfo;
import app.background.PeriodicCacheTask;
import app.background.ToastCallback;
import app.background.ToastHelper;
import app.imageseq.ImageSequencePlayer;
import app.imageseq.PlaybackThread;
import app.work.FileUtils;
import app.work.WorkLogger;

import arrays.ArrayUtils;

import cachekey.ImageKey;

import checks.NullChecks;

import collect.EmptySegments;
import collect.SegmentData;
import collect.SegmentSource;

import com.facebook.imagepipeline.producers.L_2;
import com.google.android.gms.internal.ads.oj;

import config.ReportConfig;

import data.ReportDataParser;

import display.SurfaceSyncHelper;

import drm.DrmEventListener;
import drm.DrmEventTarget;

import emoji.EmojiLoaderConfig;

import events.ListenerEntry;

import fontload.FontMetadataLoader;
import fontload.LoadCallback;
import fontload.MetadataLoader;


import function.UnaryCallback;

import futures.CallbackFuture;

import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;

import image.ImageData;

import imaging.BitmapSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import lazy.LazyValue;

import listeners.ResultForwarder;

import media.PlayerApi;
import media.TimelinePeriod;
import media.TrackFormat;

import org.acra.sender.LegacySenderService;

import parcel.ParcelReader;

import platform.Checks;
import platform.DeviceInfo;

import player.DecoderInfo;
import player.ExoPlayerHandle;
import player.FormatEvent;
import player.PlayerComponents;
import player.PlayerHolder;
import player.QueueUpdateHandler;

import queue.PeriodQueueTracker;

import renderer.RendererEventRelay;

import report.ReportExecutor;

import source.LoadData;
import source.PeriodId;
import source.SourceEventListener;

import surface.SyncGroupFactory;

import surfacecompat.SurfaceControlCompat;

import tasks.AsyncResult;
import tasks.ResultSource;

import workimpl.CompletionListener;
import workimpl.ToastUtils;
import workimpl.WorkProcessor;
import workimpl.WorkRunner;

import app.holder.ColorSelectListener;
import workspec.WorkId;

/**
 * Runnable that does one job chosen by kind. Each case casts owner, payload and extra to the types
 * that job needs, so the constructor arguments must match the kind. Kinds with no case go to the
 * default branch.
 */
public final class DispatchTask implements Runnable {
    public final int kind;

    public final Object owner;

    public final Object payload;

    public final Object extra;

    /**
     * Looks up the font provider from the config's context, gives its loader the pool and starts
     * the load. Any throwable, including the one raised when no provider exists, is reported to
     * result and shuts the pool down.
     */
    private final void initEmojiCompat() {
        EmojiLoaderConfig config = (EmojiLoaderConfig) this.owner;
        ToastUtils result = (ToastUtils) this.payload;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
        config.getClass();
        try {
            Q_2 fontProvider = FileUtils.getFontProvider((Context) config.context);
            if (fontProvider != null) {
                FontMetadataLoader loader = (FontMetadataLoader) ((MetadataLoader) fontProvider.b);
                // The executor is set under the loader's lock before load is called, so the load
                // sees it.
                synchronized (loader.lock) {
                    loader.executor = threadPoolExecutor;
                }
                ((MetadataLoader) fontProvider.b).load(new LoadCallback(result, threadPoolExecutor));
                return;
            }
            // This throw is caught by the catch below, so a missing provider ends as a failure on
            // result, not as an exception from run.
            throw new RuntimeException("EmojiCompat font provider not available on this device.");
        } catch (Throwable e) {
            result.setFailure(e);
            threadPoolExecutor.shutdown();
        }
    }

    public DispatchTask(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes kind 6 and uses a fixed message as the payload.
     */
    public DispatchTask(Context context, UnaryCallback callback) {
        this.kind = 6;
        this.owner = context;
        this.payload = "No valid file exist.";
        this.extra = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ImageData imageData = (ImageData) this.extra;
                EventStore.storeImage((EventStore) this.owner, (ImageKey) this.payload, imageData);
                return;
            }
            // Copies the segment list into the tracker. When the list is not empty, its first
            // entry becomes the first period and extra becomes the selected one. The getClass
            // calls throw NullPointerException on null.
            case 1: {
                QueueUpdateHandler handler = (QueueUpdateHandler) this.owner;
                handler.getClass();
                EmptySegments segments = ((SegmentSource) this.payload).segments();
                EventCollector collector = handler.collector;
                PlayerApi player = collector.player;
                PeriodQueueTracker tracker = collector.queueTracker;
                tracker.periods = SegmentData.copyOf(segments);
                if (!segments.isEmpty()) {
                    tracker.firstPeriodId = (PeriodId) segments.get(0);
                    PeriodId periodId = (PeriodId) this.extra;
                    periodId.getClass();
                    tracker.selectedPeriodId = periodId;
                }
                // The current period is resolved only when unset, so an existing one is kept. The
                // tracker is then refreshed against the player's current timeline.
                if (tracker.currentPeriodId == null) {
                    tracker.currentPeriodId = PeriodQueueTracker.resolveCurrentPeriod(player, (SegmentData) tracker.periods, (PeriodId) tracker.firstPeriodId, (TimelinePeriod) tracker.period);
                }
                tracker.refresh(((ExoPlayerHandle) player).getTimeline());
                return;
            }
            // The pair carries the index and the period id, passed on with the exception in extra.
            case 2: {
                EventCollector collector = (EventCollector) ((PlayerComponents) ((ListenerEntry) this.owner).owner).analytics;
                Pair pair = (Pair) this.payload;
                collector.onSessionError((Integer) pair.first, (PeriodId) pair.second, (Exception) this.extra);
                return;
            }
            case 3: {
                EventCollector collector = (EventCollector) ((PlayerComponents) ((ListenerEntry) this.owner).owner).analytics;
                Pair pair = (Pair) this.payload;
                collector.onLoadData((Integer) pair.first, (PeriodId) pair.second, (LoadData) this.extra);
                return;
            }
            // Dispatches a format event built from payload and extra under the current event
            // stamp. Case 8 does the same with a different code and tag.
            case 4: {
                ColorSelectListener colorSelectListener = (ColorSelectListener) this.owner;
                colorSelectListener.getClass();
                int sdkInt = DeviceInfo.sdkInt;
                ExoPlayerHandle playerHandle = ((PlayerHolder) colorSelectListener.player).impl;
                playerHandle.getClass();
                EventCollector collector = playerHandle.analytics;
                EventStamp eventStamp = collector.currentEventStamp();
                collector.dispatch(eventStamp, 1009, new FormatEvent(eventStamp, (TrackFormat) this.payload, (DecoderInfo) this.extra, 25));
                return;
            }
            // Forwards the error with the target's own index and period id to the listener in
            // payload.
            case 5: {
                DrmEventTarget target = (DrmEventTarget) this.owner;
                int i = target.index;
                PeriodId periodId = target.periodId;
                ((DrmEventListener) this.payload).onSessionError(i, periodId, (Exception) this.extra);
                return;
            }
            // Forwards the load data in extra with the source's index and period id.
            case 7: {
                BitmapSource bitmapSource = (BitmapSource) this.owner;
                int i = bitmapSource.index;
                PeriodId periodId = (PeriodId) bitmapSource.periodId;
                ((SourceEventListener) this.payload).onLoadData(i, periodId, (LoadData) this.extra);
                return;
            }
            case 8: {
                RendererEventRelay relay = (RendererEventRelay) this.owner;
                relay.getClass();
                int sdkInt = DeviceInfo.sdkInt;
                ExoPlayerHandle playerHandle = ((PlayerHolder) relay.player).impl;
                playerHandle.getClass();
                EventCollector collector = playerHandle.analytics;
                EventStamp eventStamp = collector.currentEventStamp();
                collector.dispatch(eventStamp, 1017, new FormatEvent(eventStamp, (TrackFormat) this.payload, (DecoderInfo) this.extra, 23));
                return;
            }
            // Parses report data from the intent's extras, runs the report executor on it, then
            // stops the service once execute returns.
            case 10: {
                int i = LegacySenderService.g;
                LegacySenderService legacySenderService = (LegacySenderService) this.owner;
                legacySenderService.getClass();
                new ReportExecutor(legacySenderService, (ReportConfig) this.payload, 17).execute(false, ReportDataParser.fromBundle(((Intent) this.extra).getExtras()));
                legacySenderService.stopSelf();
                return;
            }
            // Ends the view transition in the container before notifying the effect's owner.
            case 11: {
                ViewGroup viewGroup = (ViewGroup) this.owner;
                NullChecks.checkParameter(viewGroup, "$container");
                androidx.fragment.app.e_2 effect = (androidx.fragment.app.e_2) this.extra;
                NullChecks.checkParameter(effect, "this$0");
                View transitionView = (View) this.payload;
                viewGroup.endViewTransition(transitionView);
                effect.c.a.c(effect);
                return;
            }
            // Reads the out fragment's enter transition callback when the effect's flag o is set,
            // otherwise the in fragment's. The value is not kept.
            case 12: {
                androidx.fragment.app.m_2 effect = (androidx.fragment.app.m_2) this.extra;
                NullChecks.checkParameter(effect, "this$0");
                E0_2 operation = (E0_2) this.owner;
                G_2 inFragment = operation.c;
                G_2 outFragment = ((E0_2) this.payload).c;
                x0_2 transitionImpl = s0_2.a;
                NullChecks.checkParameter(inFragment, "inFragment");
                NullChecks.checkParameter(outFragment, "outFragment");
                NullChecks.checkParameter(effect.n, "sharedElements");
                if (effect.o) {
                    outFragment.getEnterTransitionCallback();
                } else {
                    inFragment.getEnterTransitionCallback();
                }
                return;
            }
            case 13: {
                NullChecks.checkParameter((z0_2) this.owner, "$impl");
                Rect rect = (Rect) this.extra;
                NullChecks.checkParameter(rect, "$lastInEpicenterRect");
                z0_2.j(rect, (View) this.payload);
                return;
            }
            // Waits on the run's future for the reschedule flag. It stays true when get throws, so
            // a failed or interrupted run is reported as needing a reschedule.
            case 14: {
                WorkProcessor processor = (WorkProcessor) this.owner;
                Future future = (CallbackFuture) this.payload;
                WorkRunner runner = (WorkRunner) this.extra;
                processor.getClass();
                boolean reschedule = true;
                try {
                    reschedule = (Boolean) future.get();
                } catch (InterruptedException | ExecutionException e) {
                    // a failed or interrupted run is rescheduled
                }
                // Under the processor lock, removes the runner only if the map still holds this
                // same runner, so a newer runner for the spec id is left alone. It then notifies
                // every listener with the id and flag while the lock is still held.
                synchronized (processor.lock) {
                    WorkId workId = ParcelReader.idOf(runner.spec);
                    String specId = workId.specId;
                    if (processor.getRunner(specId) == runner) {
                        processor.removeRunner(specId);
                    }
                    WorkLogger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + specId + " executed; reschedule = " + reschedule);
                    for (CompletionListener listener : (ArrayList<CompletionListener>) processor.listeners) {
                        listener.onComplete(workId, reschedule);
                    }
                }
                return;
            }
            case 15: {
                initEmojiCompat();
                return;
            }
            // Calls the callable and attaches a forwarder to its result on the executor. Any
            // exception from call or from the cast goes to resultSource instead.
            case 17: {
                Callable callable = (Callable) this.owner;
                Executor executor = (Executor) this.payload;
                ResultSource resultSource = (ResultSource) this.extra;
                try {
                    ((AsyncResult) callable.call()).addListener(executor, new ResultForwarder(resultSource, 2));
                } catch (Exception e) {
                    resultSource.setError(e);
                }
                return;
            }
            // A call cancelled before delivery gets onFailure with a Canceled IOException instead
            // of the response in extra.
            case 18: {
                HttpCall call = (HttpCall) ((oj) this.owner).y;
                if (call.state.isCanceled()) {
                    ((HttpCallback) this.payload).onFailure(call, new IOException("Canceled"));
                } else {
                    ((HttpCallback) this.payload).onResponse(call, (HttpResponse) this.extra);
                }
                return;
            }
            // Reports the throwable in extra as the failure of the call held by owner.
            case 19: {
                ((HttpCallback) this.payload).onFailure((HttpCall) ((oj) this.owner).y, (Throwable) this.extra);
                return;
            }
            // Does nothing when the view has no root surface control. Otherwise it adds the
            // control to a new sync group, checks that the add succeeded, and runs extra before
            // the apply-on-draw step, so the work in extra falls into the synced frame.
            default: {
                SurfaceSyncHelper syncHelper = (SurfaceSyncHelper) this.owner;
                syncHelper.getClass();
                AttachedSurfaceControl rootSurfaceControl = ((SurfaceView) this.payload).getRootSurfaceControl();
                if (rootSurfaceControl != null) {
                    syncHelper.syncGroup = SyncGroupFactory.create();
                    Checks.checkState(syncHelper.syncGroup.add(rootSurfaceControl, new PeriodicCacheTask(4)));
                    ((Runnable) this.extra).run();
                    SurfaceControlCompat.applyOnDraw(rootSurfaceControl, L_2.i());
                }
            }
        }
    }
}
