/*
 * Serves as many small callbacks and helpers in one class. The field kind names the role, and
 * target holds the object that role works on, cast to the type the role expects. Each constructor
 * sets both, so a method works only on an instance built for its role. For example, the header
 * methods on an instance whose target is not an ArrayList fail with ClassCastException. The roles
 * include a permission or billing result handler, a flat header list, a content-provider client
 * for font queries, a data source over a DataHandler, a compat menu callback, an image transcoding
 * step and crash handling.
 */
package app.adapters;

import contentquery.EventStore;

import check.Checks;

import pool.PooledOutputStream;
import pool.RequestSource;

import app.landing2.AnimatedItemViewHolder;

import image.ImageProducer;

import internal.Intrinsics;

import app.tasks.BackgroundTask;

import common.CharState;
import common.CharStateParser;
import common.RequestHandler;
import app.events.ResultCallback;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.EditText;

import androidx.work.impl.WorkDatabase;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.galdafen.droid.common.permission.data.PermissionStatus;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.feature.textsticker.TextStickerActivity;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.facebook.imagepipeline.producers.B_2;
import com.facebook.imagepipeline.producers.S_2;
import com.facebook.imagepipeline.producers.U_2;
import com.facebook.imagepipeline.producers.d_2;
import com.google.android.gms.internal.ads.Qe_2;
import com.google.android.gms.internal.ads.VF;
import com.google.android.gms.internal.ads.ye_2;
import com.google.android.gms.internal.play_billing.o_2;

import arrays.ArrayUtils;

import app.textsticker.edit.FontListAdapter;
import app.textsticker.edit.FontPickerFragment;

import app.text.regex.RandomStrings;
import app.text.regex.StringExtensions;

import compat.CompatDelegate;
import compat.PanelState;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import javax.activation.UnsupportedDataTypeException;

import app.holder.CategoryAdapter;
import support.EditTextHelper;

import menu.MenuCallback;
import menu.MenuModel;

import http.Headers;

import media.Format;
import media.MimeTypes;

import platform.Platform;

import lifecycle.ReadyState;

import activityresult.Permission;
import activityresult.PermissionResult;
import activityresult.ResultListener;

import ads.AdController;

import app.util3.AppUtils;

import app.sticker.callbacks.BaseActivity;

import capabilities.LayoutUtils;

import collect.ExtraInfoMap;

import compatutil.ContextCompatHelper;

import content.ContentHandler;
import content.DataSource;
import content.ObjectContentHandler;

import crash.CrashHandler;
import crash.CrashTask;
import crash.TaskUtils;

import datahandler.DataHandler;

import encoded.EncodedImage;

import fontpicker.FontCallback;

import formats.ImageFormats;

import headers.HeaderValidator;

import httputil.HttpUtil;

import insets.LegacyInsetsController;

import network.ResponseListener;

import options.TranscodeOptions;

import permissions.PermissionGroups;

import pools.SimplePool;

import preconditions.Preconditions;

import ranges.Progressions;

import references.CloseableRef;

import request.ImageRequest;

import app.fragment.CenteredSmoothScroller;

import settings.ScheduledOwner;

import task.TaskCallback;

import tasks.Task;
import tasks.TaskRunnable;

import image.transcode.ImageTranscoder;
import image.transcode.TranscoderFactory;

import transcoding.TranscodeResult;

import window.InsetsControllerImpl;

