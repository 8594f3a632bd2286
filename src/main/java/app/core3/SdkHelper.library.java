/*
 * Backs several unrelated callers with one object: Crashlytics-style request headers and settings
 * parsing, a TensorFlow Lite model loaded from assets, an app set ID timestamp store, an ad HTTP
 * client that follows redirects, a Giphy emoji refresh, ViewPager window insets, and several ads
 * callbacks. Each constructor stores an integer tag in switching_field and places the objects one
 * role needs into the untyped slots first and second. Instance methods cast those slots to the
 * types they expect, so a method only works on an instance built by the constructor that matches
 * its role. The static helpers use no instance state.
 */
package app.core3;

import wrapper.ContextConfig;
import wrapper.ContextProvider;
import wrapper.ContextualWrapper;
import wrapper.WrapperProvider;

import app.sticker.ModelSource;

import util.CollectionUtils;
import util.EmptyList;
import util.ListUtils;

import interpreter.InterpreterOptions;

import app.tasks2.DeferredAction;

import intrinsics.Intrinsics;

import insets.FlagDefaults;
import app.view.children.WindowInsetsCompat;
import app.view.children.WindowInsetsUtils;

import arrays.ArrayUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.RenditionType;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.giphy.sdk.ui.views.GifView;
import com.google.android.gms.internal.ads.Fs;
import com.google.android.gms.internal.ads.Ha_2;
import com.google.android.gms.internal.ads.Jh;
import com.google.android.gms.internal.ads.LH;
import com.google.android.gms.internal.ads.Mv;
import com.google.android.gms.internal.ads.NH;
import com.google.android.gms.internal.ads.OH;
import com.google.android.gms.internal.ads.Ps;
import com.google.android.gms.internal.ads.Qe_2;
import com.google.android.gms.internal.ads.Ss;
import com.google.android.gms.internal.ads.Zj;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.bw;
import com.google.android.gms.internal.ads.hx;
import com.google.android.gms.internal.ads.ix;
import com.google.android.gms.internal.ads.k7_2;
import com.google.android.gms.internal.ads.nn;
import com.google.android.gms.internal.ads.on;
import com.google.android.gms.internal.ads.ya_2;
import com.google.android.gms.internal.ads.zzdyi;

import adservices.AdServices;

import adflags.AdFlags;

import adlog.AdLog;
import adlog.NetworkTrace;

import appinfo.AppInfo;

import appsetapi.FeatureSource;

import app.ads.AdLoadCallback;

import checks.Checks;

import app.delegates.ComponentDelegate;

import emoji.EmojiState;

import holder.ByteHolder;

import app.tasks.HttpResponse;

import ioutil.IoUtils;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import installations.DefaultInstallationIdProvider;
import installations.InstallationIdProvider;

import lifecycle.LifecycleObserver;

import logging.Logger;

import org.json.JSONObject;

import provider.ProviderHolder;

import schedule.ScheduleHolder;

import tasks.Task;
import tasks.TaskCompletionSource;

/**
 * Implements all these interfaces so one class can be handed to any of these callers; which
 * interface methods behave correctly depends on what the constructor placed in first and second.
 */
public class SdkHelper implements FeatureSource, ContextProvider, FlagDefaults, AdLoadCallback, Qe_2, Fs, hx, OH, LifecycleObserver {
    public static SdkHelper instance;
    /**
     * Fixed by the constructor, for example 15 for a model from loadModelFromAssets, 5 for the
     * ViewPager insets role and 18 for the settings URL role.
     */
    public final int switching_field;
    /**
     * Holds a Context, a Rect, an interpreter, a URL string or another object depending on the
     * constructor; each method casts it without checking.
     */
    public Object first;
    public Object second;

    public SdkHelper(int i) {
        this.switching_field = i;
    }

