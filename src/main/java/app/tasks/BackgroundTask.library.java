/*
 * Runs one of many unrelated background jobs on whatever thread executes it, chosen by the kind
 * value that each constructor fixes. These jobs include analytics event handling and storage, an
 * HTTP fetch, consent-form actions and caching, billing callbacks, toggling of work-constraint
 * receivers, crash-report sending with backoff, and a piped stream write. The three public Object
 * slots (source, extra, target) carry each job's inputs, and the constructors fill them in
 * different orders, so each case in run() casts them to exactly the types its constructor or
 * caller stored. Kind 11 reports back through onHttpResponse, which queues the result on the HTTP
 * client's scheduler. Kind 12 uses fetchAppInstanceId, which wakes threads waiting on a shared
 * AtomicReference. Any kind without its own case runs the default stream-writing branch.
 */
package app.tasks;

import actions.AdEventBridge;
import app.tasks2.DeferredAction;

import adapters.SupplierAdapter;

import billing.BillingConnection;
import billing.BillingResults;
import billing.ConsumeListener;
import billing.ConsumeRequest;
import billing.ResponseCode;
import billing.Responses;

import bundles.ArgumentSet;

import callbacks.ConsentListener;

import checks.Checks;

import consent.ActionCall;
import consent.ActionHandler;
import consent.CachedProvider;
import consent.ConsentComponent;
import consent.FormCache;
import consent.FormFactory;
import consent.FormResources;
import consent.LoadedForm;
import consent.MainThread;
import consent.ProviderWrapper;
import consent.RendererFactory;
import consent.RendererSource;

import core.ErrorLog;
import core.Processor;
import core.WorkToken;

import crash.CrashReport;

import debug.DebugLogger;

import app.delegates.ComponentDelegate;

import futures.ResultWork;
import futures.SettableResult;

import handlers.HandlerHolder;

import app.holder.ColorSelectListener;
import app.holder.DispatchHolder;

import jobs.IndexCallback;

import loaders.QueryLoader;

import logging.WorkLog;

import measurement.AppCore;
import measurement.AppLogger;
import measurement.AppMeasurementHost;
import measurement.AppMeasurementRoot;
import measurement.AppMeasurementService;
import app.events.AppMetadata;
import measurement.ConditionalRule;
import measurement.ConfigStore;
import measurement.ConsentType;
import measurement.EventManager;
import measurement.EventParams;
import measurement.EventParcel;
import measurement.EventProcessor;
import measurement.FlagConfig;
import measurement.HttpClient;
import measurement.JobRunner;
import measurement.LogChannel;
import measurement.LoggableId;
import measurement.MeasurementStore;
import measurement.ParamValidator;
import measurement.ResultMessage;
import measurement.TaskQueue;
import measurement.UserPropertyParcel;

import packages.PackageHelper;

import pool.PoolEntry;

import app.mediapreview.BasePreviewFragment;

import query.QueryBuilder;
import query.QueryData;

import reactive.Subscription;

import reports.ReportQueue;

import requests.ConsentRequest;

import results.ResultCallback;

import runtime.AdsRuntime;

import scheduling.WorkScheduler;

import signals.SignalRequest;

import slots.SlotHelper;
import slots.SubscriptionSlot;

import streams.StreamWriter;

import suppliers.ValueSupplier;

import tasks.ResultSource;
import tasks.TaskRunnable;

import uploads.ImeListenerHolder;

import view.ViewListener;
import view.ViewSupport;

import web.Cookies;

