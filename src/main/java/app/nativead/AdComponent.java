/*
 * Multi-role object whose constructor chooses what it does. The constructor records a kind code
 * and stores role-specific objects in five untyped fields. Depending on the role, it forwards
 * calls to a wrapped l_2, builds a T_2 from required values, reads and caches a file's bytes, or
 * collects native ad images and entries from an R8_2. It can also send a session request over a
 * Binder to a custom tabs service, or handle ad-load callbacks through h and zza. Each method
 * casts the fields to the types its matching constructor stored, so it must be called on an
 * instance built for that role.
 */
package app.nativead;

import Be.g_2;

import Ce.CollectionUtils;

import Df.f_2;

import Ja.StreamUtils;

import Ra.MarginProvider;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;

import app.delegates.ComponentDelegate;
import app.holder.ColorSelectListener;
import app.imagecache.ImageCacheSettings;
import app.motion.MotionImageController;

import com.google.android.gms.internal.ads.Bi;
import com.google.android.gms.internal.ads.Cn;
import com.google.android.gms.internal.ads.D7_2;
import com.google.android.gms.internal.ads.Fh;
import com.google.android.gms.internal.ads.Gm;
import com.google.android.gms.internal.ads.Il;
import com.google.android.gms.internal.ads.Kr;
import com.google.android.gms.internal.ads.L5_2;
import com.google.android.gms.internal.ads.Mg_2;
import com.google.android.gms.internal.ads.Mr;
import com.google.android.gms.internal.ads.Nr;
import com.google.android.gms.internal.ads.OB;
import com.google.android.gms.internal.ads.Ps;
import com.google.android.gms.internal.ads.QB;
import com.google.android.gms.internal.ads.R5_2;
import com.google.android.gms.internal.ads.R8_2;
import com.google.android.gms.internal.ads.Rs;
import com.google.android.gms.internal.ads.Ss;
import com.google.android.gms.internal.ads.Ts;
import com.google.android.gms.internal.ads.X5_2;
import com.google.android.gms.internal.ads.Yk;
import com.google.android.gms.internal.ads.Yo;
import com.google.android.gms.internal.ads.ah_2;
import com.google.android.gms.internal.ads.aj;
import com.google.android.gms.internal.ads.c5_2;
import com.google.android.gms.internal.ads.g7_2;
import com.google.android.gms.internal.ads.hx;
import com.google.android.gms.internal.ads.if__2;
import com.google.android.gms.internal.ads.k7_2;
import com.google.android.gms.internal.ads.k8_2;
import com.google.android.gms.internal.ads.ls;
import com.google.android.gms.internal.ads.n8_2;
import com.google.android.gms.internal.ads.nf_2;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.o8_2;
import com.google.android.gms.internal.ads.p8_2;
import com.google.android.gms.internal.ads.pp;
import com.google.android.gms.internal.ads.qh_2;
import com.google.android.gms.internal.ads.sh;
import com.google.android.gms.internal.ads.sm;
import com.google.android.gms.internal.ads.uf_2;
import com.google.android.gms.internal.ads.up;
import com.google.android.gms.internal.ads.vp;
import com.google.android.gms.internal.ads.wf_2;
import com.google.android.gms.internal.ads.xr;

import ia.A0_2;
import ia.AdFlags;
import ia.E0_2;
import ia.e0_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import ma.AdLog;

import nc.T_2;

import p.m1_2;

import wf.l_2;
import wf.m_2;

public final class AdComponent implements qh_2, hx, l_2 {
    /**
     * Records which constructor built the object. h and zza branch on it: 4 takes the L5_2 loader
     * flow and every other value takes the Nr flow.
     */
    public final int kind;
    public Object source;
    public Object listeners;
    public Object extra;
    public Object items;
    public Object helper;

    /**
     * Kind 7 starts with every field null. p and k fill listeners and extra, and c() also reads
     * source, helper and items.
     */
    public AdComponent() {
        this.kind = 7;
    }

