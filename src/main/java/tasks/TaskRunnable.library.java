/*
 * Each task is fixed at construction to a kind, a target and a payload. run casts target and
 * payload to the types that the kind's case expects, so a mismatched pair fails with a
 * ClassCastException only when the task runs. The cases cover task continuations and failure
 * listeners, work scheduling and constraint tracking, serial execution, event delivery, future
 * completion, ad state and click handling, and a session callback. Several cases synchronize on a
 * lock of the object they work on before touching it.
 */
package tasks;

import adconfig.AdFlags;
import adconfig.AdStateManager;

import adlog.AdLog;

import ads.AdServices;

import adtasks.AdRequest;
import adtasks.AdRequestRunnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.M_2;

import adweb.TaggingInterface;

import bitmaps.BitmapSource;

import app.loader2.LoadCallback;

import checks.Precondition;

import com.google.android.gms.internal.ads.Cl;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.k7_2;
import com.google.android.gms.internal.ads.nx;
import com.google.android.gms.internal.ads.zzawp;
import com.google.android.gms.tasks.RuntimeExecutionException;

import constraints.WorkConstraintsTrackerKt;

import app.delegates.ComponentDelegate;

import dispatch.EraserDispatcher;

import dispatching.OwnerDispatcher;

import events.Event;
import events.EventChannel;

import executors.IoExecutor;

import app.textsticker.edit.FontPickerFragment;

import futures.ResultFuture;

import app.holder.DispatchHolder;
import holder.PackHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import jobs.JobReceiver;

import listeners.ProgressListener;

import loading.BitmapLoader;

import logging.Logger;

import owners.ScheduledOwner;

import app.stickers.ui.PackListFragment;

import parcels.ParcelReader;

import app.sticker.ui.KeyboardHeightPopup;

import review.ReviewPrompt;

import runtime.Intrinsics;

import scheduling.WorkScheduler;

import app.fragment.CenteredSmoothScroller;

import serial.SerialExecutor;

import sessions.SessionHost;

import config.AdConfig;

import sinks.DefaultEventSink;
import sinks.EventSink;

import tracking.WorkTracker;

import workexec.WorkTaskExecutor;

// Runs one of several deferred actions; kind selects which one.
public final class TaskRunnable implements Runnable {
    public final int kind;
    /**
     * What payload and target mean depends on the kind: in case 4 the target is a start time, and
     * in case 12 it is the wrapped Runnable while the payload is the SerialExecutor.
     */
    public final Object payload;
    public final Object target;

