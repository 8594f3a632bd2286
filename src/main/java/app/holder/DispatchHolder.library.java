/*
 * Lets one object play any of many unrelated callback and helper roles: the constructor picks an
 * integer kind and stores the object that role works on in target. Each interface method casts
 * target to the type its role needs, so a method called on a holder built for another role fails
 * with a ClassCastException. Only close, reset, toString and provide branch on kind; every other
 * method assumes its target type. Roles include a byte-buffer reader, a font content-provider
 * query, an MP4 WebVTT cue parser, a MediaCodec enqueuer, menu callbacks, scheduler settings,
 * measurement logging and overlay event handling.
 */
package app.holder;

import adconfig.AdFlags;

import adloader.AdRequestClient;

import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.widget.TextView;

import androidx.datastore.core.CorruptionException;
import androidx.recyclerview.widget.M_2;
import androidx.recyclerview.widget.RecyclerView;

import app.events.AppMeasurementRoot;
import app.events.DiagnosticLog;
import app.events.EventSink;
import app.events.MeasurementHub;
import app.fragment.CenteredSmoothScroller;
import app.landing2.OwnedItemViewHolder;
import app.permission.media.MediaPermissions;
import app.sticker.callbacks.DialogButtonListener;
import app.sticker.callbacks.LoadRunnable;
import app.textsticker.edit.RvColorPickerFragment;
import app.util3.AppUtils;

import binding.Binding;

import charsets.StandardEncodings;

import codec.BufferEnqueuer;

import colorpicker.ColorSelectionListener;

import com.galdafen.droid.common.permission.data.Permission;
import com.galdafen.droid.common.permission.data.PermissionResult;
import com.galdafen.droid.minovan.activity.BclCropActivity;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.feature.textsticker.TextStickerActivity;
import com.galdafen.droid.minovan.feature.textsticker.view.RvColorPickerView;
import com.github.penfeizhou.animation.io.Reader;
import com.google.android.gms.internal.ads.Ku;
import com.google.android.gms.internal.ads.Ww;
import com.google.android.gms.internal.ads.g7_2;
import com.google.android.gms.internal.ads.k7_2;
import com.google.android.gms.internal.ads.m2_2;
import com.google.gson.JsonIOException;

import common.ColorUtils;
import common.PendingResult;

import compat.ResourceCompat;

import corruption.CorruptionCallback;

import cues.CueBuilder;
import cues.SubtitleCue;

import decoder.CryptoData;

import decoding.LegacyDecoder;

import delivery.DeliveryPriority;

import dialogs.DialogHelper;

import emoji.EmojiViewHelper;

import engine.EngineHost;

import factory.InstanceFactory;

import fonts.QueryWrapper;

import functions.UnaryFunction;

import guard.Guard;

import host.HostCallback;

import imaging.ImageLoadCallback;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import json.ObjectCreator;

import lang.ParamChecks;

import logging.FormatLog;

import mediacore.Checks;
import mediacore.CueSink;
import mediacore.ParsableBytes;
import mediacore.Platform;

import menu.MenuModel;
import menu.NestedMenu;
import menu.ViewType;

import module.ContextHandle;
import module.ContextModule;

import overlay.OverlayController;

import playback.EventDispatcher;

import pm.PackageManagerHandle;

import providers.LazyProvider;
import providers.ValueProvider;

import references.LeakReporter;
import references.RefHandle;

import result.ResultCallback;

import scheduling.ScheduleConfig;
import scheduling.ScheduleFlag;
import scheduling.SchedulerSettings;

import subtitle.CueParser;
import subtitle.OutputOptions;
import subtitle.SubtitleData;
import subtitle.TimedCues;

import supply.ValueSupplier;

import tasks.SimpleTask;

import timesource.TimeSource;

import timing.Clock;
import timing.Clocks;

import video.FrameRenderedTask;
import video.RemoteFlagSource;
import video.VideoRenderer;

import webvtt.CueTextParser;

import widget.ActionMenuHelper;
import widget.MenuListener;

import wrappers.PackageManagers;

/**
 * The only per-instance state is kind and target, and no method reassigns either after
 * construction, so each instance stays in the role its constructor picked.
 */
