/*
 * Static helpers for a search screen of a media picker and for the dialog context code beside it.
 * They cover ASCII-only case changes of strings, argument checks, copies of a DialogContextHolder
 * with a new containing declaration or extra annotations, a trace-enabled probe, and the search
 * and keyboard state of a PermissionResult screen. updateSearchState calls onKeyboardOpen when the
 * query is empty and the keyboard is open, and onKeyboardOpen asserts the main thread.
 * isTraceEnabled keeps its reflective lookup in the static traceTag and isTagEnabledMethod fields,
 * which persist across calls. createClient only returns a client when a subclass overrides
 * buildClient.
 */
package giphy.ui.util;

import Be.LazyHolder;
import Be.LazyMode;

import K1.ChildReceiver;

import Qf.RemoteFlagSource;

import ff.Annotations;

import Pe.Intrinsics;

import S6.ServiceLocator;

import app.text.regex.StringExtensions;
import app.text.regex.Strings;

import a8.DialogContextHolder;

import ef.DeclarationDescriptor;

import uf.SourceInfo;

import qf.TypeOwner;
import qf.Receiver;

import Da.ApiOptions;
import Da.Client;
import Da.ConnectionCallbacks;
import Da.ConnectionFailedListener;

import Ra.ClientSettings;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.galdafen.droid.common.permission.data.PermissionStatus;

import com.google.android.gms.internal.ads.VF;

import i9.EmojiPanel;
import i9.KeyboardState;
import i9.PackClickListener;
import i9.TextState;

import b9.ContentType;

import Zb.DialogUtils;

import J.ContextCompatHelper;

import Fb.AppUtils;

import W6.DialogCancelListener;

import Ib.DialogOkListener;

