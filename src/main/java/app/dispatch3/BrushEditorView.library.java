/*
 * One class plays many unrelated roles. The int `type`, fixed by the constructor, picks the role,
 * and `target` holds the object that role works on. Each interface method casts `target` to the
 * type it needs and works on it: a migration map, a manifest meta-data bundle, a content payload,
 * a window-inset delegate, a caption byte parser, network and billing callbacks, and ad-signal
 * callbacks. Only `onApplyWindowInsets` and `toString` branch on `type`. Every other method
 * assumes the instance was built for its role, so calling it on an instance built for another role
 * fails with a ClassCastException.
 */
package app.dispatch3;

import app.minovan.ui.OnboardingListener;

import kotlin.Unit;

import app.context.Continuation;

import app.editor.BrushShapeType;
import app.editor.DecodeResult;
import app.editor.EditorMode;

import app.frame.FrameSource;

import app.image.DecodedImage;
import app.image.ImageBuffer;

import app.pack.PackHolder;

import app.view.children.EventStore;
import app.view.children.FlagDefaults;
import app.view.children.WindowInsetsCompat;
import app.view.children.WindowInsetsUtils;

import app.types.KotlinType;

import app.tasks.BillingResult;
import app.tasks.PurchaseHistoryListener;

import tasks2.ConverterAdapter;
import tasks2.DispatchRunnable;

import app.events.AnalyticsFacade;
import app.events.AnalyticsSettings;

import app.event.Event;
import app.event.EventListener;

import app.imaging.ImageDecoder;

import app.net.CallbackFactory;
import app.net.HttpCall;
import app.net.HttpResponse;

import app.holder.SessionInfo;

import app.loader2.LoadCallback;
import app.loader2.LoadResult;

import misc.TypeMapper;

import app.stickers.ui.StyleOptionsFragment;

import app.landing2.ColorPickerAdapter;

import app.sticker.callbacks.ImportPackWebClient;

import app.media6.BitmapSource;

import app.decoder.DecoderFactory;
import app.decoder.DecoderRegistry;

import common.PermissionResult;

import app.logging.AdLog;

import app.flags.AdFlags;

import app.strings.Strings;

import app.signals.SignalGenerator;
import app.signals.SignalWebView;

import app.text.Encodings;

import app.compat.ContextCompatHelper;

import app.time.DurationConverter;

import app.timing.TimeUnitWrapper;
import app.timing.TimeoutValue;

import app.defaults.Defaults;

import app.refs.CloseableReference;

import app.dispatch.EventDispatcher;

import app.quality.QualityEvent;

import app.transport.EventPriority;
import app.transport.Encoding;
import app.transport.TransportEvent;
import app.transport.TransportFactory;

import app.transport.impl.TransportImpl;

import app.inject.Provider;

import app.init.Initializer;

import app.cache.CacheListener;

import app.value.ValueListener;

import app.observer.Observer;

import app.insets.InsetsHolder;

import app.storage.FileStore;

import app.descriptors.ClassDescriptor;
import app.descriptors.ClassifierDescriptor;

import app.mapping.MappedClass;

import app.update.InstallState;
import app.update.UpdateTask;

import app.install.InstallHolder;

import app.list.ListUtils;

import app.result.ResultCallback;

import app.ads.AdServices;

import billing.purchase.PurchaseHolder;

import app.database.DatabaseMigration;

import app.delegate.ActivityDelegate;

import app.media.FormatBuilder;
import app.media.MediaFormat;
import app.media.MimeTypeHelper;

import app.media.util.ByteReader;

import app.widget.WindowFitApi29;
import app.widget.WindowFitHelper;

import tasks.OnSuccessListener;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galdafen.droid.minovan.activity.ImportPackWebViewActivity;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.google.android.gms.internal.ads.g7_2;
import com.google.android.gms.internal.ads.hx;
import com.google.android.gms.internal.ads.k7_2;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import retrofit2.HttpException;

/**
 * Its interfaces are met by one shared pair of fields. Which methods are valid therefore depends
 * on the constructor used, not on the declared interfaces.
 */
