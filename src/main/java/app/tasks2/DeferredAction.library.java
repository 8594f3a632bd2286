/*
 * A single Runnable that carries many unrelated deferred jobs, picked by an integer kind fixed at
 * construction. Each job casts the stored target to the type it expects, so a kind paired with the
 * wrong target fails with ClassCastException. The jobs include reconnecting or disconnecting a
 * client, a progress bar step, auto-scrolling a RecyclerView near its edges, draining a worker
 * queue, tearing down animations, expiring a stored app set ID, a consent web view timeout, and
 * starting a consent form request. Two private helpers deliver a pending result to listeners and
 * run a database invalidation check, which notifies observers only after the close lock is
 * released.
 */
package app.tasks2;

import app.minovan.ui.LoadingDialog;
import app.minovan.ui.ViewClickHandler;

import app.sticker.callbacks.TutorialClickListener;
import app.sticker.callbacks.TutorialPageListener;

import app.view.anim.AnimatedItem;
import app.view.anim.AnimatedTarget;

import app.view.gesture.AutoScroller;
import app.view.gesture.HapticView;

import app.landing2.CategoryAdapter;
import app.landing2.CategoryClickListener;
import app.landing2.CategoryItemsAdapter;
import app.landing2.ImageListAdapter2;
import app.landing2.OptionClickListener;
import app.landing2.SelectionMarker;
import app.landing2.TutorialPagerAdapter;

import app.consent.CachedProvider;
import app.consent.ConsentExecutor;
import app.consent.ConsentHost;
import app.consent.ConsentInfo;
import app.consent.ConsentLogger;
import app.consent.FormBuilder;
import app.consent.FormFactory;
import app.consent.FormLoader;
import app.consent.FormPresenter;
import app.consent.PreparedForm;
import app.consent.ResultCallback;
import app.consent.ResultRequest;

import app.view.children.WindowInsetsUtils;

import app.core.Dispatcher;

import app.state.ObjectHolder;

import app.adapter.DelegateAdapter;
import app.appset.AppSetIdHelper;
import app.callbacks.ConsentCallbackAdapter;
import app.collections.EmptyCollections;
import app.collections.builders.IdSet;
import app.connection.StatusEvent;
import app.consentform.ConsentFormProvider;
import app.db.TableObserver;
import app.db.TableTracker;
import app.sticker.ui.RecommendDialog;
import app.holder.DispatchHolder;
import app.dispatch.ResultFetcher;
import app.graphics.Registry;
import app.ime.ImeListenerHolder;
import giphy.ui.util.CloseableUtils;
import app.iteration.ObserverIterator;
import app.landing.LandingHeader;
import app.landing.MenuClickListener;
import app.log2.AppLog;
import app.progress.ProgressDirection;
import app.provide.FactoryEntry;
import app.query.SqlQuery;
import app.resources.Releasable;
import app.result.ResultHolder;
import app.result.ResultListener;
import app.result.ResultValue;
import app.slots.ResourceSlot;
import app.sqlite.CompiledStatement;
import app.sqlite.Database;
import app.stickers.ui.FilterFragment;
import app.tasks.ConsentTask;
import app.theme.FlagDefaults;
import app.utils.AppUtils;
import app.worker.WorkerTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.AboutSubscriptionActivity;
import com.galdafen.droid.minovan.activity.BclCropActivity;
import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;
import com.galdafen.droid.minovan.activity.PrivacyPolicyActivity;
import com.galdafen.droid.minovan.activity.SubscriptionActivity;
import com.galdafen.droid.minovan.activity.TermsConditionActivity;
import com.galdafen.droid.minovan.activity.TutorialActivity;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;
import com.galdafen.droid.minovan.model.LandingPageSearchBarOpen;
import com.galdafen.droid.minovan.model.model_landingpage.CategoryList;
import com.galdafen.droid.minovan.model.model_landingpage.Items;
import com.google.android.gms.internal.ads.ix;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.internal.play_billing.B_2;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

