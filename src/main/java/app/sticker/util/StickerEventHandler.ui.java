/*
 * The app's members of StickerEventHandler that nothing in the tree constructs it for: the emoji stickers' sync
 * response, the border effect task of the motion-image editor, a pack row's loading indicator and an upload result.
 * They stay out of the build until a caller builds StickerEventHandler for them; then they go back into
 * StickerEventHandler.java.
 */
package app.sticker.util;

import android.view.View;
import app.minovan.ui.DismissClickListener;

import app.lambda.TaskSource;

import app.sticker.callbacks.CreatedPackDialogListener;
import app.sticker.callbacks.LoadRunnable;
import app.sticker.callbacks.BitmapTranscoder;

import app.events.ActionRouter;
import app.events.AnalyticsComponent;
import app.events.AnalyticsFacade;
import events.BackgroundWorker;
import app.events.EventSender;
import events.FlagDefaults;
import app.events.SessionPreferences;

import app.core.Dispatcher;
import app.core3.SdkHelper;
import app.delegates.ComponentDelegate;
import app.telemetry.ScheduledOwner;
import app.dispatch3.PreferenceStore;
import app.permission.media.MediaPermissions;
import helpers.AppUtils;
import dialogs.DialogUtils;
import compat.ContextCompatHelper;
import analytics.AnalyticsEvent;
import app.landing3.ItemViewHolder;
import app.state.ObjectHolder;
import app.picker2.PickerHelper;
import app.media.PayloadHolder;
import app.emoji.search.ResultHandler;
import app.events2.AnalyticsEventForwarder;
import app.loader2.LoadCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Environment;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.fragment.app.y0_2;

import com.galdafen.droid.common.permission.data.PermissionData;
import com.galdafen.droid.common.permission.data.PermissionResult;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;
import com.galdafen.droid.minovan.activity.PickerActivity;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;
import com.galdafen.droid.minovan.feature.moments.MomentsActivity;
import com.galdafen.droid.minovan.model.StickerSaveFromLanding;
import com.galdafen.droid.minovan.model.model_landingpage.EmojiCategoryRootModel;
import com.galdafen.droid.minovan.model.model_landingpage.Items;
import com.giphy.sdk.analytics.models.enums.ActionType;
import com.giphy.sdk.analytics.models.enums.EventType;
import com.google.android.gms.internal.ads.Fb_2;
import com.google.android.gms.internal.ads.I7_2;
import com.google.android.gms.internal.ads.VF;
import com.google.android.gms.internal.ads.k7_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.play_billing.B_2;
import com.google.gson.JsonIOException;

import adflags.AdFlags;

import http.Call;
import http.CallTarget;
import http.CallbackFactory;
import http.Callback;
import http.CompletableCall;
import http.HttpResponse;

import org.json.JSONObject;

import popup.Listener;
import popup.Observer;

import parcel.creators.ResultCallback;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.TaskCompletionSource;

import adevents.AdEventListener;
import pager.PageChangeListener;
import progress.ProgressListener;
import inject.ValueProvider;
import adapters.CallAdapter;
import update.UpdateTask;
import checks.Intrinsics;
import app.json.JsonParser;
import bytes.RopeConcat;
import bytes.RopeNode;
import intents.IntentData;
import upload.Backoff;
import upload.UploadConfig;
import upload.UploadParams;
import upload.Uploader;
import effects.ShadowParams;
import media.MediaHolder;
import sync.SyncTarget;
import sync.Tracker;
import download.ZipDownloadTask;
import files.FileUtils;
import ioutil.CloseUtils;
import settings.SettingsData;
import settings.SettingsParser;
import store.EventStore;
import bitmaps.BitmapPool;
import enums.OptionFlags;
import menu.MenuEntry;
import menu.MenuItemHolder;
import menu.MenuKey;
import menu.MenuModel;
import executors.ExecutorHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each callback casts target to a different type, so one instance serves one role: onReady needs a
 * LandingSingleItemActivity, buildEffectTask a MotionImageEditActivity, onResponse a SyncTarget,
 * onSuccess a ComponentDelegate and onResult a MediaHolder. Any other target makes that method
 * throw ClassCastException. The other overrides are empty, so errors, failures, completion and
 * progress are ignored.
 */
public class StickerEventHandler implements ResultCallback, AdEventListener, PageChangeListener, ProgressListener, ValueProvider, CallAdapter, LoadCallback, ResultHandler, Callback, Listener, Observer, SuccessContinuation, CallbackFactory {
    public Object target;

    public StickerEventHandler(Object target) {
        this.target = target;
    }

    /**
     * Leaves target null, so only the empty callbacks can then be called without a
     * NullPointerException.
     */
    public StickerEventHandler() {
    }

    @Override
    public void onReady() {
        // Passes the activity's application context rather than the activity itself, with 2 as the
        // type argument and this handler as the callback for the load.
        ComponentDelegate.getInstance().loadAdForType(((LandingSingleItemActivity) target).getApplicationContext(), null, 2, this);
    }

