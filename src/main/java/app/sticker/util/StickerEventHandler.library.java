/*
 * Library code that R8 merged into StickerEventHandler (Firebase Crashlytics settings, AppCompat cascading menu,
 * protobuf ByteString rope balancing, GIPHY analytics event pool, Fresco bitmap release, measurement listeners, Firebase
 * sessions, Retrofit call adapter, Dagger provider, Mobile Ads batch send); kept verbatim beside the app's members in
 * StickerEventHandler.java. It stays out of the build: nothing on the app's path calls it.
 */
package app.sticker.util;

import app.minovan.ui.DismissClickListener;

import app.lambda.TaskSource;

import app.sticker.callbacks.CreatedPackDialogListener;
import app.sticker.callbacks.LoadRunnable;
import app.sticker.callbacks.BitmapTranscoder;

import app.events.ActionRouter;
import app.events.AnalyticsComponent;
import app.events.AnalyticsFacade;
import events.BackgroundWorker;
import app.events.EventSender;
import events.FlagDefaults;
import app.events.SessionPreferences;

import app.core.Dispatcher;
import app.core3.SdkHelper;
import app.delegates.ComponentDelegate;
import app.telemetry.ScheduledOwner;
import app.dispatch3.PreferenceStore;
import app.permission.media.MediaPermissions;
import helpers.AppUtils;
import dialogs.DialogUtils;
import compat.ContextCompatHelper;
import analytics.AnalyticsEvent;
import app.landing3.ItemViewHolder;
import app.state.ObjectHolder;
import app.picker2.PickerHelper;
import app.media.PayloadHolder;
import app.emoji.search.ResultHandler;
import app.events2.AnalyticsEventForwarder;
import app.loader2.LoadCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Environment;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.fragment.app.y0_2;

import com.galdafen.droid.common.permission.data.PermissionData;
import com.galdafen.droid.common.permission.data.PermissionResult;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;
import com.galdafen.droid.minovan.activity.PickerActivity;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;
import com.galdafen.droid.minovan.feature.moments.MomentsActivity;
import com.galdafen.droid.minovan.model.StickerSaveFromLanding;
import com.galdafen.droid.minovan.model.model_landingpage.EmojiCategoryRootModel;
import com.galdafen.droid.minovan.model.model_landingpage.Items;
import com.giphy.sdk.analytics.models.enums.ActionType;
import com.giphy.sdk.analytics.models.enums.EventType;
import com.google.android.gms.internal.ads.Fb_2;
import com.google.android.gms.internal.ads.I7_2;
import com.google.android.gms.internal.ads.VF;
import com.google.android.gms.internal.ads.k7_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.play_billing.B_2;
import com.google.gson.JsonIOException;

import adflags.AdFlags;

import http.Call;
import http.CallTarget;
import http.CallbackFactory;
import http.Callback;
import http.CompletableCall;
import http.HttpResponse;

import org.json.JSONObject;

import popup.Listener;
import popup.Observer;

import parcel.creators.ResultCallback;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.TaskCompletionSource;

import adevents.AdEventListener;
import pager.PageChangeListener;
import progress.ProgressListener;
import inject.ValueProvider;
import adapters.CallAdapter;
import update.UpdateTask;
import checks.Intrinsics;
import json.JsonParser;
import bytes.RopeConcat;
import bytes.RopeNode;
import intents.IntentData;
import upload.Backoff;
import upload.UploadConfig;
import upload.UploadParams;
import upload.Uploader;
import effects.ShadowParams;
import media.MediaHolder;
import sync.SyncTarget;
import sync.Tracker;
import download.ZipDownloadTask;
import files.FileUtils;
import ioutil.CloseUtils;
import settings.SettingsData;
import settings.SettingsParser;
import store.EventStore;
import bitmaps.BitmapPool;
import enums.OptionFlags;
import menu.MenuEntry;
import menu.MenuItemHolder;
import menu.MenuKey;
import menu.MenuModel;
import executors.ExecutorHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each interface method reads the one shared target field and casts it to the type that method
 * needs, so an instance works only through the methods that match what target holds; any other
 * call fails at its cast with ClassCastException.
 */
public class StickerEventHandler implements ResultCallback, AdEventListener, PageChangeListener, ProgressListener, ValueProvider, CallAdapter, LoadCallback, ResultHandler, Callback, Listener, Observer, SuccessContinuation, CallbackFactory {
    /**
     * Set by a constructor and never reassigned in this class; its runtime type decides which of
     * the methods below can run.
     */
    public Object target;