/**
 * Instances are plain value pairs of kind and target, so the same action object can be posted,
 * removed and posted again, as the auto-scroll case does with its own runnable.
 */
public final class DeferredAction implements Runnable {
    /**
     * Selects the switch branch in run; any value without its own case falls through to the
     * consent form flow in default.
     */
    public final int kind;
    /**
     * Untyped on purpose: each branch casts it to a different class, so it must match what that
     * kind expects.
     */
    public final Object target;

    /**
     * Always builds a kind-3 action with holder as its target; the owner argument is not kept.
     */
    public DeferredAction(Owner owner, ObjectHolder holder) {
        this.kind = 3;
        this.target = holder;
    }

    /**
     * General constructor; the caller must pair the kind with a target of the class that branch
     * casts to.
     */
    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every branch returns or throws, so at most one job runs per call.
        switch (kind) {
            // Asks the target to reconnect.
            case 0:
                ((Reconnectable) target).reconnect();
                return;
            // Here the target is a holder whose own target is the client owner. The disconnect
            // reason is the client's class name plus a fixed suffix, for example "SomeClient
            // disconnecting because it was signed out."
            case 1:
                ((Reconnectable) ((DispatchHolder) target).target).client
                        .disconnect(((Reconnectable) ((DispatchHolder) target).target).client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            // Posts a StatusEvent built with code 4 to the holder's queue, so listeners get it on
            // that queue's turn rather than inside this call.
            case 2:
                ((ServiceHolder) target).queue.post(new StatusEvent(4));
                return;
            case 3:
                throw null;
            case 11:
                final CircularProgressBar circularProgressBar = (CircularProgressBar) target;
                // Does nothing outside indeterminate mode, so this step stops once the bar leaves
                // that mode.
                if (circularProgressBar.getIndeterminateMode()) {
                    Handler handler =
                            ((CircularProgressBar) target).r;
                    // Re-posts k0 after 1500 ms when handler r is set. This keeps the
                    // indeterminate cycle going, and a null handler ends it after this step.
                    if (handler != null) {
                        handler.postDelayed(
                                ((CircularProgressBar) target).k0, 1500L);
                    }
                    CircularProgressBar circularProgressBar2 =
                            (CircularProgressBar) target;
                    // The result of e(i0) picks the direction passed to a: TO_LEFT when true,
                    // TO_RIGHT when false.
                    CircularProgressBar.a(
                            circularProgressBar2,
                            circularProgressBar2.e(((CircularProgressBar) target).i0)
                                    ? ProgressDirection.TO_LEFT
                                    : ProgressDirection.TO_RIGHT);
                    CircularProgressBar circularProgressBar3 =
                            (CircularProgressBar) target;
                    // The same test then picks the value given to h: 0 when e(i0) holds, else
                    // getProgressMax(), each with 1500 ms and 12.
                    if (circularProgressBar3.e(circularProgressBar3.i0)) {
                        CircularProgressBar.h((CircularProgressBar) target, 0.0f, 1500L, 12);
                        return;
                    } else {
                        CircularProgressBar circularProgressBar4 =
                                (CircularProgressBar) target;
                        CircularProgressBar.h(circularProgressBar4, circularProgressBar4.getProgressMax(), 1500L, 12);
                        return;
                    }
                }
                return;
            // Hands delivery of the holder's pending result to notifyResult.
            case 13:
                notifyResult();
                return;
            // Triggers haptic feedback on the wrapped view.
            case 16:
                ((HapticView) target).view.performHapticFeedback(0);
                return;
            // Scrolls the RecyclerView while the last pointer location sits inside an edge band,
            // then schedules itself again for the next animation frame.
            case 17:
                AutoScroller autoScroller = (AutoScroller) target;
                Dispatcher dispatcher = autoScroller.dispatcher;
                float visibleHeight = dispatcher.getVisibleHeight();
                float ratio = autoScroller.thresholdRatio;
                // The band height is a fraction of the visible height. For example, 1000 px
                // visible with ratio 0.1 gives a 100 px band at the top and at the bottom.
                int threshold = (int) (visibleHeight * ratio);
                int lastY = autoScroller.lastLocation.y;
                int pixelsPast;
                // pixelsPast is negative in the top band and positive in the bottom band. With a
                // 100 px band: y=50 gives -50, y=950 of 1000 gives 950-1000+100=50, and y=500
                // gives 0.
                if (lastY <= threshold) {
                    pixelsPast = lastY - threshold;
                } else if (lastY >= dispatcher.getVisibleHeight() - threshold) {
                    pixelsPast = autoScroller.lastLocation.y - dispatcher.getVisibleHeight() + threshold;
                } else {
                    pixelsPast = 0;
                }
                // Outside both bands nothing happens and nothing is re-posted, so the scroll loop
                // ends here.
                if (pixelsPast == 0) {
                    return;
                }
                // Until the pointer has moved far enough from where it started, edge scrolling is
                // held back. This stops a touch that begins near an edge from scrolling at once.
                if (!autoScroller.passedThreshold) {
                    // With 1000 px visible and ratio 0.1, the motion needed is 2*0.1*100=20 px
                    // from the origin.
                    int motionThreshold = (int) (2.0f * ratio * (dispatcher.getVisibleHeight() * ratio));
                    if (Math.abs(autoScroller.origin.y - autoScroller.lastLocation.y) < motionThreshold) {
                        return;
                    }
                }
                autoScroller.passedThreshold = true;
                // Only the positive side is capped at the band height; on the negative side the
                // Math.min below keeps the speed factor at or under 1.
                int distance = pixelsPast <= threshold ? pixelsPast : threshold;
                int maxDistance = (int) (dispatcher.getVisibleHeight() * ratio);
                // Speed is 70 px times (distance/band)^10. At 50 of 100 px that is 70*0.00098,
                // which casts to 0; at the full 100 px it is 70.
                int direction = (int) Math.signum(distance);
                // Scroll speed grows steeply with how far the pointer is past the edge.
                int scrollAmount =
                        (int)
                                ((float) (direction * 70)
                                        * (float)
                                                Math.pow(
                                                        Math.min(1.0f, (float) Math.abs(distance) / maxDistance),
                                                        10.0));
                // When the curve rounds to 0, the view still moves 1 px in the right direction, so
                // scrolling never stalls inside a band.
                int signum2 = scrollAmount != 0 ? scrollAmount : direction;
                RecyclerView recyclerView = (RecyclerView) dispatcher.target;
                recyclerView.scrollBy(0, signum2);
                DeferredAction runnable = autoScroller.scrollRunnable;
                // Removing the runnable before posting keeps at most one pending copy, so repeated
                // calls do not stack up extra scroll steps per frame.
                recyclerView.removeCallbacks(runnable);
                WeakHashMap weakHashMap = WindowInsetsUtils.viewMap;
                recyclerView.postOnAnimation(runnable);
                return;
            case 18:
                // Each run executes at most one queued task, then decides whether another worker
                // is needed.
                WorkerTask worker = ((WorkerTask) target);
                try {
                    // An empty poll is only logged; the finally block still lowers the worker
                    // count.
                    Runnable runnable2 = (Runnable) worker.tasks.poll();
                    if (runnable2 != null) {
                        runnable2.run();
                    } else {
                        int i = WorkerTask.MAX_WORKERS;
                        AppLog.logf(WorkerTask.class, "%s: Worker has nothing to run", worker.name);
                    }
                } finally {
                    // The count drops even when the task throws, so a failing task does not leave
                    // a worker counted forever.
                    int decrementAndGet = worker.workerCount.decrementAndGet();
                    // Leftover work starts a fresh worker rather than looping here, so each worker
                    // runs exactly one poll.
                    if (!worker.tasks.isEmpty()) {
                        worker.startWorker();
                    } else {
                        int i2 = WorkerTask.MAX_WORKERS;
                        AppLog.logf(WorkerTask.class, "%s: worker finished; %d workers left", worker.name, decrementAndGet);
                    }
                }
                return;
            case 19:
                notifyTableObservers();
                return;
            // Clicks the view reached through y.N and then jumps its drawables to their current
            // state, so no transition animation plays after the programmatic click.
            case 24:
                View view =
                        ((TextInputLayout) target).y.N;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            // Teardown of an animated target, run once per action.
            case 25:
                AnimatedTarget animatedTarget = (AnimatedTarget) target;
                // Each item is stopped first, then unregistered. Clearing registry and listener
                // means a second pass skips the unregister step for that item.
                for (AnimatedItem item : animatedTarget.items) {
                    item.stop(true);
                    Registry registry = item.registry;
                    if (registry != null) {
                        registry.unregister(item.key);
                        item.registry = null;
                        item.listener = null;
                    }
                }
                // The slot's resource is released at most once, because it is nulled after
                // release; the tag is cleared either way.
                ResourceSlot slot = animatedTarget.slot;
                Releasable releasable = (Releasable) slot.resource;
                if (releasable != null) {
                    releasable.release();
                    slot.resource = null;
                }
                slot.tag = null;
                return;
            // Rethrows the stored exception as an unchecked RuntimeException on whichever thread
            // runs this action.
            case 26:
                RuntimeException runtimeException =
                        new RuntimeException((Exception) target);
                throw runtimeException;
            // Clears a stored app set ID once it has gone unused for too long.
            case 27:
                AppSetIdHelper appSetIdHelper = ((AppSetIdHelper) target);
                SharedPreferences sharedPreferences = AppSetIdHelper.getPrefs((Context) appSetIdHelper.target);
                // -1 marks "never recorded", and then no expiry is computed or applied.
                long j =
                        sharedPreferences.getLong("app_set_id_last_used_time", -1L);
                // The stored app set ID expires 390 days after its last use.
                long j2 = j != -1L ? j + 33696000000L : -1L;
                // For example, a last use at time T expires at T + 33,696,000,000 ms (390 ×
                // 86,400,000), and any run after that clears both stored values.
                if (j2 != -1L && System.currentTimeMillis() > j2) {
                    Context context = (Context) appSetIdHelper.target;
                    // commit writes synchronously and returns false on failure, which is only
                    // logged; the code still goes on to clear the last-used time.
                    if (!AppSetIdHelper.getPrefs(context).edit().remove("app_set_id").commit()) {
                        String packageName =
                                String.valueOf(
                                        context.getPackageName());
                        Log.e(
                                "AppSet",
                                packageName.length() != 0
                                        ? "Failed to clear app set ID generated for App ".concat(packageName)
                                        : new String("Failed to clear app set ID generated for App "));
                    }
                    // The timestamp is removed from the preferences file named app_set_id_storage,
                    // looked up directly on the context.
                    if (!context.getSharedPreferences("app_set_id_storage", 0)
                            .edit()
                            .remove("app_set_id_last_used_time")
                            .commit()) {
                        String packageName2 = String.valueOf(context.getPackageName());
                        Log.e(
                                "AppSet",
                                packageName2.length() != 0
                                        ? "Failed to clear app set ID last used time for App ".concat(packageName2)
                                        : new String("Failed to clear app set ID last used time for App "));
                    }
                }
                return;
            // Reports a web view timeout to the pending request callback.
            case 28:
                zzg error =
                        new zzg(
                                4,
                                "Web view timed out.");
                // getAndSet(null) claims the callback and clears it in one step, so the timeout
                // reports at most once, and not at all if another path already took the callback.
                ResultCallback iMessageCallback =
                        (ResultCallback) ((ResultRequest) target).callbackRef.getAndSet(null);
                if (iMessageCallback != null) {
                    iMessageCallback.onError(error.a());
                    return;
                }
                return;
            // Any kind without its own case lands here. The target must be a ConsentTask whose
            // target is an Activity and whose secondary is another ConsentTask.
            default:
                ConsentTask consentTask = (ConsentTask) target;
                Activity activity = (Activity) consentTask.target;
                ConsentTask consentTask2 = (ConsentTask) consentTask.secondary;
                final ConsentCallbackAdapter callback = new ConsentCallbackAdapter(consentTask2);
                final ConsentInfo consentInformationHost =
                        (ConsentInfo) ((CachedProvider)
                                        ConsentHost.get(activity)
                                                .consentInfo)
                                .get();
                boolean z;
                // The initialized flag is read under the info object's lock. Before initialization
                // the status counts as 0, so the form flow still runs.
                synchronized (consentInformationHost.lock) {
                    z = consentInformationHost.initialized;
                }
                int consentStatus = z ? consentInformationHost.storage.preferences.getInt("consent_status", 0) : 0;
                // Stored statuses 1 and 3 finish at once with a null result, and no form is
                // loaded.
                if (consentStatus == 1 || consentStatus == 3) {
                    callback.complete(null);
                    return;
                }
                FormFactory consentFormHost =
                        (FormFactory) ((CachedProvider)
                                        ConsentHost.get(activity)
                                                .formFactory)
                                .get();
                ConsentLogger.log();
                ResultFetcher resultFetcher = new ResultFetcher(activity, 8, callback);
                ImeListenerHolder errorListener = new ImeListenerHolder(callback, 11);
                ConsentLogger.log();
                PreparedForm consentForm =
                        (PreparedForm) consentFormHost.formRef.get();
                // With no prepared form, the error listener gets error code 3, and nothing else is
                // built.
                if (consentForm == null) {
                    errorListener.onError(new zzg(3, "No available form can be built.").a());
                    return;
                } else {
                    FormBuilder formBuilder = (FormBuilder) consentFormHost.builderProvider.get();
                    ConsentHost host = formBuilder.host;
                    Dispatcher hostDispatcher = (Dispatcher) host.dispatcher;
                    CachedProvider formSource = CachedProvider.of(new FactoryEntry(hostDispatcher, 11));
                    Dispatcher formDispatcher = new Dispatcher(consentForm, 8);
                    DispatchHolder requestHolder = new DispatchHolder(11, false);
                    Dispatcher loaderDispatcher = (Dispatcher) host.dispatcher;
                    CachedProvider uiProvider = (CachedProvider) host.uiProvider;
                    FormLoader formLoader =
                            new FormLoader(
                                    loaderDispatcher,
                                    formSource,
                                    (CachedProvider) host.infoProvider,
                                    (ConsentExecutor) host.executor,
                                    requestHolder,
                                    uiProvider);
                    FormPresenter formPresenter = new FormPresenter(formSource, formLoader);
                    CachedProvider requestSource =
                            CachedProvider.of(
                                    new ConsentFormProvider(
                                            loaderDispatcher,
                                            (CachedProvider) host.loaderProvider,
                                            formSource,
                                            uiProvider,
                                            formDispatcher,
                                            formPresenter));
                    // The request holder must be empty before it is filled; a holder that is
                    // already set raises IllegalStateException.
                    if (requestHolder.target != null) {
                        throw new IllegalStateException();
                    }
                    // The holder is filled only after all loader parts are wired, and get() then
                    // yields the ResultRequest that starts loading with both listeners.
                    requestHolder.target = requestSource;
                    ((ResultRequest) requestHolder.get()).load(resultFetcher, errorListener);
                    return;
                }
        }
    }