    /**
     * Counterpart of zza for kind 4. Under the loader's lock it stores the loader's pp in the
     * response's ni and hands the response to the up listener. It then queues a Gm task on the
     * runner's executor and reports the load, with the builder marked e(true), either to the Ss
     * listener or through the loader's Ts publisher.
     */
    private final void onAdResponse(Object response) {
        L5_2 loader = (L5_2) items;
        Mg_2 adResponse = (Mg_2) response;
        synchronized (loader) {
            Yo params = adResponse.g.g;
            // Stored before the response reaches the up listener on the next line, so the ni
            // already holds it then.
            pp mediationAdapter = (pp) ((ls) ((L5_2) items).y).y;
            ((ni) params.r).r = mediationAdapter;
            ((up) this.source).h(adResponse);
            nf_2 taskRunner = (nf_2) ((L5_2) items).r;
            Runnable publishTask = new Gm(this, 4);
            taskRunner.a().execute(publishTask);
            Ss nativeAdListener;
            // The listener is used only when the D7_2 flag is on and an Ss is set. Otherwise the
            // builder gets the response's a.b and f.g, is built into an Rs and handed to the
            // publisher.
            if ((Boolean) D7_2.c.t() && (nativeAdListener = (Ss) this.listeners) != null) {
                nativeAdListener.g(adResponse.a.b);
                nativeAdListener.f(adResponse.f.g);
                Ps loaderBuilder = (Ps) this.extra;
                loaderBuilder.e(true);
                nativeAdListener.a(loaderBuilder);
                nativeAdListener.h();
            } else {
                L5_2 adLoader = (L5_2) items;
                Ts publisher = (Ts) adLoader.A;
                Ps loaderBuilder = (Ps) this.extra;
                loaderBuilder.f(adResponse.a.b);
                loaderBuilder.A(adResponse.f.g);
                loaderBuilder.e(true);
                Rs loadInfo = loaderBuilder.o();
                publisher.b(loadInfo);
            }
        }
    }

    /**
     * Kind 6 keeps its arguments in a different order from the signature: cacheDir goes to helper,
     * which m() opens, and bitmapCacheDir goes to extra.
     */
    public AdComponent(c5_2 appContext, File filesDir, File cacheDir, File bitmapCacheDir) {
        this.kind = 6;
        this.source = appContext;
        this.listeners = filesDir;
        this.extra = bitmapCacheDir;
        this.helper = cacheDir;
    }

    /**
     * Used for the ad callback roles. The vp goes into items, which h and zza cast to L5_2 when
     * kind is 4 and to Nr otherwise. helper is cast in zza to if__2 or uf_2 in the same way.
     */
    public AdComponent(vp component, up appEventListener, Ss adListener, Ps loaderBuilder, Object owner, int kind) {
        this.kind = kind;
        this.source = appEventListener;
        this.listeners = adListener;
        this.extra = loaderBuilder;
        this.helper = owner;
        this.items = component;
    }

    /**
     * Kind 2 pulls image binders, entry binders, a single image and d() out of the R8_2. Each step
     * has its own try, so a RemoteException in one is logged and the later steps still run.
     */
    public AdComponent(R8_2 customAdOptions) {
        this.kind = 2;
        listeners = new ArrayList();
        helper = new ComponentDelegate(21);
        items = new ArrayList();
        source = customAdOptions;
        p8_2 message = null;
        try {
            List temp = customAdOptions.w();
            if (temp != null) {
                for (Object o : temp) {
                    o8_2 image;
                    // Elements that are not binders, and null binders, add nothing.
                    if (o instanceof IBinder) {
                        IBinder binder = (IBinder) o;
                        if (binder != null) {
                            // Uses the local implementation when the binder lives in this process;
                            // otherwise the binder is wrapped in a new n8_2.
                            IInterface localInterface = binder.queryLocalInterface(
                                "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            if (localInterface instanceof o8_2) {
                                image = (o8_2) localInterface;
                            } else {
                                image = new n8_2(binder);
                            }
                        } else {
                            image = null;
                        }
                    } else {
                        image = null;
                    }
                    if (image != null) {
                        ((ArrayList) listeners).add(new p8_2(image));
                    }
                }
            }
        } catch (RemoteException e) {
            AdLog.e("", e);
        }
        try {
            List temp = ((R8_2) source).C();
            if (temp != null) {
                for (Object o : temp) {
                    e0_2 entry;
                    if (o instanceof IBinder) {
                        // Elements that are not binders give a null entry and are skipped.
                        entry = E0_2.W3((IBinder) o);
                    } else {
                        entry = null;
                    }
                    if (entry != null) {
                        ((ArrayList) items).add(new MarginProvider(entry));
                    }
                }
            }
        } catch (RemoteException e) {
            AdLog.e("", e);
        }
        try {
            // At most one extra image; extra stays null when k() returns null or throws.
            o8_2 singleImage = ((R8_2) source).k();
            if (singleImage != null) {
                message = new p8_2(singleImage);
            }
        } catch (RemoteException e) {
            AdLog.e("", e);
        }
        extra = message;
        try {
            if (((R8_2) source).d() != null) {
                new k8_2(((R8_2) source).d(), 0);
            }
        } catch (RemoteException e) {
            AdLog.e("", e);
        }
    }