import com.galdafen.droid.picker.provider.media.MediaFile;
import com.galdafen.droid.picker.ui.fragment.utils.preview.PreviewInfo;
import com.galdafen.droid.minovan.feature.animatedtextsticker.CustomEditTextView;
import com.facebook.imagepipeline.producers.P;
import com.facebook.imagepipeline.producers.x_2;
import com.facebook.imagepipeline.producers.y_2;
import com.google.android.gms.internal.ads.Fl;
import com.google.android.gms.internal.ads.K9_2;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.ix;
import com.google.android.gms.internal.ads.ye_2;
import com.google.android.gms.internal.measurement.N0_2;
import com.google.android.gms.internal.measurement.O_2;
import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.internal.measurement.zzc;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable whose work is selected by {@link #kind}; the three object slots hold that task's inputs.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Chooses the branch of run(); because it is final, a task's job is fixed when it is built
     * even though its slots stay writable.
     */
    public final int kind;
    /**
     * For most kinds this is the object the work is done on or reported to, such as a processor,
     * host, handler or callback.
     */
    public Object target;
    /**
     * Usually the primary input of the job, such as a callable, parcel, URL or intent; its type
     * depends entirely on kind.
     */
    public Object source;
    /**
     * Secondary input whose type also depends on kind, such as app metadata, a listener, a bundle
     * or an output stream.
     */
    public Object extra;

    /**
     * Leaves all three slots null; a caller that uses this form assigns the public slots itself
     * before the task runs.
     */
    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    /**
     * Stores the arguments in the order source, extra, target, so a caller passes the main input
     * first and the receiver last.
     */
    public BackgroundTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.source = obj;
        this.extra = obj2;
        this.target = obj3;
    }

    /**
     * Uses a rotated order compared with the constructor above: the first argument becomes target,
     * the second source and the third extra.
     */
    public BackgroundTask(Object obj, Object obj2, Object obj3, int i, boolean z) {
        this.kind = i;
        this.source = obj2;
        this.extra = obj3;
        this.target = obj;
    }

    /**
     * Builds a kind 11 fetch. The client is the target, whose worker runs the request and whose
     * scheduler receives the result. The URL is the source and the callback holder is extra.
     */
    public BackgroundTask(HttpClient httpClient, String str, URL url, ImeListenerHolder callback) {
        this.kind = 11;
        this.target = httpClient;
        Checks.checkNotEmpty(str);
        this.source = url;
        this.extra = callback;
    }

    /**
     * Builds a kind 21 task, whose run simply calls startWork on the processor with the token and
     * the delegate.
     */
    public BackgroundTask(Processor processor, WorkToken token, ComponentDelegate delegate) {
        this.kind = 21;
        this.source = processor;
        this.extra = token;
        this.target = delegate;
    }

    /**
     * Creates its own Handler on the main looper as the target, so anything later posted through
     * it runs on the UI thread.
     */
    public BackgroundTask(Context context, CustomEditTextView view) {
        this.kind = 5;
        this.source = context;
        this.extra = view;
        this.target = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds a kind 3 task, which attaches the listener (extra) to the view (source) and then
     * starts the animator (target).
     */
    public BackgroundTask(View r1, ViewListener r2, ColorSelectListener q0_, ValueAnimator valueAnimator) {
        this.kind = 3;
        this.source = r1;
        this.extra = q0_;
        this.target = valueAnimator;
    }

    /**
     * Locks the AtomicReference held in source so that the final notify() is legal; notify()
     * throws if the caller does not hold that monitor. Because the notify sits in finally, a
     * thread waiting on the reference is woken on every path: success, denied consent, missing
     * service, or a RemoteException. On a RemoteException, or when the service is missing, the
     * reference keeps its previous value. When consent is denied, the reference, the identity and
     * the stored preference are all set to null.
     */
    private final void fetchAppInstanceId() {
        synchronized ((AtomicReference) this.source) {
            try {
                // Consent is checked before the service is contacted, so no remote call is made
                // without analytics-storage consent.
                if (((AppMeasurementHost) this.target).prefs().consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    AppMeasurementHost host = (AppMeasurementHost) this.target;
                    AppMeasurementService service = host.service;
                    // A missing service connection ends the attempt early. The return still passes
                    // through finally, so waiters are notified and see an unchanged value.
                    if (service == null) {
                        host.logger().error.log("Failed to get app instance id");
                        return;
                    }
                    // The metadata must be present before it is passed to the remote call.
                    Checks.checkNotNull((AppMetadata) this.extra);
                    ((AtomicReference) this.source).set(service.getAppInstanceId((AppMetadata) this.extra));
                    // Reads back the value just stored. Only a non-null id is copied into identity
                    // and preferences, but the fetched-callback runs either way.
                    String str = (String) ((AtomicReference) this.source).get();
                    if (str != null) {
                        ((AppMeasurementHost) this.target).identity().setAppInstanceId(str);
                        ((AppMeasurementHost) this.target).prefs().appInstanceId.set(str);
                    }
                    ((AppMeasurementHost) this.target).onAppInstanceIdFetched();
                } else {
                    ((AppMeasurementHost) this.target).logger().notice.log("Analytics storage consent denied; will not get app instance id");
                    ((AppMeasurementHost) this.target).identity().setAppInstanceId(null);
                    ((AppMeasurementHost) this.target).prefs().appInstanceId.set(null);
                    ((AtomicReference) this.source).set(null);
                }
            } catch (RemoteException e) {
                ((AppMeasurementHost) this.target).logger().error.logValue(e, "Failed to get app instance id");
            } finally {
                ((AtomicReference) this.source).notify();
            }
        }
    }

    /**
     * Moves the fetch result off the network thread. The status code, the exception and the body
     * are packed into a ResultMessage owned by this task and enqueued on the client's scheduler.
     * Either the error or the body is null, depending on how the fetch ended. The header map is
     * accepted here but not copied into the message.
     */
    public void onHttpResponse(int i, IOException iOException, byte[] bArr, Map map) {
        TaskQueue queue = ((HttpClient) this.target).scheduler();
        ResultMessage httpMessage = new ResultMessage(0);
        httpMessage.owner = this;
        httpMessage.code = i;
        httpMessage.error = iOException;
        httpMessage.body = bArr;
        queue.enqueue(httpMessage);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case below casts the slots to the types its constructor or creator stored; a
        // mismatched kind and slot content fails with a ClassCastException inside that case.
        switch (this.kind) {
            case 0: {
                Object obj = null;
                try {
                    // Any exception from the callable is swallowed and leaves obj null, so the
                    // posted callback cannot tell a failure from a genuine null result.
                    obj = ((Callable) this.source).call();
                } catch (Exception unused) {
                }
                // The result is delivered on the thread of the Handler in target, wrapped together
                // with the pool entry from extra.
                ResultCallback resultCallback = new ResultCallback((PoolEntry) this.extra, 7, obj);
                ((Handler) this.target).post(resultCallback);
                return;
            }
            case 1: {
                String actionName = (String) this.source;
                // An empty or null action name is only logged; no handler is consulted.
                if (TextUtils.isEmpty(actionName)) {
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                } else {
                    // The name is lower-cased once, so handlers always compare against a
                    // lower-case form; "Close" and "close" reach them as the same action.
                    String lowerCase = actionName.toLowerCase();
                    String str = (String) this.extra;
                    JSONObject jSONObject;
                    // Missing or empty arguments become an empty JSON object. Non-empty text that
                    // fails to parse aborts the whole action without trying any handler.
                    if (TextUtils.isEmpty(str)) {
                        jSONObject = new JSONObject();
                    } else {
                        try {
                            jSONObject = new JSONObject(str);
                        } catch (JSONException unused2) {
                            Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: failed to parse args: " + str);
                            return;
                        }
                    }
                    Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: " + jSONObject.toString());
                    // Handlers are tried in array order until one reports that it handled the
                    // action. For example, with handlers [A, B] where A returns false and B
                    // returns true, both run and nothing after B is tried.
                    for (int i6 = 0; i6 < ((ActionHandler[]) this.target).length; i6++) {
                        ActionHandler actionHandler = ((ActionHandler[]) this.target)[i6];
                        ActionCall callable = new ActionCall(actionHandler, lowerCase, jSONObject, 0);
                        FutureTask futureTask = new FutureTask<>(callable);
                        // Each call runs on that handler's own executor, while this thread blocks
                        // in get() until it finishes. This keeps handlers strictly sequential even
                        // when their executors differ.
                        actionHandler.executor().execute(futureTask);
                        try {
                            // Only a true result stops the loop. False, an exception inside the
                            // call, or an interrupt moves on to the next handler.
                            if ((Boolean) futureTask.get()) {
                                return;
                            }
                        } catch (ExecutionException e) {
                            Log.d("UserMessagingPlatform", Strings.concat("Failed to run Action[", lowerCase, "]: "), e.getCause());
                        } catch (InterruptedException e2) {
                            Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + lowerCase + "]: ", e2);
                        }
                    }
                }
                return;
            }
            case 2: {
                // Notifies the consent listener first by posting a deferred action to the
                // component's primary handler, and only then tries to preload a form.
                ConsentComponent component = (ConsentComponent) this.source;
                component.getClass();
                ConsentListener listener = (ConsentListener) this.extra;
                Objects.requireNonNull(listener);
                DeferredAction deferredAction = new DeferredAction(listener, 29);
                ((Handler) component.primary).post(deferredAction);
                // A request whose offset is 2 skips form caching entirely; any other value builds
                // and caches a form.
                if (((ConsentRequest) this.target).offset != 2) {
                    FormCache formCache = (FormCache) component.formCache;
                    FormResources consentFormResources = (FormResources) formCache.resources.get();
                    // Without consent-form resources no form can be built, so the error is logged
                    // and the listener notification above is the only effect.
                    if (consentFormResources == null) {
                        Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
                    } else {
                        FormFactory formFactory = (FormFactory) formCache.factoryProvider.get();
                        formFactory.getClass();
                        ConsentComponent formComponent = formFactory.component;
                        ValueSupplier primarySupplier = (ValueSupplier) formComponent.primary;
                        // Wraps the form component's primary supplier in a cached provider. The
                        // same provider instance is shared by the renderer factory, the lazy
                        // wrapper and the form arguments below.
                        CachedProvider adapterProvider = CachedProvider.of(new SupplierAdapter(primarySupplier, 11));
                        ValueSupplier resourcesSupplier = new ValueSupplier(consentFormResources, 8);
                        DispatchHolder formHolder = new DispatchHolder(11, false);
                        ValueSupplier mainThread = (ValueSupplier) formComponent.primary;
                        CachedProvider executor = (CachedProvider) formComponent.executorProvider;
                        RendererSource formRenderer = (RendererSource) formComponent.rendererProvider;
                        CachedProvider appHostUuid = (CachedProvider) formComponent.idProvider;
                        // Assembles the renderer factory from the component's main-thread
                        // supplier, executor, renderer, holder and id provider. The holder is not
                        // filled yet; it gets its target after formProvider exists.
                        RendererFactory webViewClientFactory = new RendererFactory(mainThread, adapterProvider, executor, formRenderer, formHolder, appHostUuid);
                        ProviderWrapper providerOfLazy = new ProviderWrapper(adapterProvider, webViewClientFactory);
                        CachedProvider contextProvider = (CachedProvider) formComponent.contextProvider;
                        CachedProvider formProvider = CachedProvider.of(new ArgumentSet(mainThread, contextProvider, adapterProvider, appHostUuid, resourcesSupplier, providerOfLazy));
                        // The holder's target must still be empty at this point; a second
                        // assignment is refused with an IllegalStateException rather than silently
                        // replacing the provider.
                        if (formHolder.target != null) {
                            throw new IllegalStateException();
                        }
                        // The holder is filled only after formProvider is built, because the
                        // renderer factory created above already refers to this holder.
                        formHolder.target = formProvider;
                        LoadedForm form = (LoadedForm) formHolder.build();
                        // Marks the built form as cached before handing it, together with the
                        // cache, to a task posted on the main-thread handler.
                        form.cached = true;
                        MainThread.handler.post(new ix(formCache, 7, form));
                    }
                }
                return;
            }
            case 3: {
                View view = (View) this.source;
                ColorSelectListener colorSelectListener = (ColorSelectListener) this.extra;
                // The listener is attached before the animator starts, so it is already in place
                // for the animation's first update.
                ViewSupport.attachListener(view, colorSelectListener);
                ((ValueAnimator) this.target).start();
                return;
            }
            case 4: {
                BillingConnection billingConnection = (BillingConnection) this.source;
                billingConnection.getClass();
                // The same response code is both recorded on the billing connection and passed to
                // the listener, so the logged event and the callback always agree.
                ResponseCode responseCode = Responses.CONSUME_RESULT;
                billingConnection.record(BillingResults.event(24, 4, responseCode));
                // The token reported back is taken from the original request in target, not from
                // any response.
                String purchaseToken = ((ConsumeRequest) this.target).purchaseToken;
                ((ConsumeListener) this.extra).onConsumeResponse(responseCode, purchaseToken);
                return;
            }
            case 6: {
                // Saves default event parameters for the app id in extra, built from the bundle in
                // target. The store's state checks run before any parameter or database work.
                MeasurementStore store = ((EventProcessor) this.source).core.store;
                AppCore.checkInitialized(store);
                store.checkOnWorker();
                store.checkActive();
                String str2 = (String) this.extra;
                Checks.checkNotEmpty(str2);
                Checks.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                Bundle bundle = (Bundle) this.target;
                AppMeasurementRoot root = (AppMeasurementRoot) store.root;
                EventParams eventParams;
                // The bundle is copied first, so dropping or normalising keys never changes the
                // caller's bundle. A null or empty bundle still produces a row, with an empty
                // parameter set.
                if (bundle != null && !bundle.isEmpty()) {
                    Bundle bundle2 = new Bundle(bundle);
                    Iterator<String> it = bundle2.keySet().iterator();
                    while (it.hasNext()) {
                        String str3 = it.next();
                        // Null keys and values that normalise to null are removed through the
                        // iterator, which is the only way to remove entries during this loop
                        // without a ConcurrentModificationException.
                        if (str3 == null) {
                            AppLogger logger = root.logger;
                            AppMeasurementRoot.requireInitialized(logger);
                            logger.error.log("Param name can't be null");
                            it.remove();
                            continue;
                        }
                        ParamValidator paramValidator = root.paramValidator;
                        AppMeasurementRoot.requireReady(paramValidator);
                        // Each value is normalised by the validator and written back under the
                        // same key, so the stored set holds only normalised values.
                        Object value = paramValidator.normalizeValue(bundle2.get(str3), str3);
                        if (value == null) {
                            AppLogger logger = root.logger;
                            AppMeasurementRoot.requireInitialized(logger);
                            String paramName = root.formatter.formatParamName(str3);
                            logger.warning.logValue(paramName, "Param value can't be null");
                            it.remove();
                            continue;
                        }
                        ParamValidator paramValidator2 = root.paramValidator;
                        AppMeasurementRoot.requireReady(paramValidator2);
                        paramValidator2.putValue(bundle2, str3, value);
                    }
                    eventParams = new EventParams(bundle2);
                } else {
                    Bundle bundle2 = new Bundle();
                    eventParams = new EventParams(bundle2);
                }
                EventManager eventManager = store.eventManager();
                // Serialises the parameters into a single byte array: one entry per key, each
                // carrying the value set through the event manager. A null value here fails the
                // not-null check.
                a1_2 builder = b1_2.E();
                builder.d();
                b1_2.B(0L, (b1_2) builder.r);
                BaseBundle params = eventParams.bundle;
                for (String key : params.keySet()) {
                    d1_2 param = e1_2.F();
                    param.h(key);
                    Object paramValue = params.get(key);
                    Checks.checkNotNull(paramValue);
                    eventManager.setParamValue(param, paramValue);
                    builder.g(param);
                }
                byte[] bArrZzck = ((b1_2) builder.b()).c();
                AppLogger logger = store.logger();
                String logMessage = root.formatter.formatAppId(str2);
                Integer integer = bArrZzck.length;
                logger.verbose.logValues("Saving default event parameters, appId, data size", logMessage, integer);
                // The row is keyed by app id and stores the serialised parameters as a blob.
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("app_id", str2);
                contentValues2.put("parameters", bArrZzck);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so saving again for
                    // the same app id replaces the earlier parameters. A return of -1 means no row
                    // was written, and that case is only logged.
                    if (store.database().insertWithOnConflict("default_event_params", null, contentValues2, 5) == -1L) {
                        store.logger().error.logValue(AppLogger.safeAppId(str2), "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e3) {
                    AppLogger errorLogger = store.logger();
                    LoggableId appId = AppLogger.safeAppId(str2);
                    errorLogger.error.logValues("Error storing default event parameters. appId", appId, e3);
                }
                return;
            }
            case 7: {
                // Applies a conditional property on the worker: a rule whose property value is
                // null removes the property, and any other value sets it.
                EventProcessor eventProcessor2 = (EventProcessor) this.target;
                eventProcessor2.core.verifyWorker();
                ConditionalRule rule = (ConditionalRule) this.source;
                Object value = rule.property.value();
                AppMetadata metadata = (AppMetadata) this.extra;
                if (value == null) {
                    eventProcessor2.core.removeConditionalProperty(rule, metadata);
                } else {
                    eventProcessor2.core.setConditionalProperty(rule, metadata);
                }
                return;
            }
            case 8: {
                // Routes an incoming event, optionally through a per-package EES runtime, before
                // handing it to processEvent.
                EventProcessor eventProcessor3 = (EventProcessor) this.target;
                eventProcessor3.getClass();
                EventParcel zzawVar2 = (EventParcel) this.source;
                AppCore core = eventProcessor3.core;
                // A "_cmp" event whose "_cis" parameter is "referrer broadcast" or "referrer API"
                // is renamed to "_cmpx". Its params, origin and timestamp are kept, and everything
                // after this point sees only the renamed event.
                if ("_cmp".equals(zzawVar2.name)) {
                    EventParams eventParams2 = zzawVar2.params;
                    if (eventParams2 != null) {
                        BaseBundle zzauVar2 = eventParams2.bundle;
                        if (zzauVar2.size() != 0) {
                            String cis = zzauVar2.getString("_cis");
                            if ("referrer broadcast".equals(cis) || "referrer API".equals(cis)) {
                                AppLogger filterLogger = core.logger();
                                filterLogger.debug.logValue(zzawVar2.toString(), "Event has been filtered ");
                                zzawVar2 = new EventParcel("_cmpx", zzawVar2.params, zzawVar2.origin, zzawVar2.timestamp);
                            }
                        }
                    }
                }
                String str5 = zzawVar2.name;
                ConfigStore configStore = core.configStore;
                EventManager eventManager2 = core.eventManager;
                AppCore.checkInitialized(configStore);
                AppMetadata zzoVar = (AppMetadata) this.extra;
                String str6 = zzoVar.packageName;
                // An empty package name, a missing config entry, or a config whose r() is zero all
                // fall through to plain processing at the end of the case.
                if (!TextUtils.isEmpty(str6)) {
                    N0_2 zzbVar = (N0_2) configStore.eesConfigs.get(str6);
                    if (zzbVar != null && zzbVar.r() != 0) {
                        LogChannel verbose = core.logger().verbose;
                        verbose.logValue(str6, "EES config found for");
                        ConfigStore configStore2 = core.configStore;
                        AppCore.checkInitialized(configStore2);
                        w_2 zzbvVar = null;
                        if (!TextUtils.isEmpty(str6)) {
                            zzbvVar = (w_2) configStore2.eesRuntimes.get(str6);
                        }
                        // A config without a loaded runtime also takes the plain path, with a
                        // verbose log entry first.
                        if (zzbvVar == null) {
                            core.logger().verbose.logValue(str6, "EES not loaded for");
                            eventProcessor3.processEvent(zzawVar2, zzoVar);
                            return;
                        }
                        boolean applied = false;
                        try {
                            AppCore.checkInitialized(eventManager2);
                            HashMap maps = EventManager.toMap(zzawVar2.params.toBundle(), true);
                            // The runtime receives the mapped short name when the name has one;
                            // otherwise it receives the event's own name.
                            String mapped = FlagConfig.mapName(str5, FlagConfig.FULL_NAMES, FlagConfig.SHORT_NAMES);
                            String c = mapped == null ? str5 : mapped;
                            applied = zzbvVar.b(new com.google.android.gms.internal.measurement.d_2(c, zzawVar2.timestamp, maps));
                        } catch (zzc e4) {
                            AppLogger errorLogger = core.logger();
                            errorLogger.error.logValues("EES error. appId, eventName", zzoVar.appId, str5);
                        }
                        // If the runtime reports that it did not apply, or throws, the original
                        // event is processed unchanged; the exception itself is only logged.
                        if (!applied) {
                            core.logger().verbose.logValue(str5, "EES was not applied to event");
                            eventProcessor3.processEvent(zzawVar2, zzoVar);
                            return;
                        }
                        com.google.android.gms.internal.measurement.c_2 c_2Var = zzbvVar.c;
                        // When the runtime's b differs from its a, the event converted from b is
                        // processed instead of the incoming one. Otherwise the incoming event is
                        // processed as is.
                        if (!c_2Var.b.equals(c_2Var.a)) {
                            core.logger().verbose.logValue(str5, "EES edited event");
                            AppCore.checkInitialized(eventManager2);
                            eventProcessor3.processEvent(EventManager.toEventParcel(c_2Var.b), zzoVar);
                        } else {
                            eventProcessor3.processEvent(zzawVar2, zzoVar);
                        }
                        // Each entry in the runtime's c list is converted and processed as an
                        // additional event after the main one, all using the same app metadata.
                        if (!c_2Var.c.isEmpty()) {
                            for (com.google.android.gms.internal.measurement.d_2 d_2Var2 : (ArrayList<com.google.android.gms.internal.measurement.d_2>) c_2Var.c) {
                                AppLogger createdLogger = core.logger();
                                createdLogger.verbose.logValue(d_2Var2.a, "EES logging created event");
                                AppCore.checkInitialized(eventManager2);
                                eventProcessor3.processEvent(EventManager.toEventParcel(d_2Var2), zzoVar);
                            }
                        }
                        return;
                    }
                }
                // This is the default path for events with no applicable config. Exactly one event
                // is processed here.
                eventProcessor3.processEvent(zzawVar2, zzoVar);
                return;
            }
            case 9: {
                // Hands the event parcel and the string from extra to the core after confirming
                // that this is the worker thread.
                EventProcessor eventProcessor5 = (EventProcessor) this.target;
                eventProcessor5.core.verifyWorker();
                eventProcessor5.core.handleEvent((EventParcel) this.source, (String) this.extra);
                return;
            }
            case 10: {
                // Null user-property values are removed by name; any other value is set from the
                // whole parcel.
                EventProcessor eventProcessor6 = (EventProcessor) this.target;
                eventProcessor6.core.verifyWorker();
                UserPropertyParcel userPropertyParcel = (UserPropertyParcel) this.source;
                Object value = userPropertyParcel.value();
                AppMetadata metadata = (AppMetadata) this.extra;
                if (value == null) {
                    eventProcessor6.core.removeUserProperty(userPropertyParcel.name, metadata);
                } else {
                    eventProcessor6.core.setUserProperty(userPropertyParcel, metadata);
                }
                return;
            }
            case 11: {
                // Must run on the measurement scheduler's worker thread; the check throws
                // otherwise. The scheduler used here is the client's root scheduler.
                TaskQueue queue = ((AppMeasurementRoot) ((HttpClient) this.target).root).scheduler;
                AppMeasurementRoot.requireInitialized(queue);
                queue.verifyWorkerThread();
                Map<String, List<String>> headerFields = null;
                int responseCode = 0;
                HttpURLConnection httpURLConnection = null;
                byte[] body;
                try {
                    URL url = (URL) this.source;
                    synchronized (O_2.class) {
                    }
                    // A URL whose connection is not HTTP is turned into an IOException, so it
                    // reaches onHttpResponse as an error with code 0.
                    URLConnection uRLConnectionOpenConnection = url.openConnection();
                    if (!(uRLConnectionOpenConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    HttpURLConnection opened = (HttpURLConnection) uRLConnectionOpenConnection;
                    opened.setDefaultUseCaches(false);
                    // Timeouts are 60000 ms to connect and 61000 ms to read. Redirects are not
                    // followed, so a 3xx status is reported as is, with no body from a target
                    // location.
                    opened.setConnectTimeout(60000);
                    opened.setReadTimeout(61000);
                    opened.setInstanceFollowRedirects(false);
                    opened.setDoInput(true);
                    httpURLConnection = opened;
                    // The status code and headers are read before the body. If reading the body
                    // then fails, the error report still carries the code and headers already
                    // obtained.
                    responseCode = httpURLConnection.getResponseCode();
                    headerFields = httpURLConnection.getHeaderFields();
                    body = HttpClient.readBody(httpURLConnection);
                } catch (IOException e5) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    onHttpResponse(responseCode, e5, null, headerFields);
                    return;
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    onHttpResponse(responseCode, null, null, headerFields);
                    throw th;
                }
                // The success path closes the connection before reporting, so the callback never
                // holds an open connection.
                httpURLConnection.disconnect();
                onHttpResponse(responseCode, null, body, headerFields);
                return;
            }
            case 12:
                fetchAppInstanceId();
                return;
            case 13: {
                // Does the same consent-gated id fetch as fetchAppInstanceId, but returns the id
                // through the host's result channel instead of a shared reference.
                AppMetadata appMetadata = (AppMetadata) this.source;
                T_2 t_2 = (T_2) this.extra;
                AppMeasurementHost host = (AppMeasurementHost) this.target;
                String appInstanceId = null;
                try {
                    try {
                        // The variable stays null unless the remote call succeeds, so denied
                        // consent, a missing service and a RemoteException all deliver null.
                        if (host.prefs().consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            AppMeasurementService service = host.service;
                            if (service == null) {
                                host.logger().error.log("Failed to get app instance id");
                            } else {
                                Checks.checkNotNull(appMetadata);
                                appInstanceId = service.getAppInstanceId(appMetadata);
                                if (appInstanceId != null) {
                                    host.identity().setAppInstanceId(appInstanceId);
                                    host.prefs().appInstanceId.set(appInstanceId);
                                }
                                // The fetched-callback runs even when the service returns a null
                                // id; only identity and preferences are skipped for null.
                                host.onAppInstanceIdFetched();
                            }
                        } else {
                            host.logger().notice.log("Analytics storage consent denied; will not get app instance id");
                            host.identity().setAppInstanceId(null);
                            host.prefs().appInstanceId.set(null);
                        }
                    } catch (RemoteException e6) {
                        host.logger().error.logValue(e6, "Failed to get app instance id");
                    }
                } finally {
                    // Sending in finally guarantees that the receiver gets exactly one answer,
                    // even if an unchecked exception escapes the logic above.
                    host.results().sendString(appInstanceId, t_2);
                }
                return;
            }
            case 14: {
                AppMetadata appMetadata = (AppMetadata) this.source;
                AppMeasurementHost host2 = (AppMeasurementHost) this.target;
                AppMeasurementService service = host2.service;
                // Without a service connection the parameters are dropped after an error log;
                // nothing is retried here.
                if (service == null) {
                    host2.logger().error.log("Failed to send default event parameters to service");
                    return;
                }
                // A RemoteException from the service is logged and not rethrown, so the task
                // always completes normally.
                try {
                    Checks.checkNotNull(appMetadata);
                    service.setDefaultEventParameters(appMetadata, (Bundle) this.extra);
                } catch (RemoteException e7) {
                    host2.logger().error.logValue(e7, "Failed to send default event parameters to service");
                }
                return;
            }
            case 15: {
                // Logs completion and then finishes the job with the JobParameters from target,
                // using the callback's owner as the job runner.
                IndexCallback indexCallback = (IndexCallback) this.source;
                indexCallback.getClass();
                ((AppLogger) this.extra).verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobRunner) (Context) indexCallback.owner).finishJob((JobParameters) this.target);
                return;
            }
            case 18: {
                // Opens a connection through the fetcher's M for the request in fetchState, and
                // records the fetcher clock's current time in fetchState.g right after M returns.
                x_2 fetchState = (x_2) this.source;
                P callback = (P) this.extra;
                y_2 fetcher = (y_2) this.target;
                fetcher.getClass();
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                try {
                    connection = fetcher.M(((com.facebook.imagepipeline.producers.d_2) fetchState.b).a.b, 5);
                    fetchState.g = fetcher.c.now();
                    // When M returns null, neither callback method is called and the task ends
                    // silently.
                    if (connection != null) {
                        inputStream = connection.getInputStream();
                        callback.c(inputStream, -1);
                    }
                } catch (IOException e10) {
                    callback.b(e10);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused3) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return;
            }
            case 19: {
                // Refreshes the enabled state of the four constraint-proxy receivers from the
                // intent extras.
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.target;
                try {
                    Context context2 = (Context) this.extra;
                    Intent intent = (Intent) this.source;
                    // Each flag defaults to false, so an extra missing from the intent disables
                    // that proxy rather than leaving its state unchanged.
                    boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    WorkLog.get().debug(ConstraintProxyUpdateReceiver.a, "Updating proxies: (BatteryNotLowProxy (" + booleanExtra + "), BatteryChargingProxy (" + booleanExtra2 + "), StorageNotLowProxy (" + booleanExtra3 + "), NetworkStateProxy (" + booleanExtra4 + "), ");
                    // Each proxy class is enabled or disabled on its own, one call per flag, in
                    // the order the flags were read.
                    PackageHelper.setComponentEnabled(context2, ConstraintProxy$BatteryNotLowProxy.class, booleanExtra);
                    PackageHelper.setComponentEnabled(context2, ConstraintProxy$BatteryChargingProxy.class, booleanExtra2);
                    PackageHelper.setComponentEnabled(context2, ConstraintProxy$StorageNotLowProxy.class, booleanExtra3);
                    PackageHelper.setComponentEnabled(context2, ConstraintProxy$NetworkStateProxy.class, booleanExtra4);
                } finally {
                    // finish() releases the asynchronous broadcast and runs even if toggling
                    // throws, so the broadcast is never left pending.
                    pendingResult.finish();
                }
                return;
            }
            case 20: {
                // Forwards the string and map to the bridge's listener; with no listener set, the
                // event is dropped.
                K9_2 k9_2 = (ye_2) ((AdEventBridge) this.source).listener;
                if (k9_2 != null) {
                    k9_2.i((String) this.extra, (Map) this.target);
                }
                return;
            }
            case 21:
                ((Processor) this.source).startWork((WorkToken) this.extra, (ComponentDelegate) this.target);
                return;
            case 22: {
                // Schedules the runnable from extra and stores the returned subscription in the
                // slot through the helper, so the slot ends up holding the newest subscription.
                Subscription subscription = ((WorkScheduler) this.target).schedule((Runnable) this.extra);
                SubscriptionSlot slot = (SubscriptionSlot) this.source;
                slot.getClass();
                SlotHelper.replace(slot, subscription);
                return;
            }
            case 23: {
                // Runs the work against the result in target and then completes the holder's
                // result with null. Failures become cancellation or failure of that result.
                DispatchHolder resultHolder = (DispatchHolder) this.source;
                try {
                    ((ResultWork) this.extra).perform((SettableResult) this.target);
                    // A false return means the result was already completed. The
                    // IllegalStateException thrown here is caught by the general Exception handler
                    // below, so it ends up passed to fail().
                    if (!((SettableResult) resultHolder.target).set(null)) {
                        throw new IllegalStateException("Cannot set the result of a completed task.");
                    }
                } catch (CancellationException unused4) {
                    // A cancellation that cannot be applied throws from inside the catch block, so
                    // this exception does leave run, unlike the one above.
                    if (!((SettableResult) resultHolder.target).cancel()) {
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                } catch (Exception e11) {
                    resultHolder.fail(e11);
                }
                return;
            }
            case 24: {
                ReportQueue reportQueue = (ReportQueue) this.target;
                CrashReport report = (CrashReport) this.source;
                // Sends the report first, resets the queue's pending counter to zero, and then
                // waits, so the backoff only delays the next task that the queue runs.
                reportQueue.send(report, (ResultSource) this.extra);
                ((AtomicInteger) reportQueue.stats.pending).set(0);
                // The base interval is one minute divided by the allowed reports per minute; for
                // example, 10 per minute gives 6000 ms.
                double d2 = 60000.0d / reportQueue.ratePerMinute;
                double dA = reportQueue.retryCount();
                // The delay grows as backoffBase to the power of retryCount, capped at 3600000 ms,
                // which is one hour. For example, a base of 2 with 3 retries and 6000 ms gives
                // 48000 ms.
                double dMin = Math.min(3600000.0d, Math.pow(reportQueue.backoffBase, dA) * d2);
                String str7 = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(dMin / 1000.0d)) + " s for report: " + report.id;
                // Level 3 is Log.DEBUG, so the delay, formatted in seconds with two decimals such
                // as "48.00 s", is printed only when debug logging is enabled for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", str7, null);
                }
                // The task sleeps on its own thread; an interrupt ends the wait early and the task
                // simply returns.
                try {
                    Thread.sleep((long) dMin);
                } catch (InterruptedException unused5) {
                }
                return;
            }
            case 25: {
                SignalRequest signalRequest = (SignalRequest) this.source;
                signalRequest.getClass();
                AdsRuntime.instance.webHelper.getClass();
                CookieManager cookieManager = Cookies.manager();
                // Third-party cookie acceptance is read for the request's web view and treated as
                // false when no cookie manager is available.
                boolean acceptThirdPartyCookies = cookieManager != null ? cookieManager.acceptThirdPartyCookies(signalRequest.webView) : false;
                Bundle bundle2 = (Bundle) this.extra;
                // The flag is written into the caller's bundle in extra, which then becomes the
                // query's extras, so the caller sees the added key as well.
                bundle2.putBoolean("accept_3p_cookie", acceptThirdPartyCookies);
                QueryBuilder queryBuilder = (QueryBuilder) new QueryBuilder(6).setExtras(bundle2);
                QueryData queryData = new QueryData(queryBuilder);
                com.google.android.gms.internal.play_billing.B_2 loadCallback = (com.google.android.gms.internal.play_billing.B_2) this.target;
                // The query is loaded under the request's key, and the result goes to the callback
                // in target.
                QueryLoader.load(signalRequest.requestKey, queryData, loadCallback);
                return;
            }
            case 26: {
                Fl fl = (Fl) this.source;
                fl.getClass();
                HashMap map = fl.a;
                // Works on a concurrent copy of the map, so the source map itself is not changed
                // by the additions below.
                ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap<>(map);
                String str10 = (String) this.extra;
                // An empty or null action from extra is not stored, so any value for "action"
                // already copied from the source map is kept.
                if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(str10)) {
                    concurrentHashMap.put("action", str10);
                }
                // Pairs are applied in array order, so a later pair overwrites an earlier pair, or
                // the action, that has the same key.
                for (int i3 = 0; i3 < ((Pair[]) this.target).length; i3++) {
                    Pair pair = ((Pair[]) this.target)[i3];
                    String first = (String) pair.first;
                    String second = (String) pair.second;
                    // Pairs with an empty or null key or value are skipped. This also keeps nulls
                    // out of the concurrent map, which rejects them.
                    if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                        concurrentHashMap.put(first, second);
                    }
                }
                // Hands the merged map to the object's a with false as the second argument.
                fl.a(concurrentHashMap, false);
                return;
            }
            // Every kind without a case of its own arrives here and is treated as a piped write.
            default: {
                PipedOutputStream outputStream = (PipedOutputStream) this.extra;
                // Writes the payload and label from the argument set through the writer in source
                // into the piped stream in extra.
                try {
                    ArgumentSet arguments = (ArgumentSet) this.target;
                    ((StreamWriter) this.source).write(arguments.payload, (String) arguments.label, outputStream);
                } catch (IOException unused6) {
                } catch (Throwable th2) {
                    // On an unexpected throwable the stream is closed before the throwable is
                    // rethrown, so the reading end is never left waiting.
                    try {
                        outputStream.close();
                    } catch (IOException unused7) {
                    }
                    throw th2;
                }
                // On success, and on a swallowed IOException, the stream is closed here, so the
                // reader always sees end of stream once this task ends.
                try {
                    outputStream.close();
                } catch (IOException unused8) {
                }
                return;
            }
        }
    }
}
