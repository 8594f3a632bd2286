/*
 * Defers many small unrelated actions behind one Runnable: an integer kind, fixed at construction,
 * selects a branch of run(), and an untyped target is cast to whatever type that branch expects.
 * The kind and the target must be chosen together, because a target of the wrong type fails with
 * ClassCastException only when run() executes. Most branches act once and return; the fling branch
 * posts itself back onto its view each animation frame until it stops. Several branches, and the
 * private helpers, take a lock owned by the target and update that object's shared state while
 * holding it. Any kind without its own case falls through to the default, which flushes a
 * LogFlusher.
 */
package app.tasks;

import app.minovan.ui.ViewClickHandler;
import app.minovan.ui.DismissClickListener;
import app.minovan.ui.LoadingDialog;

import app.prefs.TimestampStore;

import app.session.SessionTracker;

import app.view.children.WindowInsetsUtils;

import app.events.ConnectionSettings;
import app.events.ConfigController;
import app.events.ServiceRegistry;
import app.events.MeasurementLogger;
import app.events.MeasurementComponent;
import app.events.AppMeasurementRoot;
import app.events.EventQueue;
import app.events.UploadRunnable;
import app.events.ServiceLauncher;
import app.events.MeasurementRuntime;
import app.events.ConsentState;
import app.events.SessionCollector;
import app.events.MeasurementService;
import app.events.EventRecorder;
import app.events.EventConfig;
import app.events.EventFlags;
import app.holder.DispatchHolder;

import ads.holder.TypedHolder;

import app.sticker.callbacks.ProgressUpdateRunnable;

import app.state.StateCommitter;
import app.state.ActivityTransition;

import app.scroll.FlingAnimator;
import app.scroll.FlingState;

import app.callbacks.CallbackBuffer;
import app.callbacks.PendingCallback;

import app.listeners.ChangeListener;

import app.review.ReviewContext;
import app.review.ReviewPrompt;

import app.work.WorkResult;

import app.animation.IdleMonitor;
import app.player.PlayerState;

import app.nativead.MediaController;

import app.wakelock.WakeLockHolder;

import tasks.CanceledListener;
import tasks.ExecutorListener;

import app.compat.BaseActivity;
import app.compat.MenuDelegate;

import app.stickers.ui.WebViewFragment;

import app.textsticker.edit.ColorPaletteFragment;
import app.textsticker.edit.FloatListener;
import app.textsticker.edit.FlagListener;

import com.galdafen.droid.minovan.feature.animatedtextsticker.AnimatedTextViewActivity;
import com.galdafen.droid.minovan.feature.textsticker.TextStickerActivity;
import com.google.android.gms.internal.ads.C9_2;
import com.google.android.gms.internal.ads.Cc_2;

import app.input.InputWatcher;
import app.video.VideoController;
import app.widget.ScrollHelper;
import app.drawable.ProgressDrawable;
import app.loader.LazyLoader;
import app.logging.LogFlusher;

import app.ads.NativeAdHolder;
import app.ads.ServiceOwner;
import app.ads.EventHolder;
import app.ads.AdCallback;

import app.menu.MenuBuilderCompat;
import app.ads.util.AdLog;
import app.time.ClockSource;
import app.common.Preconditions;
import app.dialog.DialogThemeBuilder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.work.Worker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.WeakHashMap;

public final class DeferredTask implements Runnable {

    /**
     * Branch selector read by run(); being final, one instance always performs the same action.
     */
    public final int kind;

    /**
     * Object the selected branch casts and acts on; public and mutable, so it can be assigned
     * after construction, as the upload branch does with UploadRunnable.
     */
    public Object target;

    /**
     * The boolean argument is accepted but not stored, so it has no effect on run().
     */
    public DeferredTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves target null, so the selected branch needs target assigned before run() is called.
     */
    public DeferredTask(int kind) {
        this.kind = kind;
    }

