// Library code that R8 merged into app.support.MultiRoleHolder (zxing, media3 captions, Mobile Ads, SoLoader, GIPHY),
// moved here verbatim; it stays out of the build. The app's part, the scanned code's lookup callback, is in
// MultiRoleHolder.java.
package app.support;

import app.image.decode.AdapterBinding;
import app.lambda.TaskSource;
import app.sticker.MultiCallbackHandler;
import app.sticker.callbacks.ScannerErrorRunnable;
import app.ads.AdLoadCallback;
import app.core3.SdkHelper;
import app.settings.AppSettings;
import app.state.ObjectHolder;
import app.text.regex.StringExtensions;

import tasks2.TaskCallback;
import tasks2.TaskRunnable;

import lazy.LazyValue;

import playback.ResultRunnable;

import extractor.SampleUtil;
import extractor.TrackOutputFactory;

import P0.I_2;

import Pe.k_2;

import dispatch.Dispatcher;

import futures.EventStore;

import callbacks.Callback;

import completion.ResponseCallback;

import appset.AdCallback;

import availability.ApiAvailability;

import reports.ReportContext;

import adlog.AdLog;

import adflags.AdFlags;

import barcode.GaloisField;

import nodes.Node;

import text.StringBuilders;

import Oa.g_2;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import androidx.recyclerview.widget.D0_2;

import com.galdafen.droid.minovan.activity.ScannerActivity;
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItem;
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItemsData;
import com.facebook.soloader.NoBaseApkException;
import com.facebook.soloader.w_2;
import com.giphy.sdk.analytics.models.enums.EventType;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.google.android.gms.internal.ads.Ak;
import com.google.android.gms.internal.ads.Bq;
import com.google.android.gms.internal.ads.Cn;
import com.google.android.gms.internal.ads.E_2;
import com.google.android.gms.internal.ads.Gm;
import com.google.android.gms.internal.ads.Ha_2;
import com.google.android.gms.internal.ads.Jr;
import com.google.android.gms.internal.ads.KA;
import com.google.android.gms.internal.ads.Nb_2;
import com.google.android.gms.internal.ads.Q2_2;
import com.google.android.gms.internal.ads.Qf_2;
import com.google.android.gms.internal.ads.S0_2;
import com.google.android.gms.internal.ads.UC;
import com.google.android.gms.internal.ads.VF;
import com.google.android.gms.internal.ads.V_2;
import com.google.android.gms.internal.ads.W1_2;
import com.google.android.gms.internal.ads.WH;
import com.google.android.gms.internal.ads.Ww;
import com.google.android.gms.internal.ads.Za;
import com.google.android.gms.internal.ads.aB;
import com.google.android.gms.internal.ads.an;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.g7_2;
import com.google.android.gms.internal.ads.hx;
import com.google.android.gms.internal.ads.k7_2;
import com.google.android.gms.internal.ads.ls;
import com.google.android.gms.internal.ads.nf_2;
import com.google.android.gms.internal.ads.oj;
import com.google.android.gms.internal.ads.r1_2;
import com.google.android.gms.internal.ads.sm;
import com.google.android.gms.internal.ads.uE;
import com.google.android.gms.internal.ads.vd_2;
import com.google.android.gms.internal.ads.wE;
import com.google.android.gms.internal.ads.wq;
import com.google.android.gms.internal.ads.wr;
import com.google.android.gms.internal.ads.yE;
import com.google.android.gms.internal.ads.ya_2;

import tasks.ForwardingListener;

import tasks.f_2;
import tasks.h_2;
import tasks.o_2;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import lc.m_2;

import queue.ResultListener;

import http.HttpResponse;
import http.HttpCall;
import http.CallbackFactory;

import media.Event;

import v0.q_2;
import v0.r_2;

import y0.a_2;
import y0.l_2;

/**
 * One class serves many unrelated roles. The constructor used and kind decide what primary and
 * payload hold, and each method casts them to its own role's types, so calling a method that
 * belongs to another role throws ClassCastException. The kind 2 role is a polynomial: primary
 * holds the GaloisField and payload the coefficients, highest degree first. Other roles seen here
 * are a linked queue (kind 21), an int table with a sorted D0_2 list (cleared as kind 9), caption
 * track builders and several callbacks.
 */
public final class MultiRoleHolder implements AdCallback, CallbackFactory, Callback, AdLoadCallback, Ww, hx, KA, ResponseCallback, f_2, ResultListener {
    public static volatile MultiRoleHolder instance;
    /**
     * Fixed at construction. Only clear and toString branch on it; the other methods assume the
     * caller built the matching role.
     */
    public final int kind;
    public Object primary;
    /**
     * Holds the role's main data, such as the coefficient array, the queue's consumer reference,
     * the D0_2 list or the track array. Several methods replace it after construction.
     */
    public Object payload;