public final class BrushEditorView implements OnboardingListener, LoadCallback, FlagDefaults, PackHolder, EventListener, EventStore, ImageDecoder, ValueListener, OnSuccessListener, CacheListener, PurchaseHistoryListener, CallbackFactory, Observer, hx {

    /**
     * Set once per instance. `onApplyWindowInsets` treats 6 specially and `toString` treats 12
     * specially; every other value falls to their default branches.
     */
    public final int type;
    /**
     * Public and mutable. Constructors fill it, except the two-argument int/boolean one, which
     * leaves it null, so a caller must assign it before any method reads it.
     */
    public Object target;

    public BrushEditorView(int type, boolean noInit) {
        this.type = type;
    }

    /**
     * Example: type 3 gives a fresh ImageBuffer(2), type 7 an empty LinkedHashMap ready for
     * `addMigrations`, and any other value the shared Defaults.EMPTY.
     */
    public BrushEditorView(int type) {
        this.type = type;
        switch (type) {
            case 3: {
                ImageBuffer buffer = new ImageBuffer(2);
                target = buffer;
                break;
            }
            case 7: {
                target = new LinkedHashMap<>();
                break;
            }
            default: {
                target = Defaults.EMPTY;
                break;
            }
        }
    }

    /**
     * Wraps an existing object as the target. The caller must pass the object type that the
     * methods of the chosen role will cast to.
     */
    public BrushEditorView(Object o, final int type) {
        this.type = type;
        this.target = o;
    }

    /**
     * Every value is put under the same key, EntryKey.class. After the loop the map holds only the
     * value of the last entry the set's iterator returns, or stays empty for an empty set. `type`
     * is fixed at 0.
     */
    public BrushEditorView(Set<ValueEntry> grantResults) {
        this.type = 0;
        this.target = new HashMap<>();
        for (ValueEntry grantResult : grantResults) {
            ((HashMap) target).put(EntryKey.class, grantResult.value);
        }
    }

    /**
     * The path becomes the File that `createFileStore` opens; no file is touched here.
     */
    public BrushEditorView(String id) {
        this.type = 24;
        target = new File(id);
    }

    /**
     * Every type except 16 reads this package's own manifest meta-data. A missing bundle is
     * replaced by Bundle.EMPTY, so the sampling-rate, sessions-enabled and restart-timeout getters
     * find no keys and return null instead of failing.
     */
    public BrushEditorView(Context context, int type) {
        try {
            this.type = type;
            switch (type) {
                default: {
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                    Bundle configuration = info.metaData;
                    target = configuration == null ? Bundle.EMPTY : configuration;
                    break;
                }
                case 16: {
                    // Type 16 runs Initializer before keeping the context, so `buildSettings`
                    // later sees an initialized environment.
                    Initializer.initialize(context);
                    target = context;
                    break;
                }
            }
        } catch (Throwable exception) {
            // Any failure, such as the package lookup failing, propagates as the exception itself
            // rather than wrapped. The `throw` only lets the constructor end there, since the
            // helper never returns.
            throw rethrowUnchecked(exception);
        }
    }