    /**
     * The builder argument is ignored; this always builds the kind 9 task that initializes the
     * given runtime's upload components.
     */
    public DeferredTask(MeasurementRuntime target, DialogThemeBuilder builder) {
        this(target, 9);
    }

    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch(kind) {
            // Clears the reporter's error code and pending response before reporting, so the
            // internal-error report starts from a reset state; handle() then receives the same
            // error constant.
            case 0: {
                AdFailureHandler manager = (AdFailureHandler) this.target;
                manager.reporter.errorCode = 0;
                manager.reporter.pendingResponse = null;
                AdError error = ErrorConstants.INTERNAL_ERROR;
                manager.reporter.report(ErrorFactory.create(24, 6, error));
                manager.handle(error);
            }  return;

            case 1: {
                // Setting the scroll state to 0 (idle) comes before the pager's follow-up call.
                ViewPager pager = (ViewPager)this.target;
                pager.setScrollState(0);
                pager.q();
            } return;

            case 2: {
                VideoController controller = (VideoController)this.target;
                controller.isActive = false;
                controller.reset();
            } return;

            case 3: {
                StateCommitter committer = (StateCommitter)target;
                // Commits the key, value and flags captured in the committer, so the write uses
                // exactly what was stored when it was built.
                committer.store.commit(committer.key, committer.value, committer.flags);
            } return;

            case 4: {
                ActivityTransition transition = (ActivityTransition)target;
                // With no finisher, nothing happens: neither the transition animations are
                // overridden nor is anything finished.
                if(transition.finisher != null) {
                    ((Activity) transition.activity).overridePendingTransition(2130772050, 2130772055);
                    transition.finisher.finish();
                }
            } return;

            case 5: {
                FlingAnimator animator = (FlingAnimator)target;
                // A stopped animator ends the frame loop here, because this branch is not
                // reposted.
                if(!animator.running)
                    return;
                else {
                    boolean needsStart = animator.pendingStart;
                    FlingState state = animator.state;
                    // The first frame after a start stamps start and last-frame times with the
                    // same value, marks the end as unset (-1) and resets the start factor, so the
                    // first delta uses a zero elapsed time.
                    if(needsStart) {
                        animator.pendingStart = false;
                        long time = AnimationUtils.currentAnimationTimeMillis();
                        state.startedAt = time;
                        state.endAt = -1L;
                        state.lastTime = time;
                        state.startFactor = 0.5F;
                    }

                    // Runs while no end time is set (endAt is -1 or 0) or while the current time
                    // is still within maxDuration of the end; for example endAt 1000 and
                    // maxDuration 500 keep the loop alive until time 1500.
                    if(state.endAt <= 0L || AnimationUtils.currentAnimationTimeMillis() <= state.endAt + state.maxDuration) {
                        if(!animator.shouldContinue()) {
                            animator.running = false;
                        } else {
                            boolean fake = animator.needsCancel;
                            View view = animator.view;
                            if(fake) {
                                // cancel the ongoing touch gesture before scrolling
                                animator.needsCancel = false;
                                long time = SystemClock.uptimeMillis();
                                MotionEvent event = MotionEvent.obtain(time, time, 3, 0.0F, 0.0F, 0);
                                view.onTouchEvent(event);
                                event.recycle();
                            }

                            // A last time of 0 means start() has not stamped the state, so no
                            // delta can be measured from it.
                            if(state.lastTime == 0L) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            } else {
                                long time = AnimationUtils.currentAnimationTimeMillis();
                                float interpolated = state.interpolate(time);
                                long elapsed = time - state.lastTime;
                                state.lastTime = time;
                                // The curve 4x(1-x) is 0 at x 0 and 1 and peaks at 1 when x is
                                // 0.5; for x 0.25 it is 0.75, so 16 ms elapsed with scale 2
                                // scrolls (int)(16 * 0.75 * 2) = 24 pixels.
                                float curve = interpolated * 4.0F + -4.0F * interpolated * interpolated;
                                int delta = (int)((float)elapsed * curve * state.scale);
                                animator.listView.scrollListBy(delta);
                                WeakHashMap inset = WindowInsetsUtils.insetsByView;
                                // Reposting this same task drives the next frame; the loop ends
                                // only when running is cleared or the time window closes.
                                view.postOnAnimation(this);
                            }
                        }
                    } else {
                        animator.running = false;
                    }
                }
            }  return;