    /**
     * Delivers the holder's pending result: a value goes to every listener, and a null value sends
     * its error through dispatchError.
     */
    private final void notifyResult() {
        // With nothing pending this is a no-op, so posting the action twice is harmless.
        if (((ResultHolder) target).pending == null) {
            return;
        }
        ResultValue result = ((ResultHolder) target).pending;
        Object value = result.value;
        if (value != null) {
            ResultHolder holder = ((ResultHolder) target);
            synchronized (holder) {
                // Listeners are copied before iterating, so a listener that adds or removes
                // listeners during onResult does not upset this loop; the holder's lock is held
                // throughout.
                for (Iterator iterator = new ArrayList<>(holder.listeners).iterator(); iterator.hasNext(); ) {
                    ((ResultListener) iterator.next()).onResult(value);
                }
            }
        } else {
            ResultHolder.dispatchError(((ResultHolder) target), result.error);
        }
    }

    /**
     * Collects table IDs flagged as invalidated and passes them to each registered observer.
     */
    private final void notifyTableObservers() {
        Set set;
        // The read lock lets several checks run at once while keeping the database from closing
        // mid-query; it is released in the outer finally on every path, early returns included.
        Lock lock = ((TableTracker) target).database.closeLock.readLock();
        lock.lock();
        try {
            try {
                // Returns early when the tracker cannot be initialized.
                if (!((TableTracker) target).ensureInitialized()) {
                    return;
                }
                // The flag is consumed atomically, so of several queued runs only one does the
                // query per refresh request.
                if (!((TableTracker) target).pendingRefresh.compareAndSet(true, false)) {
                    return;
                }
                // Skips the check while a transaction is already open.
                if (((TableTracker) target).database.getHelper().getDatabase().isInTransaction()) {
                    return;
                }
                Database database = ((TableTracker) target).database.getHelper().getDatabase();
                database.beginTransaction();
                try {
                    // The query and its follow-up statement run in one transaction, which is ended
                    // in finally whether or not they succeed.
                    Set invalidated = queryInvalidatedTableIds();
                    database.setTransactionSuccessful();
                    set = invalidated;
                } finally {
                    database.endTransaction();
                }
            } catch (IllegalStateException e) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                set = EmptyCollections.EMPTY_SET;
            } catch (SQLiteException e2) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2);
                set = EmptyCollections.EMPTY_SET;
            }
        } finally {
            lock.unlock();
        }
        // Observers are notified only after the close lock has been released.
        if (!set.isEmpty()) {
            TableTracker tracker = (TableTracker) target;
            // Observers are walked under the observers lock, and each receives the same set.
            synchronized (tracker.observers) {
                Iterator it = tracker.observers.iterator();
                while (true) {
                    ObserverIterator observerIterator = (ObserverIterator) it;
                    if (observerIterator.hasNext()) {
                        ((TableObserver) ((Map.Entry) observerIterator.next()).getValue()).onInvalidated(set);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Reads every flagged row of the modification log and returns the IDs from column 0, after
     * passing them through B_2.j.
     */
    public IdSet queryInvalidatedTableIds() {
        TableTracker tableTracker = (TableTracker) target;
        IdSet ids = new IdSet();
        // Only rows with invalidated = 1 are selected, so an unchanged database returns no IDs.
        Cursor cursor = tableTracker.database.query(new SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } catch (Throwable th) {
            // On failure the cursor is closed with the throwable attached and the original
            // exception is rethrown.
            try {
                throw th;
            } finally {
                CloseableUtils.closeFinally(cursor, th);
            }
        }
        // Normal path: the cursor is closed once all rows are read.
        CloseableUtils.closeFinally(cursor, null);
        IdSet invalidatedIds = B_2.j(ids);
        // resetStatement is executed only when at least one ID was found, and it must be set then
        // or an exception is thrown.
        if (!invalidatedIds.backing.isEmpty()) {
            if (((TableTracker) target).resetStatement == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            CompiledStatement statement = ((TableTracker) target).resetStatement;
            if (statement == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            statement.execute();
        }
        return invalidatedIds;
    }
}
