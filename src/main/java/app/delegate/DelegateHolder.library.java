/*
 * Wraps one object in target and implements many unrelated callback, visitor and factory
 * interfaces; each method casts target to the type it needs, so which methods work depends on the
 * constructor that built the holder. In the analytics methods, resumeSession and
 * checkForegroundSession flag a pending session when the stored one has expired and may call
 * startSession, which records the id, clears the flag and logs start events. correctErrors decodes
 * a Reed-Solomon block through a second holder wrapping a GaloisField, the object the int
 * constructor builds for 27. Other methods forward observer, HTTP, audio, inset and
 * declaration-visitor callbacks.
 */
package app.delegate;

import analytics.AnalyticsHost;
import analytics.SessionManager;
import app.events.SessionPreferences;

import animation2.PathUtils;

import audio.AudioErrorTask;
import audio.AudioRenderer;

import backend.DrawableBackend;

import cache.MemoryCache;
import cache.StringHelpers;

import callables.DeclarationContainer;
import callables.FunctionHandle;
import callables.MutableProperty0;
import callables.MutableProperty1;
import callables.MutableProperty2;
import callables.Property0;
import callables.Property1;
import callables.Property2;

import app.sticker.callbacks.NewVideoPreviewClickListener;

import collections.CollectionUtils;

import compat.ContextCompatHelper;

import content.TrimPath;

import core.Failure;
import core.ReflectionError;

import coroutines.PendingResult;

import creation.InstanceAllocator;
import creation.InstanceFactory;

import descriptors.BrushBlurType;
import descriptors.ConstructorDeclaration;
import descriptors.DescriptorVisitor;
import descriptors.EnumEntry;
import descriptors.EventParcel;
import descriptors.PackageFragment;
import descriptors.ScriptDeclaration;
import descriptors.ServiceSession;
import descriptors.TypeParamDeclaration;

import dialogs.AppUtils;

import disposables.Subscription;

import app.textsticker.edit.ColorGradientFragment;
import edit.ColorGradientHost;

import emoji.NamedThreadFactory;
import emoji.SessionInfo;

import events.EventDispatcher;

import flags.Features;
import flags.FlagContext;
import flags.FlagManager;
import flags.ManagerProvider;
import flags.RemoteFlagSource;

import galois.GaloisField;

import handlers.ResultHandler;

import helpers.ListUtils;

import http.ApiCall;
import http.ApiResponse;
import http.CallbackFactory;

import insets.InsetsListener;
import insets.WindowInsetsState;

import items.Payload;

import loading.ToastUtils;

import logging.AppInAppUpdateDialog;

import lombok.val;

import app.permission.media.MediaPermissions;

import members.PropertyAccessor;
import members.ReceiverParameter;
import members.ValueArgument;
import members.ValueParameter;

import metadata.ProtoType;
import metadata.TypeTable;

import permissions.PermissionUtils;

import plugins.ErrorHooks;

import app.minovan.ui.ProgressCallback;

import purchases.PurchaseItem;

import rx.core.Observer;

import parcel.creators.ResultCallback;

import sheets.CancelableDialog;
import sheets.EdgeToEdgeCallback;

import support.ResultHolder;

import app.sticker.DispatchTask;

import types.TypeParameter;

import views.VisibilityCallback;

import widget.ValueChangeListener;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.galdafen.droid.common.permission.data.PermissionResult;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.google.android.gms.internal.ads.Rc_2;
import com.google.android.gms.internal.ads.VF;
import com.google.android.gms.internal.ads.Yi;
import com.google.android.gms.internal.ads.Yo;
import com.google.android.gms.internal.ads.Yx;
import com.google.android.gms.internal.ads.bD;
import com.google.android.gms.internal.ads.hx;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

/**
 * Adapter whose behaviour depends on the object it wraps in {@link #target}.
 */