    /**
     * Sends the fixed client headers plus app, device, OS and installation values; a value from
     * appInfo that is null is dropped by putHeader rather than sent. The installation ID line
     * requires installationIdProvider to be a DefaultInstallationIdProvider, or the cast throws.
     */
    public static void addCrashlyticsHeaders(ComponentDelegate delegate, AppInfo appInfo) {
        putHeader(delegate, "X-CRASHLYTICS-GOOGLE-APP-ID", (String) appInfo.googleAppId);
        putHeader(delegate, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(delegate, "X-CRASHLYTICS-API-CLIENT-VERSION", "19.0.1");
        putHeader(delegate, "Accept", "application/json");
        putHeader(delegate, "X-CRASHLYTICS-DEVICE-MODEL", (String) appInfo.deviceModel);
        putHeader(delegate, "X-CRASHLYTICS-OS-BUILD-VERSION", (String) appInfo.osBuildVersion);
        putHeader(delegate, "X-CRASHLYTICS-OS-DISPLAY-VERSION", (String) appInfo.osDisplayVersion);
        putHeader(delegate, "X-CRASHLYTICS-INSTALLATION-ID", ((DefaultInstallationIdProvider) (InstallationIdProvider) appInfo.installationIdProvider).getIds().installationId);
    }

    /**
     * delegate.tertiaryRef must be a HashMap; a null value skips the put, so an existing entry
     * under that name is kept, while a non-null value replaces it.
     */
    public static void putHeader(ComponentDelegate delegate, String str, String str2) {
        if (str2 != null) {
            ((HashMap) delegate.tertiaryRef).put(str, str2);
        }
    }

    /**
     * An empty name is rejected before the context is checked or touched; a null context is
     * rejected by Checks.
     */
    public static final SdkHelper loadModelFromAssets(Context context, String assetFileName, ModelSource modelSource) throws IOException {
        if (assetFileName.length() == 0) {
            throw new IllegalArgumentException("Model path in the asset folder cannot be empty.");
        }
        Checks.checkNotNull(context, "Context should not be null.");
        // openFd works only for assets stored uncompressed in the package and throws
        // FileNotFoundException otherwise.
        AssetFileDescriptor openFd = context.getAssets().openFd(assetFileName);
        MappedByteBuffer loadFile;
        try {
            try (FileInputStream inputStream = new FileInputStream(openFd.getFileDescriptor())) {
                // Maps only this asset's byte range, from its offset inside the package file for
                // its declared length; a mapped buffer stays valid after its channel and
                // descriptor are closed.
                loadFile = inputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, openFd.getStartOffset(), openFd.getDeclaredLength());
            }
        } catch (Throwable th) {
            // On any failure the descriptor is closed and an error from closing is attached as
            // suppressed, so the original error is the one rethrown.
            if (openFd != null) {
                try {
                    openFd.close();
                } catch (Throwable th3) {
                    th.addSuppressed(th3);
                }
            }
            throw th;
        }
        openFd.close();
        InterpreterOptions interpreterOptions = new InterpreterOptions();
        // Throws NullPointerException when modelSource is null; nothing else of modelSource is
        // used.
        modelSource.getClass();
        interpreterOptions.threads = 1;
        // The four-argument constructor stores its first argument in second and its second in
        // first, so first holds the interpreter that getOutputShape and runInference use, and
        // second holds the mapped buffer.
        return new SdkHelper(loadFile, org.tensorflow.lite.c_2.a(loadFile, interpreterOptions), 15, false);
    }

