/*
 * Pairs a target object with an integer code and, when run, casts the target to the class that
 * code expects and does one short task on it. The tasks include sending a position event, counting
 * down a gate or a reference count, settling a side sheet, releasing a video surface, refreshing
 * adapters, fading progress bars in, requesting permissions, dispatching process pause and stop,
 * and clearing crash reports after an upgrade. Codes 0 to 28 have their own branches; any other
 * code takes the default branch, which expects a StartupTask. A target of the wrong class for its
 * code fails with ClassCastException only when run is called, not when the object is built.
 */
package app.media5;

import adapter.MediaAdapter;

import app.dialog.BasePermissionFragment;

import app.input.DrawReporter;
import app.input.PackHolder;

import app.lambda.CollectionExt;
import app.lambda.CollectionUtils;

import app.media6.BitmapSource;

import app.picker.collection.MediaCollectionFragment;
import W5.BaseMediaListFragment;

import app.receiver.IdleMonitor;
import app.receiver.ReceiverState;

import app.tasks2.ApiRequest;

import app.view.binding.LinearProgressFourFrameBinding;
import app.view.binding.LinearProgressRecyclerBinding;

import base.BaseActivity;

import billing.purchase.BillingManager;
import billing.purchase.PurchaseHolder;

import com.galdafen.droid.common.permission.data.PermissionData;
import com.galdafen.droid.minovan.activity.UnsplashActivity;

import compat.ContextCompatHelper;

import config.ConfigFetcher;

import configtask.SerialExecutor;

import crash.DebuggerWarning;

import crashconfig.CoreConfig;

import crashinit.StartupTask;

import drag.DragHelper;

import effects.ShadowParams;

import endicon.ClearTextDelegate;
import endicon.DropdownDelegate;

import events.ListenerEntry;
import events.PendingItem;
import events.ReleaseCallback;

import futures.Cancellation;

import helper.ToastUtils;

import loader.RefCounter;

import logging.AndroidLogger;

import parcel.creators.PermissionRequester;

import prefs.SavedStateProperty;

import properties.FragmentSlot;

import reporting.CrashLogger;

import runtime.Intrinsics;

import sync.CountdownGate;

import tasks2.FlagDefaults;
import tasks2.SurfaceCallback;

import video.SurfaceHost;

import widget.ToggleController;

import work.SourceHolder;
import work.StopSignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.CoroutineWorker;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.acra.ACRA;

// Runs one of several deferred tasks; the type selects which one.
public final class DispatchRunnable implements Runnable {

    public final int type;

