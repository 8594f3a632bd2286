/*
 * Holds five untyped slots whose meaning is chosen by the int kind set in each constructor, and
 * each method casts those slots to the types its own kind stored there. Calling a method on an
 * instance built for a different kind fails with a ClassCastException or a null dereference. The
 * behaviours grouped here are building an HTTP request, building an image loader, lazily resolving
 * a ViewModel, assembling a TransportDispatcher from providers, and loading ACRA configuration.
 * The others are throttled ad-signal fetching, collecting key entries into a prefix-indexed map,
 * and the success and failure callbacks of ad loaders, where kind 7 takes the pr path and other
 * kinds the Rr path. Cross-thread steps lock on a slot object, either a dedicated lock in primary
 * or the loader held in store.
 */
package app.ads2;

import app.minovan.ui.ViewClickHandler;
import app.minovan.ui.LinkClickSpan;
import app.minovan.ui.OnboardingListener;

import lazy.LazyValue;
import lazy.LazyHolder;
import lazy.DefaultLazy;

import app.lambda.EmptyLists;
import collections.EmptyMaps;

import imageutil.RequestFactory;
import imageutil.Defaults;

import app.tasks.DeferredTask;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.Y_2;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.m_2;

import com.google.android.gms.internal.ads.Cn;
import com.google.android.gms.internal.ads.D7_2;
import com.google.android.gms.internal.ads.FB;
import com.google.android.gms.internal.ads.Fh;
import com.google.android.gms.internal.ads.Gm;
import com.google.android.gms.internal.ads.Gr;
import com.google.android.gms.internal.ads.Il;
import com.google.android.gms.internal.ads.J5_2;
import com.google.android.gms.internal.ads.K7_2;
import com.google.android.gms.internal.ads.Mg_2;
import com.google.android.gms.internal.ads.Or;
import com.google.android.gms.internal.ads.Pr;
import com.google.android.gms.internal.ads.Ps;
import com.google.android.gms.internal.ads.Rr;
import com.google.android.gms.internal.ads.Ss;
import com.google.android.gms.internal.ads.Ts;
import com.google.android.gms.internal.ads.VA;
import com.google.android.gms.internal.ads.Wk;
import com.google.android.gms.internal.ads.X5_2;
import com.google.android.gms.internal.ads.Yo;
import com.google.android.gms.internal.ads.Yz;
import com.google.android.gms.internal.ads.Zb_2;
import com.google.android.gms.internal.ads.cB;
import com.google.android.gms.internal.ads.hx;
import com.google.android.gms.internal.ads.ia_2;
import com.google.android.gms.internal.ads.k7_2;
import com.google.android.gms.internal.ads.mr;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.or;
import com.google.android.gms.internal.ads.pf_2;
import com.google.android.gms.internal.ads.pr;
import com.google.android.gms.internal.ads.up;
import com.google.android.gms.internal.ads.uu;
import com.google.android.gms.internal.ads.vd_2;
import com.google.android.gms.internal.ads.vp;
import com.google.android.gms.internal.ads.vz;
import com.google.android.gms.internal.ads.wf_2;

import app.text.regex.StringExtensions;

import adclient.ErrorInfo;
import adclient.AdFlags;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import support.HttpMethods;
import support.HolderHelper;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.config.ACRAConfigurationException;
import org.acra.config.ConfigurationBuilderFactory;
import org.json.JSONException;
import org.json.JSONObject;

import app.imagecache.ImageLoaderInstance;
import app.imagecache.CacheFactory;
import imagecache.CacheSettings;

import http.HttpRequest;
import http.RequestBody;
import http.CacheControl;
import http.Headers;
import http.HttpUrl;

import app.delegates.ComponentDelegate;
import app.adapters.TaggedDelegate;
import telemetry.dispatch.TransportDispatcher;
import factories.ProviderContract;

import validation.GlideManagerProvider;
import adinternal.AdServices;
import activity.BaseActivity;
import adutil.OverlayExtra;
import functions.Supplier;
import checks.Intrinsics;
import utils.LayoutUtils;
import options.ConfigSource;
import graphics.PaintFactory;
import format.NumberFormat;
import logging.AcraLogger;
import plugins.ConfigurationLoader;
import config.ConfigBuilder;
import config.ConfigBuilderAdapter;
import dynamite.DynamiteVersions;
import resolve.Components;
import resolve.TypeParameterResolver;
import inject.Provider;
import settings.SettingsProvider;
import scheduling.ClockSource;
import ids.IdGenerator;
import clock.EventClock;
import reflect.ModelClass;
import extras.CreationExtras;
import bytes.ByteConstants;
import futures.ResultFuture;
import frames.FrameSource;