            case 6: {
                CallbackBuffer controller = (CallbackBuffer) target;
                ArrayList replicasPending;
                // swap the two buffers under the lock
                synchronized(controller.lock) {
                    ArrayList temp = (ArrayList) controller.current;
                    replicasPending = (ArrayList) controller.pending;
                    // After the swap the old pending list becomes current and the old current list
                    // takes new entries, so callbacks queued during delivery wait for the next
                    // run.
                    controller.current = replicasPending;
                    controller.pending = temp;
                }

                // Delivery runs outside the lock, so notifyChanged callbacks can queue further
                // entries without blocking; N and the list read in the loop refer to the same
                // list, since current was just set to replicasPending.
                int i = 0;
                int N = replicasPending.size();

                while(i < N) {
                    ChangeListener listener = ((ChangeListener) ((PendingCallback) ((ArrayList) ((CallbackBuffer) target).current).get(i)));
                    listener.notifyChanged();
                    ++i;
                }

                ((ArrayList) ((CallbackBuffer) target).current).clear();
            } return;

            case 7: {
                ServiceHolder holder = (ServiceHolder) target;
                MeasurementRuntime rt = (MeasurementRuntime) holder.service;
                // Schedules uploads on the runtime held by the service holder.
                rt.scheduleUploads();
            } return;

            case 8: {
                ProgressUpdateRunnable runnable = (ProgressUpdateRunnable)(this.target);
                BackgroundTarget target = (BackgroundTarget)(runnable.target);
                MeasurementComponent component = (MeasurementComponent)(target.component);
                component.ensureInitialized();
                MeasurementComponent takesIntoAccount = (MeasurementComponent)(target.component);
                // The upload flag is enabled before the component is marked backgrounded.
                takesIntoAccount.getLogger().infoLog.log("Application going to the background");

                takesIntoAccount.getConfigHolder().flags.setEnabled(true);

                component = takesIntoAccount;
                component.ensureInitialized();
                component.backgrounded = true;
                AppMeasurementRoot appMeasurement = (AppMeasurementRoot)(component.root);
                // A locked config skips session tracking and flushing entirely; the closing log is
                // still written.
                if(!appMeasurement.config.isLocked()) {
                    boolean isBackground = (boolean)appMeasurement.config.getBoolean(null, EventFlags.BACKGROUND_FLAG);
                    long timestamp = runnable.duration;
                    SessionTracker sessionTracker = takesIntoAccount.sessionTracker;
                    // The flag only decides the order: with it set, tracking happens before the
                    // queue flush, otherwise the flush comes first, so events tracked here are
                    // either included in or left out of that flush.
                    if(isBackground) {
                        sessionTracker.track(timestamp, false, false);
                        ((EventQueue)(sessionTracker.queue)).flush();
                    } else {
                        ((EventQueue)(sessionTracker.queue)).flush();
                        sessionTracker.track(timestamp, false, false);
                    }
                }

                MeasurementLogger logger = takesIntoAccount.getLogger();
                Long timestamp = runnable.startTime;
                logger.recordLog.record(timestamp, "Application backgrounded at: timestamp_millis");
            } return;

            case 9: {

                MeasurementRuntime rt = (MeasurementRuntime)(this.target);

                // Each component below is built, initialized and only then stored on the runtime,
                // in a fixed order; settings must be non-null before they are copied into the
                // config.
                rt.getComponent().ensureInitialized();

                rt.dispatch = new DispatchHolder((MeasurementRuntime)(rt));
                EventRecorder recorder = new EventRecorder(rt);
                recorder.initialize();
                rt.eventRecorder = recorder;
                EventConfig config = rt.getConfig();
                ConnectionSettings settings = rt.connectionSettings;
                Preconditions.checkNotNull(settings);
                config.settings = settings;
                ConfigController controller = new ConfigController(rt);
                controller.initialize();
                rt.configController = controller;
                SessionCollector collector = new SessionCollector(rt);
                collector.initialize();
                rt.sessionCollector = collector;
                ServiceRegistry registry = new ServiceRegistry(rt, 1);
                registry.initialize();
                rt.serviceRegistry = registry;
                ServiceLauncher launcher = new ServiceLauncher(rt);
                launcher.initialize();
                rt.serviceLauncher = launcher;
                rt.serviceHolder = new ServiceHolder(rt);
                // A mismatch between expected and initialized component counts is only logged;
                // setup continues and the runtime is still marked ready.
                if(rt.expectedComponents != rt.initializedComponents) {
                    MeasurementLogger logger = rt.getLogger();
                    Integer expected = rt.expectedComponents;
                    Integer initialized = rt.initializedComponents;
                    logger.errorLog.error("Not all upload components initialized", expected, initialized);
                }

                rt.ready = true;
                rt.getComponent().ensureInitialized();

                EventRecorder eventRecorder = rt.eventRecorder;
                // The recorder is verified and started only after ready is set.
                MeasurementRuntime.verifyInitialized(eventRecorder);
                eventRecorder.start();

                // A stored value of 0 is treated as never set, so the current wall-clock time is
                // written once and later runs keep the first value.
                if(rt.configController.timestampStore.getValue() == 0L) {
                    TimestampStore store = rt.configController.timestampStore;
                    ClockSource time = (ClockSource)rt.getClock();
                    time.getClass();
                    store.setValue(System.currentTimeMillis());
                }

                // Uploads are scheduled last, after every component above exists.
                rt.scheduleUploads();
            } return;