public final class DispatchHolder implements
        LeakReporter,
        ResultCallback,
        BufferEnqueuer,
        InstanceFactory,
        RemoteFlagSource,
        Binding,
        QueryWrapper,
        LazyProvider,
        ImageLoadCallback,
        ObjectCreator,
        EventSink,
        Reader,
        ColorSelectionListener,
        CorruptionCallback,
        MenuListener,
        ViewType,
        Ww,
        CueParser {

    /**
     * Selects the role; the switches in close, reset, toString and provide read it, for example 10
     * releases a provider client and 17 rewinds a buffer.
     */
    public final int kind;
    /**
     * Holds the delegate each method casts; it stays null after the (int, boolean) constructor
     * unless a caller assigns it.
     */
    public Object target;

    public DispatchHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public DispatchHolder(RecyclerView recyclerView) {
        this.kind = 6;
        // Rejects a null view before storing it, so later casts to RecyclerView never see null
        // from this constructor.
        Guard.checkArgument(recyclerView != null);
        this.target = recyclerView;
    }

    public DispatchHolder(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    public DispatchHolder(int i) {
        this.kind = i;
        // Kinds 25 and 28 get fresh objects for setException and parse; any other kind gets the
        // shared wall clock as its target.
        switch (i) {
            case 25:
                this.target = new SimpleTask();
                return;
            case 28:
                this.target = new ParsableBytes();
                return;
            default:
                {
                    final TimeSource source = Clocks.wallClock;
                    this.target = source;
                    return;
                }
        }
    }

    public DispatchHolder(ByteBuffer byteBuffer) {
        this.kind = 17;
        this.target = byteBuffer;
        // Rewinds the buffer so position, peek, read and available all start counting from byte 0.
        byteBuffer.position(0);
    }

    public DispatchHolder(MeasurementHub hub) {
        this.kind = 15;
        // Stores the hub's root rather than the hub, which is what isPlayStoreCompatible casts
        // target to; logEvent instead needs a MeasurementHub target set through the (Object, int)
        // constructor.
        this.target = hub.root;
    }

    public DispatchHolder(EngineHost host) {
        this.kind = 0;
        this.target = host;
        new HostCallback(host, 4);
    }

    public DispatchHolder(TextView view) {
        this.kind = 22;
        Guard.checkNotNull(view, "textView cannot be null");
        // Fails fast on a null view, then keeps only the emoji helper wrapped around it, not the
        // view itself.
        this.target = new EmojiViewHelper(view);
    }

    public DispatchHolder(Context context, Uri uri) {
        this.kind = 10;
        // The platform returns null here when no provider serves the uri; query and close both
        // tolerate that null.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    private final void releaseState() {

    }

    private final void resetState() {

    }

    public static boolean isTokenChar(final char c) {
        // Accepts printable ASCII above space and below DEL, minus the separator characters in the
        // string, e.g. 'a' passes, while ' ', '=' and '"' fail.
        return c > '\u0020' && c < '\u007f' && "()<>@,;:/[]?=\\\"".indexOf(c) < 0;
    }

    public static int skipWhitespace(int i, final String s) {
        // Advances from i past whitespace and returns the first non-whitespace index or the
        // length, e.g. ("  ab", 0) gives 2 and ("   ", 0) gives 3.
        for (int length = s.length(); i < length && Character.isWhitespace(s.charAt(i)); ++i) {
        }
        return i;
    }

    @Override
    public void logEvent(final String appId, final String name, final Bundle bundle) {
        // TextUtils.isEmpty is true for both null and "", so either sends the event down the error
        // path.
        final boolean empty = TextUtils.isEmpty(appId);
        final MeasurementHub hub = (MeasurementHub) this.target;
        if (empty) {
            final AppMeasurementRoot root = hub.root;
            // When the root is null the event is dropped with no log at all.
            if (root != null) {
                final DiagnosticLog diagnostics = root.diagnostics;
                AppMeasurementRoot.ensureInitialized(diagnostics);
                diagnostics.error.logWithArg(name, "AppId not known when logging event");
                return;
            }
        } else {
            // A known app id defers the work to the hub's scheduler; the runnable receives this
            // holder along with the event name and bundle.
            hub.getScheduler().post(new LoadRunnable(this, appId, name, bundle, 6));
        }
    }

    @Override
    public Object create() {
        final Type type = (Type) this.target;
        // A raw EnumSet type has no type argument to read, so it is rejected; e.g. EnumSet<Color>
        // passes this check, plain EnumSet does not.
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        final Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
        // Only a concrete class can seed EnumSet.noneOf; a wildcard or type variable argument
        // falls through to the exception below.
        if (type2 instanceof Class) {
            return EnumSet.noneOf((Class) type2);
        }
        throw new JsonIOException("Invalid EnumSet type: " + type.toString());
    }

    @Override
    public Object onCorruption(final CorruptionException ex) {
        // Whatever the wrapped function returns is handed back as the replacement value after
        // corruption.
        return ((UnaryFunction) this.target).invoke(ex);
    }

    @Override
    public int available() {
        final ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // Bytes left to read, e.g. limit 10 and position 4 gives 6.
        return byteBuffer.limit() - byteBuffer.position();
    }

    @Override
    public void setParameters(final Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    /**
     * Reorders the interface's (time, index, size, flags) into MediaCodec's (index, offset, size,
     * time, flags), with the offset fixed at 0.
     */
    @Override
    public void queueInputBuffer(final long timeUs, final int index, final int size, final int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, timeUs, flags);
    }

    @Override
    public void close() {
        switch (this.kind) {
            case 10:
                // Only kind 10 owns a provider client to release; for every other kind close does
                // nothing.
                final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
                if (contentProviderClient != null) {
                    contentProviderClient.release();
                }
            default:
                return;
        }
    }

    @Override
    public void onMenuClosed(final MenuModel menu, final boolean allMenusAreClosing) {
        // Closing a nested menu also closes its parent's root menu without closing all menus,
        // before the callback is told.
        if (menu instanceof NestedMenu) {
            ((NestedMenu) menu).parentMenu.getRootMenu().close(false);
        }
        final ViewType callback = ((ActionMenuHelper) this.target).callback;
        if (callback != null) {
            callback.onMenuClosed(menu, allMenusAreClosing);
        }
    }

    @Override
    public void queueSecureInputBuffer(int index, CryptoData cryptoData, long timeUs, int flags) {
        // The crypto info comes prebuilt from cryptoData; the buffer offset is again fixed at 0.
        final MediaCodec.CryptoInfo info = cryptoData.cryptoInfo;
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, info, timeUs, flags);
    }

    @Override
    public void parse(byte[] bytes, int offset, int length, OutputOptions options, CueSink output) {
        // Each parse reuses the single ParsableBytes created by the kind 28 constructor.
        final ParsableBytes parsableBytes = (ParsableBytes) this.target;
        // The window is bounded at offset + length and positioning happens after the reset, so
        // reading starts at offset and stops at the sample's end.
        parsableBytes.reset(offset + length, bytes);
        parsableBytes.setPosition(offset);
        ArrayList list = new ArrayList<>();

        while (parsableBytes.bytesLeft() > 0) {
            // Every top-level box needs an 8-byte header of size then type; fewer left fails the
            // state check.
            Checks.checkState(parsableBytes.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.");
            final int boxSize = parsableBytes.readInt();
            // 'vttc' box: a single cue
            if (parsableBytes.readInt() == 1987343459) {
                // The 8 header bytes are already consumed, e.g. a 40-byte box leaves 32 bytes of
                // child boxes.
                int remaining = boxSize - 8;
                CharSequence text = null;
                CueBuilder cue = null;

                // Walking the children, e.g. with 32 left an sttg child of size 20 takes 8 + 12
                // leaving 12, then a payl child of size 12 takes 8 + 4 leaving 0.
                while (remaining > 0) {
                    Checks.checkState(remaining >= 8, "Incomplete vtt cue box header found.");
                    final int childSize = parsableBytes.readInt();
                    final int childType = parsableBytes.readInt();
                    remaining -= 8;
                    final int payloadSize = childSize - 8;
                    final byte[] data = parsableBytes.data;
                    final int position = parsableBytes.position;
                    final int apiLevel = Platform.apiLevel;
                    // The payload is decoded as UTF-8 for every child type, including ones neither
                    // branch below uses.
                    String s = new String(data, position, payloadSize, StandardEncodings.UTF_8);
                    // Skipping the payload leaves the buffer on the next child's header whatever
                    // the child type.
                    parsableBytes.skip(payloadSize);
                    remaining -= payloadSize;

                    // 'sttg': cue settings
                    if (childType == 1937011815) {
                        m2_2 settings = new m2_2();
                        // The settings object parses the sttg text, and its builder is kept so the
                        // text can be attached after the loop.
                        CueTextParser.parseSettings(s, settings);
                        cue = settings.a();
                        continue;
                    }
                    // 'payl': cue text
                    if (childType == 1885436268) {
                        // Cue text is trimmed before parsing; a later payl child overwrites an
                        // earlier one.
                        text = CueTextParser.parseText(null, s.trim(), Collections.emptyList());
                    }
                }

                // A cue box with no payl child still yields a cue, with empty text.
                if (text == null) {
                    text = "";
                }

                SubtitleCue subtitleCue;
                // The text is attached only after every child is read, so sttg and payl may appear
                // in either order.
                if (cue != null) {
                    cue.text = text;
                    subtitleCue = cue.build();
                } else {
                    final Pattern pattern = CueTextParser.CUE_PATTERN;
                    // Without an sttg child a default settings object is built and the text is set
                    // on it directly.
                    final m2_2 settings = new m2_2();
                    settings.c = text;
                    subtitleCue = settings.a().build();
                }

                list.add(subtitleCue);
                continue;
            }
            // Boxes of any other type are passed over whole, e.g. an 8-byte box skips 0 further
            // bytes.
            parsableBytes.skip(boxSize - 8);
        }
        // All cues from one sample go out in a single TimedCues, with Long.MIN_VALUE + 1 passed
        // for both time arguments.
        output.accept(new TimedCues(list, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public void flush() {

    }

    @Override
    public void onFirstFrameRendered() {
        final VideoRenderer renderer = (VideoRenderer) this.target;
        // A first frame cannot be reported without an output surface, so a null surface fails this
        // check.
        Checks.checkNotNull(renderer.outputSurface);
        final Surface surface = renderer.outputSurface;
        final EventDispatcher dispatcher = renderer.eventDispatcher;
        final Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            // The timestamp is taken now, at render time, not when the posted task later runs.
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            handler.post(new FrameRenderedTask(dispatcher, surface, elapsedRealtime));
        }
        // The flag is set even when no handler exists and no event is posted.
        renderer.renderedFirstFrame = true;
    }

    @Override
    public Object get() {
        // The clock is fetched first but only checked for null after all three priority configs
        // are built.
        final Clock clock = (Clock) ((ValueSupplier) this.target).get();
        final HashMap map = new HashMap<>();
        final DeliveryPriority defaultPriority = DeliveryPriority.DEFAULT;
        final Set flags = Collections.emptySet();
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        final Long defaultDelta = 30000L;
        final Long defaultMaxDelay = 86400000L;
        // DEFAULT gets delta 30000 and max delay 86400000 with no flags.
        map.put(defaultPriority, new ScheduleConfig(defaultDelta, defaultMaxDelay, flags));
        final DeliveryPriority highestPriority = DeliveryPriority.HIGHEST;
        final Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        final Long highestDelta = 1000L;
        final Long highestMaxDelay = 86400000L;
        // HIGHEST uses the shorter delta of 1000 with the same max delay and no flags.
        map.put(highestPriority, new ScheduleConfig(highestDelta, highestMaxDelay, highestFlags));
        final DeliveryPriority veryLowPriority = DeliveryPriority.VERY_LOW;
        if ((Set) Collections.emptySet() == null) {
            throw new NullPointerException("Null flags");
        }
        final Long veryLowDelta = 86400000L;
        final Long veryLowMaxDelay = 86400000L;
        final ScheduleFlag[] idleFlags = {ScheduleFlag.DEVICE_IDLE};
        // VERY_LOW is the only priority carrying a flag, DEVICE_IDLE, wrapped in an unmodifiable
        // set.
        final Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        map.put(veryLowPriority, new ScheduleConfig(veryLowDelta, veryLowMaxDelay, veryLowFlags));
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Three priorities are configured here, so if DeliveryPriority ever has more values this
        // throws rather than returning partial settings.
        if (map.keySet().size() < DeliveryPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new SchedulerSettings(clock, map);
    }

    @Override
    public SubtitleData parseToSubtitle(byte[] bs, int offset, int length) {
        // The sample is copied out from offset, so the decode covers length bytes.
        return LegacyDecoder.decode(this, Arrays.copyOfRange(bs, offset, offset + length), length);
    }

    @Override
    public void reportLeak(final RefHandle reference, final Throwable cause) {
        ((DialogHelper) this.target).getClass();
        // The reference must be present before its value is read for the log line.
        ParamChecks.checkParameter(reference, "reference");
        final Object value = reference.get();
        final String str = (value != null) ? value.getClass().getName() : "<value is null>";
        // Both identity hashes print in hex, the value's class name or a placeholder when the
        // value is null, and the stack trace or an empty string when cause is null.
        FormatLog.warn(
                "Fresco",
                "Finalized without closing: %x %x (type = %s).\nStack:\n%s",
                System.identityHashCode(this),
                System.identityHashCode(reference),
                str,
                (cause == null) ? "" : Log.getStackTraceString(cause)
        );
    }

    @Override
    public Cursor query(final Uri uri, final String[] array, final String[] array2) {
        final ContentProviderClient client = (ContentProviderClient) this.target;
        if (client == null) {
            return null;
        }
        try {
            // The first array is the projection and the second the arguments bound to the single
            // "query = ?" placeholder; sort order and cancellation signal are null.
            return client.query(
                    uri,
                    array,
                    "query = ?",
                    array2,
                    null,
                    null
            );
        } catch (RemoteException ex) {
            // A failed remote call is logged and reported as null, the same result as a missing
            // client.
            Log.w("FontsProvider", "Unable to query the content provider", ex);
            return null;
        }
    }

    @Override
    public void onReferenceClosed() {
        ((DialogHelper) this.target).getClass();
    }

    @Override
    public void onFrameDropped() {
        ((VideoRenderer) this.target).updateDroppedCounts(0, 1);
    }

    @Override
    public void awaitQueueing() {

    }

    @Override
    public int getReplacementBehavior() {
        return 2;
    }

    @Override
    public byte peek() {
        // ByteBuffer.get() returns the byte at the current position and advances it by one.
        return ((ByteBuffer) this.target).get();
    }

    @Override
    public int position() {
        return ((ByteBuffer) this.target).position();
    }

    @Override
    public int read(final byte[] dst, final int offset, final int length) {
        ((ByteBuffer) this.target).get(dst, offset, length);
        // ByteBuffer.get throws BufferUnderflowException when fewer than length bytes remain, so
        // the method either returns length or throws.
        return length;
    }

    @Override
    public void reset() {
        switch (this.kind) {
            // Only kind 17 holds a buffer to rewind; other kinds ignore reset.
            case 17:
                ((ByteBuffer) this.target).position(0);
            default:
                return;
        }
    }

    @Override
    public void shutdown() {

    }

    @Override
    public long skip(long n) {
        final ByteBuffer tmp = (ByteBuffer) this.target;
        // The new position is cast to int, and ByteBuffer.position throws IllegalArgumentException
        // if it is negative or past the limit, e.g. position 4 skipping 6 lands on 10.
        tmp.position((int) (tmp.position() + n));
        return n;
    }

    @Override
    public void start() {

    }

    public void setException(Exception e) {
        SimpleTask task = (SimpleTask) this.target;
        // All changes happen under the task's lock so waiters woken by notifyAll see complete and
        // exception together, and listeners are notified while the lock is still held.
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.exception = e;
                task.lock.notifyAll();
                task.notifyListeners();
            } else {
                // A task can finish once; a second error, or an error after completion, throws.
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
        }
    }

    @Override
    public InputStream toInputStream() {
        // ByteBuffer.array() gives the whole backing array from index 0, ignoring position and
        // limit, and throws for buffers without an accessible array.
        return new ByteArrayInputStream(((ByteBuffer) this.target).array());
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 29 renders a parameter table as "; name=value" pairs in Hashtable enumeration
            // order, which Hashtable does not define.
            case 29:
                {
                    final StringBuffer buffer = new StringBuffer();
                    final Hashtable parameters = (Hashtable) this.target;
                    // Reserves about 16 characters per parameter as a starting size.
                    buffer.ensureCapacity(parameters.size() * 16);
                    final Enumeration keys = parameters.keys();

                    while (keys.hasMoreElements()) {
                        final String name = (String) keys.nextElement();
                        buffer.append("; ");
                        buffer.append(name);
                        buffer.append('=');
                        String value = (String) parameters.get(name);
                        final int length = value.length();
                        int index = 0;
                        boolean needsQuotes = false;

                        // The scan stops at the first character isTokenChar rejects, so one space
                        // is enough to force quoting.
                        while (index < length && !needsQuotes) {
                            needsQuotes = !isTokenChar(value.charAt(index));
                            ++index;
                        }

                        if (needsQuotes) {
                            final StringBuffer quoted = new StringBuffer();
                            // Extra room for backslash escapes, e.g. a 10-character value reserves
                            // 15.
                            quoted.ensureCapacity((int) (length * 1.5));
                            quoted.append('"');

                            for (int i = 0; i < length; ++i) {
                                final char c = value.charAt(i);
                                // Backslash and double quote are escaped, e.g. say "hi" becomes
                                // "say \"hi\"" in quotes, and a b becomes "a b".
                                if (c == '\\' || c == '"') {
                                    quoted.append('\\');
                                }

                                quoted.append(c);
                            }

                            value = quoted.append('"').toString();
                        }

                        buffer.append(value);
                    }

                    return buffer.toString();
                }
            default:
                return super.toString();
        }
    }

    public void onOverlayEvent(final Ku event) {
        final OverlayController controller = (OverlayController) this.target;
        final String overlayId = event.b;
        // The id is stored only when it is non-empty and the flag read from AdFlags is false.
        if (!TextUtils.isEmpty(overlayId)) {
            final g7_2 flag = k7_2.ka;
            if (!(Boolean) AdFlags.instance.values.read(flag)) {
                controller.overlayId = overlayId;
            }
        }
        final int code = event.a;
        // Open, click and close codes forward named events with empty maps, 8157 clears the
        // controller's overlay state, and 8160 to 8162 report a failed open with the code as text,
        // e.g. error "8161".
        switch (code) {
            case 8152:
                controller.dispatchEvent("onLMDOverlayOpened", new HashMap<>());
                break;
            case 8153:
                controller.dispatchEvent("onLMDOverlayClicked", new HashMap<>());
                break;
            case 8155:
                controller.dispatchEvent("onLMDOverlayClose", new HashMap<>());
                break;
            case 8157:
                controller.overlayId = null;
                controller.overlayRequest = null;
                controller.overlayOpen = false;
                break;
            case 8160:
            case 8161:
            case 8162:
                {
                    final HashMap map = new HashMap<>();
                    map.put("error", String.valueOf(code));
                    controller.dispatchEvent("onLMDOverlayFailedToOpen", map);
                    break;
                }
            default:
                break;
        }
    }

    public boolean isPlayStoreCompatible() {
        final AppMeasurementRoot root = (AppMeasurementRoot) this.target;
        final int versionCode;
        try {
            // A null package manager and any exception from the lookup both log a warning and
            // return false.
            final PackageManagerHandle packageManager = PackageManagers.forContext(root.context);
            if (packageManager == null) {
                final DiagnosticLog diagnostics = root.diagnostics;
                AppMeasurementRoot.ensureInitialized(diagnostics);
                diagnostics.warning.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            versionCode = packageManager.getPackageInfo(128, "com.android.vending").versionCode;
        } catch (Exception ex) {
            final DiagnosticLog diagnostics = root.diagnostics;
            AppMeasurementRoot.ensureInitialized(diagnostics);
            diagnostics.warning.logWithArg(ex, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
        // Returns true only when the looked-up package's version code is at least 80837300.
        return versionCode >= 80837300;
    }

    @Override
    public boolean onSubMenuOpened(final MenuModel subMenu) {
        final ActionMenuHelper helper = (ActionMenuHelper) this.target;
        final MenuModel menu = helper.menu;
        // The helper's own root menu opening is reported as not handled, without reaching the
        // callback.
        if (subMenu == menu) {
            return false;
        }
        ((NestedMenu) subMenu).item.getClass();
        final ViewType callback = helper.callback;
        // Calling getClass above throws NullPointerException if the nested item is null, and a
        // non-nested menu fails the cast; with no callback the result is false.
        return callback != null ? callback.onSubMenuOpened(subMenu) : false;
    }

    @Override
    public PendingResult zza_5() {
        final AdRequestClient client = (AdRequestClient) this.target;
        // Builds a banner request for the client's ad unit with an empty extras bundle and returns
        // whatever its pending field's get() yields.
        return (PendingResult) client
                .buildRequest(client.adUnitId, null, "BANNER", null, null, new Bundle())
                .pending
                .get();
    }

    @Override
    public Object provide() {
        switch (this.kind) {
            case 9:
                {
                    // Kind 9 builds a ContextHandle from the module's application context.
                    final Context context = ((ContextModule) (Binding) this.target).application.context;
                    if (context == null) {
                        // A null context throws here instead of returning a null handle.
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return new ContextHandle(context);
                }
            default:
                {
                    final ValueProvider provider = (ValueProvider) this.target;
                    if (provider == null) {
                        // Every other kind delegates to a ValueProvider target and throws
                        // IllegalStateException if none was set.
                        throw new IllegalStateException();
                    }
                    return provider.provide();
                }
        }
    }
}