    public MultiRoleHolder(Object payload, int kind, Object primary) {
        this.kind = kind;
        this.payload = payload;
        this.primary = primary;
    }

    /**
     * Same as the three-argument constructor with the arguments in a different order. flag is not
     * stored.
     */
    public MultiRoleHolder(Object primary, Object payload, int kind, boolean flag) {
        this.kind = kind;
        this.primary = primary;
        this.payload = payload;
    }

    /**
     * Sizes payload to the format list, so that createCaptionTracks (default) or
     * createCaptionTracksCompat (kind 22) can fill one track per format, index for index.
     */
    public MultiRoleHolder(int kind, List formats) {
        this.kind = kind;
        switch (kind) {
            case 22: {
                this.primary = formats;
                this.payload = new I_2[formats.size()];
                return;
            }
            default: {
                this.primary = formats;
                this.payload = new V_2[formats.size()];
                return;
            }
        }
    }

    /**
     * firstProvider, staticProvider, mainProvider and contextProvider are each built once and
     * passed into both the primary and the payload factories, so the two share those instances.
     */
    public MultiRoleHolder(nf_2 component, Context context, String name) {
        this.kind = 12;
        wE contextProvider = wE.a(context);
        uE baseProvider = component.h0;
        Jr factory = new Jr(contextProvider, baseProvider, component.i0);
        uE firstProvider = uE.b(new Bq(baseProvider, 6));
        uE staticProvider = uE.b(Za.z);
        uE mainProvider = uE.b(new Qf_2(contextProvider, component.c, component.z, factory, firstProvider, staticProvider, 8));
        this.primary = uE.b(new wq(mainProvider, firstProvider, staticProvider, 3));
        wE nameProvider = wE.b(name);
        this.payload = uE.b(new Ak(nameProvider, mainProvider, contextProvider, firstProvider, staticProvider, component.j, component.B, component.x, 5));
    }

    public MultiRoleHolder(Object primary) {
        this.kind = 7;
        this.primary = primary;
        // Records the thread that ran this constructor.
        this.payload = Thread.currentThread();
    }

    public MultiRoleHolder(int kind) {
        this.kind = kind;
        switch(kind) {
            // Both references start at one shared empty Node. producer (primary) is the tail that
            // offer appends to, and consumer (payload) is the node that poll reads after. The two
            // being equal means empty, which is what isEmpty checks.
            case 21: {
                AtomicReference<Object> producer = new AtomicReference<Object>();
                this.primary = producer;
                AtomicReference<Object> consumer = new AtomicReference<Object>();
                this.payload = consumer;
                Node node = new Node();
                consumer.lazySet(node);
                producer.getAndSet(node);
                return;
            }
            default:
                return;
        }
    }

    public MultiRoleHolder(Context context, int kind) {
        this.kind = kind;
        switch(kind) {
            case 1: {
                ApiAvailability availability = ApiAvailability.instance;
                this.primary = new g_2(context, availability);
                SdkHelper helper;
                // The SdkHelper singleton is created at most once under the class lock, from the
                // application context. Later holders reuse the same instance.
                synchronized(SdkHelper.class) {
                    if(SdkHelper.instance == null) {
                        SdkHelper.instance = new SdkHelper(context.getApplicationContext());
                    }
                    helper = SdkHelper.instance;
                }
                this.payload = helper;
                return;
            }
            // Stores the application context and an S0_2 built with 5, both of which zza_2 reads.
            case 16: {
                S0_2 options = new S0_2(5);
                this.primary = context.getApplicationContext();
                this.payload = options;
                return;
            }
            // payload becomes a LazyValue over an AdapterBinding that refers back to this holder.
            default: {
                this.primary = context;
                AdapterBinding binding = new AdapterBinding(this, 5);
                this.payload = new LazyValue(binding);
                return;
            }
        }
    }

    /**
     * Keeps payload sorted ascending by g and creates the list on first use. An entry with the
     * same g is replaced in place. Example: g values [2, 5, 9] plus a new 5 give [2, 5', 9]; plus
     * a new 6 give [2, 5, 6, 9]; a new 12 is appended.
     */
    public void addSorted(D0_2 item) {
        if(((List) this.payload) == null) {
            this.payload = new ArrayList();
        }
        int i2 = ((List) this.payload).size();
        int i;
        for(i = 0; i < i2; ++i) {
            D0_2 existing = (D0_2) ((List) this.payload).get(i);
            if(existing.g == item.g) {
                ((List) this.payload).remove(i);
            }
            if(existing.g >= item.g) {
                ((List) this.payload).add(i, item);
                return;
            }
        }
        ((List) this.payload).add(item);
    }