    public StickerEventHandler(Object target) {
        this.target = target;
    }

    /**
     * Two flag checks choose the path: when both read true, the work goes to the shared executor
     * and the method returns at once; otherwise a call built from the store's key runs on the
     * calling thread with the same callback.
     */
    public static void sendBatch(Context context, EventStore eventStore, B_2 callback) {
        k7_2.a(context);
        if (((Boolean) I7_2.j.t()).booleanValue() && ((Boolean) AdFlags.shared.reader.read(k7_2.T9)).booleanValue()) {
            ExecutorHolder.executor.execute(new y0_2(context, eventStore, callback));
            return;
        }
        new Fb_2(context, 1, eventStore.key, null).d(callback);
    }

    // The kind selects which collection backs the target
    public StickerEventHandler(int kind) {
        // Kind 8 gives a LinkedList, which obtainEvent polls as its pool; 25 gives a
        // LinkedHashMap; every other value gives a Stack, which addRopeNode pushes onto.
        switch (kind) {
            case 8:
                this.target = new LinkedList();
                return;
            case 25:
                this.target = new LinkedHashMap();
                return;
            default:
                this.target = new Stack();
                return;
        }
    }

    /**
     * Never returns normally: it always throws, using target as the message, so target must hold a
     * String or the cast fails first.
     */
    @Override
    public Object throwError() {
        throw new JsonIOException((String) target);
    }

    @Override
    public void onItemChanged(int position) {
    }