    /**
     * This constructor takes target, kind, payload; the next one takes payload first, so a caller
     * must pass the order that the cases' casts expect.
     */
    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunnable(Object payload, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    public TaskRunnable(ProgressListener listener, BitmapLoader loader) {
        this.kind = 11;
        Intrinsics.checkNotNullParameter(loader, "this$0");
        this.payload = listener;
        this.target = loader;
    }

    /**
     * Fixes kind 16, with host as the target and id as the payload that case 16 hands to the
     * host's callback; the bundle is not stored.
     */
    public TaskRunnable(SessionHost host, String id, Bundle bundle) {
        this.kind = 16;
        this.target = host;
        this.payload = id;
    }

    @Override
    public final void run() {
        // A kind with no case below, such as 3 or 5, returns without doing anything.
        switch (this.kind) {
            // The listener is read and called while holding the target's lock. A listener cleared
            // under that lock is therefore either called in full or not at all. The failed task's
            // exception is checked to be non-null first.
            case 0:
                synchronized (((ExecutorListener) this.target).lock) {
                    OnFailureListener onFailureListener = (OnFailureListener) ((ExecutorListener) this.target).listener;
                    if (onFailureListener != null) {
                        Exception exception = ((Task) this.payload).getException();
                        Precondition.checkNotNull(exception);
                        onFailureListener.onFailure(exception);
                    }
                }
                return;
            // In this case the ExecutorListener's lock field holds the success continuation, not a
            // lock. The continuation runs on the finished task's result, and the task it returns
            // reports back to the same listener on the IO executor.
            case 1:
                ExecutorListener executorListener = (ExecutorListener) this.target;
                Task next;
                try {
                    next = ((SuccessContinuation) executorListener.lock).then(((Task) this.payload).getResult());
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        executorListener.onFailure((Exception) e.getCause());
                        return;
                    } else {
                        executorListener.onFailure(e);
                        return;
                    }
                } catch (CancellationException cancelled) {
                    executorListener.onCanceled();
                    return;
                } catch (Exception e) {
                    executorListener.onFailure(e);
                    return;
                }
                // flushIfComplete comes last, after the success and failure listeners are added,
                // so a task that has already finished still reaches them.
                IoExecutor ioExecutor = TaskExecutors.ioExecutor;
                next.addOnSuccessListener(ioExecutor, executorListener);
                next.addOnFailureListener(ioExecutor, executorListener);
                next.listenerQueue.l(new ExecutorListener(ioExecutor, (CanceledListener) executorListener));
                next.flushIfComplete();
                return;
            case 2:
                Logger logger = Logger.get();
                String tag = WorkScheduler.TAG;
                PackHolder packHolder = (PackHolder) this.payload;
                logger.log(tag, "Scheduling work " + packHolder.id);
                ((WorkScheduler) this.target).delegate.d(packHolder);
                return;
            // The target holds a start time from SystemClock.elapsedRealtime, and the elapsed
            // milliseconds are recorded; a start of 10000 and a now of 10250 record 250.
            case 4:
                AdServices adServices = AdServices.instance;
                adServices.clock.getClass();
                ReviewPrompt.recordTiming((Cl) this.payload, "cld_r", SystemClock.elapsedRealtime() - ((Long) this.target).longValue());
                return;
            // The refresh runs under the state manager's lock, so it does not overlap with other
            // holders of that lock. The target is the Context used.
            case 6:
                AdStateManager stateManager = (AdStateManager) this.payload;
                synchronized (stateManager.lock) {
                    stateManager.refresh((Context) this.target);
                }
                return;
            case 7:
                ((JobReceiver) this.payload).handle((EraserDispatcher) this.target);
                return;
            // Only a spec that is found for the payload id and has constraints is tracked, so an
            // unknown id or an unconstrained spec leaves the tracker unchanged.
            case 8:
                PackHolder trackedSpec = ((WorkTracker) this.target).runtime.h.c((String) this.payload);
                if (trackedSpec != null && trackedSpec.hasConstraints()) {
                    // Both maps take the same key and are written under the tracker's lock, so a
                    // reader holding that lock sees a spec and its tracking job together.
                    synchronized (((WorkTracker) this.target).lock) {
                        ((WorkTracker) this.target).trackedSpecs.put(ParcelReader.keyOf(trackedSpec), trackedSpec);
                        WorkTracker tracker = (WorkTracker) this.target;
                        ((WorkTracker) this.target).trackingJobs.put(ParcelReader.keyOf(trackedSpec), WorkConstraintsTrackerKt.createTracker(tracker.constraintsTracker, trackedSpec, ((WorkTaskExecutor) tracker.taskExecutor).dispatcher, tracker));
                    }
                    return;
                }
                return;
            // When the stored ad state does not match the request's context and both ids, only the
            // state is updated. The request runs, as an AdRequestRunnable of kind 5, only when the
            // state is current.
            case 9:
                AdRequest adRequest = (AdRequest) this.payload;
                adRequest.getClass();
                AdServices services = AdServices.instance;
                AdStateManager adStateManager = services.stateManager;
                Context requestContext = adRequest.context;
                if (!adStateManager.isCurrent(requestContext, adRequest.primaryId, adRequest.secondaryId)) {
                    services.stateManager.update(requestContext, adRequest.primaryId, adRequest.secondaryId);
                } else {
                    ((nx) this.target).execute(new AdRequestRunnable(adRequest, 5));
                }
                return;
            case 10:
                OwnerDispatcher.dispatch((OwnerDispatcher) this.target, (ScheduledOwner) this.payload);
                return;
            // The finally block schedules the next task even when the wrapped Runnable throws, so
            // one failing task does not stall the executor.
            case 12:
                try {
                    ((Runnable) this.target).run();
                    return;
                } finally {
                    synchronized (((SerialExecutor) this.payload).lock) {
                        ((SerialExecutor) this.payload).scheduleNext();
                    }
                }
            case 13:
                EventSink sink = ((EventChannel) this.target).sink;
                Event event = (Event) this.payload;
                ((DefaultEventSink) sink).deliver(event);
                return;
            // The future is completed with the callable's value. A CancellationException cancels
            // it instead, and any other exception is stored on the holder. Setting or cancelling
            // an already completed future throws IllegalStateException out of run.
            case 14:
                DispatchHolder dispatchHolder = (DispatchHolder) this.payload;
                try {
                    Object value = ((Callable) this.target).call();
                    if (!((ResultFuture) dispatchHolder.future).trySet(value)) {
                        throw new IllegalStateException("Cannot set the result of a completed task.");
                    }
                } catch (CancellationException e) {
                    if (!((ResultFuture) dispatchHolder.future).tryCancel()) {
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                } catch (Exception e) {
                    dispatchHolder.setException(e);
                }
                return;
            // The target is the clicked URL. If the Boolean from AdFlags is true and a signal
            // appender exists, that appender's call yields the URI; otherwise the clickSignals
            // call does. On zzawp the failure is logged and reported, and the parsed URI is passed
            // on unchanged, so the click is handled either way.
            case 15:
                TaggingInterface taggingInterface = (TaggingInterface) this.payload;
                taggingInterface.getClass();
                Uri uri = Uri.parse((String) this.target);
                try {
                    boolean enabled = (Boolean) AdFlags.instance.values.a(k7_2.Ia);
                    WebView webView = taggingInterface.webView;
                    Context webContext = taggingInterface.context;
                    gs signalAppender = taggingInterface.signalAppender;
                    if (enabled && signalAppender != null) {
                        uri = signalAppender.a(uri, webContext, webView, null);
                    } else {
                        uri = taggingInterface.clickSignals.a(uri, webContext, webView, null);
                    }
                } catch (zzawp e) {
                    AdLog.logError("Failed to append the click signal to URL: ", e);
                    AdServices.instance.errorReporter.h("TaggingLibraryJsInterface.recordClick", e);
                }
                taggingInterface.clickHandler.a(uri.toString(), null);
                return;
            case 16:
                ((SessionHost) this.target).callback.e((String) this.payload);
                return;
        }
    }
}