            case 10: {
                AppMeasurementRoot root = (AppMeasurementRoot)(this.target);
                AppMeasurementRoot.attachConsent(root.consent);
                root.consent.ensureInitialized();

                // Only consent state 1 starts the upload; any other value logs a warning instead.
                if((root.consent.getState() == 1L)?true:false) {

                    // The upload runs on a new thread, not on the thread running this task; kind 3
                    // selects the upload branch of UploadRunnable.
                    UploadRunnable runnable = new UploadRunnable(3);
                    MeasurementService uploader = root.uploadService;
                    AppMeasurementRoot.attachService(uploader);
                    runnable.target = uploader;
                    (new Thread(runnable)).start();
                } else {
                    AppMeasurementRoot.attachLogger(root.logger);
                    root.logger.warnLog.log("registerTrigger called but app not eligible");
                }
            } return;

            case 11: {
                drainPendingValue();
            } return;

            case 12: {
                Worker ree = ((Worker)(this.target));

                try {
                    // Any Throwable from doWork is caught, so the failure goes to the second call
                    // instead of escaping run(); a result reaches the first call only when doWork
                    // returns normally.
                    WorkResult p = ree.doWork();
                    ree.B.j(p);
                } catch (Throwable th) {
                    ree.B.k(th);
                }
            } return;

            case 14: {
                releaseTimedOutWakeLock();
            } return;

            case 15: {
                ScrollHelper scroller = (ScrollHelper) this.target;
                scroller.reset(0);
            } return;

            case 16: {
                cancelPendingTimer();
            } return;

            case 17: {
                InputWatcher watcher = (InputWatcher) target;
                // The watcher unregisters itself from the text field it was watching, so no
                // further edits reach it.
                watcher.editText.removeTextChangedListener(watcher);
            } return;