    public BrushEditorView(ContentInfo contentInfo) {
        this.type = 12;
        // Dereferences the argument first, so a null fails with NullPointerException before
        // `target` is set.
        contentInfo.getClass();
        target = (ContentInfo) contentInfo;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat compat = windowInsetsCompat;
        int systemWindowInsetLeft = 0;
        // Type 6 forwards bottom, left and right to an InsetsHolder and returns the insets
        // unchanged. Every other type runs the status-bar guard logic below on an
        // ActivityDelegate.
        switch (type) {
            case 6: {
                int n = windowInsetsCompat.getBottom();
                InsetsHolder layout = (InsetsHolder) target;
                layout.bottom = n;
                int n2 = windowInsetsCompat.getLeft();
                layout.left = n2;
                final int n3 = windowInsetsCompat.getRight();
                layout.right = n3;
                layout.apply();
                break;
            }
            default: {
                // The original top is kept apart from `systemWindowInsetTop2`. The second copy may
                // be zeroed later, and a difference between the two decides whether new insets are
                // built.
                int systemWindowInsetTop = windowInsetsCompat.getTop();
                final ActivityDelegate delegate = (ActivityDelegate) target;
                delegate.getClass();
                int systemWindowInsetTop2 = windowInsetsCompat.getTop();
                View insetView = delegate.insetView;
                boolean showGuard;
                // Without margin layout params on the inset view there is nothing to adjust, and
                // the guard is hidden.
                if (insetView != null && insetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.insetView.getLayoutParams();
                    boolean marginsChanged;
                    if (delegate.insetView.isShown()) {
                        // The two Rects are allocated on first use and reused on every later pass,
                        // avoiding an allocation per inset dispatch.
                        if (delegate.insetsRect == null) {
                            delegate.insetsRect = new Rect();
                            delegate.localInsetsRect = new Rect();
                        }
                        final Rect insets = delegate.insetsRect;
                        final Rect localInsets = delegate.localInsetsRect;
                        insets.set(windowInsetsCompat.getLeft(), windowInsetsCompat.getTop(), windowInsetsCompat.getRight(), windowInsetsCompat.getBottom());
                        final ViewGroup decor = delegate.decorContainer;
                        // From API 29 the public helper computes the decor's fit; earlier releases
                        // call the hidden View method through reflection.
                        if (Build.VERSION.SDK_INT >= 29) {
                            boolean lookupDone = WindowFitHelper.lookupDone;
                            WindowFitApi29.computeInsets(decor, insets, localInsets);
                        }
                        else {
                            // The lookup runs at most once per process, and the flag is set before
                            // trying. If the method is absent, `fitMethod` stays null, later
                            // passes skip the call, and `insets` keeps the raw window values.
                            if (!WindowFitHelper.lookupDone) {
                                WindowFitHelper.lookupDone = true;
                                try {
                                    WindowFitHelper.fitMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                                    if (!WindowFitHelper.fitMethod.isAccessible()) {
                                        WindowFitHelper.fitMethod.setAccessible(true);
                                    }
                                }
                                catch (NoSuchMethodException ex) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                                }
                            }
                            final Method method = WindowFitHelper.fitMethod;
                            if (method != null) {
                                try {
                                    method.invoke(decor, insets, localInsets);
                                }
                                catch (Exception ex2) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", (Throwable) ex2);
                                }
                            }
                        }
                        // After the fit computation, `insets` holds what the decor left for its
                        // content. Its top, left and right become the inset view's margins.
                        final int top = insets.top;
                        final int left = insets.left;
                        final int right = insets.right;
                        // Root insets set the guard's side margins. They are null when the decor
                        // is not attached, and then 0 is used.
                        final WindowInsetsCompat rootWindowInsets = WindowInsetsUtils.getRootInsets(delegate.decorContainer);
                        int rootLeft;
                        if (rootWindowInsets == null) {
                            rootLeft = 0;
                        }
                        else {
                            rootLeft = rootWindowInsets.getLeft();
                        }
                        int rootRight;
                        if (rootWindowInsets == null) {
                            rootRight = 0;
                        }
                        else {
                            rootRight = rootWindowInsets.getRight();
                        }
                        // Example: margins 0/0/0 and insets top 63, left 0, right 0 give topMargin
                        // 63 and `marginsChanged` true, so the params are reapplied further down.
                        // Equal values skip the relayout.
                        if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                            marginLayoutParams.topMargin = top;
                            marginLayoutParams.leftMargin = left;
                            marginLayoutParams.rightMargin = right;
                            marginsChanged = true;
                        }
                        else {
                            marginsChanged = false;
                        }
                        final Context context = delegate.context;
                        // The guard is created once, on the first pass with a positive top. It
                        // starts GONE, spans the full width with the top margin as its height, and
                        // is appended after the decor's existing children.
                        if (top > 0 && delegate.guardView == null) {
                            delegate.guardView = new View(context);
                            delegate.guardView.setVisibility(8);
                            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                            params.leftMargin = rootLeft;
                            params.rightMargin = rootRight;
                            delegate.decorContainer.addView(delegate.guardView, -1, (ViewGroup.LayoutParams) params);
                        }
                        else {
                            // Later passes only resize the existing guard when its height or side
                            // margins differ, avoiding needless layout requests.
                            final View guard = delegate.guardView;
                            if (guard != null) {
                                final ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) guard.getLayoutParams();
                                if (guardParams.height != marginLayoutParams.topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                                    guardParams.height = marginLayoutParams.topMargin;
                                    guardParams.leftMargin = rootLeft;
                                    guardParams.rightMargin = rootRight;
                                    delegate.guardView.setLayoutParams((ViewGroup.LayoutParams) guardParams);
                                }
                            }
                        }
                        final View currentGuard = delegate.guardView;
                        // `showGuard` follows the guard's existence, not `top`. A guard created
                        // earlier stays shown even when the top margin is now 0, with height 0.
                        showGuard = currentGuard != null;
                        // The colour is set only while the guard is not yet visible. One bit of
                        // the window's system UI visibility picks between two colour resources.
                        if (showGuard && currentGuard.getVisibility() != 0) {
                            final View guardView = delegate.guardView;
                            guardView.setBackgroundColor(((guardView.getWindowSystemUiVisibility() & 0x2000) != 0x0) ? ContextCompatHelper.getColor(context, 2131099679) : ContextCompatHelper.getColor(context, 2131099678));
                        }
                        // When the overlay is off and the guard is shown, the guard already covers
                        // the top, so the insets passed on to the view get a top of 0.
                        if (!delegate.overlayEnabled && showGuard) {
                            systemWindowInsetTop2 = 0;
                        }
                    }
                    else if (marginLayoutParams.topMargin != 0) {
                        marginLayoutParams.topMargin = 0;
                        showGuard = false;
                        marginsChanged = true;
                    }
                    else {
                        showGuard = false;
                        marginsChanged = false;
                    }
                    if (marginsChanged) {
                        delegate.insetView.setLayoutParams((ViewGroup.LayoutParams) marginLayoutParams);
                    }
                }
                else {
                    showGuard = false;
                }
                // The guard is set GONE (8) when not needed. Otherwise it gets
                // `systemWindowInsetLeft`, which is 0 here, making it visible.
                final View guardView = delegate.guardView;
                if (guardView != null) {
                    int visibility;
                    if (!showGuard) {
                        visibility = 8;
                    }
                    else {
                        visibility = systemWindowInsetLeft;
                    }
                    guardView.setVisibility(visibility);
                }
                WindowInsetsCompat onApplyWindowInsets;
                // New insets are built only when the top was consumed; otherwise the same object
                // goes on to `applyInsets`.
                if (systemWindowInsetTop != systemWindowInsetTop2) {
                    onApplyWindowInsets = windowInsetsCompat.withInsets(windowInsetsCompat.getLeft(), systemWindowInsetTop2, windowInsetsCompat.getRight(), windowInsetsCompat.getBottom());
                }
                else {
                    onApplyWindowInsets = compat;
                }
                compat = WindowInsetsUtils.applyInsets(view, onApplyWindowInsets);
                break;
            }
        }
        return compat;
    }

    /**
     * Needs the LinkedHashMap from the type-7 constructor. Migrations are grouped by start
     * version, then sorted by end version. Example: 1→2, 1→3 and 2→3 give {1:{2,3}, 2:{3}}. A
     * second migration with the same start and end replaces the first, and a warning is logged.
     */
    public void addMigrations(final DatabaseMigration... migrations) {
        for (final DatabaseMigration migration : migrations) {
            final int startVersion = migration.startVersion;
            final LinkedHashMap<Integer, TreeMap<Integer, DatabaseMigration>> byStartVersion = (LinkedHashMap<Integer, TreeMap<Integer, DatabaseMigration>>) target;
            TreeMap<Integer, DatabaseMigration> map = byStartVersion.get(startVersion);
            if (map == null) {
                map = new TreeMap<Integer, DatabaseMigration>();
                byStartVersion.put(startVersion, map);
            }
            final int endVersion = migration.endVersion;
            if (map.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration " + map.get(endVersion) + " with " + migration);
            }
            map.put(endVersion, migration);
        }
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }

    /**
     * Reads descriptors as tag byte, length byte, body. Without a tag-134 descriptor the target
     * list is returned as is. Each tag-134 descriptor starts a new list, so the last one's entries
     * win.
     */
    public List parseCaptions(BitmapSource bitmapSource) {
        final ByteReader reader = new ByteReader((byte[]) bitmapSource.target);
        List list = (List) target;
        while (reader.bytesLeft() > 0) {
            final int descriptorTag = reader.readUnsignedByte();
            final int descriptorLength = reader.readUnsignedByte();
            final int position = reader.position;
            final int nextPosition = descriptorLength + position;
            if (descriptorTag == 134) {
                list = new ArrayList();
                // The low five bits give the service count. Each service takes three language
                // bytes, a flags byte, one more byte whose 0x40 bit picks the init data, and one
                // skipped byte.
                final int serviceCount = reader.readUnsignedByte() & 0x1F;
                for (int i = 0; i < serviceCount; ++i) {
                    final String language = reader.readString(3, Encodings.CHARSET);
                    final int serviceFlags = reader.readUnsignedByte();
                    final boolean isDigital = (serviceFlags & 0x80) != 0x0;
                    String mimeType;
                    int channel;
                    // A set top bit selects the 708 MIME type, with the channel from the low six
                    // bits; for example, flags 0x85 give channel 5. Otherwise 608 with channel 1
                    // is used.
                    if (isDigital) {
                        mimeType = "application/cea-708";
                        channel = (serviceFlags & 0x3F);
                    }
                    else {
                        channel = 1;
                        mimeType = "application/cea-608";
                    }
                    byte[] initData;
                    if ((reader.readUnsignedByte() & 0x40) != 0x0) {
                        initData = new byte[] { 1 };
                    }
                    else {
                        initData = new byte[] { 0 };
                    }
                    reader.skipBytes(1);
                    // Only digital services carry initialization data; 608 formats get null.
                    List singletonList = null;
                    if (isDigital) {
                        singletonList = Collections.singletonList(initData);
                    }
                    final FormatBuilder builder = new FormatBuilder();
                    builder.sampleMimeType = MimeTypeHelper.normalize(mimeType);
                    builder.language = language;
                    builder.accessibilityChannel = channel;
                    builder.initializationData = singletonList;
                    list.add(new MediaFormat(builder));
                }
            }
            // Jumping to the offset recorded before parsing skips unknown tags and realigns after
            // a body, however much of it was read.
            reader.setPosition(nextPosition);
        }
        return list;
    }

    public void logAppQualityEvent(final QualityEvent qualityEvent) {
        // The factory is fetched from the Provider on each call. The event is sent as JSON under
        // the transport name shown, with default priority, through a ConverterAdapter tagged 17
        // that wraps this instance.
        final TransportFactory transportFactory = (TransportFactory) ((Provider) target).get();
        final Encoding encoding = new Encoding("json");
        final ConverterAdapter converterAdapter = new ConverterAdapter(this, 17);
        ((TransportImpl) transportFactory).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, converterAdapter).send(new TransportEvent(qualityEvent, EventPriority.DEFAULT), new FrameSource(15));
    }

    public AnalyticsSettings buildSettings() {
        // Needs the Context from the type-16 constructor. The facade's config is initialized and
        // returned as the same object.
        final AnalyticsSettings settings = AnalyticsFacade.create((Context) target, null, null).config;
        AnalyticsFacade.initialize(settings);
        return settings;
    }

    /**
     * Synchronized on this instance. A constructor failure of FileStore propagates unchanged
     * through `rethrowUnchecked`.
     */
    public synchronized FileStore createFileStore() {
        try {
            return new FileStore((File) target);
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }


    @Override
    public int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public Double getSamplingRate() {
        // Returns null when the key is absent, so an unset rate stays distinct from 0.0.
        final BaseBundle bundle = (Bundle) target;
        return bundle.containsKey("firebase_sessions_sampling_rate")
                ? Double.valueOf(bundle.getDouble("firebase_sessions_sampling_rate")) : null;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public Iterable collectSuperclassTypes(final Object o) {
        final ClassifierDescriptor original = (ClassDescriptor) o;
        final TypeMapper typeMapper = (TypeMapper) target;
        final Collection collection = original.getTypeConstructor().getSupertypes();
        final Iterable iterable = collection;
        final ArrayList<MappedClass> list = new ArrayList<MappedClass>();
        for (final KotlinType kotlinType : (Iterable<KotlinType>) iterable) {
            final ClassifierDescriptor declarationDescriptor = kotlinType.getConstructor().getDeclarationDescriptor();
            MappedClass mapClass = null;
            ClassifierDescriptor original3;
            if (declarationDescriptor != null) {
                original3 = declarationDescriptor.getOriginal();
            }
            else {
                original3 = null;
            }
            ClassDescriptor classDescriptor2;
            if (original3 instanceof ClassDescriptor) {
                classDescriptor2 = (ClassDescriptor) original3;
            }
            else {
                classDescriptor2 = null;
            }
            if (classDescriptor2 != null) {
                mapClass = typeMapper.mapClass(classDescriptor2);
            }
            if (mapClass != null) {
                list.add(mapClass);
            }
        }
        return list;
    }

    @Override
    public void dispatchEvent(final Event event) {
        ((EventDispatcher) target).dispatch(event);
    }

    @Override
    public DecodeResult decodeAnimated(final EditorMode key, final int n, final BrushShapeType shape, final PermissionResult config) {
        final AnimatedFactoryV2Impl obj = (AnimatedFactoryV2Impl) target;
        if (obj.e == null) {
            obj.e = new DecoderRegistry();
        }
        final DecoderRegistry e = obj.e;
        final Bitmap.Config config2 = config.config;
        e.getClass();
        final DecoderFactory gifDecoder = DecoderRegistry.gifDecoder;
        if (gifDecoder != null) {
            final CloseableReference of = CloseableReference.of(key.source);
            of.getClass();
            try {
                final DecodedImage decodedImage = (DecodedImage) of.get();
                return DecoderRegistry.buildRequest(key.key, config, (decodedImage.getByteBuffer() != null) ? gifDecoder.createFromBuffer(decodedImage.getByteBuffer(), config) : gifDecoder.createFromNative(decodedImage.getNativePtr(), decodedImage.getSizeInBytes(), config));
            }
            finally {
                CloseableReference.close(of);
            }
        }
        throw new UnsupportedOperationException("To encode animated gif please add the dependency to the animated-gif module");
    }




    @Override
    public void onSuccess2(final Object o) {
        final InstallState installState = (InstallState) o;
        // Only status 3 triggers a launch, using the shared holder's request code and the activity
        // held by this instance's holder. A SendIntentException is logged and swallowed.
        if (installState.status == 3) {
            try {
                final InstallHolder instance = InstallHolder.instance;
                final int requestCode = instance.requestCode;
                final Activity activity = (Activity) ((InstallHolder) target).activityRef.get();
                UpdateTask.launch(installState, requestCode, activity);
            }
            catch (IntentSender.SendIntentException ex) {
                Log.d("InAppUpdateManager", "" + ex.getMessage());
            }
        }
    }

    @Override
    public void onPurchaseHistoryResponse(final BillingResult billingResult, final List list) {
        ((PurchaseHolder) target).getClass();
        // Moves handling to the main handler. The posted runnable carries only the list.
        PurchaseHolder.getMainHandler().post(new DispatchRunnable(this, 27, list));
    }

    @Override
    public void onWebViewInitialized(final Object o) {
        final SignalWebView webView = (SignalWebView) o;
        AdLog.info("Initialized webview successfully for SDKCore.");
        final g7_2 flag = k7_2.I8;
        // Runs only while flag I8 is on. It reports an "sgs" event carrying the current request
        // counter, without incrementing it, then marks the generator initialized.
        if ((Boolean) AdFlags.settings.values.get(flag)) {
            final SignalGenerator obj = (SignalGenerator) target;
            final StringBuilder sb = new StringBuilder();
            sb.append(6);
            final String string = sb.toString();
            final String s = "scar";
            final Pair pair = new Pair((Object) s, (Object) "true");
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(obj.requestCounter.get());
            Strings.report(obj.requestId, "sgs", new Pair[] { new Pair((Object) "se", (Object) "query_g"), new Pair((Object) "ad_format", (Object) "BANNER"), new Pair((Object) "rtype", (Object) string), pair, new Pair((Object) "sgi_rn", (Object) sb2.toString()) });
            obj.initialized.set(true);
        }
    }

    @Override
    public void zza(final Throwable t) {
        AdServices.instance.reporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", t);
        final SignalGenerator obj = (SignalGenerator) target;
        final String message = t.getMessage();
        final StringBuilder sb = new StringBuilder();
        sb.append(6);
        final String string = sb.toString();
        final String s = "scar";
        final Pair pair = new Pair((Object) s, (Object) "true");
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(obj.requestCounter.get());
        Strings.report(obj.requestId, "sgf", new Pair[] { new Pair((Object) "sgf_reason", (Object) message), new Pair((Object) "se", (Object) "query_g"), new Pair((Object) "ad_format", (Object) "BANNER"), new Pair((Object) "rtype", (Object) string), pair, new Pair((Object) "sgi_rn", (Object) sb2.toString()) });
        AdLog.error("Failed to initialize webview for loading SDKCore. ", t);
        final g7_2 flag = k7_2.I8;
        final AdFlags settings = AdFlags.settings;
        if ((Boolean) settings.values.get(flag) && !obj.initialized.get()) {
            // `getAndIncrement` counts attempts. With the counter at 0 and a J8 limit of 3, the
            // first three failures retry and the fourth does not.
            final int attempt = obj.requestCounter.getAndIncrement();
            final g7_2 retryLimitFlag = k7_2.J8;
            if (attempt < ((Integer) settings.values.get(retryLimitFlag)).intValue()) {
                obj.retryInitialization();
            }
        }
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public void onResponse(final HttpCall call, final HttpResponse httpResponse) {
        // Both outcomes go through the same `deliver`. A non-2xx response becomes a failure
        // wrapping an HttpException, so the caller receives either the body or a failure value.
        final boolean successful = httpResponse.raw.isSuccessful();
        final Continuation callback = (ResultCallback) target;
        if (successful) {
            callback.deliver(httpResponse.body);
        }
        else {
            callback.deliver(ListUtils.failure((Throwable) new HttpException(httpResponse)));
        }
    }

    @Override
    public void onFailure(final HttpCall call, final Throwable t) {
        // Transport errors are wrapped the same way as HTTP errors in `onResponse`.
        final Object failure = ListUtils.failure(t);
        ((ResultCallback) target).deliver(failure);
    }

    @Override
    public String toString() {
        // Only type 12 describes its ContentInfo; other types use the default identity string.
        switch (type) {
            default: {
                return super.toString();
            }
            case 12: {
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            }
        }
    }



    @Override
    public boolean scrollPagerBack(final View view) {
        // The page index comes from the view passed in, but the move is made on the session's
        // pager. Example: current item 4 asks for item 3. The move happens only when `b0` is true,
        // and true is returned either way.
        final int currentItem = ((ViewPager2) view).getCurrentItem() - 1;
        final ViewPager2 viewPager2 = (ViewPager2) ((SessionInfo) target).pager;
        if (viewPager2.b0) {
            viewPager2.c(currentItem);
        }
        return true;
    }

    @Override
    public Boolean getSessionsEnabled() {
        // Null when the key is absent, leaving the decision to other sources.
        final Bundle bundle = (Bundle) target;
        return bundle.containsKey("firebase_sessions_enabled")
                ? Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled")) : null;
    }

    @Override
    public Object resultUnit(final Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public TimeoutValue getSessionsRestartTimeout() {
        final BaseBundle bundle = (Bundle) target;
        TimeoutValue timeout;
        // The meta-data value is read as whole seconds. Example: 1800 becomes a 1800-second
        // duration; without the key the result is null.
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            final long duration = DurationConverter.toDuration(bundle.getInt("firebase_sessions_sessions_restart_timeout"), TimeUnitWrapper.SECONDS);
            timeout = new TimeoutValue(duration);
        }
        else {
            timeout = null;
        }
        return timeout;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