public final class DialogContextHolder implements ProviderContract, LazyHolder, hx {
    public static DialogContextHolder instance;
    // Selects which of the combined behaviours this instance performs
    public final int kind;
    /**
     * The role of each of these five slots depends on kind. For example, primary is the URL for
     * kind 12, a lock object for kinds 5 and default, a ModelClass for kind 4, and the up listener
     * for the ad callbacks.
     */
    public Object primary;
    public Object config;
    public Object items;
    public Object extras;
    public Object store;

    /**
     * Kind 12 starts a request builder with an empty tag map, method GET and an empty header
     * builder. Every other kind gets a fresh lock object, a DeferredTask bound to this, two empty
     * lists and a Handler.
     */
    public DialogContextHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                // This tag map is what putTyped edits and buildRequest snapshots.
                this.store = new LinkedHashMap();
                this.config = "GET";
                this.items = new TaggedDelegate(25);
                break;
            default:
                this.primary = new Object();
                this.store = new DeferredTask(this, 6);
                this.items = new ArrayList();
                this.extras = new ArrayList();
                // The Handler is tied to the main Looper, so any work posted to it runs on the UI
                // thread.
                this.config = new Handler(Looper.getMainLooper());
                break;
        }
    }

    /**
     * Kind 4 resolves a ViewModel. The three suppliers are stored unevaluated and invoked only on
     * the first getValue call, which then caches its result in store.
     */
    public DialogContextHolder(ModelClass modelClass, Supplier supplier, Supplier factorySupplier, Supplier supplier2) {
        this.kind = 4;
        Intrinsics.checkNotNullParameter(modelClass, "viewModelClass");
        this.primary = modelClass;
        this.config = supplier;
        this.items = factorySupplier;
        this.extras = supplier2;
    }

    /**
     * Kind 9 collects key entries. config is the prefix-to-entries map and items the
     * insertion-order list. addKeyEntry treats a non-null config as meaning the set is still open.
     */
    public DialogContextHolder(Class cls) {
        this.kind = 9;
        this.config = new HashMap();
        this.items = new ArrayList();
        this.primary = cls;
        this.store = Yz.b;
    }

    /**
     * Kind 5 fetches signals. primary is the lock for the lazy SharedPreferences load, and items
     * stays null until fetchSignals opens the preferences file. The application context is kept
     * rather than the passed context.
     */
    public DialogContextHolder(Context context, ia_2 ia_2Var, OverlayExtra overlayExtra) {
        this.kind = 5;
        this.primary = new Object();
        this.config = context.getApplicationContext();
        this.store = overlayExtra;
        this.extras = ia_2Var;
    }

    /**
     * Kind 2 prepares ACRA configuration with a ReportField-keyed EnumMap and a
     * ConfigurationLoader, and kind 11 prepares buildLoader. Any other value keeps only the
     * context in primary.
     */
    public DialogContextHolder(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 2:
                this.config = context;
                this.primary = new EnumMap(ReportField.class);
                this.store = new ConfigurationLoader();
                break;
            case 11:
                this.primary = context.getApplicationContext();
                this.config = Defaults.DEFAULT;
                // Leaving items and extras null makes buildLoader fall back to its default decoder
                // and default cache settings.
                this.items = null;
                this.extras = null;
                this.store = new RequestFactory();
                break;
            default:
                this.primary = context;
                break;
        }
    }

    /**
     * Used for the ad-load callbacks. vpVar goes into store, and h, zza, handleSuccess and
     * handleFailure later cast it to pr when kind is 7 and to Rr otherwise. Ps in items collects
     * outcome data, and gr in extras is cast to mr or Pr on failure.
     */
    public DialogContextHolder(vp vpVar, up upVar, Ss ss, Ps ps, Gr gr, int i) {
        this.kind = i;
        this.primary = upVar;
        this.config = ss;
        this.items = ps;
        this.extras = gr;
        this.store = vpVar;
    }

    /**
     * A general slot filler. For get() the five arguments must be Providers, in the order
     * executor, settings, clock, id generator and event clock.
     */
    public DialogContextHolder(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.primary = obj;
        this.config = obj2;
        this.items = obj3;
        this.extras = obj4;
        this.store = obj5;
    }

    /**
     * Sets only kind to 12 and does not read the flag. Every slot stays null, unlike the kind 12
     * branch of the int constructor, so the request methods need their values set first.
     */
    public DialogContextHolder(boolean z) {
        this.kind = 12;
    }

    /**
     * Kind 10 stores the same LazyHolder in both items and extras. store gets a HolderHelper built
     * from this instance and the resolver.
     */
    public DialogContextHolder(Components components, TypeParameterResolver typeParameterResolver, LazyHolder lazyHolder) {
        this.kind = 10;
        Intrinsics.checkNotNullParameter(components, "components");
        Intrinsics.checkNotNullParameter(typeParameterResolver, "typeParameterResolver");
        Intrinsics.checkNotNullParameter(lazyHolder, "delegateForDefaultTypeQualifiers");
        this.primary = components;
        this.config = typeParameterResolver;
        this.items = lazyHolder;
        this.extras = lazyHolder;
        this.store = new HolderHelper(this, typeParameterResolver);
    }

    /**
     * Failure path for kind 7. It builds an ErrorInfo from the throwable, adding pf_2's f().l
     * detail when the loader's B currently yields a value. Under the loader's lock it then clears
     * the pending Q, notifies listeners, logs, calls up.zza() and records the outcome through one
     * of two reporting paths.
     */
    private final void handleFailure(Throwable th) {
        pf_2 pf_2Var;
        ErrorInfo u;
        // The current pf_2 is read before the lock is taken, so the ErrorInfo and the later branch
        // choice both use this single snapshot.
        pf_2Var = (pf_2) ((pr) this.store).B.h();
        if (pf_2Var == null) {
            u = Il.u(th, null);
        }
        else {
            u = Il.u(th, pf_2Var.f().l);
        }
        // Locking on the loader keeps the Q reset and the notifications from interleaving with a
        // success callback that locks the same object.
        synchronized (((pr) this.store)) {
            pr prVar = (pr) this.store;
            // Clearing Q comes first on both the failure and the success paths, so the loader no
            // longer sees a request in flight once the outcome is delivered.
            prVar.Q = null;
            if (pf_2Var != null) {
                pf_2Var.a().B(u);
                // The extra executor dispatch of X5_2 with the error happens only when the l7 flag
                // is on and a pf_2 was present.
                if (((Boolean) AdFlags.instance.registry.get(k7_2.l7)).booleanValue()) {
                    prVar.r.execute(new X5_2(this, 18, u));
                }
            }
            else {
                prVar.A.B(u);
                ((pr) this.store).a((mr) this.extras).c().f().f.c();
            }
            // Logs under the app-open failure tag with the error code taken from the ErrorInfo.
            Cn.A("AppOpenAdLoader.onFailure", u.code, th);
            ((up) this.primary).zza();
            Ss ss = (Ss) this.config;
            // Reporting goes to ss, after filling Ps and calling ss.h(), only when the D7_2.c flag
            // is true and ss is non-null. Otherwise the filled Ps is turned into a value by o()
            // and handed to the loader's Ts. On failure both paths mark Ps with the throwable and
            // e(false).
            if (((Boolean) D7_2.c.t()).booleanValue() && ss != null) {
                ss.c(u);
                Ps ps = (Ps) this.items;
                ps.c(th);
                ps.e(false);
                ss.a(ps);
                ss.h();
            }
            else {
                Ts ts = ((pr) this.store).O;
                Ps ps2 = (Ps) this.items;
                ps2.h(u);
                ps2.c(th);
                ps2.e(false);
                ts.b(ps2.o());
            }
        }
    }

    /**
     * Success path for kind 7, where obj must be an Mg_2. Under the loader's lock it clears Q,
     * links listeners when the flag is set, calls up.h() with the result and records mg_2.a.b and
     * mg_2.f.g with e(true).
     */
    private final void handleSuccess(Object obj) {
        Mg_2 mg_2 = (Mg_2) obj;
        synchronized (((pr) this.store)) {
            ((pr) this.store).Q = null;
            // With the l7 flag on, the ad's ni listener field A is pointed at the loader's or
            // listener before the result is delivered.
            if (((Boolean) AdFlags.instance.registry.get(k7_2.l7)).booleanValue()) {
                Yo g = mg_2.g.g;
                or orVar = ((pr) this.store).A;
                ni niVar = (ni) g.r;
                niVar.A = orVar;
            }
            ((up) this.primary).h(mg_2);
            Ss ss = (Ss) this.config;
            if (((Boolean) D7_2.c.t()).booleanValue() && ss != null) {
                ss.g(mg_2.a.b);
                ss.f(mg_2.f.g);
                Ps ps = (Ps) this.items;
                ps.e(true);
                ss.a(ps);
                ss.h();
            }
            else {
                Ts ts = ((pr) this.store).O;
                Ps ps2 = (Ps) this.items;
                ps2.f(mg_2.a.b);
                ps2.A(mg_2.f.g);
                ps2.e(true);
                ts.b(ps2.o());
            }
        }
    }

    /**
     * Builds the signal JSON from a flag-gated package name, the overlay's js value, the K7_2.c
     * flag value, fixed build fields and the remote dynamite version. A JSONException is
     * swallowed, so the caller receives whatever keys were put before the failure, or an empty
     * object if the first put fails.
     */
    public static JSONObject buildSignals(Context context, OverlayExtra overlayExtra) {
        JSONObject jSONObject = new JSONObject();

        try {
            if (((Boolean) K7_2.b.t()).booleanValue()) {
                jSONObject.put("package_name", context.getPackageName());
            }

            jSONObject.put("js", overlayExtra.js);
            jSONObject.put("mf", K7_2.c.t());
            jSONObject.put("cl", "619949182");
            jSONObject.put("rapid_rc", "dev");
            jSONObject.put("rapid_rollup", "HEAD");
            jSONObject.put("admob_module_version", 12451000);
            jSONObject.put("dynamite_local_version", 241199800);
            jSONObject.put("dynamite_version", DynamiteVersions.getRemoteVersion(context, "com.google.android.gms.ads.dynamite", false));
            jSONObject.put("container_version", 12451000);
        }
        catch (JSONException unused) {
        }

        return jSONObject;
    }

    /**
     * Used by kind 11. Two LazyValues wrap CacheFactory providers built from this with selectors 0
     * and 1. A null items falls back to a LazyValue over PaintFactory(25), and a null extras falls
     * back to CacheSettings made of five empty lists. The context, options and RequestFactory come
     * from primary, config and store.
     */
    public ImageLoaderInstance buildLoader() {
        LazyHolder jsonDecoder;
        CacheSettings jsonEncoder;
        ConfigSource env = (ConfigSource) this.config;

        CacheFactory provider1 = new CacheFactory(this, 0);
        LazyValue l2 = new LazyValue(provider1);

        CacheFactory provider2 = new CacheFactory(this, 1);
        LazyValue l3 = new LazyValue(provider2);

        DefaultLazy jsonDecoderObj = (DefaultLazy) this.items;
        if (jsonDecoderObj == null) {
            PaintFactory jsonDecoder2 = new PaintFactory(25);
            jsonDecoder = new LazyValue(jsonDecoder2);
        } else {
            jsonDecoder = jsonDecoderObj;
        }

        CacheSettings jsonEncoderObj = (CacheSettings) this.extras;
        if (jsonEncoderObj == null) {
            CacheSettings cacheSettings = new CacheSettings(EmptyLists.INSTANCE, EmptyLists.INSTANCE, EmptyLists.INSTANCE, EmptyLists.INSTANCE, EmptyLists.INSTANCE);
            jsonEncoder = cacheSettings;
        } else {
            jsonEncoder = jsonEncoderObj;
        }

        ImageLoaderInstance imageLoaderInstance = new ImageLoaderInstance((Context) this.primary, env, l2, l3, jsonDecoder, jsonEncoder, (RequestFactory) this.store);

        return imageLoaderInstance;
    }

    /**
     * setUrl must have run first, or a null url raises IllegalStateException. Headers are built
     * from the current builder. The tag map is snapshotted, with an empty map giving the shared
     * EmptyMaps instance and a non-empty one giving an unmodifiable LinkedHashMap copy, so later
     * putTyped calls do not change an already built request.
     */
    public HttpRequest buildRequest() {
        HttpUrl url = (HttpUrl) this.primary;
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        String key = (String) this.config;
        Headers key2 = ((TaggedDelegate) this.items).buildHeaders();
        RequestBody value = (RequestBody) this.extras;
        Map value2 = (LinkedHashMap) this.store;
        byte[] bArr = ByteConstants.EMPTY;
        Intrinsics.checkNotNullParameter(value2, "<this>");
        Map unmodifiableMap;
        if (value2.isEmpty()) {
            unmodifiableMap = EmptyMaps.INSTANCE;
        } else {
            unmodifiableMap = Collections.unmodifiableMap(new LinkedHashMap(value2));
            Intrinsics.checkNotNullExpressionValue(unmodifiableMap, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }
        return new HttpRequest(url, key, key2, value, unmodifiableMap);
    }

    /**
     * An empty rendered CacheControl removes every Cache-Control header. A non-empty one replaces
     * them with a single value through addHeader.
     */
    public void setCacheControl(CacheControl cacheControl) {
        Intrinsics.checkNotNullParameter(cacheControl, "cacheControl");
        String value = cacheControl.toString();
        if (value.length() == 0) {
            ((TaggedDelegate) this.items).removeAll("Cache-Control");
        }
        else {
            addHeader("Cache-Control", value);
        }
    }

    /**
     * The lock on primary guards the list shared with other threads. ArrayList.remove(Object)
     * drops only the first equal element and does nothing when the element is absent.
     */
    public void removeInterceptor(Permission permission) {
        synchronized (this.primary) {
            ((ArrayList) this.items).remove(permission);
        }
    }

    /**
     * Name and value are checked before anything is removed, so an invalid header throws and
     * leaves the existing ones untouched. removeAll followed by appendHeader means exactly one
     * value remains for that name.
     */
    public void addHeader(String str, String value) {
        String key = str;
        Intrinsics.checkNotNullParameter(key, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        TaggedDelegate taggedDelegate = (TaggedDelegate) this.items;
        taggedDelegate.getClass();
        GlideManagerProvider.checkName(key);
        GlideManagerProvider.checkValue(value, key);
        taggedDelegate.removeAll(key);
        taggedDelegate.appendHeader(key, value);
    }

    /**
     * Replaces the whole header builder with one seeded from headers, so headers added earlier
     * through addHeader are discarded.
     */
    public void setHeaders(Headers headers) {
        Headers headers2 = headers;
        Intrinsics.checkNotNullParameter(headers2, "headers");
        items = headers2.newBuilder();
    }

    /**
     * The method must be non-empty. A non-null body is allowed only when
     * HttpMethods.permitsRequestBody accepts the method, and a null body is rejected for POST,
     * PUT, PATCH, PROPPATCH and REPORT. For example, ("POST", null) makes equals true and xor
     * false and throws, while ("DELETE", null) makes xor true and passes.
     */
    public void setMethod(String method, RequestBody body) {
        String str = method;
        Intrinsics.checkNotNullParameter(str, "method");

        if (str.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true".toString());
        }

        if (body != null) {
            if (!HttpMethods.permitsRequestBody(str)) {
                String s = LayoutUtils.concat("method ", str, " must not have a request body.");
                throw new IllegalArgumentException(s.toString());
            }
        }
        else {
            boolean equals;
            equals = (Intrinsics.areEqual(str, "POST") || Intrinsics.areEqual(str, "PUT") || Intrinsics
                    .areEqual(str, "PATCH") || Intrinsics.areEqual(str, "PROPPATCH") || Intrinsics.areEqual(str, "REPORT"));

            boolean xor = equals ^ true;
            if (!xor) {
                String s2 = LayoutUtils.concat("method ", str, " must have a request body.");
                throw new IllegalArgumentException(s2.toString());
            }
        }

        // Method and body are stored only after every check passes, so a rejected call keeps the
        // previous method and body.
        this.config = str;
        this.extras = body;
    }

    /**
     * Each call asks all five providers again and builds a new TransportDispatcher. The slot order
     * primary, config, items, extras, store matches the executor, settings, clock, id generator
     * and event clock arguments.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((Provider) this.primary).get();
        SettingsProvider settingsProvider = (SettingsProvider) ((Provider) this.config).get();
        ClockSource clockSource = (ClockSource) ((Provider) this.items).get();
        IdGenerator idGenerator = (IdGenerator) ((Provider) this.extras).get();
        EventClock eventClock = (EventClock) ((Provider) this.store).get();
        return new TransportDispatcher(executor, settingsProvider, clockSource, idGenerator, eventClock);
    }

    /**
     * Memoised in store. The first call invokes the three suppliers, wraps them in a
     * ComponentDelegate and gets or creates the ViewModel under a key derived from the class name.
     * Later calls return the cached value without touching the suppliers.
     */
    @Override
    public Object getValue() {
        Y_2 y_2 = (Y_2) this.store;
        if (y_2 == null) {
            b0_2 store = (b0_2) ((Supplier) this.config).invoke();
            a0_2 factory = (a0_2) ((Supplier) this.items).invoke();
            CreationExtras creationExtras = (CreationExtras) ((Supplier) this.extras).invoke();
            Intrinsics.checkNotNullParameter(store, "store");
            Intrinsics.checkNotNullParameter(factory, "factory");
            Intrinsics.checkNotNullParameter(creationExtras, "extras");
            ComponentDelegate componentDelegate = new ComponentDelegate(store, factory, creationExtras);
            ModelClass modelClass = (ModelClass) this.primary;
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            String name = modelClass.getQualifiedName();
            if (name != null) {
                // For a class whose qualified name is com.example.Foo, the key becomes
                // "androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.Foo". A null name,
                // meaning a local or anonymous class, throws instead.
                y_2 = componentDelegate.getOrCreateViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
                this.store = y_2;
            } else {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
            }
        }
        return y_2;
    }

    /**
     * Success callback. Kind 7 delegates to handleSuccess. Any other kind treats store as an Rr
     * and obj as a Wk and runs the same steps under the Rr lock, except that linking the ni
     * listener (field B) is unconditional and the loader's Or listener is also notified.
     */
    @Override
    public void h(Object obj) {
        int i = this.kind;
        switch (i) {
            case 7:
                handleSuccess(obj);
                break;
            default:
                Rr rr = (Rr) this.store;
                Wk wk = (Wk) obj;
                synchronized (rr) {
                    Yo g = wk.g.g;
                    Or or = ((Rr) this.store).A;
                    ni niVar = (ni) g.r;
                    // The ad's ni listener field B is pointed at the loader's Or before up.h()
                    // delivers the ad.
                    niVar.B = or;

                    ((up) this.primary).h(wk);
                    Rr rr2 = (Rr) this.store;
                    Executor executor = rr2.r;
                    Or listener = rr2.A;
                    // Failing on a null listener here raises the error on the calling thread
                    // instead of inside the executor task.
                    Objects.requireNonNull(listener);
                    // A Gm built from the listener runs on the loader's executor, while A.l()
                    // right after it runs directly on the calling thread.
                    executor.execute(new Gm(listener, 11));
                    ((Rr) this.store).A.l();
                    Ss ss = (Ss) this.config;
                    if (((Boolean) D7_2.c.t()).booleanValue() && ss != null) {
                        ss.g(wk.a.b);
                        ss.f(wk.f.g);
                        Ps ps = (Ps) this.items;
                        ps.e(true);
                        ss.a(ps);
                        ss.h();
                    }
                    else {
                        Ts ts = ((Rr) this.store).N;
                        Ps ps2 = (Ps) this.items;
                        ps2.f(wk.a.b);
                        ps2.A(wk.f.g);
                        ps2.e(true);
                        ts.b(ps2.o());
                    }
                }
                break;
        }
    }

    /**
     * extras is reset to a fresh list on each call. The factory scan runs only while items is
     * null, so a second call rebuilds extras from the cached builders without rescanning. Each
     * factory is given the context in config.
     */
    public void loadConfigurationBuilders() throws ACRAConfigurationException {
        this.extras = new ArrayList();
        if ((ArrayList) this.items == null) {
            FrameSource frameSource = new FrameSource(21);
            ((ConfigurationLoader) this.store).getClass();
            ArrayList rawConfigBuilderFactories = ConfigurationLoader.load(ConfigurationBuilderFactory.class, frameSource);
            if (ACRA.DEV_LOGGING) {
                AcraLogger acraLogger = ACRA.log;
                String str = ACRA.LOG_TAG;
                String message = "Found ConfigurationBuilderFactories : " + rawConfigBuilderFactories;
                ((NumberFormat) acraLogger).getClass();
                Log.d(str, message);
            }
            // Presized to the number of factories found, and it receives one builder per factory.
            this.items = new ArrayList(rawConfigBuilderFactories.size());
            for (ConfigurationBuilderFactory factory : (ArrayList<ConfigurationBuilderFactory>) rawConfigBuilderFactories) {
                ((ArrayList) this.items).add(factory.create((Context) this.config));
            }
        }
        ArrayList arrayList = (ArrayList) this.items;
        if (ACRA.DEV_LOGGING) {
            AcraLogger acraLogger2 = ACRA.log;
            String str2 = ACRA.LOG_TAG;
            String message2 = "Found ConfigurationBuilders : " + arrayList;
            ((NumberFormat) acraLogger2).getClass();
            Log.d(str2, message2);
        }
        // Each builder is cast to ConfigBuilderAdapter and its build() result appended in order. A
        // builder of any other type throws ClassCastException partway through, leaving extras
        // partly filled.
        for (ConfigBuilder builder : (ArrayList<ConfigBuilder>) arrayList) {
            ((ArrayList) this.extras).add(((ConfigBuilderAdapter) builder).build());
        }
    }


    /**
     * A null value removes the type's entry. A non-null value passes through type.cast, which
     * throws ClassCastException when the value is not an instance of type. A repeated type
     * overwrites the earlier value, and an empty store is swapped for a new LinkedHashMap before
     * the put.
     */
    public void putTyped(Object value, Class type) {
        Intrinsics.checkNotNullParameter(type, "type");
        if (value == null) {
            ((LinkedHashMap) this.store).remove(type);
        }
        else {
            if (((LinkedHashMap) this.store).isEmpty()) {
                this.store = new LinkedHashMap();
            }
            Map map = (LinkedHashMap) this.store;
            Object cast = type.cast(value);
            Intrinsics.checkNotNull(cast);
            map.put(type, cast);
        }
    }

    public void setUrl(String url) {
        String str = url;
        Intrinsics.checkNotNullParameter(str, "url");
        if (StringExtensions.startsWith(str, "ws:", true)) {
            String substring = str.substring(3);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            str = "http:" + substring;
        }
        else if (StringExtensions.startsWith(str, "wss:", true)) {
            String substring2 = str.substring(4);
            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
            str = "https:" + substring2;
        }

        Intrinsics.checkNotNullParameter(str, "<this>");
        J5_2 j5_2 = new J5_2();
        j5_2.e(null, str);
        this.primary = j5_2.a();
    }

    /**
     * The preferences are opened at most once, under the primary lock. When fewer milliseconds
     * than K7_2.d's value have passed since js_last_update, it returns Cn.S(null) without building
     * signals. A missing key reads as 0, so the first call compares the full current time. For
     * example, a last update of 1000, a current time of 5000 and a threshold of 10000 give 4000,
     * which is below the threshold, so the fetch is skipped.
     */
    public ResultFuture fetchSignals() {
        synchronized (this.primary) {
            if (((SharedPreferences) this.items) == null) {
                this.items = ((Context) this.config).getSharedPreferences("google_ads_flags_meta", 0);
            }
        }

        SharedPreferences sharedPreferences2 = (SharedPreferences) this.items;
        long j = (sharedPreferences2 != null) ? sharedPreferences2.getLong("js_last_update", 0L) : 0L;

        AdServices.instance.clock.getClass();

        if (System.currentTimeMillis() - j < ((Long) K7_2.d.t()).longValue()) {
            return Cn.S(null);
        }
        else {
            OverlayExtra pf = (OverlayExtra) this.store;
            JSONObject signals = buildSignals((Context) this.config, pf);
            // Otherwise the fresh signal JSON goes to ia_2.b, and Cn.W chains a Zb_2 bound to this
            // onto that result with vd_2.f.
            return Cn.W(((ia_2) this.extras).b(signals), new Zb_2(this, 0), vd_2.f);
        }
    }

    /**
     * Accepted only while config is non-null and only for ENABLED keys. The entry's prefix comes
     * from the key's output prefix type, and the entry is added both to the prefix map and to the
     * ordered list in items. Passing true for the flag makes it the primary entry.
     */
    public void addKeyEntry(Object obj, cB cBVar, boolean z) throws GeneralSecurityException {
        byte[] array;
        cB key = cBVar;
        if (this.config == null) {
            throw new IllegalStateException("addEntry cannot be called after build");
        }
        if (key.B() != VA.ENABLED) {
            throw new GeneralSecurityException("only ENABLED key is allowed");
        }
        // Output prefix derived from the key's prefix type and id
        switch (key.D().ordinal()) {
            case 1:
                // Prefix types 1, 2 and 4 give five bytes, a marker byte followed by the
                // big-endian key id, with marker 1 for type 1 and 0 for types 2 and 4. For
                // example, id 0x01020304 under type 1 gives {1,1,2,3,4}. Type 3 uses uu.C, and any
                // other type throws.
                array = ByteBuffer.allocate(5).put((byte) 1).putInt(key.z()).array();
                break;
            case 2:
                array = ByteBuffer.allocate(5).put((byte) 0).putInt(key.z()).array();
                break;
            case 3:
                array = uu.C;
                break;
            case 4:
                array = ByteBuffer.allocate(5).put((byte) 0).putInt(key.z()).array();
                break;
            default:
                throw new GeneralSecurityException("unknown output prefix type");
        }

        FB fb = FB.a(array);

        vz vzVar = new vz(obj, fb, key.B(), key.D(), key.z(), key.A().D());

        HashMap hashMap = (HashMap) this.config;
        ArrayList arrayList = (ArrayList) this.items;

        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(vzVar);

        // put returns any list already stored for this prefix. When one exists, it is replaced by
        // a new unmodifiable list holding the old entries followed by the new one, so two keys
        // with the same prefix end up as [first, second].
        List list = (List) hashMap.put(fb, Collections.unmodifiableList(arrayList2));
        if (list != null) {
            ArrayList arrayList3 = new ArrayList();
            arrayList3.addAll(list);
            arrayList3.add(vzVar);
            hashMap.put(fb, Collections.unmodifiableList(arrayList3));
        }

        arrayList.add(vzVar);

        // The primary check runs after the entry is already in both the map and the list, so a
        // second primary throws but stays recorded.
        if (z) {
            if (this.extras != null) {
                throw new IllegalStateException("you cannot set two primary primitives");
            }
            this.extras = vzVar;
        }

    }

    /**
     * Failure callback. Kind 7 delegates to handleFailure. Any other kind follows the same steps
     * against Rr with wf_2 and Pr, dispatches X5_2 whenever a wf_2 was present without any flag
     * check, does not clear a pending field and logs under the rewarded-loader tag.
     */
    @Override
    public void zza(Throwable th) {
        int i = this.kind;
        switch (i) {
            case 7:
                handleFailure(th);
                break;
            default:
                Throwable th2 = th;
                // The wf_2 snapshot is read before the lock is taken, and the same snapshot
                // decides both the error detail and which notification branch runs.
                wf_2 wf_2Var = (wf_2) ((Rr) this.store).B.h();
                ErrorInfo u;
                u = (wf_2Var == null) ? Il.u(th2, null) : Il.u(th2, wf_2Var.f().l);

                synchronized (((Rr) this.store)) {
                    if (wf_2Var != null) {
                        ((Fh) wf_2Var.h1.f()).B(u);
                        ((Rr) this.store).r.execute(new X5_2(this, 20, u));
                    }
                    else {
                        ((Rr) this.store).A.B(u);
                        ((Rr) this.store).a((Pr) this.extras).c().f().f.c();
                    }

                    Cn.A("RewardedAdLoader.onFailure", u.code, th2);
                    ((up) this.primary).zza();

                    // The same two reporting paths as the other callbacks apply. ss is used when
                    // the D7_2.c flag is on and ss is non-null, and otherwise the loader's N Ts
                    // receives Ps.o() after the error, the throwable and e(false) are recorded.
                    Ss ss = (Ss) this.config;
                    if (((Boolean) D7_2.c.t()).booleanValue() && ss != null) {
                        ss.c(u);
                        Ps ps = (Ps) this.items;
                        ps.c(th2);
                        ps.e(false);
                        ss.a(ps);
                        ss.h();
                    }
                    else {
                        Ts ts = ((Rr) this.store).N;
                        Ps ps2 = (Ps) this.items;
                        ps2.h(u);
                        ps2.c(th2);
                        ps2.e(false);
                        ts.b(ps2.o());
                    }
                }
                break;
        }
    }

}