import qh.ThreadUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public abstract class GiphyUtils {

    /**
     * Tag read reflectively from Trace.TRACE_TAG_APP. It is meaningful only once
     * isTagEnabledMethod is set, because both are filled in the same step.
     */
    public static long traceTag;
    /**
     * Cached handle to Trace.isTagEnabled(long). While it is null, isTraceEnabled first tries the
     * direct Trace.isEnabled call.
     */
    public static Method isTagEnabledMethod;

    public static VF cachedInstance;

    public static final String capitalize(String $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "<this>");
        // An empty string is returned as given, so charAt(0) is never reached for it.
        if ($receiver.length() == 0) return $receiver;
        char firstChar = $receiver.charAt(0);
        // Only ASCII a to z are raised, since '{' follows 'z'. For example "cat" becomes "Cat",
        // while "éte" or "1st" come back unchanged.
        if ('a' <= firstChar && firstChar < '{') {
            char uppercaseChar = Character.toUpperCase(firstChar);
            String rest = $receiver.substring(1);
            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            $receiver = uppercaseChar + rest;
        }
        return $receiver;
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static DialogContextHolder withContainingDeclaration(DialogContextHolder context,
                                                                DeclarationDescriptor containingDeclaration,
                                                                SourceInfo typeParameterOwner,
                                                                int index) {
        // Bit 2 of index marks typeParameterOwner as not supplied, so it is treated as null and
        // the new holder keeps context's receiver. For example, index 2 drops a passed owner and
        // index 0 keeps it.
        if ((index & 2) != 0) {
            typeParameterOwner = null;
        }
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(containingDeclaration, "containingDeclaration");
        // The annotations are built lazily from context and containingDeclaration, so nothing is
        // computed until they are first read.
        LazyHolder annotations$delegate = ServiceLocator.lazy(LazyMode.NONE, new RemoteFlagSource(context, 18, containingDeclaration));
        // With an owner, a ChildReceiver over context, declaration and owner replaces the
        // receiver. Without one, the parent's receiver is shared.
        Receiver receiver = typeParameterOwner != null
                ? new ChildReceiver(context, containingDeclaration, typeParameterOwner, 0)
                : (Receiver) context.receiver;
        return new DialogContextHolder((TypeOwner) context.owner, receiver, annotations$delegate);
    }

    public static final DialogContextHolder withAnnotations(
            DialogContextHolder $this$withAnnotations,
            Annotations additionalAnnotations
    ) {
        Intrinsics.checkNotNullParameter($this$withAnnotations, "<this>");
        Intrinsics.checkNotNullParameter(additionalAnnotations, "additionalAnnotations");
        // With no extra annotations nothing changes, so the same holder is returned rather than a
        // copy.
        if (additionalAnnotations.isEmpty()) return $this$withAnnotations;
        LazyHolder annotations$delegate = ServiceLocator.lazy(
                LazyMode.NONE,
                new RemoteFlagSource(
                        $this$withAnnotations, 19, additionalAnnotations
                )
        );
        // Owner and receiver are shared with the original. Only the annotations change, to a lazy
        // value built from the original holder and the additional annotations.
        return new DialogContextHolder(
                (TypeOwner)        $this$withAnnotations.owner,
                (Receiver)         $this$withAnnotations.receiver,
                annotations$delegate
        );
    }

    public static final void onKeyboardOpen(PermissionResult $this$onKeyboardOpen) {
        // The alpha animation and the visibility change below must run on the main thread; this
        // fails fast otherwise.
        ThreadUtils.assertMainThread();
        Permission listener = $this$onKeyboardOpen.getListener();
        if (listener != null) {
            // The listener's callback is cast to EmojiPanel, so a listener wrapping any other
            // callback type throws ClassCastException here.
            EmojiPanel giphyDialog = (EmojiPanel) ((Af.ListenerWrapper) listener).callback;
            giphyDialog.getClass();
            ThreadUtils.assertMainThread();
            // The panel fades from its startAlpha to fully transparent, and setFloatValues sets
            // this range on the panel's own animator before starting it.
            float[] alpha = new float[2];
            alpha[0] = giphyDialog.startAlpha;
            alpha[1] = 0.0F;
            ValueAnimator animator = giphyDialog.animator;
            animator.setFloatValues(alpha);
            animator.start();
        }
        PackClickListener mediaSelectorView =
                $this$onKeyboardOpen.getMediaSelectorView$giphy_ui_2_3_16_release();
        if (mediaSelectorView != null) {
            mediaSelectorView.setVisible(true);
        }
    }

    /**
     * Returns true if app tracing is enabled, using reflection where the direct call is unavailable.
     */
    public static boolean isTraceEnabled() {
        try {
            // The direct call is tried only while no reflective method is cached. After reflection
            // has been used once, later calls go straight to it.
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError ignored) {
            // Fall back to the reflective call below.
        } catch (NoClassDefFoundError ignored) {
            // Fall back to the reflective call below.
        }
        try {
            // The field and the method are looked up once and kept in the static fields, so later
            // calls only invoke.
            if (isTagEnabledMethod == null) {
                traceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return (boolean) isTagEnabledMethod.invoke(null, traceTag);
        } catch (Exception e) {
            // A failure inside isTagEnabled itself is rethrown, as is if unchecked or wrapped
            // otherwise. A failed lookup or access is only logged and reported as tracing off.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                } else {
                    throw new RuntimeException(cause);
                }
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

    /**
     * True when at least one PermissionStatus in the list is granted, and the loop stops at the
     * first granted one. An empty list, or one with none granted, gives false; [denied, granted]
     * gives true after two steps.
     */
    public static final boolean anyPermissionGranted(List $this$anyPermissionGranted) {
        Intrinsics.checkNotNullParameter($this$anyPermissionGranted, "<this>");
        Iterable $this$any$iv = (Iterable) $this$anyPermissionGranted;
        Object element$iv = null;
        Iterator iterator$iv = $this$any$iv.iterator();
        while (true) {
            if (iterator$iv.hasNext()) {
                element$iv = iterator$iv.next();
                final PermissionStatus it = (PermissionStatus) element$iv;
                if (!it.isGranted()) continue;
            } else {
                // At the end of the list the last element seen is cleared, so the null check below
                // means that none was granted.
                element$iv = null;
            }
            break;
        }
        return element$iv != null;
    }

    /**
     * True only for ASCII 'A' to 'Z' at index, since '[' follows 'Z'. An index outside the string
     * throws StringIndexOutOfBoundsException.
     */
    public static final boolean isUpperCaseAt(int index, String string) {
        final char c = string.charAt(index);
        return 'A' <= c && c < '[';
    }

    /**
     * Lowers only ASCII capitals and leaves every other character as it is, so the result never
     * depends on the device locale. For example "GIF Ä" becomes "gif Ä".
     */
    public static final String toLowerCase(String $this$toLowerCaseEN) {
        Intrinsics.checkNotNullParameter($this$toLowerCaseEN, "<this>");
        StringBuilder string = new StringBuilder($this$toLowerCaseEN.length());
        for (int i = 0; i < $this$toLowerCaseEN.length(); ++i) {
            char c = $this$toLowerCaseEN.charAt(i);
            if ('A' <= c && c < '[') {
                c = Character.toLowerCase(c);
            }
            string.append(c);
        }
        String string2 = string.toString();
        Intrinsics.checkNotNullExpressionValue(string2, "builder.toString()");
        return string2;
    }

    public static final void updateSearchState(PermissionResult $this$updateSearchState, String query, boolean isGif) {

        boolean trimmedEmpty;
        if (query == null) trimmedEmpty = true;
        else trimmedEmpty = query.length() == 0;
        // True when the query has text. The back button is then shown, and it is set to GONE for a
        // null or empty query.
        boolean emptySearchVisibility = !trimmedEmpty;

        ImageView backToGifsButton$giphy_ui_2_3_16_release = $this$updateSearchState.getSearchBackButton$giphy_ui_2_3_16_release();
        if (backToGifsButton$giphy_ui_2_3_16_release != null) {
            backToGifsButton$giphy_ui_2_3_16_release.setVisibility((emptySearchVisibility) ? View.VISIBLE : View.GONE);
        }

        // Typing into the emoji tab switches the screen to gifs and resets its content type, so
        // the search runs against gifs.
        if (($this$updateSearchState.getContentType$giphy_ui_2_3_16_release() == ContentType.emoji)
                && (query != null ? query.length() : 0) > 0) {
            $this$updateSearchState.setContentType$giphy_ui_2_3_16_release(ContentType.gif);
            ContentTypeHelper.resetContentType($this$updateSearchState);
        }

        // The search text is passed on in every case except a non-empty query typed while creating
        // text content, unless isGif forces it. For example, "cat" in text content in the Create
        // state is skipped with isGif false and passed with isGif true.
        if ($this$updateSearchState.getContentType$giphy_ui_2_3_16_release() != ContentType.text ||
                $this$updateSearchState.getTextState$giphy_ui_2_3_16_release() != TextState.Create ||
                (query == null || query.length() == 0) || isGif) {
            DialogUtils.setSearchText($this$updateSearchState, query);
        }

        boolean queryIsNullOrEmpty;
        if (query == null) queryIsNullOrEmpty = true;
        else queryIsNullOrEmpty = query.length() == 0;

        // When the query is cleared and the keyboard is open, the panel fades as in
        // onKeyboardOpen. The selector is marked active exactly when the keyboard is open.
        if (queryIsNullOrEmpty) {
            KeyboardState keyboardState = $this$updateSearchState.getPKeyboardState$giphy_ui_2_3_16_release();
            KeyboardState open = KeyboardState.OPEN;
            if (keyboardState == open) onKeyboardOpen($this$updateSearchState);

            PackClickListener mediaSelector =
                    $this$updateSearchState.getMediaSelectorView$giphy_ui_2_3_16_release();
            if (mediaSelector != null) {
                boolean active =
                        $this$updateSearchState.getPKeyboardState$giphy_ui_2_3_16_release() == open;
                mediaSelector.setActive(active);
            }
        }
    }

    public Client createClient(Context context,
                               Looper looper,
                               ClientSettings settings,
                               ApiOptions callback,
                               ConnectionCallbacks callback2,
                               ConnectionFailedListener callback3) {
        // Passes every argument unchanged to buildClient, so a subclass only needs to override
        // that one method.
        return buildClient(context, looper, settings, callback, callback2, callback3);
    }

    public Client buildClient(Context context,
                              Looper looper,
                              ClientSettings settings,
                              ApiOptions callback,
                              ConnectionCallbacks callback2,
                              ConnectionFailedListener callback3) {
        // Without an override, every createClient call ends in this exception.
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