    public AdComponent(nf_2 taskRunner) {
        this.kind = 3;
        this.source = taskRunner;
    }

    public AdComponent(Drawable.Callback callback) {
        this.kind = 1;
        this.source = new ColorSelectListener(18, false);
        this.listeners = new HashMap();
        this.extra = new HashMap();
        this.items = ".ttf";
        // Asset access needs the callback to be a View; otherwise the message is logged and helper
        // stays null.
        if (!(callback instanceof View)) {
            U2.c_2.b("LottieDrawable must be inside of a view for images to work.");
            this.helper = null;
        } else {
            this.helper = ((View) callback).getContext().getAssets();
        }
    }

    /**
     * Kind 9: the fresh Object in source serves as the lock in f(). listeners holds the service,
     * extra the callback and helper the component name.
     */
    public AdComponent(b.d_2 service, t.b_2 callback, ComponentName componentName) {
        this.kind = 9;
        this.source = new Object();
        this.listeners = service;
        this.extra = callback;
        this.helper = componentName;
        this.items = null;
    }

    public AdComponent(ImageCacheSettings imageCacheSettings) {
        this.kind = 8;
        // Kind 8 fills all five fields in order from imageCacheSettings fields a through e.
        this.source = CollectionUtils.B0((Collection) imageCacheSettings.a);
        this.listeners = CollectionUtils.B0((Collection) imageCacheSettings.b);
        this.extra = CollectionUtils.B0((Collection) imageCacheSettings.c);
        this.helper = CollectionUtils.B0((Collection) imageCacheSettings.d);
        this.items = CollectionUtils.B0((Collection) imageCacheSettings.e);
    }

    /**
     * Kind 10 keeps delegate in both places. In source it serves the forwarding methods B, g, i, o
     * and s; in listeners it is the object e() calls before writing to target.
     */
    public AdComponent(m1_2 delegate, m1_2 target, f_2 name, ArrayList arrayList) {
        this.kind = 10;
        this.listeners = delegate;
        this.extra = target;
        this.helper = name;
        this.items = arrayList;
        this.source = delegate;
    }

    public AdComponent(z8.b_2 platformBitmapFactory, MotionImageController motionImageController,
                Bitmap.Config bitmapConfig, ExecutorService executorService) {
        this.kind = 0;
        source = platformBitmapFactory;
        listeners = motionImageController;
        extra = bitmapConfig;
        helper = executorService;
        // Kind 0 starts items as an empty SparseArray.
        items = new SparseArray();
    }

    @Override
    public final m_2 B(f_2 name) {
        // Forwards straight to the l_2 in source, as g, i, o and s do too.
        return ((l_2) source).B(name);
    }

    /**
     * listeners is an ArrayList only in the kind 2 constructor.
     */
    public final void a(F5.a_2 entry, Class cls) {
        ((ArrayList) listeners).add(new g_2(entry, cls));
    }

    public final void b(w2.d_2 entry, Class cls) {
        ((ArrayList) helper).add(new g_2(entry, cls));
    }