public class DelegateHolder implements
        ResultCallback,
        ManagerProvider,
        InstanceFactory,
        DescriptorVisitor,
        ProgressCallback,
        ValueChangeListener,
        ResultHandler,
        SessionInfo,
        InsetsListener,
        CallbackFactory,
        Observer,
        hx
{

    /**
     * The holder's only state; most methods cast it to the type they expect, so calling one whose
     * type does not match what the constructor stored fails with a ClassCastException.
     */
    public Object target;

    public DelegateHolder(DeclarationContainer container) {
        this.target = container;
    }

    /**
     * Requires the worker thread and a ready manager. The expiry check runs before
     * lastActivityTime is overwritten, so it sees the preferences as the previous activity left
     * them.
     */
    public void resumeSession(long resumeTimestamp, boolean isForeground) {
        ((SessionManager) this.target).assertWorkerThread();
        ((SessionManager) this.target).ensureReady();
        if (((SessionManager) this.target).getPreferences().isSessionExpired(resumeTimestamp)) {
            ((SessionManager) this.target).getPreferences().pendingSessionStart.set(true);
            ((AnalyticsHost) ((SessionManager) this.target).host).getActivityTracker().onNewSession();
        }
        ((SessionManager) this.target).getPreferences().lastActivityTime.set(resumeTimestamp);
        // The flag can also still be true from an earlier call, such as checkForegroundSession
        // while in the background or startSession returning early on a disabled host, so a resume
        // can start a session that expired earlier.
        if (((SessionManager) this.target).getPreferences().pendingSessionStart.get()) {
            startSession(resumeTimestamp);
        }
    }

    public String readFirstString() {
        // Reads element 0 of the wrapped e_2 as a PurchaseItem and returns its product id.
        return ((PurchaseItem) ((com.google.android.gms.internal.play_billing.e_2) this.target).get(0)).getProductId();
    }

    /**
     * The argument is treated as milliseconds: both callers pass a wall-clock or resume timestamp,
     * it is stored as lastActivityTime and divided by 1000 to form the id.
     */
    public void startSession(long sessionId) {
        ((SessionManager) this.target).assertWorkerThread();
        // A disabled host returns before anything is written, leaving pendingSessionStart
        // unchanged so a later resume tries again.
        if (!((AnalyticsHost) ((SessionManager) this.target).host).isEnabled()) {
            return;
        }
        ((SessionManager) this.target).getPreferences().lastActivityTime.set(sessionId);
        // The logged time comes from the elapsed-since-boot clock, not from the passed timestamp.
        long currentTimeMillis = SystemClock.elapsedRealtime();
        ((SessionManager) this.target).getLogger().debug.logWithValue(currentTimeMillis, "Session started, time");
        // Integer division truncates to whole seconds, so 125,999 gives 125; that one value feeds
        // the user property, the stored sessionId and the start event bundle.
        Long valueOf = Long.valueOf(sessionId / 1000);
        ((SessionManager) this.target).getEvents().setProperty(sessionId, valueOf, "auto", "_sid");
        ((SessionManager) this.target).getPreferences().sessionId.set(valueOf.longValue());
        ((SessionManager) this.target).getPreferences().pendingSessionStart.set(false);
        // The pending flag is cleared only after the id is stored, so an exception in the steps
        // above leaves the session still pending.
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", valueOf.longValue());
        ((SessionManager) this.target).getEvents().logEvent(sessionId, bundle, "auto", "_s");
        String referrer = ((SessionManager) this.target).getPreferences().referrer.get();
        // The referrer event is logged only for a non-empty stored referrer; TextUtils.isEmpty
        // treats null the same as empty.
        if (!TextUtils.isEmpty(referrer)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("_ffr", referrer);
            ((SessionManager) this.target).getEvents().logEvent(sessionId, bundle2, "auto", "_ssr");
        }
    }

    @Override
    public Object construct() {
        val clz = (Class) target;
        // target must hold the Class to instantiate; any exception from the allocator, checked or
        // not, is rethrown as a RuntimeException naming the class, with the caught exception as
        // cause.
        try {
            return InstanceAllocator.allocator.newInstance(clz);
        } catch (Exception e) {
            throw new RuntimeException(
                    "Unable to create instance of " + clz + ". "
                            + "Registering an InstanceCreator or a TypeAdapter for this type, "
                            + "or adding a no-args constructor may fix this problem.", e);
        }
    }

    @Override
    public Object visitPackageFragment(PackageFragment fragment, Object data) {
        // This and the other visitor methods that return null build nothing for their declaration
        // kind, so the caller receives null.
        return null;
    }

    @Override
    public void initialize(ToastUtils loader) {
        // Builds a pool with no core threads, at most one thread and an unbounded queue, so queued
        // tasks run one after another on a single thread that ends after 15 idle seconds.
        val threadName = "EmojiCompatInitializer";
        val threadFactory = new NamedThreadFactory(threadName, 0);
        val corePoolSize = 0;
        val maxPoolSize = 1;
        val keepAliveTime = 15L;
        val unit = TimeUnit.SECONDS;
        val workQueue = (BlockingQueue<Runnable>) new LinkedBlockingDeque();
        val threadPoolExecutor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveTime,
                unit,
                workQueue,
                threadFactory
        );
        // This call needs the positive keepAliveTime set above; ThreadPoolExecutor rejects it when
        // keep-alive is zero.
        threadPoolExecutor.allowCoreThreadTimeOut(true);

        // The task receives the executor itself along with this holder and the loader.
        threadPoolExecutor.execute(new DispatchTask(this, loader, threadPoolExecutor, 15));
    }

    @Override
    public Object visitConstructor(ConstructorDeclaration p0, Object p1) {
        return null;
    }

    public void applyTrimPaths(Path path) {
        // target must be a list of TrimPath entries; they are walked from last to first, each
        // trimming the same path in turn.
        ArrayList arrayList = (ArrayList) this.target;
        for (int i = arrayList.size() - 1; i >= 0; --i) {
            TrimPath trimPath = (TrimPath) arrayList.get(i);
            PathMeasure pathMeasure = PathUtils.pathMeasure;
            // Null entries and hidden ones are skipped without touching the path.
            if (trimPath != null) {
                if (!trimPath.hidden) {
                    // Start and end are stored as percentages and offset as degrees, so values 25,
                    // 75 and 90 become the fractions 0.25, 0.75 and 0.25.
                    PathUtils.applyTrimPath(path, trimPath.start.getFloatValue() / 100f, trimPath.end.getFloatValue() / 100f, trimPath.offset.getFloatValue() / 360f);
                }
            }
        }
    }

    @Override
    public Object visitTypeParameter(TypeParameter p0, Object p1) {
        return null;
    }

    @Override
    public Object visitFunctionLike(BrushBlurType descriptor, Object data) {
        // Function-like declarations, properties and value arguments all go through create, which
        // wraps target as a DeclarationContainer in a FunctionHandle.
        return create(descriptor, data);
    }

    @Override
    public Object visitValueParameter(ValueParameter descriptor, Object data) {
        return null;
    }

    @Override
    public void h(Object o) {
        // Holds the target's monitor while calling r1, so the call cannot interleave with other
        // code synchronized on the same object; zza follows the same pattern.
        bD listener = (Yi) this.target;
        Payload payload = (Payload) o;
        synchronized (listener) {
            listener.r1(new Yo(payload, 25));
        }
    }


    /**
     * Copies one block's codewords into ints, has the nested holder correct them, then writes back
     * only the data bytes, leaving the error-correction bytes in codewordBytes as they were.
     */
    public int correctErrors(byte[] codewordBytes, int offset, int dataCount, int ecCount, int mode) throws ChecksumException {
        int totalCount = dataCount + ecCount;
        // In interleaved mode (1 or 2) only every second byte belongs to this block
        int stride;
        if (mode == 0) {
            stride = 1;
        } else {
            stride = 2;
        }
        // Example: dataCount 4, ecCount 6 and mode 2 give totalCount 10, stride 2 and five slots
        // filled from positions 1, 3, 5, 7 and 9; the decoder then gets 6 / 2 = 3 as its syndrome
        // count.
        int[] codewordsInts = new int[totalCount / stride];

        for (int position = 0; position < totalCount; position++) {
            // Mode 1 keeps even positions and mode 2 odd ones; position / stride packs the kept
            // bytes into consecutive slots.
            if (mode == 0 || position % 2 == mode - 1) {
                codewordsInts[position / stride] = codewordBytes[position + offset] & 0xff;
            }
        }

        int errorsCorrected;
        try {
            // target must itself be a DelegateHolder wrapping a GaloisField; a decoding failure
            // reaches callers only as a ChecksumException.
            errorsCorrected = ((DelegateHolder) this.target).findErrorLocations(codewordsInts, ecCount / stride);
        } catch (ReedSolomonException ignored) {
            throw ChecksumException.getChecksumInstance();
        }

        // Only positions below dataCount are written back, so in the example above positions 1 and
        // 3 receive slots 0 and 1.
        for (int position = 0; position < dataCount; position++) {
            if (mode == 0 || position % 2 == mode - 1) {
                codewordBytes[position + offset] = (byte) codewordsInts[position / stride];
            }
        }

        // The count of corrected symbols, zero when every syndrome was zero.
        return errorsCorrected;
    }

    /**
     * Corrects received in place and returns how many symbols changed; twoS sets how many
     * syndromes are computed.
     */
    public int findErrorLocations(int[] received, int twoS) throws ReedSolomonException {
        int[] coefficients = received;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        final int receivedLength = received.length;
        // Strip leading zero coefficients
        if (receivedLength > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < receivedLength && received[firstNonZero] == 0; firstNonZero++) {}
            // An all-zero input becomes the single coefficient 0. The trimmed copy is used only
            // for evaluation, while corrections later index into received by its full length.
            if (firstNonZero == receivedLength) {
                coefficients = new int[]{0};
            } else {
                int trimmedLength = receivedLength - firstNonZero;
                coefficients = new int[trimmedLength];
                System.arraycopy(received, firstNonZero, coefficients, 0, trimmedLength);
            }
        }

        // Syndromes: the received polynomial evaluated at successive powers of the generator
        int[] syndrome = new int[twoS];
        boolean noError = true;
        GaloisField field = (GaloisField) this.target;
        for (int i = 0; i < twoS; i++) {
            int logValuesAtKey = field.expTable[field.generatorBase + i];
            int eval;
            // At point 0 only the constant term, the last entry, survives; at point 1 every power
            // is 1, so the value is the XOR of all coefficients; otherwise Horner's rule
            // multiplies by the point and XORs in the next coefficient.
            if (logValuesAtKey == 0) {
                eval = coefficients[coefficients.length - 1];
            } else if (logValuesAtKey == 1) {
                eval = 0;
                for (int coefficient : coefficients) {
                    GaloisField additionField = GaloisField.PRIMARY_FIELD;
                    eval ^= coefficient;
                }
            } else {
                eval = coefficients[0];
                for (int j = 1; j < coefficients.length; j++) {
                    eval = field.multiply(logValuesAtKey, eval) ^ coefficients[j];
                }
            }

            // Syndromes are stored in reverse, so the one for i = 0 lands in the last slot, the
            // constant position given highest-first storage.
            syndrome[twoS - 1 - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        // All-zero syndromes mean nothing to correct: received is left untouched and 0 is
        // returned.
        if (noError) {
            return 0;
        }

        // Extended Euclidean algorithm yielding the error locator and evaluator polynomials
        VF rLast = new VF(field, syndrome);
        if (twoS < 0) {
            throw new IllegalArgumentException();
        }
        // A 1 followed by twoS zeros, which with highest-first storage is x to the power twoS, the
        // second starting polynomial of the Euclidean steps.
        int[] monomialCoefficients = new int[twoS + 1];
        monomialCoefficients[0] = 1;
        VF r = new VF(field, monomialCoefficients);
        // Orders the pair so that, after the swap at the top of the loop, rLast holds whichever
        // starting polynomial has the smaller o() and r the larger.
        if (r.o() >= rLast.o()) {
            VF swap = r;
            r = rLast;
            rLast = swap;
        }
        VF zero = field.zero;
        VF t = field.one;
        VF tLast = zero;
        // Each pass swaps the pair, stops once twice rLast's o() falls below twoS, reduces r
        // against rLast while building quotient, and sets t to quotient times t plus tLast.
        while (true) {
            VF previous = r;
            r = rLast;
            rLast = previous;
            if (rLast.o() * 2 < twoS) {
                break;
            }
            if (rLast.q()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            // The inverse of rLast's leading coefficient, read through m(o()), reused for every
            // quotient term in this pass.
            int dltInverse = field.inverse(rLast.m(rLast.o()));
            VF quotient = zero;
            VF term;
            // Each step cancels r's leading term: scale is that term times dltInverse, and term is
            // rLast shifted up by degreeDiff and multiplied by scale.
            for (; r.o() >= rLast.o() && !r.q(); r = r.a(term)) {
                int degreeDiff = r.o() - rLast.o();
                int scale = field.multiply(r.m(r.o()), dltInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                VF monomial;
                if (scale == 0) {
                    monomial = zero;
                } else {
                    // degreeDiff + 1 slots with scale first encode scale times x to the
                    // degreeDiff; for example degreeDiff 2 and scale 5 give {5, 0, 0}.
                    int[] monomialTerms = new int[degreeDiff + 1];
                    monomialTerms[0] = scale;
                    monomial = new VF(field, monomialTerms);
                }
                quotient = quotient.a(monomial);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                GaloisField divisorField = (GaloisField) rLast.r;
                if (scale == 0) {
                    term = divisorField.zero;
                } else {
                    int[] divisorCoefficients = (int[]) rLast.y;
                    int size = divisorCoefficients.length;
                    // The degreeDiff zero slots left after the scaled coefficients shift rLast up
                    // by that many degrees, given highest-first storage.
                    int[] product = new int[degreeDiff + size];
                    for (int i = 0; i < size; i++) {
                        product[i] = divisorField.multiply(divisorCoefficients[i], scale);
                    }
                    term = new VF(divisorField, product);
                }
            }

            GaloisField tField = (GaloisField) t.r;
            GaloisField quotientField = (GaloisField) quotient.r;
            // quotient and t must belong to equal fields; otherwise the multiplication below is
            // refused.
            if (!quotientField.equals(tField)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            VF product;
            if (!quotient.q() && !t.q()) {
                int[] aCoefficients = (int[]) quotient.y;
                int aLength = aCoefficients.length;
                int[] bCoefficients = (int[]) t.y;
                int bLength = bCoefficients.length;
                // Schoolbook multiplication with XOR as addition: lengths 2 and 3 give 4
                // coefficients, and each pair i, j adds into slot i + j.
                int[] productCoefficients = new int[aLength + bLength - 1];
                for (int i = 0; i < aLength; i++) {
                    int aCoeff = aCoefficients[i];
                    for (int j = 0; j < bLength; j++) {
                        productCoefficients[i + j] ^= quotientField.multiply(aCoeff, bCoefficients[j]);
                    }
                }
                product = new VF(quotientField, productCoefficients);
            } else {
                product = quotientField.zero;
            }
            VF next = product.a(tLast);
            // r must leave each pass with a smaller o() than rLast; otherwise decoding stops with
            // an IllegalStateException.
            if (r.o() >= rLast.o()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + r + ", rLast: " + rLast);
            }
            tLast = t;
            t = next;
        }

        // t.m(0) must be nonzero to be inverted; the same inverse is passed to r() on both t and
        // rLast, giving sigma and omega.
        int sigmaTildeAtZero = t.m(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }
        int inverse = field.inverse(sigmaTildeAtZero);
        VF[] sigmaOmega = {t.r(inverse), rLast.r(inverse)};
        VF sigma = sigmaOmega[0];
        VF omega = sigmaOmega[1];

        // Roots of the error locator give the error positions
        final int num_errors = sigma.o();
        int[] errorLocations;
        // With one error the location is read straight from sigma.m(1); otherwise each nonzero
        // field element i is tried as a root, recording inverse(i), the search stops after
        // num_errors roots, and finding fewer fails decoding.
        if (num_errors == 1) {
            errorLocations = new int[]{sigma.m(1)};
        } else {
            errorLocations = new int[num_errors];
            int e = 0;
            for (int i = 1; i < field.size && e < num_errors; i++) {
                if (sigma.i(i) == 0) {
                    errorLocations[e] = field.inverse(i);
                    e++;
                }
            }
            if (e != num_errors) {
                throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
        }

        // Forney's formula for the error magnitudes
        final int error_locations_len = errorLocations.length;
        int[] errorMagnitudes = new int[error_locations_len];
        for (int i = 0; i < error_locations_len; i++) {
            final int errorLocationInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < error_locations_len; j++) {
                if (i != j) {
                    // as subtraction and addition are the same in Galois fields
                    int term = field.multiply(errorLocations[j], errorLocationInverse);
                    // The ternary flips the lowest bit, which equals term XOR 1, that is 1 plus
                    // term in this field: 6 becomes 7 and 7 becomes 6.
                    denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                }
            }
            // The magnitude is omega.i at the location's inverse times the inverse of the
            // denominator product; when generatorBase is nonzero it is multiplied once more by
            // that inverse.
            int error_magnitude = errorMagnitudes[i] = field.multiply(omega.i(errorLocationInverse), field.inverse(denominator));
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(error_magnitude, errorLocationInverse);
            }
        }

        for (int i = 0; i < errorLocations.length; i++) {
            int lastIndex = received.length - 1;
            int location = errorLocations[i];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // Locations map to indices counted from the end of received: with length 10 and
            // logTable[location] equal to 3, index 6 is XORed with its magnitude; a negative index
            // fails decoding.
            final int position = lastIndex - field.logTable[location];
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            received[position] ^= errorMagnitudes[i];
        }

        return errorLocations.length;
    }

    @Override
    public Object visitProperty(PropertyAccessor property, Object builder) {
        return create(property, builder);
    }

    public DrawableBackend createBackend(Rc_2 source, Rect rect) {
        AnimatedFactoryV2Impl factory = (AnimatedFactoryV2Impl) this.target;
        // factory.g is created once, as ResultHolder(16), and later calls reuse that same instance
        // for each backend they build, while factory.d is read at every call.
        if (factory.g == null) {
            factory.g = new ResultHolder(16);
        }
        ResultHolder util = factory.g;
        boolean d = factory.d;
        return new DrawableBackend(util, source, rect, d);
    }

    @Override
    public Object visitEnumEntry(EnumEntry p0, Object p1) {
        return null;
    }

    public ProtoType getType(int index) {
        // target is expected to be the list stored by the TypeTable constructor, so types at or
        // after firstNullable come back marked nullable.
        return (ProtoType) ((List) this.target).get(index);
    }

    @Override
    public void onComplete() {
        ((Observer) this.target).onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // A null error becomes a NullPointerException that takes the catch path; otherwise
        // observer receives a ResultHolder(0) and then onComplete.
        Observer observer = (Observer) this.target;
        try {
            if (e == null) {
                throw new NullPointerException("error == null");
            }
            observer.onNext(new ResultHolder(0));
        } catch (Throwable t) {
            try {
                observer.onError(t);
            } catch (Throwable inner) {
                ListUtils.throwIfFatal(inner);
                ErrorHooks.onError(new CompositeException(t, inner));
            }
            // Returning here keeps onComplete from following an error delivery.
            return;
        }
        observer.onComplete();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // onFailure and onResponse are the two outcomes of an ApiCall; each resumes the pending
        // result, with a Failure built from the throwable or with the response.
        Failure n = ListUtils.createFailure(t);
        ((PendingResult) this.target).resume(n);
    }

    @Override
    public void onNext(Object o) {
        // A null response is rejected; a non-null one is not passed on, and observer gets a fresh
        // ResultHolder(0) instead.
        if (((ApiResponse) o) == null) {
            throw new NullPointerException("response == null");
        }
        ResultHolder result = new ResultHolder(0);
        ((Observer) this.target).onNext(result);
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse response) {
        ((PendingResult) this.target).resume(response);
    }

    @Override
    public void onSubscribe(Subscription p0) {
        ((Observer) this.target).onSubscribe(p0);
    }

    public void onAudioSinkError(Exception audioSinkError) {
        // Logs first, then posts an AudioErrorTask to the dispatcher's handler so delivery happens
        // on that handler's thread; with no handler the error is only logged.
        AppInAppUpdateDialog.logError("MediaCodecAudioRenderer", "Audio sink error", audioSinkError);
        EventDispatcher listener = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) listener.handler;
        if (handler != null) {
            handler.post(new AudioErrorTask(listener, audioSinkError, 1));
        }
    }

    @Override
    public Object createPropertyHandler(ServiceSession descriptor, Object data) {
        // Counts dispatch and extension receivers, 0 to 2, and picks the class with that count,
        // the mutable one when isVar holds: a val with only an extension receiver gives Property1,
        // a var with both gives MutableProperty2.
        int receiverCount = (descriptor.getDispatchReceiver() != null ? 1 : 0) + (descriptor.getExtensionReceiver() != null ? 1 : 0);
        boolean z = descriptor.isVar();
        DeclarationContainer container = (DeclarationContainer) this.target;
        if (z) {
            if (receiverCount == 0) {
                return new MutableProperty0(container, descriptor);
            }
            if (receiverCount == 1) {
                return new MutableProperty1(container, descriptor);
            }
            if (receiverCount == 2) {
                return new MutableProperty2(container, descriptor);
            }
        } else {
            if (receiverCount == 0) {
                return new Property0(container, descriptor);
            }
            if (receiverCount == 1) {
                return new Property1(container, descriptor);
            }
            if (receiverCount == 2) {
                return new Property2(container, descriptor);
            }
        }

        throw new ReflectionError("Unsupported property: " + descriptor, 2);
    }

    public void hideView(View view) {
        // Visibility changes only for a view attached to a parent, but the callback is told 0 in
        // either case.
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((VisibilityCallback) this.target).onVisibilityChanged(0);
    }

    @Override
    public Object visitScript(ScriptDeclaration script, Object data) {
        return null;
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        val dialog = (CancelableDialog) this.target;
        // Removes the callback made for earlier insets before creating one for the new insets, so
        // repeated inset passes do not leave stale callbacks registered on the behavior.
        val previousCallback = dialog.edgeToEdgeCallback;
        if (previousCallback != null) {
            dialog.behavior.W.remove(previousCallback);
        }
        dialog.edgeToEdgeCallback = new EdgeToEdgeCallback(dialog.sheetContainer, insets);
        {
            val callback = dialog.edgeToEdgeCallback;
            // The new callback gets the dialog's window before registration, and the contains
            // check skips adding an instance already listed; the insets themselves pass through
            // unchanged.
            callback.setWindow(dialog.getWindow());
            BottomSheetBehavior behavior = dialog.behavior;
            ArrayList list = behavior.W;
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }
        return insets;
    }

    @Override
    public Object visitReceiverParameter(ReceiverParameter receiver, Object data) {
        return null;
    }

    @Override
    public Object visitTypeParam(TypeParamDeclaration p0, Object p1) {
        return null;
    }

    public void checkForegroundSession() {
        ((SessionManager) target).assertWorkerThread();
        SessionPreferences preferences = ((SessionManager) target).getPreferences();
        // Uses the wall clock rather than a passed time; after flagging the pending session it
        // starts one at once only when the process importance is 100, otherwise the flag waits for
        // the next resumeSession.
        if (preferences.isSessionExpired(System.currentTimeMillis())) {
            ((SessionManager) target).getPreferences().pendingSessionStart.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // 100 is IMPORTANCE_FOREGROUND
            if (runningAppProcessInfo.importance == 100) {
                ((SessionManager) target).getLogger().debug.log("Detected application was in foreground");
                startSession(System.currentTimeMillis());
            }
        }
    }


    @Override
    public Object visitValueArgument(ValueArgument valueArgument, Object data) {
        return create(valueArgument, data);
    }

    @Override
    public Object create(EventParcel descriptor, Object data) {
        return new FunctionHandle((DeclarationContainer) this.target, descriptor);
    }

    @Override
    public Object createManager() {
        // The default remote flag source is ensured before the manager is built over the
        // FlagContext target.
        Features.ensure(RemoteFlagSource.DEFAULT);

        return new FlagManager((FlagContext) this.target);
    }

    public DelegateHolder(Object target) {
        this.target = target;
    }

    public DelegateHolder(int i) {
        // Picks the initial target: 13 a HashMap, 15 a HashSet, 27 a nested holder over
        // GaloisField.DEFAULT_FIELD, the shape correctErrors needs, and any other value an
        // ArrayList.
        switch (i) {
            case 13:
                target = new HashMap<Number, Object>();
                break;
            case 15:
                target = new HashSet<>();
                break;
            case 27: this.target = new DelegateHolder(GaloisField.DEFAULT_FIELD);
                break;
            default:
                target = new ArrayList();
        }
    }

    @Override
    public void zza(Throwable error) {
        // getMessage may return null, and that null goes into the Yx unchanged.
        bD listener = (Yi) this.target;
        String message = error.getMessage();
        synchronized (listener) {
            listener.r1(new Yx(message, 9));
        }
    }

    /**
     * Marks every type from the table's first-nullable index onwards as nullable.
     */
    public DelegateHolder(TypeTable typeTable) {
        List<ProtoType> originalTypes = typeTable.types;
        // When bit 1 of bitField is clear, the table's own list is stored as is, without a copy.
        if ((typeTable.bitField & 1) == 1) {
            int firstNullableIndex = typeTable.firstNullable;
            ArrayList<ProtoType> processedTypes = new ArrayList<>(CollectionUtils.sizeOrDefault(originalTypes));

            int index = 0;
            for (ProtoType type : originalTypes) {
                // Example: with four types and firstNullable 2, indices 0 and 1 are kept as they
                // are and 2 and 3 are rebuilt with nullable true.
                if (index >= firstNullableIndex) {
                    val builder = ProtoType.newBuilder(type);
                    // Bit value 2 is set together with nullable before buildPartial; an
                    // uninitialized result throws instead of entering the list.
                    builder.bitField |= 2;
                    builder.nullable = true;
                    type = builder.buildPartial();
                    if (!type.isInitialized()) {
                        throw new UninitializedMessageException();
                    }
                }
                processedTypes.add(type);
                index++;
            }

            originalTypes = processedTypes;
        }

        this.target = originalTypes;
    }

    public DelegateHolder(Context context, int i) {
        switch (i) {
            case 19:
                // Code 19 keeps only the application context; any other code builds a memory
                // cache.
                target = context.getApplicationContext();
                break;
            default:
                StringBuilder sharedBuilder = StringHelpers.SHARED_BUILDER;
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                // A seventh of the memory class, using the large heap class when the app requests it
                int memoryClass = (context.getApplicationInfo().flags & 0x100000) != 0
                        ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
                // getMemoryClass reports megabytes, so 256 gives 256 × 1048576 / 7 = 38,347,922
                // bytes after integer division.
                long targetMemory = (memoryClass * 1048576L) / 7L;
                target = new MemoryCache((int) targetMemory);
        }
    }

    /**
     * target stays null until assigned through the public field, so methods that use it fail
     * before then.
     */
    public DelegateHolder() {

    }
}