    public ObjectHolder buildEffectTask() {
        MotionImageEditActivity motionImageEditActivity = (MotionImageEditActivity) this.target;
        IntentData intentData = motionImageEditActivity.intentData;
        // For an animated clip the ShadowParams is built from the bitmap now shown in the preview
        // ImageView, which must hold a BitmapDrawable or the cast fails. A still image skips the
        // shadow step and wraps only the stored payload. Both branches return an ObjectHolder with
        // the same 500 and 23 arguments.
        if (intentData.animated) {
            ShadowParams shadowParams = new ShadowParams(((BitmapDrawable) ((ImageView) motionImageEditActivity.findViewById(R.id.preview)).getDrawable()).getBitmap(), 29);
            PayloadHolder payloadHolder = new PayloadHolder(motionImageEditActivity.storage, motionImageEditActivity.intentData.path);
            PickerHelper pickerHelper = new PickerHelper(shadowParams, new VF(payloadHolder));
            return new ObjectHolder(pickerHelper, 500, 23);
        }
        return new ObjectHolder(new PayloadHolder(motionImageEditActivity.storage, intentData.path), 500, 23);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call call, HttpResponse httpResponse) {
        Object body;
        // Only an HTTP 200 with a non-null body is handled. Every other response, like onFailure,
        // is dropped without retry or notice.
        if (httpResponse.raw.code == 200 && (body = httpResponse.body) != null) {
            EmojiCategoryRootModel latestModel = (EmojiCategoryRootModel) body;
            SyncTarget syncTarget = (SyncTarget) this.target;
            // Throws NullPointerException here when target is null, before any preference or
            // network work starts.
            syncTarget.getClass();
            // arrayList collects the item names to download. arrayList2 is scratch space for the
            // items that differ from the cached copy.
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            Context context = syncTarget.context;
            SharedPreferences preferences = PreferenceStore.getPreferences(context);
            String string = preferences.getString("KEY_EMOJI_STICKER_ITEM_RESPONSE", null);
            // With no cached copy every item of the new response counts as new, so the JSON is
            // stored and all item names are queued. Items are read by index up to
            // getNumberOfItem(), so that count must not exceed the size of the items list.
            if (string == null || string.isEmpty()) {
                String json = new JsonParser().toJson(latestModel);
                SharedPreferences.Editor edit = context.getSharedPreferences("com.galdafen.droid.minovan", 0).edit();
                edit.putString("KEY_EMOJI_STICKER_ITEM_RESPONSE", json);
                // commit() writes synchronously, so this thread waits until the value is written.
                edit.commit();
                for (int i = 0; i < latestModel.getData().getNumberOfItem(); i++) {
                    arrayList.add(((Items) latestModel.getData().getItems().get(i)).getName());
                }
            } else {
                EmojiCategoryRootModel cachedModel = (EmojiCategoryRootModel) new JsonParser().fromJson(EmojiCategoryRootModel.class, string);
                // If the version is unchanged nothing is queued, and the stored JSON is left as it
                // is.
                if (latestModel.getData().getVersion() != cachedModel.getData().getVersion()) {
                    String json = new JsonParser().toJson(latestModel);
                    SharedPreferences.Editor edit = context.getSharedPreferences("com.galdafen.droid.minovan", 0).edit();
                    edit.putString("KEY_EMOJI_STICKER_ITEM_RESPONSE", json);
                    edit.commit();
                    for (int i = 0; i < latestModel.getData().getNumberOfItem(); i++) {
                        arrayList2.add((Items) latestModel.getData().getItems().get(i));
                    }
                    for (int i = 0; i < cachedModel.getData().getNumberOfItem(); i++) {
                        Items cachedItem = (Items) cachedModel.getData().getItems().get(i);
                        // Removes from the new list each item the cached response already had, as
                        // Items.equals judges it, so only added or changed items remain. Example:
                        // a cached version 3 with items A and B and a latest version 4 with A, B
                        // and C leave only C, and its name is queued.
                        if (arrayList2.contains(cachedItem)) {
                            arrayList2.remove(cachedItem);
                        }
                    }
                    for (int i = 0; i < arrayList2.size(); i++) {
                        arrayList.add(((Items) arrayList2.get(i)).getName());
                    }
                }
            }
            // Each queued name is fetched as name.zip from the ASSET_BASE_URL preference plus
            // emoji/, or from a built-in base when that preference is unset. It is saved under
            // EmojiStickers/name/ in the app's external Pictures folder.
            if (!arrayList.isEmpty()) {
                String picturesDir = String.valueOf(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                for (int i = 0; i < arrayList.size(); i++) {
                    String name = (String) arrayList.get(i);
                    // The download starts only for a name that FileUtils.exists reports as present
                    // under EmojiStickers/.
                    if (FileUtils.exists(context, "EmojiStickers/" + name)) {
                        try {
                            new ZipDownloadTask(context, null).execute(context.getSharedPreferences("PREF_AUTHENTICATION", 0).getString("ASSET_BASE_URL", "https://static.assets.example/") + "emoji/" + name + ".zip", picturesDir + File.separator + "EmojiStickers/" + name + File.separator + name + ".zip");
                        } catch (Exception e) {
                            // If one download fails to start, the error is printed and the loop
                            // moves on to the next name.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the loading indicator of the ItemViewHolder kept in the ComponentDelegate's
     * tertiaryRef. That field must hold an ItemViewHolder when the success arrives.
     */
    @Override
    public void onSuccess() {
        ((ItemViewHolder) ((ComponentDelegate) this.target).tertiaryRef).loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onResult(Object obj) {
        // The result must be a Uri. It goes unchanged to the uploader of the MediaHolder's
        // repository, and nothing here waits for the upload.
        Uri uri = (Uri) obj;
        ((MediaHolder) this.target).repository.uploader.upload(uri);
    }

}
