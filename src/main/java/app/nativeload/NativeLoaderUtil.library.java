/*
 * Static helpers for loading an ads module, attaching suppressed exceptions, building,
 * intercepting and starting coroutines, checking a Room database name, fetching a system service
 * that must exist, and decoding zigzag numbers. Native library loading goes through one
 * NativeLibraryDelegate held in a static field under the class lock: init must run once before
 * loadLibrary, and a second init throws. Subclasses supply compare and set operations on x.*
 * nodes, each compare reporting by boolean. Two helpers rethrow caught throwables unchanged
 * through sneakyThrow, so checked exceptions escape undeclared.
 */
package app.nativeload;

import K1.l_2;

import Pe.k_2;
import Pe.z_2;

import U.j0_2;

import callback.KeyboardCallback;
import app.query.functions.ValueMapper;
import picker.ui.HideKeyboardRunnable;
import picker.ui.SelectionCallback;
import picker.ui.WindowFocusListener;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.internal.util.client.zzp;
import com.google.android.material.textfield.TextInputEditText;

import java.lang.reflect.Method;

public abstract class NativeLoaderUtil {
    /**
     * Within this class, init is its only writer, and every access holds the
     * NativeLoaderUtil.class lock; null means not yet initialized.
     */
    public static NativeLibraryDelegate delegate;

    public static Ma.d_2 loadAdsModule(Context context) throws zzp {
        try {
            return Ma.d_2.c(context, Ma.d_2.b, "com.google.android.gms.ads.dynamite");
        } catch (Exception e) {
            throw new zzp(e);
        }
    }

    public static void addSuppressedSafely(Throwable th, Throwable exception) {
        try {
            k_2.f(th, "<this>");
            k_2.f(exception, "exception");
            // A throwable is never added to itself, which Throwable.addSuppressed would reject
            // with an IllegalArgumentException.
            if (th != exception) {
                Integer sdkVersion = Ke.a_2.a;
                // When sdkVersion is set and below 19, suppression goes through the reflected
                // Method if one exists and is otherwise skipped; in every other case the platform
                // method is called directly.
                if (sdkVersion != null && sdkVersion.intValue() < 19) {
                    Method addSuppressed = Je.a_2.a;
                    if (addSuppressed != null) {
                        addSuppressed.invoke(th, exception);
                        return;
                    }
                    return;
                }
                th.addSuppressed(exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Fe.d_2 createCoroutine(Fe.d_2 continuation, Oe.c_2 function2, Object obj) {
        k_2.f(function2, "<this>");
        k_2.f(continuation, "completion");
        // Functions of type He.a_2 build their own continuation through k(); others are wrapped in
        // Ge.b_2 when the context is Fe.j.g, and otherwise in Ge.c_2, which keeps the context.
        if (function2 instanceof He.a_2) {
            return ((He.a_2) function2).k(continuation, obj);
        }
        Fe.i_2 context = continuation.getContext();
        return context == Fe.j.g ? new Ge.b_2(continuation, function2, obj) : new Ge.c_2(continuation, context, function2, obj);
    }

    public static final l_2 buildRoomDatabase(Context context, Class delegate, String str) {
        k_2.f(context, "context");
        // Names for which fg.g_2.U returns true are rejected before any builder is made.
        if (fg.g_2.U(str)) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder".toString());
        }
        return new l_2(context, delegate, str);
    }

    public static Object getSystemServiceOrThrow(Context context, String str) {
        try {
            Object systemService = context.getSystemService(str);
            if (systemService != null) {
                return systemService;
            }
            // A null service becomes a Yg.g_2 naming the service; the catch rethrows it, and
            // anything getSystemService throws, unchanged.
            throw new Yg.g_2("Unable to load SystemService ".concat(str));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void init(NativeLibraryDelegate newDelegate) {
        synchronized (NativeLoaderUtil.class) {
            if (delegate == null) {
                delegate = newDelegate;
            } else {
                throw new IllegalStateException("Cannot re-initialize NativeLoader.");
            }
        }
    }

    public static void initIfNeeded(NativeLibraryDelegate newDelegate) {
        if (!isInitialized()) {
            init(newDelegate);
        }
    }

    public static Fe.d_2 intercepted(Fe.d_2 continuation) {
        k_2.f(continuation, "<this>");
        He.c_2 continuationImpl = continuation instanceof He.c_2 ? (He.c_2) continuation : null;
        if (continuationImpl != null) {
            continuation = continuationImpl.y;
            // The result is cached in y. The first call looks up the interceptor under Fe.e_2.g
            // and wraps the continuation in mg.g_2 when one exists, else uses the continuation
            // itself. Later calls return the cached object, and other continuation types come back
            // unchanged.
            if (continuation == null) {
                Fe.f_2 interceptor = (Fe.f_2) continuationImpl.getContext().o(Fe.e_2.g);
                Fe.d_2 interceptedContinuation;
                if (interceptor != null) {
                    interceptedContinuation = new mg.g_2((hg.y_2) interceptor, continuationImpl);
                } else {
                    interceptedContinuation = continuationImpl;
                }
                continuationImpl.y = interceptedContinuation;
                continuation = interceptedContinuation;
            }
        }
        return continuation;
    }

    public static boolean isInitialized() {
        boolean initialized;
        synchronized (NativeLoaderUtil.class) {
            initialized = delegate != null;
        }
        return initialized;
    }

    public static boolean loadLibrary(String str) {
        NativeLibraryDelegate nativeLibraryDelegate;
        synchronized (NativeLoaderUtil.class) {
            // The delegate is read under the lock, but the load runs after the lock is released,
            // so a slow load does not block init or isInitialized.
            nativeLibraryDelegate = delegate;
            if (nativeLibraryDelegate == null) {
                throw new IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).");
            }
        }
        return nativeLibraryDelegate.loadLibrary(str);
    }

    public static Object startCoroutine(Fe.d_2 continuation, Oe.c_2 function2, Object obj) {
        k_2.f(function2, "<this>");
        Fe.i_2 context = continuation.getContext();
        // Chooses the wrapper by the same context test as createCoroutine, then invokes function2
        // with obj and that wrapper, returning what invoke returns.
        He.a_2 interceptedContinuation = context == Fe.j.g ? new Ge.d_2(continuation) : new Ge.e_2(continuation, context);
        z_2.c(2, function2);
        return function2.invoke(obj, interceptedContinuation);
    }

    public static int decodeZigZagInt(int value) {
        // The low bit gives the sign and the rest the magnitude: 4 gives 2 ^ 0 = 2, and 3 gives 1
        // ^ -1 = -2.
        return (value >>> 1) ^ (-(value & 1));
    }

    public static long decodeZigZagLong(long value) {
        // Same decoding on 64 bits; 5 gives 2 ^ -1 = -3.
        return (value >>> 1) ^ (-(value & 1));
    }

    public abstract boolean compareChildren(x.g_2 state, x.c_2 expected, x.c_2 update);

    public abstract boolean compareTypes(x.g_2 state, x.f_2 expected, x.f_2 update);

    public abstract boolean compareValues(x.g_2 state, Object expected, Object update);

    public abstract void setNext(x.f_2 node, x.f_2 next);

    public abstract void setOwner(x.f_2 node, Thread thread);

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the throwable leaves with its real type; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