    /**
     * Builder-style check that names every missing required value. With source and items unset,
     * the message reads "Missing required properties: pc importance". extra is the one value that
     * may be null.
     */
    public final T_2 d() {
        String str = "";
        if ((Long) source == null)
            str += " pc";
        if ((String) listeners == null)
            str += " symbol";
        if ((Long) helper == null)
            str += " offset";
        if ((Integer) items == null)
            str += " importance";

        if (!str.isEmpty())
            throw new IllegalStateException("Missing required properties:".concat(str));

        // These unboxing casts cannot meet null, because the check above threw for any missing
        // required value.
        return new T_2(
                (long) (Long) source,
                (String) listeners,
                (String) extra,
                (long) (Long) helper,
                (int) (Integer) items);
    }

    /**
     * Calls the delegate's e() first, then wraps CollectionUtils.q0 of items in an If.a_2 and
     * stores it in target under name.
     */
    @Override
    public final void e() {
        ((l_2) listeners).e();
        If.a_2 value = new If.a_2((ff.b_2) CollectionUtils.q0((ArrayList) items));
        m1_2 target = (m1_2) extra;
        f_2 name = (f_2) helper;
        target.m(name, value);
    }

    /**
     * Sends a session request over the raw Binder as transaction 8. The parcel order must match
     * the service interface: the token, the callback binder (null allowed), the string, a presence
     * marker, then the Bundle. A RemoteException is caught and ends the call quietly.
     */
    public final void f(String str) {
        Bundle bundle = new Bundle();
        PendingIntent pendingIntent = (PendingIntent) items;
        // With items null, as the kind 9 constructor leaves it, the Bundle is sent without a
        // session id.
        if (pendingIntent != null) {
            bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingIntent);
        }
        // Locking on source keeps concurrent calls from interleaving on the same service.
        synchronized (source) {
            try {
                b.b_2 service = (b.b_2) ((b.d_2) listeners);
                IInterface callback = (b.a_2) extra;
                service.getClass();
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    IBinder asBinder = null;
                    if (callback != null) {
                        asBinder = callback.asBinder();
                    }
                    obtain.writeStrongBinder(asBinder);
                    obtain.writeString(str);
                    // The 1 marks a non-null Bundle ahead of its contents, the usual layout for a
                    // parcelable argument.
                    obtain.writeInt(1);
                    bundle.writeToParcel(obtain, 0);
                    if (!service.g.transact(8, obtain, obtain2, 0)) {
                        int i = b.c_2.g;
                    }
                    // Rethrows any exception the service wrote into the reply; the int result is
                    // then read and not used.
                    obtain2.readException();
                    obtain2.readInt();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public final l_2 g(Df.b_2 target, f_2 name) {
        return ((l_2) source).g(target, name);
    }

    /**
     * Kind 4 goes to onAdResponse. Any other kind runs the same steps against the Nr in items,
     * under its lock, with extra work controlled by the m7 flag.
     */
    @Override
    public final void h(Object obj) {
        switch (this.kind) {
            case 4:
                onAdResponse(obj);
                return;
            default:
                Mg_2 adResponse = (aj) obj;
                synchronized ((Nr) items) {
                    ((Nr) items).P = null;
                    g7_2 flag = k7_2.m7;
                    AdFlags flags = AdFlags.d;
                    boolean booleanValue = ((Boolean) flags.c.a(flag)).booleanValue();
                    // When m7 is on, the Nr's A and B go into the response's ni before the up
                    // listener sees it.
                    if (booleanValue) {
                        Yo yo = adResponse.g.g;
                        pp mediationAdapter = ((Nr) items).A;
                        ni processor = (ni) yo.r;
                        processor.r = mediationAdapter;
                        processor.B = ((Nr) items).B;
                    }
                    ((up) this.source).h(adResponse);
                    boolean booleanValue2 = ((Boolean) flags.c.a(flag)).booleanValue();
                    // The flag is read again after the listener call, and two Mr tasks, 0 and 1,
                    // are queued on the Nr's executor.
                    if (booleanValue2) {
                        Runnable passbackTask = new Mr(this, 0);
                        ((Nr) items).r.execute(passbackTask);
                        Runnable clickTask = new Mr(this, 1);
                        ((Nr) items).r.execute(clickTask);
                    }
                    Ss interstitialAdListener;
                    // Same choice as in onAdResponse, except the publisher is the Nr's N.
                    if ((Boolean) D7_2.c.t() && (interstitialAdListener = (Ss) this.listeners) != null) {
                        interstitialAdListener.g(adResponse.a.b);
                        interstitialAdListener.f(adResponse.f.g);
                        Ps loaderBuilder = (Ps) this.extra;
                        loaderBuilder.e(true);
                        interstitialAdListener.a(loaderBuilder);
                        interstitialAdListener.h();
                    } else {
                        Ts publisher = ((Nr) items).N;
                        Ps loaderBuilder = (Ps) this.extra;
                        loaderBuilder.f(adResponse.a.b);
                        loaderBuilder.A(adResponse.f.g);
                        loaderBuilder.e(true);
                        Rs loadInfo = loaderBuilder.o();
                        publisher.b(loadInfo);
                    }
                }
                return;
        }
    }

    @Override
    public final void i(f_2 name, Df.b_2 target, f_2 entryName) {
        ((l_2) source).i(name, target, entryName);
    }

    /**
     * Setter that returns this, so calls can be chained before c().
     */
    @Override
    public final qh_2 k(xr nativeAdOptionsParcel) {
        this.extra = nativeAdOptionsParcel;
        return this;
    }

    /**
     * Builds a wf_2 from source, helper, items, listeners and extra plus a fresh Yk. helper and
     * items are first passed to sm.E with their expected classes.
     */
    @Override
    public final wf_2 c() {
        sm.E((Bi) helper, Bi.class);
        sm.E((sh) items, sh.class);
        Bi bi = (Bi) helper;
        sh shVar = (sh) items;
        Yk yk = new Yk();
        Kr kr = (Kr) this.listeners;
        xr xrVar = (xr) extra;
        nf_2 taskRunner = (nf_2) source;
        return new wf_2(taskRunner, bi, shVar, yk, kr, xrVar);
    }

    /**
     * Reads the whole file in helper once and caches it in items. Each call returns a new copy, so
     * changing the returned array leaves the cache alone. A failed read leaves items null, so the
     * next call tries again.
     */
    public final byte[] m() {
        byte[] cached = (byte[]) items;
        if (cached == null) {
            byte[] contents = null;
            File file = (File) helper;
            FileInputStream fileInputStream = null;
            try {
                try {
                    fileInputStream = new FileInputStream(file);
                    ArrayList arrayList = new ArrayList();
                    // The chunk size doubles each round up to 8192: 256, 512, 1024 and so on up to
                    // 8192, then stays there.
                    int i = 256;
                    while (true) {
                        byte[] chunk = new byte[i];
                        int filled = 0;
                        // Fills each chunk completely unless the stream ends first, since one read
                        // may return fewer bytes than asked for.
                        while (filled < i) {
                            int read = fileInputStream.read(chunk, filled, chunk.length - filled);
                            if (read == -1) {
                                break;
                            }
                            filled += read;
                        }
                        // An empty chunk means end of stream and stops the loop. A partly filled
                        // chunk is still added, and the next pass then finds it empty.
                        OB segment = (filled == 0 ? null : QB.L(chunk, 0, filled));
                        if (segment == null) {
                            break;
                        }
                        arrayList.add(segment);
                        i = Math.min(i + i, 8192);
                    }
                    contents = QB.K(arrayList).f();
                } catch (IOException e) {
                    // An unreadable file leaves the contents unset.
                }
            } finally {
                // Runs on every path, including when the FileInputStream constructor threw.
                StreamUtils.c(fileInputStream);
            }
            this.items = contents;
        }
        byte[] data = (byte[]) items;
        if (data == null) {
            return null;
        }
        byte[] copyOf = Arrays.copyOf(data, data.length);
        return copyOf;
    }

    @Override
    public final void o(f_2 name, Object obj) {
        ((l_2) source).o(name, obj);
    }

    /**
     * Setter that returns this for chaining.
     */
    @Override
    public final qh_2 p(Kr kr) {
        this.listeners = kr;
        return this;
    }

    @Override
    public final void s(f_2 name, If.f_2 literal) {
        ((l_2) source).s(name, literal);
    }

    /**
     * Failure counterpart of h. Both branches build an A0_2 from the Throwable with Il.u, report
     * it to an Fh, queue tasks, log under the loader's tag and call up.zza. They then report the
     * load, with the builder marked e(false), to the Ss listener or through a Ts publisher.
     */
    @Override
    public final void zza(Throwable th) {
        switch (this.kind) {
            case 4: {
                if__2 adLoader = (if__2) helper;
                A0_2 error = Il.u(th, ((ah_2) adLoader.w1.f()).l);
                ((Fh) adLoader.h1.f()).B(error);
                L5_2 loader = (L5_2) items;
                nf_2 taskRunner = (nf_2) loader.r;
                Runnable callbackTask = new R5_2(this, 18, error);
                taskRunner.a().execute(callbackTask);
                Cn.A("NativeAdLoader.onFailure", error.g, th);
                up appEventListener = (up) this.source;
                appEventListener.zza();
                boolean booleanValue = ((Boolean) D7_2.c.t()).booleanValue();
                Ps adLoaderBuilder = (Ps) this.extra;
                // The listener branch returns early. Without the D7_2 flag or a listener, control
                // falls through to the publisher, and only that path gives the builder the error
                // through h.
                if (booleanValue) {
                    Ss adListener = (Ss) this.listeners;
                    if (adListener != null) {
                        adListener.c(error);
                        adLoaderBuilder.c(th);
                        adLoaderBuilder.e(false);
                        adListener.a(adLoaderBuilder);
                        adListener.h();
                        return;
                    }
                }
                adLoaderBuilder.h(error);
                adLoaderBuilder.c(th);
                adLoaderBuilder.e(false);
                Rs loadInfo = adLoaderBuilder.o();
                Ts publisher = (Ts) loader.A;
                publisher.b(loadInfo);
                return;
            }
            default: {
                // For every kind other than 4, the same steps run under the Nr's lock: P is
                // cleared, the error goes to uf_2's T0 Fh, and X5_2 and R5_2 tasks are queued only
                // when m7 is on.
                A0_2 error = Il.u(th, ((ah_2) ((uf_2) helper).i1.f()).l);
                synchronized ((Nr) items) {
                    ((Nr) items).P = null;
                    ((Fh) ((uf_2) helper).T0.f()).B(error);
                    g7_2 flag = k7_2.m7;
                    AdFlags flags = AdFlags.d;
                    boolean booleanValue = ((Boolean) flags.c.a(flag)).booleanValue();
                    if (booleanValue) {
                        Runnable passbackTask = new X5_2(this, 19, error);
                        ((Nr) items).r.execute(passbackTask);
                        Runnable clickTask = new R5_2(this, 20, error);
                        ((Nr) items).r.execute(clickTask);
                    }
                    Cn.A("InterstitialAdLoader.onFailure", error.g, th);
                    ((up) this.source).zza();
                    Ss interstitialAdListener;
                    if ((Boolean) D7_2.c.t() && (interstitialAdListener = (Ss) this.listeners) != null) {
                        interstitialAdListener.c(error);
                        Ps adLoaderBuilder = (Ps) this.extra;
                        adLoaderBuilder.c(th);
                        adLoaderBuilder.e(false);
                        interstitialAdListener.a(adLoaderBuilder);
                        interstitialAdListener.h();
                    } else {
                        Ts publisher = ((Nr) items).N;
                        Ps adLoaderBuilder = (Ps) this.extra;
                        adLoaderBuilder.h(error);
                        adLoaderBuilder.c(th);
                        adLoaderBuilder.e(false);
                        Rs loadInfo = adLoaderBuilder.o();
                        publisher.b(loadInfo);
                    }
                }
                return;
            }
        }
    }
}