    /**
     * Fetches settings over HTTP, then caches, records and publishes the parsed result; the
     * incoming value is ignored, and a null-result task is returned whether the fetch succeeded or
     * not.
     */
    @Override
    public Task then(Object value) {
        ScheduledOwner scheduledOwner = (ScheduledOwner) target;
        Void ignored = (Void) value;
        SdkHelper sdkHelper = (SdkHelper) scheduledOwner.version;
        CheckerBoardType checkerBoardType = (CheckerBoardType) scheduledOwner.resolver;
        String url = (String) sdkHelper.primary;
        JSONObject jSONObject = null;
        try {
            // The app info map becomes the request's query parameters and is also logged below at
            // verbose level.
            HashMap buildAppInfoMap = SdkHelper.buildAppInfoMap(checkerBoardType);
            ((BitmapTranscoder) sdkHelper.secondary).getClass();
            ComponentDelegate httpRequest = new ComponentDelegate();
            httpRequest.primaryRef = url;
            httpRequest.secondaryRef = buildAppInfoMap;
            // A fresh header map is filled with fixed headers, and addCrashlyticsHeaders then adds
            // more from the same info source.
            httpRequest.tertiaryRef = new HashMap();
            ((HashMap) httpRequest.tertiaryRef).put("User-Agent", "Crashlytics Android SDK/19.0.1");
            ((HashMap) httpRequest.tertiaryRef).put("X-CRASHLYTICS-DEVELOPER-TOKEN", "470fa2b4ae81cd56ecbcda9735803434cec591fa");
            SdkHelper.addCrashlyticsHeaders(httpRequest, checkerBoardType);
            String requestMessage = "Requesting settings from " + url;
            // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE, so these lines are written only when
            // the tag is enabled at that level.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", requestMessage, null);
            }
            String paramsMessage = "Settings query params were: " + buildAppInfoMap;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null);
            }
            jSONObject = sdkHelper.parseSettings(httpRequest.fetchResponse());
        } catch (IOException e) {
            // An IOException leaves jSONObject null, which skips the whole block below: nothing is
            // cached, and the pending TaskCompletionSource is not completed by this call.
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
        }
        if (jSONObject != null) {
            SettingsData parse = ((SettingsParser) scheduledOwner.sessions).parse(jSONObject);
            long expiresAt = parse.expiresAt;
            Dispatcher dispatcher = (Dispatcher) scheduledOwner.requester;
            dispatcher.getClass();
            FileWriter fileWriter = null;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            try {
                // The expiry taken from the parsed settings is written into the same JSON, so the
                // cached file carries its own expiry time.
                jSONObject.put("expires_at", expiresAt);
                fileWriter = new FileWriter((File) dispatcher.file);
                fileWriter.write(jSONObject.toString());
                fileWriter.flush();
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                // Runs on every path, including a failed write or a writer that was never opened.
                CloseUtils.closeQuietly(fileWriter, "Failed to close settings writer.");
            }
            ScheduledOwner.logJson(jSONObject, "Loaded settings: ");
            String instanceId = (String) checkerBoardType.instanceId;
            Context context = (Context) scheduledOwner.handler;
            // The instance id is stored with apply(), so the write to disk happens asynchronously
            // and does not block this thread.
            SharedPreferences.Editor edit = context.getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            edit.putString("existing_instance_identifier", instanceId);
            edit.apply();
            ((AtomicReference) scheduledOwner.listener).set(parse);
            ((TaskCompletionSource) ((AtomicReference) scheduledOwner.callback).get()).trySetResult(parse);
        }
        // Returned on success and failure alike, so a continuation chained after this one still
        // runs.
        return TaskSource.forResult(null);
    }

    /**
     * Cancels only what scheduleTask posted with this same menuKey as its token; runnables posted
     * for other keys stay queued.
     */
    @Override
    public void onMenuItemSelected(MenuKey menuKey, MenuItem menuItem) {
        ((MenuModel) this.target).handler.removeCallbacksAndMessages(menuKey);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset) {
    }


    /**
     * Feeds a node into the balancing stack: a concatenation node is split recursively, left child
     * first, so leaves arrive in byte order; each leaf either goes on top of the stack or is
     * merged with smaller nodes already there. Sizes are placed between entries of the bounds
     * table.
     */
    public void addRopeNode(RopeNode ropeNode) {
        if (ropeNode.isLeaf()) {
            int size = ropeNode.size();
            int[] bounds = RopeConcat.FIBONACCI_BOUNDS;
            // A size that is missing from the table gives -(insertion point) - 1; for example, -4
            // means insertion point 3, so index 2 is used: the largest bound below the size.
            int binarySearch = Arrays.binarySearch(bounds, size);
            if (binarySearch < 0) {
                int insertionPoint = (binarySearch + 1) * (-1);
                binarySearch = insertionPoint - 1;
            }
            // The bound one step above the leaf's own: a top node at least this large is already
            // bigger than the leaf and is left alone.
            int nextBound = bounds[binarySearch + 1];
            Stack stack = (Stack) this.target;
            // An empty stack, or a top that is large enough, takes the leaf as a new entry with no
            // merging.
            if (stack.isEmpty() || ((RopeNode) stack.peek()).size() >= nextBound) {
                stack.push(ropeNode);
                return;
            }
            int currentBound = bounds[binarySearch];
            RopeNode merged = (RopeNode) stack.pop();
            // Smaller nodes below the top are folded in from the left, popped nodes becoming left
            // children, so the original order is kept.
            while (!stack.isEmpty() && ((RopeNode) stack.peek()).size() < currentBound) {
                merged = new RopeConcat((RopeNode) stack.pop(), merged);
            }
            RopeConcat ropeConcat = new RopeConcat(merged, ropeNode);
            // The combined node keeps absorbing entries beneath it until the next one is at least
            // the bound above the combined length; then the combined node is pushed.
            while (!stack.isEmpty()) {
                int[] depthBounds = RopeConcat.FIBONACCI_BOUNDS;
                int totalLength = ropeConcat.totalLength;
                int depthIndex = Arrays.binarySearch(depthBounds, totalLength);
                if (depthIndex < 0) {
                    depthIndex = (depthIndex + 1) * (-1);
                    depthIndex--;
                }
                int depthBound = depthBounds[depthIndex + 1];
                if (((RopeNode) stack.peek()).size() >= depthBound) {
                    break;
                } else {
                    ropeConcat = new RopeConcat((RopeNode) stack.pop(), ropeConcat);
                }
            }
            stack.push(ropeConcat);
            return;
        }
        // Only leaves and RopeConcat are handled; any other node type ends the walk with
        // IllegalArgumentException.
        if (!(ropeNode instanceof RopeConcat)) {
            StringBuilder sb = new StringBuilder(49);
            sb.append("Has a new type of ByteString been created? Found ");
            sb.append(ropeNode.getClass());
            throw new IllegalArgumentException(sb.toString());
        }
        RopeConcat concatNode = (RopeConcat) ropeNode;
        addRopeNode(concatNode.left);
        addRopeNode(concatNode.right);
    }

    /**
     * Clears every pending callback on the handler, then finds menuKey in the entries by reference
     * identity; a key that is not found ends the call.
     */
    @Override
    public void scheduleTask(MenuKey menuKey, MenuItemHolder menuItemHolder) {
        MenuModel menuModel = (MenuModel) this.target;
        menuModel.handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = menuModel.entries;
        int size = arrayList.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menuKey == ((MenuEntry) arrayList.get(index)).key) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        // The entry after the match, or null when the match is last, is handed to the runnable.
        MenuEntry nextEntry = nextIndex < arrayList.size() ? (MenuEntry) arrayList.get(nextIndex) : null;
        LoadRunnable loadRunnable = new LoadRunnable(this, nextEntry, menuItemHolder, menuKey, 14);
        // The runnable runs 200 ms from now on the uptime clock and carries menuKey as its token,
        // so onMenuItemSelected can cancel it before it runs.
        long uptimeMillis = SystemClock.uptimeMillis() + 200L;
        menuModel.handler.postAtTime(loadRunnable, menuKey, uptimeMillis);
    }

    @Override
    public Type getResponseType() {
        return (Type) this.target;
    }

    @Override
    public void onException(Exception exception) {
    }

    /**
     * The getClass call makes a null target throw at once. Each call makes a new uploader with its
     * own single-thread executor and a backoff whose delay limits are copied from the config.
     */
    public Uploader createUploader(UploadConfig uploadConfig) {
        ((Tracker) this.target).getClass();
        UploadParams uploadParams = new UploadParams(uploadConfig.id, uploadConfig.endpoint, uploadConfig.tag, uploadConfig.nativeHelpers);
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Backoff backoff = new Backoff(0);
        backoff.maxDelay = uploadConfig.maxDelay;
        backoff.minDelay = uploadConfig.minDelay;
        return new Uploader(uploadParams, uploadConfig.listener, backoff, uploadConfig.retryPolicy, uploadConfig.nativeHelpers, newSingleThreadExecutor);
    }

    /**
     * Returns the CompletableCall at once; the call is enqueued with a Dispatcher wrapping it,
     * which receives the outcome.
     */
    @Override
    public Object adaptCall(CallTarget callTarget) {
        CompletableCall completableCall = new CompletableCall(callTarget);
        callTarget.enqueue(new Dispatcher(completableCall, 20));
        return completableCall;
    }

    /**
     * Reuses a pooled event when one is queued and makes a new one when pollFirst returns null on
     * an empty pool; userId and actionType are checked for null before anything is taken.
     */
    public AnalyticsEvent obtainEvent(String userId, String category, String action, String label, EventType eventType, String screenName, String source, ActionType actionType, String referrer, int count) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) ((LinkedList) this.target).pollFirst();
        if (analyticsEvent == null) {
            analyticsEvent = new AnalyticsEvent();
        }
        analyticsEvent.userId = userId;
        analyticsEvent.category = category;
        analyticsEvent.action = action;
        analyticsEvent.label = label;
        analyticsEvent.eventType = eventType;
        analyticsEvent.screenName = screenName;
        analyticsEvent.source = source;
        analyticsEvent.actionType = actionType;
        // Every field is overwritten, and metadata and extras are reset to null, so a reused event
        // keeps nothing from its last use; the timestamp is the time of this call.
        analyticsEvent.metadata = null;
        analyticsEvent.timestamp = System.currentTimeMillis();
        analyticsEvent.referrer = referrer;
        analyticsEvent.count = count;
        analyticsEvent.extras = null;
        return analyticsEvent;
    }

    /**
     * The bitmap is recycled in finally, so recycle runs even when the pool's put throws.
     */
    @Override
    public void release(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        try {
            ((BitmapPool) this.target).put(bitmap);
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Registration happens at most once per forwarder: an equal forwarder already in the list logs
     * a warning and returns before anything is added. The new pair is added under the list's lock,
     * and registration itself happens outside that lock.
     */
    public void registerListener(AnalyticsEventForwarder analyticsEventForwarder) {
        e0_2 measurement = (e0_2) this.target;
        measurement.getClass();
        d0_2 eventListener;
        synchronized (measurement.e) {
            for (int i = 0; i < measurement.e.size(); i++) {
                if (analyticsEventForwarder.equals(((Pair) measurement.e.get(i)).first)) {
                    Log.w(measurement.a, "OnEventListener already registered.");
                    return;
                }
            }
            eventListener = new d0_2(analyticsEventForwarder);
            measurement.e.add(new Pair(analyticsEventForwarder, eventListener));
        }
        // Direct registration is tried first; any of the listed exceptions falls through to the
        // queued attempt below, as does a null member.
        if (measurement.i != null) {
            try {
                measurement.i.registerOnMeasurementEventListener(eventListener);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException unused) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        measurement.f(new j0_2(measurement, eventListener, 2));
    }

    /**
     * The level is mapped through the route table: route 1 uses the plain sender; route 2 uses
     * flaggedSender when flagged, otherwise fullSender or partialSender depending on full; route 3
     * picks among the alternate senders the same way; route 4 uses the alternate sender; any other
     * route uses the default sender.
     */
    public void logEvent(int level, String message, List list, boolean flagged, boolean full) {
        int route = ActionRouter.routeIndex[OptionFlags.toIndex(level)];
        AnalyticsComponent analyticsComponent = (AnalyticsComponent) this.target;
        EventSender eventSender = route != 1 ? route != 2 ? route != 3 ? route != 4 ? analyticsComponent.getLog().defaultSender : analyticsComponent.getLog().alternateSender : flagged ? analyticsComponent.getLog().flaggedAltSender : !full ? analyticsComponent.getLog().partialAltSender : analyticsComponent.getLog().fullAltSender : flagged ? analyticsComponent.getLog().flaggedSender : !full ? analyticsComponent.getLog().partialSender : analyticsComponent.getLog().fullSender : analyticsComponent.getLog().plainSender;
        // Up to three arguments are passed on; an empty list, or one of four or more, sends only
        // the message. For example, four arguments are all dropped.
        int size = list.size();
        if (size == 1) {
            eventSender.sendOne(list.get(0), message);
        } else if (size == 2) {
            eventSender.sendWithTwo(message, list.get(0), list.get(1));
        } else if (size != 3) {
            eventSender.send(message);
        } else {
            eventSender.sendWithThree(message, list.get(0), list.get(1), list.get(2));
        }
    }

    /**
     * Returns without recording when isEnabled() reports true. Otherwise it builds a relative URI
     * whose path is the screen name, or "auto" when that is null or empty, with each bundle entry
     * as a query parameter. For example, "" with {a: "1"} gives "auto?a=1".
     */
    public void trackScreen(String screenName, Bundle bundle) {
        AnalyticsFacade analyticsFacade = (AnalyticsFacade) this.target;
        BackgroundWorker worker = analyticsFacade.worker;
        AnalyticsFacade.ensureInitialized(worker);
        worker.checkThread();
        if (analyticsFacade.isEnabled()) {
            return;
        }
        String screenUrl = null;
        if (!bundle.isEmpty()) {
            String path = (screenName == null || screenName.isEmpty()) ? "auto" : screenName;
            Uri.Builder builder = new Uri.Builder();
            builder.path(path);
            for (String key : bundle.keySet()) {
                builder.appendQueryParameter(key, bundle.getString(key));
            }
            screenUrl = builder.build().toString();
        }
        // An empty bundle leaves screenUrl null, so nothing is stored and the stored time stays as
        // it was.
        if (TextUtils.isEmpty(screenUrl)) {
            return;
        }
        SessionPreferences sessionPreferences = analyticsFacade.sessions;
        AnalyticsFacade.ensureLoaded(sessionPreferences);
        sessionPreferences.lastScreenUrl.set(screenUrl);
        AnalyticsFacade.ensureLoaded(sessionPreferences);
        analyticsFacade.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        sessionPreferences.lastScreenTime.set(currentTimeMillis);
    }

    /**
     * A stored screen time of zero or less means no session.
     */
    public boolean hasSession() {
        SessionPreferences sessionPreferences = ((AnalyticsFacade) this.target).sessions;
        AnalyticsFacade.ensureLoaded(sessionPreferences);
        return sessionPreferences.lastScreenTime.get() > 0;
    }

    /**
     * With no session, the answer is false. Otherwise the session is expired only when the elapsed
     * time is strictly greater than the timeout. For example, last 1000, now 5000 and timeout 3000
     * gives 4000 > 3000, so it is expired; an elapsed time equal to the timeout is not.
     */
    public boolean isSessionExpired() {
        if (!hasSession()) {
            return false;
        }
        AnalyticsFacade analyticsFacade = (AnalyticsFacade) this.target;
        analyticsFacade.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        SessionPreferences sessionPreferences = analyticsFacade.sessions;
        AnalyticsFacade.ensureLoaded(sessionPreferences);
        return currentTimeMillis - sessionPreferences.lastScreenTime.get() > analyticsFacade.config.resolveLong(null, FlagDefaults.sessionTimeout);
    }

    /**
     * Passes the wrapped provider's value through unchanged, and turns a null value into a
     * NullPointerException.
     */
    @Override
    public Object getProvidedValue() {
        UpdateTask updateTask = (UpdateTask) ((ValueProvider) this.target).getProvidedValue();
        if (updateTask != null) {
            return updateTask;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