    /**
     * The integer source becomes text, for example 4 becomes "4"; the instance key is left out
     * when the ID is null or empty.
     */
    public static HashMap buildSettingsQueryParams(AppInfo appInfo) {
        HashMap map = new HashMap();
        map.put("build_version", (String) appInfo.buildVersion);
        map.put("display_version", (String) appInfo.displayVersion);
        map.put("source", Integer.toString(appInfo.source));
        String instanceId = (String) appInfo.instanceId;
        if (!TextUtils.isEmpty(instanceId)) {
            map.put("instance", instanceId);
        }
        return map;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    public static final SharedPreferences getAppSetIdPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    public static final void updateLastUsedTime(Context context) throws AppSetIdException {
        SharedPreferences preferences = getAppSetIdPreferences(context);
        long currentTimeMillis = System.currentTimeMillis();
        // commit() writes synchronously and returns false on failure, which here becomes a logged
        // error and an AppSetIdException.
        if (!preferences.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
            String packageName = String.valueOf(context.getPackageName());
            Log.e("AppSet", packageName.length() != 0 ? "Failed to store app set ID last used time for App ".concat(packageName) : new String("Failed to store app set ID last used time for App "));
            throw new AppSetIdException("Failed to store the app set ID last used time.");
        }
    }


    /**
     * Builds one NH per index below jh.a from i, jh, the index, the matching iArr entry and the
     * two slots, so iArr needs at least jh.a entries or an ArrayIndexOutOfBoundsException follows.
     */
    @Override
    public final bw e(int i, Jh jh, int[] iArr) {
        Object[] bindings = new Object[4];
        int count = 0;
        for (int i2 = 0; i2 < jh.a; i2++) {
            NH binding = new NH(i, jh, i2, (LH) this.first, iArr[i2], (String) this.second);
            int newCount = count + 1;
            int length = bindings.length;
            // The array starts with 4 slots and grows only when full: adding the fifth element,
            // with length 4 and newCount 5, copies it to ArrayUtils.newCapacity(4, 5) slots.
            if (length < newCount) {
                bindings = Arrays.copyOf(bindings, ArrayUtils.newCapacity(length, newCount));
            }
            bindings[count] = binding;
            count = newCount;
        }
        return Mv.B(count, bindings);
    }

    /**
     * Reads through the interpreter in first, so it needs an instance from loadModelFromAssets.
     */
    public final int[] getOutputShape() {
        return ((org.tensorflow.lite.f_2) this.first).b().a();
    }

    /**
     * Logs the failure with the class name of second's g, the error code, message and domain, then
     * makes three calls on the ya_2 in first in order; a RemoteException from any of them is
     * logged and the remaining calls are skipped.
     */
    @Override
    public final void B(bt adError) {
        ya_2 adapter = (ya_2) this.first;
        try {
            String canonicalName = ((Ha_2) this.second).g.getClass().getCanonicalName();
            int i = adError.b;
            String message = (String) adError.c;
            AdLog.debug(canonicalName + "failed to load mediation ad: ErrorCode = " + i + ". ErrorMessage = " + message + ". ErrorDomain = " + (String) adError.d);
            adapter.V0(adError.c());
            adapter.I0(i, message);
            adapter.D(i);
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    @Override
    public final Task loadModelFromHub() {
        // Returns the task at once; the ix runnable completes it on the executor in second, which
        // the Context constructor makes single-threaded, so hub loads run one after another.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        ((ExecutorService) this.second).execute(new ix(this, 5, taskCompletionSource));
        return taskCompletionSource.task;
    }

    /**
     * Ignores its argument and does nothing.
     */
    @Override
    public final void h(Object obj) {
    }

    /**
     * A non-nn argument throws ClassCastException before any request is made.
     */
    @Override
    public final Object i_3(Object obj) throws zzdyi {
        return sendAdRequest((nn) obj);
    }

    /**
     * Builds a fresh inner wrapper from the provider in second on every call and wraps it around
     * the context in first.
     */
    @Override
    public final WrapperProvider createWrapper() {
        return new ContextualWrapper((Context) this.first, ((ContextProvider) this.second).createWrapper());
    }

    /**
     * Ignores all four arguments; the message carries only the htmlLoaded type and the id from the
     * map in second, which is null when that map has no "id" key.
     */
    @Override
    public final void k(String str, int i, String str2, boolean z) {
        Zj adWebBridge = (Zj) this.first;
        adWebBridge.getClass();
        HashMap message = new HashMap();
        message.put("messageType", "htmlLoaded");
        message.put("id", (String) ((Map) this.second).get("id"));
        adWebBridge.b.b(message);
    }

    @Override
    public final void onResponse(Object obj, Throwable th) {
        ListMediaResponse listMediaResponse = (ListMediaResponse) obj;
        // A null response, a null data list and an empty list all end the method with no change.
        List data = listMediaResponse != null ? listMediaResponse.getData() : null;
        if (data == null) {
            data = EmptyList.INSTANCE;
        }
        if (data.isEmpty()) {
            return;
        }
        // The list built from the Media in second comes first, followed by the new data.
        ArrayList merged = CollectionUtils.plus(com.facebook.imagepipeline.nativecode.b_2.s((Media) this.second), data);
        EmojiState emojiState = (EmojiState) this.first;
        emojiState.getClass();
        List list = emojiState.emojiList;
        if (list == null) {
            Intrinsics.throwUninitialized("emojiList");
            throw null;
        }
        // Replaces state only when the combined list has the current list's size: with 6 current
        // entries, a combined list of 6 is stored and views are refreshed, while 5 or 7 leaves
        // everything as it was.
        if (list.size() == merged.size()) {
            emojiState.emojiList = merged;
            ArrayList arrayList = emojiState.emojiViewList;
            if (arrayList == null) {
                Intrinsics.throwUninitialized("emojiViewList");
                throw null;
            }
            int i = 0;
            for (Object obj2 : arrayList) {
                int i2 = i + 1;
                // i turns negative only after int overflow past Integer.MAX_VALUE elements, which
                // ListUtils reports.
                if (i < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                // The upper bound keeps extra views from indexing past merged: with 8 views and 6
                // items, views 6 and 7 keep their old media.
                GifView gifView = (GifView) obj2;
                // The first view is skipped
                if (i > 0 && i < merged.size()) {
                    GifView.n(gifView, (Media) merged.get(i), RenditionType.fixedWidth, 4);
                }
                i = i2;
            }
        }
    }

    /**
     * Only statuses 200 through 203 count as success; any other status, including 204, redirects
     * and errors, yields null.
     */
    public final JSONObject parseSettings(HttpResponse httpResponse) {
        int i = httpResponse.code;
        String str = "Settings response code was: " + i;
        Logger logger = Logger.INSTANCE;
        logger.debug(str);
        String str2 = (String) this.first;
        boolean z = i == 200 || i == 201 || i == 202 || i == 203;
        if (z) {
            String str3 = httpResponse.body;
            try {
                // A body that is not valid JSON is logged together with the source string from
                // first and the raw body, and null is returned instead of an exception.
                return new JSONObject(str3);
            } catch (Exception e) {
                logger.error("Failed to parse settings JSON from " + str2, e);
                logger.error("Settings response " + str3, null);
                return null;
            }
        }
        String str4 = "Settings request failed; (status: " + i + ") from " + str2;
        // Level 6 equals android.util.Log.ERROR, so the failure reaches logcat only when the
        // logger allows error output.
        if (logger.canLog(6)) {
            Log.e("FirebaseCrashlytics", str4, null);
        }
        return null;
    }

    /**
     * Needs an instance from loadModelFromAssets, whose first slot holds the interpreter.
     */
    public final void runInference(Object[] inputs, HashMap outputs) {
        ((org.tensorflow.lite.f_2) this.first).d(inputs, outputs);
    }

    /**
     * Uses first as the Context and second as the SDK version string. The returned on holds the
     * status, headers merged over every hop, the body and the elapsed milliseconds.
     */
    public final on sendAdRequest(nn request) throws zzdyi {
        String sdkVersion = (String) this.second;
        String url = request.a;
        int timeout = request.b;
        Map headers = request.c;
        byte[] body = request.d;
        String contentType = request.e;
        // The getClass() calls make a null clock throw; timing uses SystemClock.elapsedRealtime,
        // which wall-clock changes do not affect.
        AdServices.instance.clock.getClass();
        long startTime = SystemClock.elapsedRealtime();
        try {
            on response = new on();
            AdLog.info("SDK version: " + sdkVersion);
            AdLog.debug("AdRequestServiceImpl: Sending request: " + url);
            URL requestUrl = new URL(url);
            // One map spans all hops, so after a redirect it holds the headers of the redirect
            // response and of the final response, and shared keys collect values from both.
            HashMap responseHeaders = new HashMap();
            int redirects = 0;
            // Follows redirects until a non-3xx response or the configured limit
            while (true) {
                HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                try {
                    AdServices.instance.server.prepareConnection((Context) this.first, sdkVersion, connection, timeout);
                    // addRequestProperty appends, so a header that prepareConnection already set
                    // gets a second value instead of being replaced.
                    for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                        connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                    if (!TextUtils.isEmpty(contentType)) {
                        connection.setRequestProperty("Content-Type", contentType);
                    }
                    // body must not be null; an empty array sends no body and leaves output off,
                    // while a non-empty body is sent again on every hop.
                    int length = body.length;
                    if (length > 0) {
                        connection.setDoOutput(true);
                        // Fixed-length mode streams exactly length bytes instead of buffering the
                        // whole body in the connection.
                        connection.setFixedLengthStreamingMode(length);
                        BufferedOutputStream outputStream = null;
                        try {
                            outputStream = new BufferedOutputStream(connection.getOutputStream());
                            outputStream.write(body);
                        } finally {
                            IoUtils.closeQuietly(outputStream);
                        }
                    }
                    NetworkTrace trace = new NetworkTrace();
                    trace.onRequest(connection, body);
                    int responseCode = connection.getResponseCode();
                    // HttpURLConnection reports the status line under a null key, which HashMap
                    // stores like any other key.
                    for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                        String key = entry.getKey();
                        List list = entry.getValue();
                        if (responseHeaders.containsKey(key)) {
                            ((List) responseHeaders.get(key)).addAll(list);
                        } else {
                            responseHeaders.put(key, new ArrayList(list));
                        }
                    }
                    trace.onResponse(connection, responseCode);
                    response.a = responseCode;
                    response.b = responseHeaders;
                    response.c = "";
                    if (responseCode >= 200 && responseCode < 300) {
                        InputStreamReader reader = null;
                        String responseBody;
                        try {
                            reader = new InputStreamReader(connection.getInputStream());
                            // Reads in 2048-char chunks into a builder presized to 8192 chars;
                            // with no charset given, InputStreamReader decodes with the platform
                            // default.
                            StringBuilder builder = new StringBuilder(8192);
                            char[] buffer = new char[2048];
                            while (true) {
                                int read = reader.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                builder.append(buffer, 0, read);
                            }
                            responseBody = builder.toString();
                        } finally {
                            IoUtils.closeQuietly(reader);
                        }
                        if (NetworkTrace.isEnabled() && responseBody != null) {
                            trace.record("onNetworkResponseBody", new ByteHolder(responseBody.getBytes(), 25));
                        }
                        response.c = responseBody;
                        // An empty body is an error with code 3 unless flag K4 is on, in which
                        // case the empty string is returned as the body.
                        if (TextUtils.isEmpty(responseBody) && !(Boolean) AdFlags.instance.store.get(k7_2.K4)) {
                            throw new zzdyi(3);
                        }
                        AdServices.instance.clock.getClass();
                        response.d = SystemClock.elapsedRealtime() - startTime;
                        return response;
                    }
                    // Any status outside 2xx and 3xx, for example 404 or 500, raises an error with
                    // code 1.
                    if (responseCode < 300 || responseCode >= 400) {
                        AdLog.warn("Received error HTTP response code: " + responseCode);
                        throw new zzdyi(1, "Received error HTTP response code: " + responseCode);
                    }
                    String location = connection.getHeaderField("Location");
                    if (TextUtils.isEmpty(location)) {
                        AdLog.warn("No location header to follow redirect.");
                        throw new zzdyi(1, "No location header to follow redirect");
                    }
                    // The count is checked after the new URL is built: with u4 at 2, two redirects
                    // proceed and the third makes redirects 3, which is above 2, so at most two
                    // are followed.
                    requestUrl = new URL(location);
                    redirects++;
                    if (redirects > ((Integer) AdFlags.instance.store.get(k7_2.u4)).intValue()) {
                        AdLog.warn("Too many redirects.");
                        throw new zzdyi(1, "Too many redirects");
                    }
                } catch (zzdyi e) {
                    // With flag s7 on, any zzdyi raised in this hop, including the empty-body
                    // case, is swallowed and the partly filled response is returned with its
                    // duration.
                    if (!(Boolean) AdFlags.instance.store.get(k7_2.s7)) {
                        throw e;
                    }
                    AdServices.instance.clock.getClass();
                    response.d = SystemClock.elapsedRealtime() - startTime;
                    return response;
                } finally {
                    // Disconnects each hop before the next connection opens or the method returns.
                    connection.disconnect();
                }
            }
        } catch (IOException e) {
            // IOExceptions from URL parsing, connecting, writing or reading skip the s7 check and
            // are always rethrown as zzdyi carrying the cause.
            String message = "Error while connecting to ad server: ".concat(String.valueOf(e.getMessage()));
            AdLog.warn(message);
            throw new zzdyi(message, e);
        }
    }

    /**
     * Applies the insets to the pager first and returns them unchanged if consumed; otherwise each
     * child gets the same applied insets, and the result takes the smallest value per side.
     * Example: applied top 50, children reporting tops of 50 and 0, gives a top of 0; with no
     * children the applied values stand.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat applied = WindowInsetsUtils.applyInsets(view, windowInsetsCompat);
        if (applied.impl.isConsumed()) {
            return applied;
        }
        // The Rect from the constructor is reused on every call; setting it from applied before
        // the loop stops values from carrying over between calls.
        Rect rect = (Rect) this.first;
        rect.left = applied.left();
        rect.top = applied.top();
        rect.right = applied.right();
        rect.bottom = applied.bottom();
        Object obj = this.second;
        ViewPager viewPager = (ViewPager) obj;
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat childInsets = WindowInsetsUtils.dispatchInsets(viewPager.getChildAt(i), applied);
            rect.left = Math.min(childInsets.left(), rect.left);
            rect.top = Math.min(childInsets.top(), rect.top);
            rect.right = Math.min(childInsets.right(), rect.right);
            rect.bottom = Math.min(childInsets.bottom(), rect.bottom);
        }
        return applied.withInsets(rect.left, rect.top, rect.right, rect.bottom);
    }


    /**
     * Passes th to c on the Ps in second, calls e(false) on it, then hands it to a on the Ss in
     * first, in that order.
     */
    @Override
    public final void zza(Throwable th) {
        Ps taskHolder = (Ps) this.second;
        taskHolder.c(th);
        taskHolder.e(false);
        ((Ss) this.first).a(taskHolder);
    }

    /**
     * Argument order is reversed here: obj goes to second and obj2 to first, unlike the
     * three-argument constructor.
     */
    public SdkHelper(Object obj, Object obj2, int i, boolean z) {
        this.switching_field = i;
        this.second = obj;
        this.first = obj2;
    }

    public SdkHelper(Object obj, int i, Object obj2) {
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * second gets the single-thread executor that loadModelFromHub uses; DeferredAction with
     * argument 27 runs at once and then every 86400 seconds, that is every 24 hours, on its own
     * scheduled thread.
     */
    public SdkHelper(Context context) {
        this.switching_field = 0;
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.second = Executors.newSingleThreadExecutor();
        this.first = context;
        newSingleThreadScheduledExecutor.scheduleAtFixedRate(new DeferredAction(this, 27), 0L, 86400L, TimeUnit.SECONDS);
    }

    /**
     * Keeps the crypto info in first and whatever ProviderHolder.create() returns in second.
     */
    public SdkHelper(MediaCodec.CryptoInfo cryptoInfo) {
        this.switching_field = 13;
        this.first = cryptoInfo;
        this.second = ProviderHolder.create();
    }


    /**
     * Both slots hold counters that start at zero.
     */
    public SdkHelper() {
        this.switching_field = 17;
        this.first = new AtomicInteger();
        this.second = new AtomicInteger();
    }

    /**
     * Holds the application context rather than the one given, so keeping this object does not
     * keep a shorter-lived context such as an Activity alive.
     */
    public SdkHelper(Context context, String str) {
        this.switching_field = 1;
        ContextConfig contextConfig = new ContextConfig();
        contextConfig.name = str;
        this.first = context.getApplicationContext();
        this.second = contextConfig;
    }

    /**
     * Checks str for null before assigning anything, so a built instance always has a non-null
     * string in first; scheduleHolder itself is not checked.
     */
    public SdkHelper(String str, ScheduleHolder scheduleHolder) {
        this.switching_field = 18;
        if (str != null) {
            this.second = scheduleHolder;
            this.first = str;
        } else {
            throw new IllegalArgumentException("url must not be null.");
        }
    }

    /**
     * The Rect is allocated once here and reused as scratch space by onApplyWindowInsets.
     */
    public SdkHelper(ViewPager viewPager) {
        this.switching_field = 5;
        this.second = viewPager;
        this.first = new Rect();
    }
}