public final class TaggedDelegate implements
    EventStore, ResourceTranscoder, FontCallback, ResultListener, ImageProducer, TaskCallback, ResultCallback, B_2, ResponseListener, MenuCallback, Qe_2, DataSource {

    /**
     * Read here only by onResult (4 against anything else) and by the int constructor. The other
     * methods rely on the constructor having stored the matching target type.
     */
    public final int kind;

    /**
     * Set by every constructor except (int, boolean), which leaves it null.
     */
    public Object target;

    /**
     * An empty list returns quietly. Otherwise the first element goes to ArrayUtils.consume and
     * then throw null raises a NullPointerException, so any non-empty list ends in an exception.
     */
    public static void requireEmpty(List list) {
        Iterator it = list.iterator();
        if (!it.hasNext()) return;
        ArrayUtils.consume(it.next());
        throw null;
    }

    /**
     * Only a one-character string is parsed. For example, "x" gives CharStateParser.fromChar('x'),
     * while null, "" or "xy" give UNINITIALIZED. The result is stored with kind 13.
     */
    public static TaggedDelegate parseSingleChar(String value) {
        CharState res = CharState.UNINITIALIZED;
        if (!TextUtils.isEmpty(value) && value.length() <= 1) {
            res = CharStateParser.fromChar(value.charAt(0));
        }
        return new TaggedDelegate(res, 13);
    }

    /**
     * target stays null here, so any method that casts target needs one of the other constructors.
     */
    public TaggedDelegate(int kind, boolean z) {
        this.kind = kind;
    }

    @Override
    public void close() {
        // Applies to the (Context, Uri) constructor. acquireUnstableContentProviderClient can
        // return null, so a null client is skipped.
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client != null) {
            client.release();
        }
    }

    /**
     * Needs a ReadyState target, as stored by the (ReadyState, VF) constructor.
     */
    public void signalReady() {
        ((ReadyState) this.target).ready.setValue(Boolean.valueOf(true));
    }

    /**
     * Two roles share this callback. Kind 4 takes a Boolean permission answer for LandingActivity.
     * Any other kind takes a Permission result for the billing proxy activity.
     */
    @Override
    public void onResult(Object obj) {
        int i = this.kind;
        if (i != 4) {
            Permission permission = (Permission) obj;
            ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.target;
            Intent intent = permission.data;
            // The response code is read from the result intent and forwarded to the receiver
            // together with the intent's extras. The extras are null when there is no intent.
            int responseCode = o_2.c(intent, "ProxyBillingActivityV2").a;
            ResultReceiver resultReceiver = activity.A;
            if (resultReceiver != null) {
                resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
            }
            int resultCode = permission.resultCode;
            // Logs only when the activity result is not RESULT_OK (-1) or the response code is not
            // 0. The activity finishes either way.
            if (resultCode != -1 || responseCode != 0) {
                o_2.f("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
            }
            activity.finish();
            return;
        }
        // Kind 4 branch: obj must be a Boolean and target a LandingActivity.
        boolean granted = ((Boolean) obj).booleanValue();
        LandingActivity landingActivity = (LandingActivity) this.target;
        if (granted) {
            Intrinsics.checkNotNullParameter(landingActivity, "context");
            boolean cameraGranted = ContextCompatHelper.checkSelfPermission(landingActivity, "android.permission.CAMERA") == 0;
            PermissionStatus mediaStatus = AppUtils.checkPermissionResult(landingActivity, PermissionGroups.mediaPermission());
            PermissionStatus storageStatus = AppUtils.checkPermissionResult(landingActivity, PermissionGroups.storagePermission());
            // If the camera is missing, or neither media nor storage is granted, the code asks
            // again for the camera plus all media and storage names. The HashSet drops names the
            // groups share. The camera opens only when every needed permission is held, and only
            // if a capture URI exists.
            if (!cameraGranted || (!mediaStatus.isGranted() && !storageStatus.isGranted())) {
                PermissionResult permissionResult = landingActivity.permissionLauncher;
                HashSet hashSet = new HashSet();
                hashSet.add("android.permission.CAMERA");
                hashSet.addAll(PermissionGroups.mediaPermission().getNames());
                hashSet.addAll(PermissionGroups.storagePermission().getNames());
                permissionResult.launch((String[]) hashSet.toArray(new String[0]));
            } else {
                Uri uri = landingActivity.captureUri;
                if (uri != null) {
                    BaseActivity.launchCamera(landingActivity, uri, false);
                }
            }
        } else if (landingActivity.captureUri != null) {
            // On denial, the content behind captureUri is deleted. A null URI skips this step.
            landingActivity.getContentResolver().delete(landingActivity.captureUri, null, null);
        }
    }

    /**
     * Copies the flat name/value list into an array. For example, [A, 1, B, 2] becomes a
     * four-element array in the same order.
     */
    public Headers buildHeaders() {
        return new Headers((String[]) ((ArrayList) this.target).toArray(new String[0]));
    }

    @Override
    public String getMimeType() {
        return ((DataHandler) this.target).getContentType();
    }

    @Override
    public String getName() {
        return ((DataHandler) this.target).getName();
    }

    /**
     * Uses the DataHandler's own data source when it has one. Otherwise a content handler writes
     * the data into a pipe on a new thread while the caller reads the other end.
     */
    @Override
    public InputStream openInputStream() throws IOException {
        DataHandler values = (DataHandler) this.target;
        DataSource delegate = (DataSource) values.dataSource;
        InputStream inputStream = null;
        if (delegate != null) {
            inputStream = delegate.openInputStream();
        } else {
            final ContentHandler dch = values.getContentHandler();
            // Fails before any thread starts when there is no content handler, or when an object
            // handler holds no object.
            if (dch == null) {
                throw new UnsupportedDataTypeException("no DCH for MIME type " + values.getMimeType());
            }
            if ((dch instanceof ObjectContentHandler) && ((ObjectContentHandler) dch).object == null) {
                throw new UnsupportedDataTypeException("no object DCH for MIME type " + values.getMimeType());
            }
            final PipedOutputStream pos = new PipedOutputStream();
            inputStream = new PipedInputStream(pos);
            // A separate writer thread is required. Piped streams block, so writing and reading on
            // one thread could stall once the pipe buffer fills.
            new Thread(
                    new BackgroundTask(
                            values,
                            dch,
                            pos,
                            28,
                            false),
                    "DataHandler.getInputStream")
                .start();
        }

        return inputStream;
    }

    /**
     * Forwards the open event only for a root menu, only when the delegate has an action bar, and
     * only while the window callback exists and the delegate is not destroyed. Always returns
     * true.
     */
    @Override
    public boolean dispatchMenuOpened(MenuModel menu) {
        CompatDelegate delegate = (CompatDelegate) this.target;
        if (menu == menu.getRootMenu() && delegate.hasActionBar) {
            Window.Callback callback = delegate.window.getCallback();
            if (callback != null && !delegate.destroyed) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    /**
     * A submenu is mapped to its root menu, and then the panel holding that menu is looked up. For
     * the root itself, the panel closes with the caller's flag. For a submenu, the panel-closed
     * callback runs first and the panel closes with true. No match means nothing happens.
     */
    @Override
    public void selectMenuItem(MenuModel parentMenu, boolean z) {
        PanelState panel;
        MenuModel rootMenu = parentMenu.getRootMenu();
        boolean z2 = rootMenu != parentMenu;
        if (z2) {
            parentMenu = rootMenu;
        }
        CompatDelegate delegate = (CompatDelegate) this.target;
        PanelState[] panels = delegate.panels;
        // A null panel array counts as zero panels, so the loop ends at once with panel null.
        int panelCount = panels != null ? panels.length : 0;
        int i = 0;
        while (true) {
            if (i < panelCount) {
                panel = panels[i];
                if (panel == null || panel.menu != parentMenu) {
                    i++;
                } else {
                    break;
                }
            } else {
                panel = null;
                break;
            }
        }
        if (panel != null) {
            if (!z2) {
                delegate.closePanel(panel, z);
            } else {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                delegate.closePanel(panel, true);
            }
        }
    }

    /**
     * Transcodes one encoded image and passes the result on with the incoming status flags. A null
     * image is forwarded as null. The listener hears the start, then either success with extras or
     * failure. A failure reaches the consumer only when c_2.a(i) returns true.
     */
    @Override
    public void e(EncodedImage image, int i) {
        try {
            ExtraInfoMap extras = null;
            U_2 state = (U_2) this.target;
            if (image == null) {
                state.b.g(i, null);
                return;
            }
            TranscoderFactory transcoderFactory = state.d;
            image.ensureMetadata();
            ImageTranscoder transcoder = transcoderFactory.createImageTranscoder(image.format, state.c);
            com.facebook.imagepipeline.producers.c_2 consumer = state.b;
            S_2 producerContext = state.e;
            d_2 baseContext = (d_2) producerContext;
            baseContext.c.f(producerContext, "ResizeAndRotateProducer");
            ImageRequest request = baseContext.a;
            CategoryAdapter adapter = state.h.b;
            PooledOutputStream outputStream = new PooledOutputStream((RequestSource) adapter.source);
            try {
                TranscodeOptions options = request.transcodeOptions;
                image.ensureMetadata();
                TranscodeResult result = transcoder.transcode(image, outputStream, options, image.colorSpace);
                int status = result.status;
                // Status 2 is turned into an exception, so it takes the failure path in the catch
                // below.
                if (status == 2) {
                    throw new RuntimeException("Error while transcoding the image");
                }
                // If a later step throws, the catch reports these extras. If transcode itself
                // throws, the extras are still null.
                extras = state.m(image, result, transcoder.getIdentifier());
                CloseableRef bufferRef = CloseableRef.of(outputStream.toByteBuffer());
                try {
                    EncodedImage resultImage = new EncodedImage(bufferRef);
                    resultImage.format = ImageFormats.TRANSCODED;
                    try {
                        resultImage.parseMetadata();
                        baseContext.c.k(producerContext, "ResizeAndRotateProducer", extras);
                        // Any status other than 1 ORs 16 into the flags before handing the image
                        // on. For example, flags 1 with status 0 become 17.
                        if (status != 1) {
                            i |= 16;
                        }
                        consumer.g(i, resultImage);
                    } finally {
                        // The result image is closed, and then its buffer reference, even when the
                        // consumer call throws. The pooled output stream is closed last of all.
                        EncodedImage.closeSafely(resultImage);
                    }
                } finally {
                    CloseableRef.closeSafely(bufferRef);
                }
            } catch (Exception e4) {
                baseContext.c.c(producerContext, "ResizeAndRotateProducer", e4, extras);
                if (com.facebook.imagepipeline.producers.c_2.a(i)) {
                    consumer.e(e4);
                }
            } finally {
                outputStream.close();
            }
        } catch (Throwable thrown) {
            // Checked throwables are rethrown unwrapped, even though the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Holds the crash handler's lock while a crash task runs on its worker and is awaited, so
     * concurrent uncaught exceptions are handled one at a time. A timeout or any other failure is
     * logged and swallowed, and the method returns normally.
     */
    public void handleUncaughtException(ScheduledOwner scheduledOwner, Thread thread, Throwable th) {
        CrashHandler crashHandler = (CrashHandler) this.target;
        synchronized (crashHandler) {
            String message = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            // The message is always built but is logged only when the tag is loggable at level 3,
            // which is DEBUG.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            Task task = crashHandler.worker.submit(new CrashTask(crashHandler, currentTimeMillis, th, thread, scheduledOwner));
            try {
                TaskUtils.await(task);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e4) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e4);
            }
        }
    }

    /**
     * All arguments are ignored. Only the controller's current ad is touched, and a null ad is
     * skipped.
     */
    @Override
    public void k(String str, int i, String str2, boolean z) {
        ye_2 ad = ((AdController) this.target).ad;
        if (ad != null) {
            ad.g0();
        }
    }

    /**
     * Maps an image MIME type to a LayoutUtils.create code. A null or non-image type gets 0. JPEG,
     * WebP, BMP and PNG always get 4. AVIF gets 4 from SDK 34. HEIC and HEIF get 4 from SDK 26.
     * Anything else gets 1. For example, image/heic on SDK 25 falls through to 1.
     */
    public int supportsFormat(Format inputFormat) {
        String sampleMimeType = inputFormat.sampleMimeType;
        if (sampleMimeType == null || !MimeTypes.isImage(sampleMimeType)) {
            return LayoutUtils.create(0, 0, 0, 0);
        }
        int sdkInt = Platform.sdkInt;
        // 65535 means no MIME type matched, which sends the second switch to its default branch.
        char c = 65535;
        switch (sampleMimeType) {
            case "image/avif":
                c = 0;
                break;
            case "image/heic":
                c = 1;
                break;
            case "image/heif":
                c = 2;
                break;
            case "image/jpeg":
                c = 3;
                break;
            case "image/webp":
                c = 4;
                break;
            case "image/bmp":
                c = 5;
                break;
            case "image/png":
                c = 6;
                break;
        }
        int sdkInt2 = Platform.sdkInt;
        switch (c) {
            case 0:
                if (sdkInt2 >= 34) {
                    return LayoutUtils.create(4, 0, 0, 0);
                }
                break;
            case 1:
            case 2:
                if (sdkInt2 >= 26) {
                    return LayoutUtils.create(4, 0, 0, 0);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                return LayoutUtils.create(4, 0, 0, 0);
            default:
                break;
        }
        return LayoutUtils.create(1, 0, 0, 0);
    }

    /**
     * Turns the decoder's frame into a bitmap resource backed by the pool held in target. An
     * IOException is printed and null is returned, so callers see a null resource.
     */
    @Override // com.bumptech.glide.load.resource.transcode.ResourceTranscoder
    public Resource transcode(Resource resource, Options options) {
        com.github.penfeizhou.animation.decode.e_2 decoder = (com.github.penfeizhou.animation.decode.e_2) resource.get();
        try {
            return BitmapResource.obtain(decoder.d(), (BitmapPool) this.target);
        } catch (IOException e4) {
            e4.printStackTrace();
            return null;
        }
    }

    /**
     * Hands every argument unchanged to the RequestHandler held in target.
     */
    @Override
    public void onComplete(String str, int i, Throwable th, byte[] bArr, Map map) {
        ((RequestHandler) this.target).handleResponse(str, i, th, bArr, map);
    }

    /**
     * General constructor for roles whose target is built elsewhere, such as the kind 13 char
     * state or the adapter delegates.
     */
    public TaggedDelegate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 0 builds a one-key map keyed on AppUtils.class. The stored priority is always 100, so
     * the skip test 100 < 100 never holds and each holder overwrites the entry. The last holder in
     * iteration order therefore wins, and an empty set leaves the map empty.
     */
    public TaggedDelegate(Set set) {
        this.kind = 0;
        this.target = new HashMap();
        HashMap map = new HashMap();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ResourceHolder resourceHolder = (ResourceHolder) it.next();
            if (((HashMap) this.target).containsKey(AppUtils.class)) {
                Integer priority = (Integer) map.get(AppUtils.class);
                Checks.checkNotNull(priority);
                if (100 < priority.intValue()) {
                    continue;
                }
            }
            ((HashMap) this.target).put(AppUtils.class, resourceHolder.delegate);
            map.put(AppUtils.class, 100);
        }
    }

    /**
     * Kind 10 wraps an existing platform controller, and the view stays null.
     */
    public TaggedDelegate(WindowInsetsController insetsController) {
        this.kind = 10;
        InsetsControllerImpl controller = new InsetsControllerImpl(null, 12);
        controller.controller = insetsController;
        this.target = controller;
    }

    public TaggedDelegate(WorkDatabase workDatabase) {
        this.kind = 22;
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        this.target = workDatabase;
    }

    /**
     * Also kind 10. From SDK 30 the platform-backed controller is used, and below that the legacy
     * one. Both get the view.
     */
    public TaggedDelegate(View view) {
        this.kind = 10;
        if (Build.VERSION.SDK_INT >= 30) {
            this.target = new InsetsControllerImpl(view, 12);
            InsetsControllerImpl controller = (InsetsControllerImpl) this.target;
            controller.view = view;
        } else {
            this.target = new LegacyInsetsController(view, 12);
        }
    }

    /**
     * Kind 21. A null EditText fails the precondition before any helper is made.
     */
    public TaggedDelegate(EditText editText) {
        this.kind = 21;
        Preconditions.checkNotNull(editText, "editText cannot be null");
        this.target = new EditTextHelper(editText);
    }

    /**
     * Kind 28. Only the ReadyState is kept, and the retry argument is checked for null but not
     * stored.
     */
    public TaggedDelegate(ReadyState repositoryLifecycle, VF retryLifecycle) {
        this.kind = 28;
        Intrinsics.checkNotNullParameter(retryLifecycle, "retryEventBus");
        this.target = repositoryLifecycle;
    }

    /**
     * Kind 25 gets a list with initial capacity 20, the layout the header methods cast to. Every
     * other kind gets a SimplePool built with 28.
     */
    public TaggedDelegate(int i) {
        this.kind = i;
        switch (i) {
            case 25:
                this.target = new ArrayList(20);
                break;
            default:
                this.target = new SimplePool(28);
                break;
        }
    }

    public TaggedDelegate(Context context, Uri uri) {
        this.kind = 9;
        // Kind 9. The client is null when no provider matches the URI, and both close and
        // queryProvider allow for that.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Name and value are validated first, then appended as one pair.
     */
    public void addHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        HeaderValidator.checkName(name);
        HeaderValidator.checkValue(value, name);
        appendHeader(name, value);
    }

    public void addHeaderLine(String line) {
        // Splits at the first ':' found from index 1 on, so a leading colon is never the
        // separator. For example, "a: b" gives name "a" and value " b", trimmed to "b" on append.
        // ":x:y" gives name ":x" and value "y".
        int index = RandomStrings.indexOf(line, ':', 1, false, 4);
        if (index != -1) {
            String name = line.substring(0, index);
            Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            String value = line.substring(index + 1);
            Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String).substring(startIndex)");
            appendHeader(name, value);
            return;
        }
        // Reached only when no colon follows the first character. ":abc" stores "abc" under an
        // empty name, and "abc" stores the whole line. An empty line throws at charAt(0).
        if (line.charAt(0) == ':') {
            String value2 = line.substring(1);
            Intrinsics.checkNotNullExpressionValue(value2, "this as java.lang.String).substring(startIndex)");
            appendHeader("", value2);
        } else {
            appendHeader("", line);
        }
    }

    /**
     * Rejects an empty name or any character outside '!' (33) to 126, so spaces and control
     * characters fail. For example, "X Y" fails at index 1. The value is not checked here.
     */
    public void addValidatedHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        if (name.length() <= 0) {
            throw new IllegalArgumentException("name is empty".toString());
        }
        int length = name.length();
        for (int i = 0; i < length; i++) {
            char ch = name.charAt(i);
            if ('!' > ch || ch >= 127) {
                throw new IllegalArgumentException(HttpUtil.format("Unexpected char %#04x at %d in header name: %s", Integer.valueOf(ch), Integer.valueOf(i), name).toString());
            }
        }
        appendHeader(name, value);
    }

    /**
     * Pairs are stored flat: the name at an even index and the trimmed value at the next odd
     * index. Every header method depends on this layout.
     */
    public void appendHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        ArrayList header = (ArrayList) this.target;
        header.add(name);
        header.add(RandomStrings.trim(value).toString());
    }

    /**
     * Scans pairs backward from the last one, comparing names case-insensitively, so the most
     * recent value for a repeated name wins. When the progression down to index 0 is empty, null
     * is returned before the loop.
     */
    public String findLastValue(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        ArrayList header = (ArrayList) this.target;
        int i1 = header.size() - 2;
        int last = Progressions.lastElement(i1, 0, -2);
        if (last > i1) {
            return null;
        }
        while (!StringExtensions.stringEquals(name, (String) header.get(i1), true)) {
            if (i1 == last) {
                return null;
            }
            i1 -= 2;
        }
        return (String) header.get(i1 + 1);
    }

    /**
     * Removes every pair whose name matches, ignoring case. After removing both entries, the index
     * steps back 2 so the pair that slid into place is checked too. For example, [A, 1, a, 2, B,
     * 3] with "a" becomes [B, 3].
     */
    public void removeAll(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        ArrayList header = (ArrayList) this.target;
        int i1 = 0;
        while (i1 < header.size()) {
            if (StringExtensions.stringEquals(name, (String) header.get(i1), true)) {
                header.remove(i1);
                header.remove(i1);
                i1 -= 2;
            }
            i1 += 2;
        }
    }

    /**
     * Uses the fixed selection "query = ?", so strArr2 supplies its single argument. A null client
     * or a RemoteException gives null instead of a cursor.
     */
    @Override
    public Cursor queryProvider(Uri uri, String[] strArr, String[] strArr2) {
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client == null) {
            return null;
        }
        try {
            return client.query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e4) {
            Log.w("FontsProvider", "Unable to query the content provider", e4);
            return null;
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
