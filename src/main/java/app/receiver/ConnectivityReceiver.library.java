/*
 * One BroadcastReceiver serves many unrelated owners: the kind fixed at construction picks the
 * branch of onReceive, and that branch casts target to the type it needs, so a mismatched pair
 * throws ClassCastException at the first broadcast. The branches forward audio capability changes,
 * turn airplane-mode and connectivity changes into handler messages, and fan install-state
 * broadcasts out to listeners. Others act on a measurement trigger action, classify the active
 * network into an int code, relay to registered local receivers and track user presence. The
 * receiver keeps no state of its own; each branch reads only the context, the intent and the
 * target.
 */
package app.receiver;

import app.R;
import app.api.ApiService;
import app.audio.AudioAttributesWrapper;
import app.broadcast.LocalReceiverRegistry;
import app.checks.NullChecks;
import app.constraints.BroadcastConstraintTracker;
import app.dispatch.ServiceLocator;
import app.events.AnalyticsLogger;
import app.events.AppMeasurementRoot;
import app.events.MeasurementFlags;
import app.events.MeasurementLog;
import app.imaging.ImageDispatcher;
import app.imaging.ImageUtils;
import app.install.ListenerRegistry;
import app.landing.CategoryCallback;
import app.landing.CategoryListController;
import app.logging.PlayCoreLogger;
import app.media.LongArrays;
import app.media.NetworkTypeTracker;
import app.notify.ReceiverCallback;
import app.state.ServerInfo;
import app.stickers.ui.LandingFragment;
import app.tasks.DeferredTask;
import app.ui.ToastUtils;
import app.updates.InstallHolder;
import app.updates.InstallStateListener;
import app.util.AppUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.internal.ads.Es;
import com.google.android.gms.internal.ads.J4_2;
import com.google.android.gms.internal.ads.QF;
import com.google.android.gms.internal.ads.SF;
import com.google.android.gms.internal.ads.TE;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.jv;
import com.google.android.gms.internal.ads.l5_2;
import com.google.android.gms.internal.measurement.O3_2;
import com.google.android.play.core.install.zza;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Any kind without its own case, such as 1 or 10, runs the default branch, so it must come with a
 * NetworkTypeTracker target.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    // Selects which kind of target handles the broadcast.
    public final int kind;
    /**
     * Set once by the caller and never replaced; its runtime type must match what the kind's
     * branch casts it to.
     */
    public final Object target;

    public ConnectivityReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores the same two fields as the other constructor, with kind passed first.
     */
    public ConnectivityReceiver(int kind, Object target, boolean isSticky) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs under the registry's lock. Receivers whose IntentFilter lists the intent's action are
     * first copied out of the WeakHashMap and then called in turn. Because of this, a receiver
     * that registers or unregisters during its onReceive changes the map only after the iteration
     * over it has ended, so no ConcurrentModificationException can arise.
     */
    private void dispatchAction(Context context, Intent intent) {
        LocalReceiverRegistry registry = (LocalReceiverRegistry) target;
        synchronized (registry) {
            ArrayList matched = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) ((WeakHashMap) registry.receivers).entrySet()) {
                if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                    matched.add((BroadcastReceiver) entry.getKey());
                }
            }
            int size = matched.size();
            for (int i = 0; i < size; i++) {
                ((BroadcastReceiver) matched.get(i)).onReceive(context, intent);
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The branch is chosen by kind alone, and the intent's action is checked only where a
        // branch tests it, so a receiver registered for other actions still runs its branch.
        switch (this.kind) {
            case 0:
                // The sticky broadcast replayed on registration is ignored, so only changes made
                // after registering reach the tracker.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                // The tracker's stored audio attributes and device state go with the intent into
                // EditorMode.fromIntent, and the capabilities it returns are handed back to the
                // same tracker.
                AudioCapabilitiesTracker tracker = ((AudioCapabilitiesTracker) this.target);
                tracker.onCapabilitiesChanged(EditorMode.fromIntent(context, intent, (AudioAttributesWrapper)
                        tracker.audioAttributes, (AudioDeviceHolder) tracker.deviceState));
                return;
            case 2:
                // A null intent is dropped here, before getAction is called on it.
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();

                if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
                    // An airplane-mode broadcast without a "state" extra sends nothing. Otherwise
                    // the boolean becomes arg1 of message 10, 1 for true and 0 for false, because
                    // a Message carries only int arguments besides obj.
                    if (intent.hasExtra("state")) {
                        int booleanExtra = intent.getBooleanExtra("state", false)
                                ? 1
                                : 0;
                        Handler handler = ((ImageDispatcher) this.target).handler;
                        handler.sendMessage(handler.obtainMessage(10, booleanExtra, 0));
                    }
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    StringBuilder sb = ImageUtils.builder;
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The active
                    // NetworkInfo, which is null when no default network is up, travels as the obj
                    // of message 9, and the handler decides what to do with it.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
                            .getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    Handler handler2 = ((ImageDispatcher) this.target).handler;
                    handler2.sendMessage(handler2.obtainMessage(9, activeNetworkInfo));
                }
                return;
            case 3:
                ListenerRegistry registry = (ListenerRegistry) this.target;
                registry.getClass();
                // Broadcasts naming another package in "package.name" are logged and ignored, so
                // only this app's install state reaches the listeners.
                if (!context.getPackageName().equals(intent.getStringExtra("package.name"))) {
                    registry.logger.info("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent
                            .getStringExtra("package.name"));
                    return;
                }
                registry.logger.info("List of extras in received intent:");
                // Every extra is logged, and then "install.status" and "error.code" are logged
                // again, read with 0 as the default when they are absent.
                for (String key : intent.getExtras().keySet()) {
                    registry.logger.info("Key: %s; value: %s", key, intent.getExtras().get(
                            key));
                }
                registry.logger.info("List of extras in received intent needed by fromUpdateIntent:");
                PlayCoreLogger playCoreLogger = registry.logger;
                playCoreLogger.info("Key: %s; value: %s", "install.status", Integer
                        .valueOf(intent.getIntExtra("install.status", 0)));
                PlayCoreLogger playCoreLogger2 = registry.logger;
                playCoreLogger2.info("Key: %s; value: %s", "error.code", Integer.valueOf(intent.getIntExtra("error.code", 0)));
                // The install state is built from five extras; any missing int or long extra
                // becomes 0, so a broadcast without "install.status" passes 0 as the first
                // argument.
                zza installState = new zza(intent.getIntExtra("install.status", 0),
                        intent.getLongExtra("bytes.downloaded", 0), intent.getLongExtra(
                                "total.bytes.to.download", 0), intent.getIntExtra(
                                        "error.code", 0),
                        intent.getStringExtra("package.name"));
                registry.logger.info(
                        "ListenerRegistryBroadcastReceiver.onReceive: %s", installState);
                synchronized (registry) {
                    // Listeners are copied into a new HashSet under the registry's lock, so a
                    // listener that adds or removes listeners while being notified does not
                    // disturb this loop; the copy has no fixed order.
                    HashSet<InstallStateListener> hashSet = new HashSet<>(registry.listeners);
                    for (InstallStateListener listener : hashSet) {
                        listener.getClass();
                        int statusCode = installState.a;
                        InstallHolder installHolder = listener.manager;
                        if (statusCode == 2) {
                            installHolder.getClass();
                        }
                        // The listener's InstallHolder is told only when installState.a equals 11,
                        // with a debug log first; any other value leads to no call here.
                        if (installState.a == 11) {
                            Log.d("InAppUpdateManager", "An update has been downloaded");
                            InstallHolder.onUpdateDownloaded(installHolder);
                        }
                    }
                }
                return;
            case 4:
                AppMeasurementRoot root = (AppMeasurementRoot) this.target;
                // Three cases end in a warning and nothing more: a null intent, a null action, and
                // any action other than the triggers-available one. Each time, the logger is first
                // passed to AppMeasurementRoot.checkInitialized.
                if (intent == null) {
                    MeasurementLog measurementLog = root.logger;
                    AppMeasurementRoot.checkInitialized(measurementLog);
                    measurementLog.warn
                            .log("App receiver called with null intent");
                } else {
                    String action2 = intent.getAction();
                    if (action2 == null) {
                        MeasurementLog measurementLog = root.logger;
                        AppMeasurementRoot.checkInitialized(measurementLog);
                        measurementLog.warn.log("App receiver called with null action");
                    } else {
                        boolean equals = action2.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        if (!equals) {
                            MeasurementLog measurementLog = root.logger;
                            AppMeasurementRoot.checkInitialized(measurementLog);
                            measurementLog.warn.log(
                                    "App receiver called with unknown action");
                        } else {
                            O3_2.a();
                            // Even for the expected action, work is queued only while the
                            // TRIGGER_NOTIFICATIONS flag is on; then a DeferredTask built with 10
                            // and owned by root is posted to root.worker.
                            if (root.config.isFlagEnabled(null, MeasurementFlags.TRIGGER_NOTIFICATIONS)) {
                                MeasurementLog measurementLog = root.logger;
                                AppMeasurementRoot.checkInitialized(measurementLog);
                                measurementLog.verbose.log("App receiver notified triggers are available");
                                AnalyticsLogger analyticsLogger = root.worker;
                                AppMeasurementRoot.checkInitialized(analyticsLogger);
                                DeferredTask deferredTask = new DeferredTask(10);
                                deferredTask.owner = root;
                                analyticsLogger.post(deferredTask);
                            }
                        }
                    }
                }
                return;
            case 5:
                ((J4_2) this.target).c();
                return;
            case 6:
                ((l5_2) this.target).c(3);
                return;
            case 7:
                // Maps the active network to a network type code.
                int networkType;
                // The branch reduces the active network to one int code that is passed to bt.f.
                // The code is 0 when there is no ConnectivityManager or the lookup throws
                // SecurityException, and 1 when no network is active or it is not connected.
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService("connectivity");
                if (connectivityManager == null) {
                    networkType = 0;
                } else {
                    try {
                        NetworkInfo activeNetworkInfo2 = connectivityManager.getActiveNetworkInfo();

                        if (activeNetworkInfo2 == null || !activeNetworkInfo2.isConnected()) {
                            networkType = 1;
                        } else {
                            int msg = activeNetworkInfo2.getType();
                            // Types 0, 4 and 5 are split by subtype. For example, subtype 2 gives
                            // 3, subtype 13 gives 5, subtype 18 gives 2, and a subtype not listed,
                            // such as 19, gives 6.
                            if (msg == 0 || msg == 5 || msg == 4) {
                                switch (activeNetworkInfo2.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        // Subtype 20 yields 9 only when jv.a is at least 29, and 0
                                        // otherwise.
                                        networkType = jv.a >= 29 ? 9 : 0;
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                            } else if (msg == 1) {
                                networkType = 2;
                            } else if (msg == 6) {
                                networkType = 5;
                            } else if (msg != 9) {
                                networkType = 8;
                            } else {
                                networkType = 7;
                            }
                        }
                    } catch (SecurityException ignored) {
                        networkType = 0;
                    }
                }
                int sdkInt = jv.a;
                bt networkTypeObserver = (bt) this.target;
                // When jv.a is below 31, or the code is anything but 5, the code is reported at
                // once; only code 5 with jv.a of 31 or more takes the telephony path below.
                if (sdkInt < 31 || networkType != 5) {
                    bt.f(networkTypeObserver, networkType);
                    return;
                } else {
                    TelephonyManager telephonyManager;
                    // If getting the "phone" service throws, code 5 is reported unchanged.
                    try {
                        telephonyManager = (TelephonyManager) context
                                .getSystemService("phone");
                    } catch (RuntimeException e) {
                        bt.f(networkTypeObserver, 5);
                        return;
                    }
                    telephonyManager.getClass();
                    try {
                        // An Es callback bound to the observer is registered on the main executor
                        // and removed straight after. A RuntimeException from either call falls
                        // back to reporting 5; when neither throws, this method reports nothing
                        // itself.
                        Es es = new Es(networkTypeObserver, 0);
                        telephonyManager.registerTelephonyCallback(context
                                .getMainExecutor(), es);
                        telephonyManager.unregisterTelephonyCallback(es);
                    } catch (RuntimeException e) {
                        bt.f(networkTypeObserver, 5);
                    }
                }
                return;
            case 8:
                if (isInitialStickyBroadcast()) {
                    return;
                }
                AudioCapabilitiesTracker capabilitiesTracker = (AudioCapabilitiesTracker) this.target;
                // Works like kind 0, except that the tracker's device and routing state go with
                // the intent to QF.c and the result is passed to onCapabilitiesUpdated.
                capabilitiesTracker.onCapabilitiesUpdated(QF.c(context, intent, (TE)
                        capabilitiesTracker.deviceState, (SF) capabilitiesTracker.routingState));
                return;
            case 9:
                ((ReceiverCallback) this.target).onReceived();
                return;
            case 11:
                // Both arguments are checked as non-null before the tracker sees the intent.
                NullChecks.checkParameter(context, "context");
                NullChecks.checkParameter(intent, "intent");
                ((BroadcastConstraintTracker) this.target).onBroadcastReceive(intent);
                return;
            case 12:
                dispatchAction(context, intent);
                return;
            case 13:
                // USER_PRESENT sets userPresent and SCREEN_OFF clears it; any other action leaves
                // the flag as it was.
                boolean equals2 = "android.intent.action.USER_PRESENT"
                        .equals(intent.getAction());
                ServerInfo serverInfo = (ServerInfo) this.target;
                if (equals2) {
                    serverInfo.userPresent = true;
                    return;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    serverInfo.userPresent = false;
                    return;
                } else {
                    return;
                }
            default:
                // Maps the active network to a network type code.
                int networkType2;
                // Uses the same mapping as kind 7, but reads LongArrays.sdkInt and reports to a
                // NetworkTypeTracker; for instance, a connected network of type 9 is reported as
                // 7.
                ConnectivityManager connectivityManager2 = (ConnectivityManager) context
                        .getSystemService("connectivity");
                if (connectivityManager2 == null) {
                    networkType2 = 0;
                } else {
                    try {
                        NetworkInfo activeNetworkInfo3 = connectivityManager2.getActiveNetworkInfo();

                        if (activeNetworkInfo3 == null || !activeNetworkInfo3.isConnected()) {
                            networkType2 = 1;
                        } else {
                            int msg2 = activeNetworkInfo3.getType();
                            if (msg2 == 0 || msg2 == 5 || msg2 == 4) {
                                switch (activeNetworkInfo3.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkType2 = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType2 = 4;
                                        break;
                                    case 13:
                                        networkType2 = 5;
                                        break;
                                    case 18:
                                        networkType2 = 2;
                                        break;
                                    case 20:
                                        // The test is written the other way round from kind 7 but
                                        // gives the same codes: 0 below 29 and 9 from 29 on.
                                        networkType2 = LongArrays.sdkInt < 29 ? 0 : 9;
                                        break;
                                    default:
                                        networkType2 = 6;
                                        break;
                                }
                            } else if (msg2 == 1) {
                                networkType2 = 2;
                            } else if (msg2 == 6) {
                                networkType2 = 5;
                            } else if (msg2 != 9) {
                                networkType2 = 8;
                            } else {
                                networkType2 = 7;
                            }
                        }
                    } catch (SecurityException ignored) {
                        networkType2 = 0;
                    }
                }
                int sdkInt2 = LongArrays.sdkInt;
                NetworkTypeTracker observer = (NetworkTypeTracker) this.target;
                // Here, fetching the "phone" service sits in the same try as the callback calls,
                // so a RuntimeException from any of the three reports 5; the Es callback is built
                // with 1 rather than 0.
                if (sdkInt2 < 31 || networkType2 != 5) {
                    NetworkTypeTracker.updateNetworkType(observer, networkType2);
                    return;
                } else {
                    try {
                        TelephonyManager telephonyManager2 = (TelephonyManager) context
                                .getSystemService("phone");
                        telephonyManager2.getClass();
                        Es es2 = new Es(observer, 1);
                        telephonyManager2.registerTelephonyCallback(context.getMainExecutor(), es2);
                        telephonyManager2.unregisterTelephonyCallback(es2);
                    } catch (RuntimeException e) {
                        NetworkTypeTracker.updateNetworkType(observer, 5);
                    }
                }
                return;
        }
    }
}