    /**
     * Its required class depends on type; for example, code 7 needs a CountdownGate and code 13
     * needs a RefCounter.
     */
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The started flag lets each holder count at most once, so running it again does nothing. The
     * shared BitmapSource counts its holders, and only the change from 0 to 1 calls consumeFirst:
     * with three holders on one source, only the first of them to run triggers it.
     */
    private final void acquireSource() {
        SourceHolder sourceHolder = (SourceHolder) this.target;
        if (sourceHolder.started) {
            return;
        }
        sourceHolder.started = true;
        BitmapSource bitmapSource = sourceHolder.source;
        // The lock on the source makes the increment and the check against 1 a single step for any
        // other code that synchronizes on the same source.
        synchronized (bitmapSource) {
            bitmapSource.count++;
            if (bitmapSource.count == 1) {
                bitmapSource.consumeFirst();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                EditorMode editorMode = (EditorMode) this.target;
                PositionInfo positionInfo = editorMode.createPositionInfo();
                // The ActionHandler built from the snapshot records code 3. The event queue is
                // flushed after sending event 1028.
                editorMode.sendEvent(positionInfo, 1028, new ActionHandler(positionInfo));
                editorMode.eventQueue.flush();
                break;
            case 1:
                IdleMonitor idleMonitor = (IdleMonitor) this.target;
                // 300000 ms is five minutes. Once idle time reaches it, the session state is
                // flagged as expired and the idle time starts again from zero.
                if (idleMonitor.idleTimeMs >= 300000) {
                    ((ReceiverState) idleMonitor.session.state).expired = true;
                    idleMonitor.idleTimeMs = 0L;
                }
                break;
            case 2:
                ((ToggleController) this.target).update(false);
                break;
            case 3:
                ListenerEntry listenerEntry = (ListenerEntry) this.target;
                // The released flag makes this branch act at most once per entry. The callback, if
                // one is set, is told which listener was released, and the entry is removed from
                // its owner's list. A null callback only skips that notice.
                if (!listenerEntry.released) {
                    ReleaseCallback releaseCallback = listenerEntry.callback;
                    if (releaseCallback != null) {
                        releaseCallback.onReleased(listenerEntry.listener);
                    }
                    listenerEntry.owner.entries.remove(listenerEntry);
                    listenerEntry.released = true;
                }
                break;
            case 4:
                ((PendingItem) this.target).complete(null);
                break;
            case 5:
                BaseActivity activity = (UnsplashActivity) this.target;
                // Throws if the activity is null, before the string resource is looked up for the
                // toast.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ToastUtils.show(activity, activity.getResources().getString(2131952043));
                break;
            case 6:
                ApiRequest apiRequest = (ApiRequest) this.target;
                // Clears the posted flag. It then keeps settling toward the stored target state
                // while the drag helper still reports motion; once motion has stopped and the
                // sheet is in state 2, it sets the target state directly.
                apiRequest.settlingPosted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) apiRequest.behavior;
                DragHelper dragHelper = sideSheetBehavior.viewDragHelper;
                int i = apiRequest.targetState;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    apiRequest.continueSettlingToState(i);
                } else if (sideSheetBehavior.state == 2) {
                    sideSheetBehavior.setStateInternal(i);
                }
                break;
            case 7:
                CountdownGate countdownGate = (CountdownGate) this.target;
                // Under the gate's lock, a gate that is not cancelled loses one count. Reaching
                // exactly zero completes the gate, and going below zero fails it with
                // IllegalStateException. For example, remaining 1 becomes 0 and completes; a
                // further run makes it -1 and fails. A cancelled gate is left unchanged.
                synchronized (countdownGate.lock) {
                    if (!countdownGate.cancelled) {
                        long j = countdownGate.remaining - 1;
                        countdownGate.remaining = j;
                        if (j <= 0) {
                            if (j < 0) {
                                countdownGate.fail(new IllegalStateException());
                            } else {
                                countdownGate.complete();
                            }
                        }
                    }
                }
                break;
            case 8:
                acquireSource();
                break;
            case 9:
                ((StopSignal) this.target).stopped = true;
                break;
            case 10:
                ((ClearTextDelegate) this.target).animateIcon(true);
                break;
            case 11:
                // Sets the end icon's checked state and the dirty flag to whether the dropdown
                // popup is showing at this moment.
                DropdownDelegate dropdownDelegate = (DropdownDelegate) this.target;
                boolean popupShowing = dropdownDelegate.autoCompleteTextView.isPopupShowing();
                dropdownDelegate.setEndIconChecked(popupShowing);
                dropdownDelegate.dropdownPopupDirty = popupShowing;
                break;
            case 12:
                ((TextInputLayout) this.target).A.requestLayout();
                break;
            case 13:
                RefCounter refCounter = (RefCounter) this.target;
                // Drops one reference. Reaching zero releases the owner, and going below zero
                // throws with the new count as the message; for example, refCount 0 becomes -1 and
                // throws "-1".
                int i2 = refCounter.refCount - 1;
                refCounter.refCount = i2;
                if (i2 <= 0) {
                    if (i2 < 0) {
                        throw new IllegalStateException(String.valueOf(refCounter.refCount));
                    }
                    refCounter.owner.release();
                }
                break;
            case 14:
                DebuggerWarning debuggerWarning = (DebuggerWarning) this.target;
                debuggerWarning.getClass();
                // Looper.prepare gives this thread a message queue so the Toast can be shown, and
                // it throws if the thread already has a Looper. Looper.loop then blocks this
                // thread until its looper quits, so the branch does not return right after the
                // toast.
                Looper.prepare();
                Context context = (Context) debuggerWarning.context;
                try {
                    Toast.makeText(context, "Warning: Acra may behave differently with a debugger attached", 1).show();
                } catch (RuntimeException e) {
                    CrashLogger crashLogger = ACRA.log;
                    String str = ACRA.LOG_TAG;
                    ((AndroidLogger) crashLogger).getClass();
                    Log.w(str, "Could not send crash Toast", e);
                }
                Looper.loop();
                break;
            case 15:
                SurfaceHost surfaceHost = (SurfaceHost) this.target;
                Surface surface = surfaceHost.surface;
                // Each listener's player drops its video surface before the surface is released.
                // The texture and the surface are then released and both fields set to null, so
                // running this branch again finds nulls and does nothing.
                if (surface != null) {
                    for (SurfaceCallback surfaceCallback : (CopyOnWriteArrayList<SurfaceCallback>) surfaceHost.listeners) {
                        surfaceCallback.player.setVideoSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceHost.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceHost.surfaceTexture = null;
                surfaceHost.surface = null;
                break;
            case 16:
                // The refresh happens only when the fragment has an adapter; case 20 does the same
                // for another fragment class.
                MediaAdapter mediaAdapter = ((MediaCollectionFragment) this.target).mediaAdapter;
                if (mediaAdapter != null) {
                    mediaAdapter.refresh();
                }
                break;
            case 17:
                ((LinearProgressFourFrameBinding) this.target).progress.animate().alpha(1.0f).setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
                break;
            case 18:
                ((LinearProgressRecyclerBinding) this.target).progress.animate().alpha(1.0f).setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
                break;
            case 19:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                break;
            case 20:
                MediaAdapter mediaAdapter2 = ((BaseMediaListFragment) this.target).mediaAdapter;
                if (mediaAdapter2 != null) {
                    mediaAdapter2.refresh();
                    break;
                }
                break;
            case 21:
                ConfigFetcher configFetcher = (ConfigFetcher) this.target;
                configFetcher.getClass();
                // A FlagDefaults task with code 23 is queued on the fetcher's serial executor
                // instead of being run on this thread.
                FlagDefaults flagDefaults = new FlagDefaults(configFetcher, 23);
                ((SerialExecutor) configFetcher.executor).execute(flagDefaults);
                break;
            case 22:
                StartupTask startupTask = (StartupTask) this.target;
                CoreConfig coreConfig = (CoreConfig) startupTask.config;
                // Does work only when old reports are to be deleted on start. It compares the
                // installed versionCode with the value stored under acra.lastVersionNr, and on an
                // increase it clears reports and stores the new code. For example, stored 4 and
                // installed 5 clears and stores 5. A missing PackageInfo gives 0, which never
                // exceeds the default of 0, so nothing is cleared in that case.
                if (coreConfig.deleteOldReportsOnStart) {
                    Context context2 = (Context) startupTask.context;
                    // A null context means the library has not been initialised yet, so this
                    // throws instead of reading preferences.
                    if (context2 == null) {
                        throw new IllegalStateException("Cannot call ACRA.getACRASharedPreferences() before ACRA.init().");
                    }
                    String preferencesName = coreConfig.sharedPreferencesName;
                    SharedPreferences sharedPreferences;
                    // A configured preferences name picks that file; otherwise the app's default
                    // shared preferences are used.
                    if (!"".equals(preferencesName)) {
                        sharedPreferences = context2.getSharedPreferences(preferencesName, 0);
                    } else {
                        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context2);
                    }
                    // Read as an int and widened to long for the comparison with versionCode.
                    long lastVersion = sharedPreferences.getInt("acra.lastVersionNr", 0);
                    PackageManager packageManager = context2.getPackageManager();
                    PackageInfo packageInfo = null;
                    if (packageManager != null) {
                        // If the lookup fails, packageInfo stays null. A missing package is logged
                        // as a warning, and any other exception is dropped without logging.
                        try {
                            packageInfo = packageManager.getPackageInfo(context2.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            CrashLogger crashLogger = ACRA.log;
                            String tag = ACRA.LOG_TAG;
                            String message = "Failed to find PackageInfo for current App : " + context2.getPackageName();
                            ((AndroidLogger) crashLogger).getClass();
                            Log.w(tag, message);
                        } catch (Exception e) {
                        }
                    }
                    int versionCode;
                    if (packageInfo == null) {
                        versionCode = 0;
                    } else {
                        versionCode = packageInfo.versionCode;
                    }
                    if (versionCode > lastVersion) {
                        ShadowParams shadowParams = (ShadowParams) startupTask.delegate;
                        // clear is called once with each flag value before the new version is
                        // recorded.
                        shadowParams.clear(true);
                        shadowParams.clear(false);
                        // apply writes in the background, so recording the version does not block
                        // this task.
                        sharedPreferences.edit().putInt("acra.lastVersionNr", versionCode).apply();
                    }
                }
                break;
            case 23:
                BasePermissionFragment basePermissionFragment = (BasePermissionFragment) this.target;
                SavedStateProperty requestedState = basePermissionFragment.isRequestedState;
                FragmentSlot[] fragmentSlotArr = BasePermissionFragment.delegatedProperties;
                // Does nothing if a request was already made. Otherwise the names from all parent
                // permissions are merged into one array without duplicates; for example, entries
                // listing A,B and B,C give the three names A, B and C.
                if (!((Boolean) requestedState.getValue(basePermissionFragment, fragmentSlotArr[0])).booleanValue()) {
                    ArrayList list = basePermissionFragment.getParentPermissions();
                    ArrayList arrayList = new ArrayList(CollectionExt.collectionSizeOrDefault(list));
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        arrayList.add(((PermissionData) iterator.next()).getNames());
                    }
                    String[] strArr = (String[]) ((Collection) CollectionUtils.toSet(CollectionExt.flatten(arrayList))).toArray(new String[0]);
                    // With no names, no flag is changed and no request is launched.
                    if (strArr.length != 0) {
                        SavedStateProperty rationalState = basePermissionFragment.isRationalRequestedState;
                        // A rationale is shown at most once. If any permission needs one, the
                        // dialog is shown, that fact is recorded, and the branch returns without
                        // requesting. On the next run this check is skipped, so it goes straight
                        // to the request.
                        if (!((Boolean) rationalState.getValue(basePermissionFragment, fragmentSlotArr[1])).booleanValue()) {
                            for (String permission : strArr) {
                                boolean showRationale = ContextCompatHelper.shouldShowRationale(basePermissionFragment.requireContext(), permission);
                                if (showRationale) {
                                    basePermissionFragment.createPermissionDialog().show();
                                    rationalState.setValue(BasePermissionFragment.delegatedProperties[1], basePermissionFragment, Boolean.TRUE);
                                    return;
                                }
                            }
                        }
                        FragmentSlot[] fragmentSlotArr2 = BasePermissionFragment.delegatedProperties;
                        // The requested flag is set and the rationale flag reset even when no
                        // launcher is registered; in that case no request is sent.
                        basePermissionFragment.isRequestedState.setValue(fragmentSlotArr2[0], basePermissionFragment, Boolean.TRUE);
                        rationalState.setValue(fragmentSlotArr2[1], basePermissionFragment, Boolean.FALSE);
                        PermissionRequester permissionRequester = basePermissionFragment.permissionLauncher;
                        if (permissionRequester != null) {
                            permissionRequester.launch(strArr);
                        }
                    }
                }
                break;
            case 24:
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // With no resumed activities, ON_PAUSE is sent and recorded. ON_STOP follows only
                // when nothing is started and a pause has been sent, so within this branch a stop
                // never comes before its pause.
                int resumed = owner.resumedCounter;
                LifecycleRegistry registry = owner.registry;
                if (resumed == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }
                break;
            case 25:
                ((com.google.android.material.timepicker.e_2) this.target).o();
                break;
            case 26:
                DrawReporter drawReporter = (DrawReporter) this.target;
                Intrinsics.checkNotNullParameter(drawReporter, "this$0");
                // The pending runnable runs at most once, because it is cleared after it runs; a
                // null runnable is skipped.
                Runnable runnable = drawReporter.pendingRunnable;
                if (runnable != null) {
                    runnable.run();
                    drawReporter.pendingRunnable = null;
                    break;
                }
                break;
            case 27:
                PackHolder.process((PackHolder) this.target);
                break;
            case 28:
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                Intrinsics.checkNotNullParameter(coroutineWorker, "this$0");
                // Cancels the worker's coroutine job only when its future holds a Cancellation;
                // otherwise nothing is done.
                if (coroutineWorker.future.value instanceof Cancellation) {
                    coroutineWorker.job.cancel(null);
                    break;
                }
                break;
            default:
                ((BillingManager) ((PurchaseHolder) ((StartupTask) this.target).delegate).manager).getClass();
                break;
        }
    }
}