            case 19: {

                MenuDelegate menuDelegate = (MenuDelegate) target;
                Window.Callback callback = menuDelegate.callback;
                Menu menu = menuDelegate.getMenu();
                // Only a MenuBuilderCompat can be frozen; other menus are rebuilt without that
                // bracket.
                MenuBuilderCompat mb = menu instanceof MenuBuilderCompat ? (MenuBuilderCompat) menu : null;

                if(mb != null)
                    mb.freeze();

                // The finally block unfreezes the menu even if a panel callback throws.
                try {
                    menu.clear();
                    // If either the create or the prepare callback returns false, the menu is
                    // cleared again and left empty rather than half-built.
                    if(!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if(mb != null)
                        mb.unfreeze();
                }
            } return;

            case 21: {
                checkIdleTimeout();
            } return;

            case 22: {
                NativeAdHolder holder = (NativeAdHolder) target;
                AdCallback callback = holder.holder.callback;
                if(callback != null) {
                    try {
                        // Both ad-holder branches report failure code 1; a RemoteException is
                        // logged and swallowed, and a null callback is skipped.
                        int error = 1;
                        callback.onAdFailedToLoad(error);
                    } catch (RemoteException exc) {
                        AdLog.error("Could not notify onAdFailedToLoad event.", exc);
                    }
                }
            } return;

            case 23: {
                ServiceOwner owner = (ServiceOwner) target;
                AdCallback callback = owner.callback;
                if(callback != null) {
                    try {
                        int error = 1;
                        callback.onAdFailedToLoad(error);
                    } catch (RemoteException exc) {
                        AdLog.error("Could not notify onAdFailedToLoad event.", exc);
                    }
                }
            } return;

            case 24: {
                EventHolder holder = (EventHolder) target;
                C9_2 callback = holder.callback;
                if(callback != null) {
                    try {
                        // Completion is reported with an empty list; a null callback means nothing
                        // is sent.
                        callback.U2(Collections.emptyList());
                    } catch (RemoteException exc) {
                        AdLog.error("Could not notify onComplete event.", exc);
                    }
                }
            } return;

            case 25: {
                Cc_2 remote = (Cc_2) target;
                // A null target is tolerated here, unlike most branches, which would fail on the
                // cast or first field access.
                if(remote != null) {
                    try {
                        remote.y(1);
                    } catch (RemoteException exc) {
                        AdLog.warn("#007 Could not call remote method.", exc);
                    }
                }
            } return;

            case 26: {
                ((ProgressDrawable) target).setAnimating(true);
                ((ProgressDrawable) target).invalidateSelf();
            } return;

            case 27: {
                ((LazyLoader) target).load();
            } return;

            case 28: {
                Thread.currentThread();
                TypedHolder holder = (TypedHolder) target;
                holder.onReady();
            } return;

            default:
                // Reached by any kind without its own case, including 13, 18, 20 and values above
                // 28, so any of these needs a LogFlusher target.
                LogFlusher flusher = (LogFlusher) target;
                flusher.flush();
                return;

        }
    }

    // takes the pending value under the lock, then delivers it
    private void drainPendingValue() {

        // The field is read and overwritten with the class's static value in one locked step, so
        // no other thread holding the same lock can read the old value in between; the delivery
        // call then runs after the lock is released.
        Object newValueForConsumer;
        synchronized(((androidx.lifecycle.C_2)(this.target)).a) {
            newValueForConsumer = ((androidx.lifecycle.C_2)(this.target)).f;
            ((androidx.lifecycle.C_2)(this.target)).f = androidx.lifecycle.C_2.k;
        }

        androidx.lifecycle.C_2 liveData = (androidx.lifecycle.C_2)(this.target);
        liveData.f(newValueForConsumer);
    }

    private void cancelPendingTimer() {

        // The callback is read and invoked while holding the listener's lock, so it cannot be
        // changed concurrently and onCanceled runs under that lock; a null callback does nothing.
        synchronized(((ExecutorListener)(this.target)).lock) {
            CanceledListener listener = (CanceledListener)((ExecutorListener)(this.target)).callback;
            if(listener != null) {
                listener.onCanceled();
            }
        }
    }

    private void checkIdleTimeout() {

        IdleMonitor monitor = (IdleMonitor)(this.target);

        // All checks run under the monitor's own lock, and pending is cleared first so a
        // reschedule can be requested again.
        synchronized(monitor) {
            ((IdleMonitor)(this.target)).pending = false;
            // Acts only when more than 2000 ms have passed since the last touch; with now 5000,
            // lastTouch 2500 gives 2500 and acts, while lastTouch 4000 gives 1000 and reschedules,
            // as does exactly 2000.
            if(((IdleMonitor)(this.target)).clock.now() - ((IdleMonitor)(this.target)).lastTouch > 2000L) {
                PlayerState player = ((IdleMonitor)(this.target)).player;
                if(player != null) {
                    // An active player has its controller stopped when one exists; an inactive one
                    // is cleared instead.
                    if(player.active) {
                        MediaController controller = player.controller;
                        if(controller != null) {
                            controller.onStop();
                        }
                    } else {
                        player.clear();
                    }
                }
            } else {
                ((IdleMonitor)(this.target)).scheduleIdle();
            }
        }
    }

    private void releaseTimedOutWakeLock() {

        WakeLockHolder holder = (WakeLockHolder)(this.target);

        Object lock = holder.lock;
        synchronized(lock) {
            // A lock that is no longer held is left alone, so a timeout firing after a normal
            // release only logs nothing.
            if(holder.isHeld()) {
                Log.e("WakeLock", String.valueOf(holder.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                holder.release();
                // If a single release leaves the lock held, the count is forced to 1 before
                // releaseAll.
                if(holder.isHeld()) {
                    holder.count = 1;
                    holder.releaseAll();
                }
            }
        }
    }
}