    /**
     * Coefficients are stored highest degree first, so degree d sits at index length-1-d. Example:
     * [3, 0, 7] is 3x^2 + 7, so coefficientAt(0) is 7 and coefficientAt(2) is 3.
     */
    public int coefficientAt(int degree) {
        return ((int[]) this.payload)[((int[]) this.payload).length - 1 - degree];
    }

    /**
     * Needs payload sized to primary's list by the default branch of the (kind, formats)
     * constructor, and each format becomes the track in the same slot. Only the two closed caption
     * MIME types pass the check handed to sm.O with its message. When format.a is null, the id
     * comes from captionHandler.B, read after captionHandler.e(). The other copied fields keep the
     * source format's values.
     */
    public void createCaptionTracks(E_2 e, Q2_2 captionHandler) {
        int i = 0;
        while(i < ((V_2[]) this.payload).length) {
            captionHandler.d();
            captionHandler.e();
            V_2 accessibilityChannel = e.s(captionHandler.A, 3);
            W1_2 format = (W1_2) ((List) primary).get(i);
            String mimeType = format.l;
            boolean value = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType) ? true : false;
            sm.O("Invalid closed caption MIME type provided: " + mimeType, value);
            String s = format.a;
            if(s == null) {
                captionHandler.e();
                s = (String) captionHandler.B;
            }
            r1_2 builder = new r1_2();
            builder.a = s;
            builder.f(mimeType);
            builder.d = format.d;
            builder.c = format.c;
            builder.C = format.D;
            builder.m = format.n;
            accessibilityChannel.b(new W1_2(builder));
            ((V_2[]) this.payload)[i] = accessibilityChannel;
            ++i;
        }
    }

    /**
     * The kind 22 counterpart of createCaptionTracks, working over the I_2 array. Here the id
     * always comes from captionHandler.B, and the MIME type goes through v0.I_2.l before it is
     * set.
     */
    public void createCaptionTracksCompat(TrackOutputFactory trackOutputFactory, Q2_2 captionHandler) {
        int i = 0;
        while(i < ((I_2[]) this.payload).length) {
            captionHandler.a();
            captionHandler.b();
            I_2 format = trackOutputFactory.track(captionHandler.A, 3);
            r_2 captionFormat = (r_2) ((List) this.primary).get(i);
            String mimeType = captionFormat.n;
            a_2.e("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType), "Invalid closed caption MIME type provided: " + mimeType);
            q_2 formatBuilder = new q_2();
            captionHandler.b();
            formatBuilder.a = (String)captionHandler.B;
            formatBuilder.m = v0.I_2.l(mimeType);
            formatBuilder.e = captionFormat.e;
            formatBuilder.d = captionFormat.d;
            formatBuilder.F = captionFormat.G;
            formatBuilder.p = captionFormat.q;
            format.b(new r_2(formatBuilder));
            ((I_2[]) this.payload)[i] = format;
            ++i;
        }
    }

    /**
     * Because the constructor strips leading zeros, this is the true degree. The zero polynomial,
     * stored as [0], has degree 0.
     */
    public int degree() {
        return ((int[]) this.payload).length - 1;
    }

    /**
     * Walks backwards so that each removal does not shift entries not yet visited. After every
     * entry with g at or above i is dropped, trimFrom finds no entry from i on and clears the
     * table from i to its end.
     */
    public void discardFrom(int i) {
        int index;
        if(((List) this.payload) != null) {
            for(index = ((List) this.payload).size() - 1; index >= 0; --index) {
                if(((D0_2) ((List) this.payload).get(index)).g >= i) {
                    ((List) this.payload).remove(index);
                }
            }
        }

        this.trimFrom(i);
    }

    @Override
    public o_2 getInfo() {
        // primary must be the g_2 made by the kind 1 constructor. The method returns task2, not
        // this task. task2 goes to a ForwardingListener along with a MultiCallbackHandler on this
        // holder and the h_2.a dispatcher, and that listener is registered on task.b before
        // task.m() is called.
        o_2 task = ((g_2) this.primary).a();
        MultiCallbackHandler handler = new MultiCallbackHandler(this, 7);
        Dispatcher uiExecutor = h_2.a;
        o_2 task2 = new o_2();
        ForwardingListener listener = new ForwardingListener(uiExecutor, handler, task2, 1);
        task.b.l(listener);
        task.m();
        return task2;
    }

    /**
     * Null settings only log a warning. Otherwise the payload ReportContext's holder is used and
     * primary serves as the Executor, so this role needs both set by a generic constructor. Either
     * way the returned task is TaskSource.forResult(null).
     */
    @Override
    public o_2 b(Object o) {
        o_2 j;
        Object obj = (AppSettings) o;
        if (obj == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            j = TaskSource.forResult(null);
        }
        else {
            ReportContext context = (ReportContext) this.payload;
            m_2.b((m_2) ((VF) context.holder).y);
            VF holder = (VF) context.holder;
            ((m_2) holder.y).m.W(null, (Executor) this.primary);
            ((m_2) holder.y).q.d(null);
            j = TaskSource.forResult(null);
        }
        return j;
    }

    /**
     * Adds term by term after lining up the constant ends. The longer array's extra high-order
     * terms are copied, and the overlap is summed with field.add. Example: [1, 2, 3] + [4, 5]
     * gives lengthDiff 1 and [1, 2+4, 3+5] in field arithmetic. If either operand is zero, the
     * other object itself is returned, not a copy.
     */
    public MultiRoleHolder add2(MultiRoleHolder other) {
        GaloisField otherField = (GaloisField) other.primary;
        GaloisField field = (GaloisField) this.primary;
        if(!field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }

        if(this.isZero()) {
            return other;
        }

        if(other.isZero()) {
            return this;
        }

        int[] larger = (int[]) this.payload;
        int[] smaller = (int[]) other.payload;
        if(larger.length <= smaller.length) {
            int[] swap = larger;
            larger = smaller;
            smaller = swap;
        }

        int[] sumDiff = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sumDiff, 0, lengthDiff);
        for(int i = lengthDiff; i < larger.length; ++i) {
            sumDiff[i] = field.add(smaller[i - lengthDiff], larger[i]);
        }

        // The constructor strips any leading zeros the sum produced, for example when the top
        // terms cancel.
        return new MultiRoleHolder(field, sumDiff);
    }

    @Override
    public void clear() {
        // Kind 9 resets every slot of the int table to -1 and drops the D0_2 list. Any other kind
        // is treated as the queue and drained through poll, so poll's one-thread rule applies here
        // too.
        switch (kind) {
            case 9: {
                int[] positions = (int[]) this.primary;
                if(positions != null) {
                    Arrays.fill(positions, -1);
                }
                this.payload = null;
                return;
            }
            default:
                while(poll() != null && !isEmpty()) {
                }
                return;
        }
    }

    /**
     * Never reports a recovery. It throws NoBaseApkException, with payload's text appended, when
     * no file exists at the app's sourceDir. Otherwise it logs that the file exists and returns
     * false.
     */
    @Override
    public boolean recover(UnsatisfiedLinkError er, w_2[] nativeLibrarys) {
        String sourceDir = ((Context) this.primary).getApplicationInfo().sourceDir;
        if(!new File(sourceDir).exists()) {
            StringBuilder builder = StringBuilders.create("Base apk does not exist: ", sourceDir, ". ");
            ((ObjectHolder) this.payload).appendTo(builder);
            throw new NoBaseApkException(builder.toString(), er);
        }

        Log.w("soloader.recovery.CheckBaseApkExists", "Base apk exists: " + sourceDir);
        return false;
    }

    /**
     * Holds the payload's monitor so that clearing B, pushing primary onto the front of deque A
     * and testing g happen as one step. zza takes the same lock to clear B, so the two never
     * interleave.
     */
    @Override
    public void h(Object object) {
        synchronized(((WH) this.payload)) {
            ((WH) this.payload).B = null;
            ((ArrayDeque) ((WH) this.payload).A).addFirst(((wr) this.primary));
            if(((WH) this.payload).g == 1) {
                ((WH) this.payload).f();
            }
        }
    }

    /**
     * Empty input is rejected. Leading zeros are stripped so the first coefficient is nonzero
     * unless the polynomial is zero, which isZero and degree rely on. Example: [0, 0, 4, 1]
     * becomes [4, 1] and [0, 0] becomes [0]. When nothing is stripped, the caller's array is kept
     * without copying, so the caller must not change it afterwards.
     */
    public MultiRoleHolder(GaloisField field, int[] coefficients) {
        this.kind = 2;
        if(coefficients.length == 0) {
            throw new IllegalArgumentException();
        }

        this.primary = field;
        int coefficientsLength = coefficients.length;
        if(coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while(firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                ++firstNonZero;
            }

            if(firstNonZero == coefficientsLength) {
                this.payload = new int[1];
                return;
            }
            int trimmedLength = coefficientsLength - firstNonZero;
            this.payload = new int[trimmedLength];
            System.arraycopy(coefficients, firstNonZero, this.payload, 0, trimmedLength);
        }
        else {
            this.payload = coefficients;
        }
    }

    /**
     * The timeout is read from AdFlags on every call. Only the first call under the lock sets r,
     * stores payload in P, calls d() and adds the Gm listener. Later calls get another Cn.Y result
     * over the same state.g and timeout without starting anything.
     */
    @Override
    public EventStore zza_5() {
        Nb_2 obj = (Nb_2) this.payload;
        ls loader = (ls) this.primary;
        g7_2 flag = k7_2.oa;
        long timeoutMillis = ((Long) AdFlags.instance.reader.get(flag)).longValue();
        an state = (an) loader.A;
        synchronized(state) {
            if(state.r) {
                return Cn.Y(state.g, timeoutMillis, TimeUnit.MILLISECONDS, state.N);
            }
            state.r = true;
            state.P = obj;
            state.d();
            EventStore future = Cn.Y(state.g, timeoutMillis, TimeUnit.MILLISECONDS, state.N);
            Gm gm = new Gm(state, 2);
            future.addListener(gm, vd_2.f);
            return future;
        }
    }

    /**
     * Does nothing when primary holds no Handler. Otherwise the callback, wrapped in a
     * ResultRunnable, runs later on that Handler's thread.
     */
    public void postCallback(TaskCallback callback) {
        synchronized(callback) {
        }
        Handler handler = (Handler) this.primary;
        if(handler != null) {
            handler.post(new ResultRunnable(this, callback, 1));
        }
    }

    /**
     * Keeps the int table long enough for index i to be valid, and fills every new slot with -1. A
     * null table starts at max(i, 10) + 1 slots, for example 11 for i = 3. A short table doubles
     * until it is longer than i: 11 slots and i = 30 grow to 22, then 44, and slots 11 to 43
     * become -1.
     */
    public void ensureCapacity(int i) {
        if(((int[]) this.primary) == null) {
            this.primary = new int[Math.max(i, 10) + 1];
            Arrays.fill(((int[]) this.primary), -1);
        }
        else if(i >= ((int[]) this.primary).length) {
            int[] old = (int[]) this.primary;
            int newLength = old.length;
            while(newLength <= i) {
                newLength *= 2;
            }

            int[] grown = new int[newLength];
            System.arraycopy(old, 0, grown, 0, old.length);
            this.primary = grown;
            Arrays.fill(grown, old.length, grown.length, -1);
        }
    }

    /**
     * Example with [2, 3, 5], that is 2x^2 + 3x + 5: x = 0 returns 5 directly, x = 1 adds all
     * three in the field, and any other x computes ((2·x) + 3)·x + 5 with field operations.
     */
    public int evaluateAt(int x) {
        if(x == 0) {
            return this.coefficientAt(0);
        }

        GaloisField field = (GaloisField) this.primary;
        int[] coefficients = (int[]) this.payload;
        if(x == 1) {
            int result = 0;
            for(int i = 0; i < coefficients.length; ++i) {
                result = field.add(result, coefficients[i]);
            }
            return result;
        }

        // Horner's scheme
        int result = coefficients[0];
        for(int i = 1; i < coefficients.length; ++i) {
            result = field.add(field.multiply(x, result), coefficients[i]);
        }
        return result;
    }

    /**
     * Tags each Media before passing the response on. It becomes emoji when b_2.m marks it, else
     * text when its user dictionary's itk parses as true, else sticker when isSticker() holds;
     * otherwise its type stays. The response and error go on to primary unchanged even when the
     * response or its data is null.
     */
    @Override
    public void onComplete(Object o, Throwable e1) {
        ListMediaResponse response = (ListMediaResponse) o;
        if(response != null) {
            List<Media> data = response.getData();
            if(data != null) {
                for(Media media : data) {
                    Boolean isEmoji = android.support.v4.media.session.b_2.m(media);
                    Boolean yes = Boolean.TRUE;
                    if(k_2.a(isEmoji, yes)) {
                        media.setType(MediaType.emoji);
                    }
                    else {
                        HashMap<String, String> userDictionary = media.getUserDictionary();
                        String flag;
                        Boolean isText;
                        // Boolean.parseBoolean returns true only for the word true in any case, so
                        // any other text sets isText false, and a missing key leaves it null; both
                        // fall through to the sticker test.
                        if(userDictionary != null && (flag = userDictionary.get("itk")) != null) {
                            isText = Boolean.parseBoolean(flag);
                        }
                        else {
                            isText = null;
                        }
                        if(k_2.a(isText, yes)) {
                            media.setType(MediaType.text);
                        }
                        else if(media.isSticker()) {
                            media.setType(MediaType.sticker);
                        }
                    }

                    HashMap<String, String> userDictionary = media.getUserDictionary();
                    if(userDictionary == null) {
                        userDictionary = new HashMap<>();
                    }
                    media.setUserDictionary(userDictionary);
                    // etk stores the ordinal, so reordering the EventType constants changes the
                    // values written. Every media has a non-null user dictionary by this point.
                    EventType eventType = (EventType) this.payload;
                    if(eventType != null) {
                        HashMap<String, String> currentDictionary = media.getUserDictionary();
                        if(currentDictionary != null) {
                            currentDictionary.put("etk", String.valueOf(eventType.ordinal()));
                        }
                    }
                }
            }
        }
        ((ResponseCallback) this.primary).onComplete(response, e1);
    }

    /**
     * Relies on the ascending g order kept by addSorted. The scan stops at the first entry with g
     * at or above maxPosition and returns the first entry with g at or above minPosition whose r
     * matches filter; filter 0 accepts any r. An entry with another r is skipped unless
     * app.input.A is true, and then it is returned anyway. Returns null when no entry qualifies or
     * the list was never created.
     */
    public D0_2 findEntry(int minPosition, int maxPosition, int filter) {
        int index;
        if(((List) this.payload) == null) {
            return null;
        }

        int size = ((List) this.payload).size();
        for(index = 0; index < size; ++index) {
            D0_2 d = (D0_2) ((List) this.payload).get(index);
            int position = d.g;
            if(position >= maxPosition) {
                break;
            }

            if(position >= minPosition) {
                if(filter != 0 && d.r != filter) {
                    if(app.input.A) {
                    }
                    else {
                        continue;
                    }

                    return d;
                }

                return d;
            }
        }

        return null;
    }

    /**
     * Scans from the end and returns the entry whose g equals i, or null.
     */
    public D0_2 findExactEntry(int i) {
        int index;
        if(((List) this.payload) == null) {
            return null;
        }

        for(index = ((List) this.payload).size() - 1; index >= 0; --index) {
            D0_2 entry = (D0_2) ((List) this.payload).get(index);
            if(entry.g == i) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Returns -1 when there is no table or i is past its end. Otherwise it removes the entry at i
     * and the first entry at or above i, sets slots from i through that entry's g to -1, and
     * returns the end index. With no such entry it clears to the end and returns the table length.
     * Example: with 20 slots, i = 4 and entries at g 2, 7 and 12, the entry at 7 is removed, slots
     * 4 to 7 become -1, and 8 is returned.
     */
    public int trimFrom(int i) {
        int nextPosition;
        int i4 = -1;
        if(((int[]) this.primary) == null) {
            return -1;
        }

        if(i >= ((int[]) this.primary).length) {
            return -1;
        }

        if(((List) this.payload) == null) {
            nextPosition = -1;
        }
        else {
            D0_2 exact = this.findExactEntry(i);
            if(exact != null) {
                ((List) this.payload).remove(exact);
            }

            int size = ((List) this.payload).size();
            int index;
            for(index = 0; index < size; ++index) {
                if(((D0_2) ((List) this.payload).get(index)).g >= i) {
                    break;
                }
            }

            if(index < size) {
                D0_2 next = (D0_2) ((List) this.payload).get(index);
                ((List) this.payload).remove(index);
                nextPosition = next.g;
            }
            else {
                nextPosition = -1;
            }
        }

        // nextPosition equals -1 exactly when no entry at or above i was left.
        if(nextPosition == i4) {
            Arrays.fill(((int[]) this.primary), i, ((int[]) this.primary).length, -1);
            return ((int[]) this.primary).length;
        }

        int end = Math.min(nextPosition + 1, ((int[]) this.primary).length);
        Arrays.fill(((int[]) this.primary), i, end, -1);
        return end;
    }

    /**
     * Opens i2 empty slots at i. The tail moves right by i2, values pushed past the end are
     * dropped, the opened slots become -1, and every entry with g at or above i moves up by i2.
     * Example: with 10 slots, insertGap(3, 2) copies slots 3 to 7 into 5 to 9 and clears 3 and 4,
     * and an entry at g 6 becomes 8. Does nothing when there is no table or i is past its end.
     */
    public void insertGap(int i, int i2) {
        if(((int[]) this.primary) == null) {
            return;
        }

        if(i >= ((int[]) this.primary).length) {
            return;
        }

        this.ensureCapacity(i + i2);
        System.arraycopy(((int[]) this.primary), i, ((int[]) this.primary), i + i2, ((int[]) this.primary).length - i - i2);
        Arrays.fill(((int[]) this.primary), i, i + i2, -1);
        if(((List) this.payload) == null) {
        }
        else {
            int i5;
            for(i5 = ((List) this.payload).size() - 1; i5 >= 0; --i5) {
                D0_2 d = (D0_2) ((List) this.payload).get(i5);
                if(d.g >= i) {
                    d.g += i2;
                }
            }
        }
    }

    /**
     * Empty when the consumer has caught up with the producer's tail. A concurrent offer can make
     * the answer stale at once.
     */
    @Override
    public boolean isEmpty() {
        return (Node) ((AtomicReference) this.payload).get() == (Node) ((AtomicReference) this.primary).get();
    }

    /**
     * Valid only for kind 2 holders, where the constructor's stripping makes the first coefficient
     * zero only in the zero polynomial.
     */
    public boolean isZero() {
        return ((int[]) this.payload)[0] == 0;
    }

    /**
     * Requires the kind 16 constructor: payload's S0_2 supplies g, r and y, and primary is the
     * application context.
     */
    @Override
    public aB zza_2() {
        S0_2 options = (S0_2) this.payload;
        int firstValue = options.g;
        int secondValue = options.r;
        oj source = (oj) options.y;
        yE request = new yE(null, firstValue, secondValue, false, source);
        return new UC(((Context) this.primary), request);
    }

    /**
     * The consumer reference advances with a plain lazySet, not a compare-and-set, so two threads
     * polling at once could take the same element; callers, clear included, must poll from one
     * thread. The node taken becomes the new stub, and its value is cleared so the queue no longer
     * holds the element.
     */
    @Override
    public Object poll() {
        AtomicReference consumer = (AtomicReference) this.payload;
        Node current = (Node) consumer.get();
        Node next = (Node) current.get();
        if(next != null) {
            Object value = next.value;
            next.value = null;
            consumer.lazySet(next);
            return value;
        }

        // Returns null only when the consumer node is also the producer's tail; clear and other
        // callers take that as empty.
        if(current == (Node) ((AtomicReference) this.primary).get()) {
            return null;
        }

        // a producer has swapped in a new node but not linked it yet
        do {
            // The wait ends once the link set by that producer in offer becomes visible here.
            next = (Node) current.get();
        }
        while(next == null);

        Object value = next.value;
        next.value = null;
        consumer.lazySet(next);
        return value;
    }

    /**
     * Null is refused because poll returns null to mean empty. The atomic getAndSet lets several
     * threads offer at once, each getting a distinct previous tail. That tail is linked to the new
     * node only after the swap, and poll waits across that gap.
     */
    @Override
    public boolean offer(Object object) {
        if(object == null) {
            throw new NullPointerException("Null is not a valid element");
        }

        Node node = new Node();
        node.value = object;
        ((Node) ((AtomicReference) this.primary).getAndSet(node)).lazySet(node);
        return true;
    }

    /**
     * Reads only when parsableByteArray.a() reports at least 9. Only when the two g() values and
     * the u() value all match is the buffer passed to SampleUtil.consume with the tracks in
     * payload.
     */
    public void parseCaptionData(long j, l_2 parsableByteArray) {
        if(parsableByteArray.a() >= 9) {
            int countryCode = parsableByteArray.g();
            int userIdentifier = parsableByteArray.g();
            int userDataType = parsableByteArray.u();
            if(countryCode == 0x1B2 && userIdentifier == 0x47413934 && userDataType == 3) {
                SampleUtil.consume(j, parsableByteArray, ((I_2[]) this.payload));
            }
        }
    }

    /**
     * Both polynomials must share the same field. A zero other returns this object itself;
     * otherwise other's coefficients are negated and added. The % keeps a zero coefficient at 0
     * rather than 929. Example: coefficient 5 becomes 924.
     */
    public MultiRoleHolder subtract(MultiRoleHolder other) {
        if(!((GaloisField) this.primary).equals(((GaloisField) other.primary))) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }

        if(other.isZero()) {
            return this;
        }

        int[] otherCoefficients = (int[]) other.payload;
        int otherLength = otherCoefficients.length;
        int[] negatedCoefficients = new int[otherLength];
        for(int i = 0; i < otherLength; ++i) {
            // additive inverse modulo 929
            negatedCoefficients[i] = (929 - otherCoefficients[i]) % 929;
        }

        return this.add2(new MultiRoleHolder(((GaloisField) other.primary), negatedCoefficients));
    }

    /**
     * Nothing is posted when primary holds no Handler. Otherwise a TaskRunnable for the event runs
     * on that Handler's thread.
     */
    public void postEvent(Event event) {
        if((((Handler) this.primary)) != null) {
            Handler handler = (Handler) this.primary;
            Runnable runnable = new TaskRunnable(this, 12, event);
            handler.post(runnable);
        }
    }

    /**
     * Scalar 0 gives the field's shared zero polynomial and 1 returns this object, so neither
     * makes a copy. Any other scalar multiplies each coefficient in the field and rebuilds the
     * result through the constructor.
     */
    public MultiRoleHolder multiplyByScalar(int scalar) {
        if(scalar == 0) {
            return ((GaloisField) this.primary).zero;
        }

        if(scalar == 1) {
            return this;
        }

        int myLength = ((int[]) this.payload).length;
        int[] products = new int[myLength];
        for(int i = 0; i < myLength; ++i) {
            products[i] = ((GaloisField) this.primary).multiply(((int[]) this.payload)[i], scalar);
        }

        return new MultiRoleHolder(((GaloisField) this.primary), products);
    }

    /**
     * Convolves the coefficients: term i of this and term j of other add into product[i + j].
     * Example: [1, 2] times [3, 4] gives [1·3, 1·4 + 2·3, 2·4] in field arithmetic, length 2 + 2 -
     * 1. A zero operand returns the field's zero.
     */
    public MultiRoleHolder multiply(MultiRoleHolder other) {
        GaloisField field = (GaloisField) this.primary;
        if(!field.equals(((GaloisField) other.primary))) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }

        if(!this.isZero() && !other.isZero()) {
            int[] coefficients = (int[]) this.payload;
            int myLength = coefficients.length;
            int[] otherCoefficients = (int[]) other.payload;
            int otherLength = otherCoefficients.length;
            int[] product = new int[myLength + otherLength - 1];
            for(int i = 0; i < myLength; ++i) {
                int i3 = coefficients[i];
                for(int i4 = 0; i4 < otherLength; ++i4) {
                    product[i + i4] = field.add(product[i + i4], field.multiply(i3, otherCoefficients[i4]));
                }
            }

            return new MultiRoleHolder(field, product);
        }

        return field.zero;
    }

    /**
     * Closes i2 slots at i. The tail moves left by i2, the last i2 slots become -1, entries with g
     * in [i, i + i2) are dropped, and later entries move down by i2. Example: with 10 slots,
     * removeGap(3, 2) copies 5 to 9 into 3 to 7 and clears 8 and 9; an entry at 4 is dropped and
     * one at 6 becomes 4.
     */
    public void removeGap(int i, int i2) {
        if(((int[]) this.primary) == null) {
            return;
        }

        if(i >= ((int[]) this.primary).length) {
            return;
        }

        this.ensureCapacity(i + i2);
        System.arraycopy(((int[]) this.primary), i + i2, ((int[]) this.primary), i, ((int[]) this.primary).length - i - i2);
        Arrays.fill(((int[]) this.primary), ((int[]) this.primary).length - i2, ((int[]) this.primary).length, -1);
        if(((List) this.payload) == null) {
        }
        else {
            int i5;
            for(i5 = ((List) this.payload).size() - 1; i5 >= 0; --i5) {
                D0_2 entry = (D0_2) ((List) this.payload).get(i5);
                if(entry.g >= i) {
                    if(entry.g < i + i2) {
                        ((List) this.payload).remove(i5);
                    }
                    else {
                        entry.g -= i2;
                    }
                }
            }
        }
    }

    /**
     * Clears B under the same payload lock that h holds.
     */
    @Override
    public void zza(Throwable throwable) {
        synchronized(((WH)this.payload)) {
            ((WH)this.payload).B = null;
        }
    }

    /**
     * Logs the failure with the class name of payload's g object, then reports it to primary
     * through V0, I0 and D, in that order. A RemoteException from any of these skips the remaining
     * calls and is only logged.
     */
    @Override
    public void B(bt adError) {
        Object primary = this.primary;
        try {
            String canonicalName = ((Ha_2) this.payload).g.getClass().getCanonicalName();
            int errorCode = adError.b;
            String message = (String) adError.c;
            AdLog.log(canonicalName + "failed to loaded mediation ad: ErrorCode = " + errorCode + ". ErrorMessage = " + message + ". ErrorDomain = " + (String) adError.d);
            ((ya_2) primary).V0(adError.c());
            ((ya_2) primary).I0(errorCode, message);
            ((ya_2) primary).D(errorCode);
        }
        catch(RemoteException e1) {
            AdLog.logException("", ((Throwable) e1));
        }
    }

    @Override
    public String toString() {
        // Only kind 2 is printed as a polynomial, highest degree first. Zero terms are skipped, a
        // coefficient of 1 is dropped before x, and degree 1 is written as x and higher degrees as
        // x^d. Example: [3, 0, 1, 7] prints 3x^3 + x + 7. Other kinds use Object.toString.
        switch (kind) {
            case 2: {
                StringBuilder stringBuilder = new StringBuilder(this.degree() * 8);
                int coefficient;
                for(int degree = this.degree(); degree >= 0; degree--) {
                    coefficient = this.coefficientAt(degree);
                    if(coefficient != 0) {
                        // A negative coefficient is written as " - " plus its absolute value,
                        // which also replaces the " + " separator.
                        if(coefficient < 0) {
                            stringBuilder.append(" - ");
                            coefficient = -coefficient;
                        }
                        else if(stringBuilder.length() > 0) {
                            stringBuilder.append(" + ");
                        }

                        if(!(degree != 0 && coefficient == 1)) {
                            stringBuilder.append(coefficient);
                        }

                        if(degree != 0) {
                            if(degree == 1) {
                                stringBuilder.append('x');
                            }
                            else {
                                stringBuilder.append("x^");
                                stringBuilder.append(degree);
                            }
                        }
                    }
                }

                return stringBuilder.toString();
            }
            default: {
                return super.toString();
            }
        }
    }
}
