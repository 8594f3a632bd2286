/*
 * Shows one user-created sticker pack as a three-column grid and lets the user add stickers, open
 * the pack menu or delete the pack, and export it to an external sticker app. onCreate loads the
 * pack from PackDatabase by the id in the launching intent and, when a sticker uri is passed in,
 * copies that file into the pack's folder and records it. onResume then rebuilds saveUriList and
 * modifiedUriList from the files on disk and writes the list and count back to the database.
 * Export keeps only files that exist, pads the pack to three stickers, runs StickerJsonTask in the
 * background and then sends the enable-pack intent, whose result comes back through
 * onActivityResult. Premium packs send the export tap to a purchase dialog instead, and its
 * callbacks show ads or open SubscriptionActivity.
 */
package com.galdafen.droid.minovan.activity;

import app.minovan.ui.LoadingDialog;
import app.minovan.ui.PackMenuDialogFragment;
import app.minovan.ui.DismissClickListener;

import app.tasks2.DeferredAction;

import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.CreatedPackDialogListener;

import app.landing2.PackImageAdapter;

import ui.dialog.OnDialogActionListener;
import ui.dialog.PurchaseConfirmDialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anims.RewardCallback;
import app.work.FileUtils;
import app.stickers.ui.PageLoadCallback;
import app.clicks.PackCallback;
import app.clicks.PackCreationHost;
import app.sticker.ui.PickerHelper;
import app.util3.AppUtils;
import whatsapp.WhatsAppHelper;
import app.dispatch3.PreferenceStore;
import config.AdConfig;
import app.delegates.ComponentDelegate;
import theme.DialogThemeBuilder;
import ime.ImeListenerHolder;
import androidx.core.content.ContextCompat;
import bellalio.PackDatabase;
import review.ReviewPrefs;
import modes.EditorMode;
import callbacks.PermissionCallback;
import permissions.PermissionHelper;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.feature.moments.MomentsActivity;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;
import com.galdafen.droid.minovan.model.PackMenuOption;
import com.galdafen.droid.minovan.model.StickerSaveFromLanding;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;
import com.galdafen.droid.minovan.utils.addToWhatsApp.sticker_writer.StickerImageWriterFactory;
import com.galdafen.droid.minovan.utils.addToWhatsApp.task.StickerJsonTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CreatedNewPackActivity extends BaseActivity implements PageLoadCallback, View.OnClickListener, PackCallback, StickerJsonTask.StickerJsonListener, PickerHelper, PackCreationHost, OnDialogActionListener {
    /**
     * Debounce timestamp used by loadPage; onClick checks the shared AppUtils.lastClickTime
     * instead and only writes this field on export.
     */
    public long lastClickTime = 0;
    /**
     * Id of the shown pack, read from the intent in onCreate (-1 when the extra is absent) and
     * used for every database lookup and for the "<name>_<packId>" sticker folder.
     */
    public long packId;
    public RecyclerView recyclerView;
    public TextView txtViewPackName;
    public TextView txtViewDescription;
    public AddPack pack;
    public ImageView imgViewBack;
    public ImageView imgViewDelete;
    public ImageView imgViewExport;
    /**
     * Full paths of the pack's sticker files, refilled from disk on each onResume and shared with
     * the adapter; export reads it to pick the files to send.
     */
    public final ArrayList<String> saveUriList = new ArrayList<>();
    /**
     * File names only, in the same order as saveUriList, so index i in one list matches index i in
     * the other.
     */
    public final ArrayList<String> modifiedUriList = new ArrayList<>();
    public LinearLayout ll_emptyPack;
    public PackImageAdapter packImageAdapter = null;
    public PackDatabase packDatabase;
    public Dialog dialog;
    /**
     * Set from the intent's key_animated extra and passed to AppUtils.getStickerFilePath when the
     * incoming sticker is copied.
     */
    public boolean animated = false;
    /**
     * True only when the pack count is even, SHARE_WITH_FRIENDS is set and no sticker uri came in;
     * onCreate then posts a delayed DeferredAction.
     */
    public boolean share = false;
    /**
     * Guards the one-time copy of an incoming sticker in onCreate; it is saved in
     * onSaveInstanceState, so a recreated activity does not add the same file twice.
     */
    public boolean mItemInserted = false;
    /**
     * True when the pack is premium and neither a purchase nor a recent unlock applies; it makes
     * the export tap open the purchase dialog and shows imgViewFreeItem.
     */
    public boolean FREE_ITEM_TAG = false;
    public ImageView imgViewFreeItem;
    public PurchaseConfirmDialog purchaseConfirmDialog;
    public AppUtils stickerHelper;
    /**
     * Registered in onCreate with a PermissionCallback bound to this activity and unregistered in
     * onDestroy.
     */
    public ActivityResultLauncher<String[]> activityResultLauncher;
    public PackMenuDialogFragment myPackMenuSheet;
    /**
     * Progress dialog created on each export attempt and handed to StickerJsonTask as its progress
     * listener; a second export tap while it shows only dismisses it.
     */
    public LoadingDialog alertProgress;
    /**
     * Set by onShow and read then cleared by onDismiss, so the ad in onDismiss can only follow an
     * onShow.
     */
    public boolean subscriptionReturned = false;
    /**
     * The option passed to loadPage while a permission request is pending, kept so it can be acted
     * on after the request returns.
     */
    public int pendingOption;

    @Override
    public final void loadPage(int i) {
        int ePage = EditorMode.ordinalOf(i);
        if (ePage == 0 || ePage == 1) {
            // Taps within 1000 ms of the last accepted one are dropped, e.g. a tap at 5400 ms
            // after one at 5000 ms returns here.
            if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
                return;
            }
            this.lastClickTime = SystemClock.elapsedRealtime();
            // Stores the pack id before navigating so the screen that saves the new sticker knows
            // which pack to add it to.
            StickerSaveFromLanding.setPackId(this, this.packId);
            new DialogThemeBuilder(this, (byte) 0).setBarColors(R.color.sheet_watch_ad, R.color.sheet_watch_ad);
            // With permissions already granted the target opens at once; otherwise the request is
            // launched below and nothing opens yet.
            if (PermissionHelper.hasPermissions(this)) {
                if (i == 1) {
                    Intent intent = new Intent(this, PickerActivity.class);
                    intent.putExtra("GALLERY_ITEM_TYPE", "GALLERY_ITEM_VIDEO");
                    startActivity(intent);
                } else {
                    // Resets the created-sticker flag before opening MomentsActivity; onCreate
                    // sets it back to 1 once a sticker arrives in this pack.
                    PreferenceStore.setCreatedStickerShown(this, 0);
                    startActivity(new Intent(this, MomentsActivity.class));
                }
                overridePendingTransition(R.anim.fade_in, R.anim.slide_out_top);
                return;
            }
            // Remember the chosen option until the permission request returns
            this.pendingOption = i;
            this.activityResultLauncher.launch(PermissionHelper.getRequiredPermissions());
        }
    }

    @Override
    public final void onConfirm() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (ComponentDelegate.getInstance().isAdReady(2)) {
                // RewardCallback is bound to this activity so the reward outcome is handled
                // against this pack.
                ComponentDelegate.getInstance().showAd(this, null, 2, new RewardCallback(this), 2, AdConfig.getInstance().purchased);
            } else {
                Toast.makeText(getApplicationContext(), "Currently rewarded ad not available.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onCancel() {
        Intent intent2 = new Intent(this, SubscriptionActivity.class);
        intent2.putExtra(getString(R.string.key_subscribe_play_store), false);
        startActivityForResult(intent2, 124);
    }

    @Override
    public final void onShow() {
        subscriptionReturned = true;
    }

    @Override
    public final void onDismiss() {
        if (subscriptionReturned) {
            if (PreferenceStore.shouldShowCrashReport(this)) {
                ComponentDelegate.getInstance().showAd(this, null, 3, null, 2, AdConfig.getInstance().purchased);
            }
        }
        subscriptionReturned = false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 27) {
                AddPack updatedPack = this.packDatabase.getPackById(this.packId);
                this.pack = updatedPack;
                this.txtViewPackName.setText(updatedPack.getPackName());
                this.txtViewDescription.setText(this.pack.getAuthName());
            } else if (requestCode == 200 && PreferenceStore.shouldShowCrashReport(this)) {
                ComponentDelegate.getInstance().showAd(this, null, 3, null, 2, AdConfig.getInstance().purchased);
            }
        }
        if (requestCode == 200 && resultCode == 0 && data != null) {
            data.getStringExtra("validation_error");
        }
        // -1 is RESULT_OK, so a successful return from the subscription screen shows the id-3 ad
        // when it is ready, even if data is null.
        if (requestCode == 124 && resultCode == -1 && ComponentDelegate.getInstance().isAdReady(3)) {
            ComponentDelegate.getInstance().showAd(this, null, 3, null, 2, AdConfig.getInstance().purchased);
        }
    }

    @Override
    public final void onBackPressed() {
        // returnToLanding starts LandingActivity and calls finish after the default back handling
        // has already run.
        super.onBackPressed();
        returnToLanding();
    }

    public final void returnToLanding() {
        // Tells the landing screen to come back to the user's own packs.
        OpenPackCreatorPage.setBackToMyPack(true);
        try {
            // mkdirs runs first so clearDirectory gets a folder that exists; any failure is only
            // logged and navigation goes on.
            File tempDir = FileUtils.getTempDirectory(this);
            tempDir.mkdirs();
            AppUtils.clearDirectory(tempDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, LandingActivity.class);
        startActivity(intent);
        finish();
        // Runs after finish so the back-navigation transition applies to leaving this screen.
        AppUtils.onBackNavigation(this);
    }

    @Override
    public void onClick(View view) {
        if (view == this.imgViewBack) {
            returnToLanding();
        } else if (view == this.imgViewDelete) {
            // Delete and menu taps share the static AppUtils.lastClickTime debounce with other
            // screens.
            if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime < 1000) {
                return;
            }
            AppUtils.lastClickTime = SystemClock.elapsedRealtime();
            // Imported packs go straight to the delete confirmation; created packs open the pack
            // menu sheet, whose actionListener was set to this activity in onCreate.
            if (this.pack.isImportedPack()) {
                deletePack();
            } else {
                PackMenuOption.setForPack(true);
                myPackMenuSheet.show(getSupportFragmentManager(), "MyPackMenu");
            }
        } else if (view == this.imgViewExport) {
            Dialog progressDialog = this.alertProgress;
            // A second tap while the progress dialog is still up only closes it and does not start
            // another export.
            if (progressDialog != null && progressDialog.isShowing()) {
                this.alertProgress.dismiss();
            } else if (this.FREE_ITEM_TAG) {
                showPurchaseDialog();
            } else {
                // The dialog is created before the debounce check, so a tap it rejects dismisses
                // the new dialog right away.
                this.alertProgress = LoadingDialog.create(this);
                if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime < 1000) {
                    this.alertProgress.dismiss();
                    return;
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Export updates both timestamps so it also blocks the other debounced actions for
                // 1000 ms.
                this.lastClickTime = elapsedRealtime;
                AppUtils.lastClickTime = elapsedRealtime;
                // When the target app is not installed, the progress dialog is closed and its
                // store page opens instead.
                if (WhatsAppHelper.isAppInstalled(this, "com.whatsapp")) {
                    ArrayList arrayList = new ArrayList();
                    // Keeps only the listed paths whose files still exist, so stickers deleted
                    // from disk since onResume are left out of the export.
                    for (int i = 0; i < this.saveUriList.size(); i++) {
                        File fullFile = new File(Uri.parse((String) this.saveUriList.get(i)).toString());
                        if (fullFile.exists()) {
                            arrayList.add((String) this.saveUriList.get(i));
                        }
                    }
                    String url = this.pack.getCoverSticker();
                    // Fall back to the first existing sticker when the cover is missing
                    if (url == null || !new File(Uri.parse(url).toString()).exists()) {
                        // Picks the first existing sticker in list order as the tray icon; if none
                        // exists, url stays null and the export stops with a toast.
                        int i2 = 0;
                        while (true) {
                            if (i2 < this.saveUriList.size()) {
                                File fullFile3 = new File(Uri.parse((String) this.saveUriList.get(i2)).toString());
                                if (fullFile3.exists()) {
                                    url = (String) this.saveUriList.get(i2);
                                    break;
                                } else {
                                    i2++;
                                }
                            } else {
                                url = null;
                                break;
                            }
                        }
                    }
                    if (url == null) {
                        this.alertProgress.dismiss();
                        Toast.makeText(this, "No tray icon founds!", Toast.LENGTH_LONG).show();
                    } else {
                        // Starts from the existing files only and then adds the padding defaults
                        // after them.
                        ArrayList arrayList2 = new ArrayList(arrayList);
                        // Pad the pack up to three stickers with bundled defaults
                        int size = 3 - arrayList.size();
                        for (int i3 = 0; i3 < size; i3++) {
                            if (this.pack.isAnimatedSticker()) {
                                try {
                                    // Animated packs copy the bundled animated_<i>.webp asset; on
                                    // an IOException nothing is added, so the list can end with
                                    // fewer than three stickers.
                                    arrayList2.add(AppUtils.saveStickerFromStream(getAssets().open("default_stickers/" + String.format("animated_%d.webp", Integer.valueOf(i3))), this, Bitmap.CompressFormat.WEBP, String.format("animated_%d.webp", Integer.valueOf(i3))));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Bitmap bitmap;
                                try {
                                    // Static packs decode the bundled <i>.png and re-save it as
                                    // WEBP named by the index; if decoding fails, bitmap is null
                                    // when it is handed to saveStickerFromBitmap.
                                    bitmap = BitmapFactory.decodeStream(getAssets().open("default_stickers/" + i3 + ".png"));
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                    bitmap = null;
                                }
                                arrayList2.add(AppUtils.saveStickerFromBitmap(bitmap, this, Bitmap.CompressFormat.WEBP, String.valueOf(i3)));
                            }
                        }
                        // The task gets the pack's name, author and code, the tray icon path and
                        // the padded list, and is told whether the pack is animated.
                        StickerJsonTask stickersGeneratorTask = new StickerJsonTask(this, this.pack.getPackName(), this.pack.getAuthName(), this.pack.getPackCode(), StickerImageWriterFactory.Type.Imported, new File(Uri.parse(url).toString()).toString(), arrayList2, this.pack.isAnimatedSticker());
                        stickersGeneratorTask.setProgressListener(this.alertProgress);
                        // With this activity as listener, onStickerJsonCompleted runs when the
                        // task finishes.
                        stickersGeneratorTask.setStickerJsonListener(this);
                        // Runs on the shared thread pool, so the file work stays off the main
                        // thread.
                        stickersGeneratorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                } else {
                    this.alertProgress.dismiss();
                    WhatsAppHelper.openPlayStore(this, "com.whatsapp");
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_created_new_pack_shirts);
        // Restores the insert guard and premium flag saved by onSaveInstanceState.
        if (bundle != null) {
            this.mItemInserted = bundle.getBoolean("item_inserted");
            FREE_ITEM_TAG = bundle.getBoolean("KEY_PACK_FREE_ITEM_TAG");
        }
        new DialogThemeBuilder(this, (byte) 0).setBarColors(R.color.sheet_watch_ad, R.color.sheet_watch_ad);
        this.myPackMenuSheet = new PackMenuDialogFragment();
        // Menu actions from the sheet come back to this activity through actionListener.
        this.myPackMenuSheet.actionListener = this;
        this.packDatabase = new PackDatabase(this, 0);
        long longExtra = getIntent().getLongExtra(getResources().getString(R.string.created_pack_id), -1);
        this.packId = longExtra;
        AddPack loadedPack = this.packDatabase.getPackById(longExtra);
        this.pack = loadedPack;
        imgViewFreeItem = (ImageView) findViewById(R.id.imgViewFreeItem);

        ConstraintLayout layoutBackground = (ConstraintLayout) findViewById(R.id.image_view_bg);
        this.imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        this.imgViewDelete = (ImageView) findViewById(R.id.imgViewDelete);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerViewNeckCutStickers);
        this.ll_emptyPack = (LinearLayout) findViewById(R.id.ll_emptyPack);
        this.txtViewPackName = (TextView) findViewById(R.id.txtViewPackName);
        this.txtViewDescription = (TextView) findViewById(R.id.txtViewDescription);
        this.txtViewPackName.setText(this.pack.getPackName());
        this.txtViewDescription.setText(this.pack.getAuthName());
        this.purchaseConfirmDialog = new PurchaseConfirmDialog();
        layoutBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.seven_white));
        this.imgViewBack.setVisibility(View.VISIBLE);
        this.imgViewBack.setImageDrawable(getDrawable(R.drawable.back_new));
        this.imgViewDelete.setVisibility(View.VISIBLE);
        // Imported packs show a delete icon and other packs a menu icon, matching the two branches
        // onClick takes for imgViewDelete.
        if (this.pack.isImportedPack()) {
            this.imgViewDelete.setImageDrawable(getDrawable(R.drawable.icon_delete));
        } else {
            this.imgViewDelete.setImageDrawable(getDrawable(R.drawable.icon_more));
        }
        ImageView imageView = (ImageView) findViewById(R.id.imgViewExport);
        this.imgViewExport = imageView;
        // Registered here in onCreate, before the activity starts, as the Activity Result API
        // requires.
        this.activityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionCallback(this));
        // An even pack count is part of the rule: with 4 packs and SHARE_WITH_FRIENDS true this is
        // true, and with 5 packs it is false.
        this.share = this.packDatabase.getAllPacks().size() % 2 == 0 && getIntent() != null && getIntent().getBooleanExtra("SHARE_WITH_FRIENDS", false);
        // An incoming sticker uri turns sharing off, so the add-sticker path and the share prompt
        // never both run.
        this.share = this.share && getIntent() != null && !getIntent().hasExtra(getResources().getString(R.string.sticker_uri));
        this.imgViewBack.setOnClickListener(this);
        this.imgViewDelete.setOnClickListener(this);
        this.imgViewExport.setOnClickListener(this);
        // Runs once per incoming sticker: mItemInserted blocks repeats after recreation and is set
        // at the end of this block.
        if (getIntent().hasExtra(getResources().getString(R.string.sticker_uri)) && !this.mItemInserted) {
            // Reads the stored sticker list before the new file's uri is added to it.
            ArrayList stickerList = AppUtils.parseStickerList(this.packDatabase.getPackById(this.packId).getStickerList());
            Uri uri = (Uri) getIntent().getParcelableExtra(getResources().getString(R.string.sticker_uri));
            if (getIntent().hasExtra(getResources().getString(R.string.key_animated))) {
                this.animated = getIntent().getBooleanExtra(getResources().getString(R.string.key_animated), false);
            }
            File file = new File(uri.getPath());
            // The copy goes to a path built from the displayed pack name and packId, the same
            // "<name>_<packId>" pattern onResume lists files from.
            File file_2 = new File(AppUtils.getStickerFilePath(this, this.txtViewPackName.getText().toString() + "_" + this.packId, this.animated));
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                FileOutputStream fileOutputStream = new FileOutputStream(file_2);
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1024-byte chunks until read returns -1 at end of stream; a copy error
                // is only logged, and the destination uri is still recorded below.
                while ((read = fileInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri fileProvider = Uri.fromFile(file_2);
            if (!(stickerList == null || fileProvider == null)) {
                stickerList.add(fileProvider.toString());
            }
            AddPack storedPack = this.packDatabase.getPackById(this.packId);
            // The clone takes the stored fields and replaces only the sticker list and count, with
            // the new-sticker flag set to 1; onResume resets that flag to 0.
            AddPack updatedPack = storedPack.clone();
            updatedPack.setId(this.packId);
            updatedPack.setAuthName(storedPack.getAuthName());
            updatedPack.setPackName(storedPack.getPackName());
            if (stickerList != null) {
                updatedPack.setStickersNumber(stickerList.size());
            }
            updatedPack.setStickerList(AppUtils.joinStickerList(stickerList));
            updatedPack.setCoverSticker(storedPack.getCoverSticker());
            updatedPack.setShownAsEmoji(storedPack.getShownAsEmoji());
            updatedPack.setNewStickerAdded(1);
            updatedPack.setIndexId(storedPack.getIndexId());
            this.packDatabase.updatePack(updatedPack);
            this.pack = updatedPack;
            this.mItemInserted = true;
            // Clears the intent's data; the insert itself is kept from repeating by mItemInserted.
            getIntent().setData(null);
            // Sets the created-sticker flag that loadPage reset to 0 before opening
            // MomentsActivity.
            PreferenceStore.setCreatedStickerShown(this, 1);
        }
        // With no review request, or with the review already done, the delayed share action is
        // posted after 500 ms if share is true; otherwise the id-3 ad is shown.
        if (!getIntent().getBooleanExtra("_show_review_", false) || ReviewPrefs.getInstance(this).prefs.getBoolean("_review_done_", false)) {
            if (this.share) {
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(this, 6), 500L);
            }
        } else {
            ComponentDelegate.getInstance().showAd(this, null, 3, null, 2, AdConfig.getInstance().purchased);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        WhatsAppHelper.getInstance().getClass();
        // Clears the static listener so it does not keep pointing at this destroyed activity.
        WhatsAppHelper.listener = null;
        activityResultLauncher.unregister();

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A purchase always unlocks; otherwise premium packs are locked unless PreferenceStore
        // reports an unlock for this pack code within the last day.
        if (AdConfig.getInstance().purchased) {
            this.FREE_ITEM_TAG = false;
        } else {
            this.FREE_ITEM_TAG = this.pack.isPremium();
        }
        if (this.FREE_ITEM_TAG && PreferenceStore.isWithinLastDay(this, this.pack.getPackCode())) {
            this.FREE_ITEM_TAG = false;
        }
        if (this.FREE_ITEM_TAG) {
            this.imgViewFreeItem.setVisibility(View.VISIBLE);
        } else {
            this.imgViewFreeItem.setVisibility(View.GONE);
        }


        EmojiStickerOptions.setDialogClosed(true);
        // Both lists are rebuilt on every resume, so stickers added or removed on other screens
        // show up here.
        this.saveUriList.clear();
        this.modifiedUriList.clear();
        // Lists the files in the pack's "<name>_<packId>" folder.
        ArrayList files = AppUtils.listStickerFiles(this, "MinoVanApp" + File.separator + this.pack.getPackName() + "_" + this.packId);
        // Skip thumbnail files
        for (int i = 0; i < files.size(); i++) {
            if (((String) files.get(i)).endsWith("Image_thumb.png")) {
                files.remove(files.get(i));
            }
        }
        for (int i2 = 0; i2 < files.size(); i2++) {
            this.saveUriList.add((String) files.get(i2));
        }
        if (!files.isEmpty()) {
            for (int i3 = 0; i3 < files.size(); i3++) {
                // Each kept path is reduced to its file name, so ".../packs/Image_12.webp" gives
                // "Image_12.webp" whatever the folder is called.
                this.modifiedUriList.add(new File((String) files.get(i3)).getName().trim());
            }
        }
        // Uses a new three-column grid and a new adapter on every resume, both working on the
        // just-filled lists.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        PackImageAdapter neckCutImageAdapter = new PackImageAdapter(this, this.saveUriList, this.packId, this, this.modifiedUriList, this.pack.isAnimatedSticker(), this);
        this.packImageAdapter = neckCutImageAdapter;
        neckCutImageAdapter.pickerHelper = this;
        neckCutImageAdapter.host = this;

        this.recyclerView.setAdapter(neckCutImageAdapter);
        // Writes the on-disk file list and its count back to the database, so the stored pack
        // matches what is shown, and clears the new-sticker flag.
        AddPack storedPack = this.packDatabase.getPackById(this.packId);
        AddPack updatedPack = storedPack.clone();
        updatedPack.setId(this.packId);
        updatedPack.setAuthName(storedPack.getAuthName());
        updatedPack.setPackName(storedPack.getPackName());
        updatedPack.setStickersNumber(this.saveUriList.size());
        updatedPack.setStickerList(AppUtils.joinStickerList(this.saveUriList));
        updatedPack.setCoverSticker(storedPack.getCoverSticker());
        updatedPack.setShownAsEmoji(storedPack.getShownAsEmoji());
        updatedPack.setNewStickerAdded(0);
        updatedPack.setIndexId(storedPack.getIndexId());
        this.packDatabase.updatePack(updatedPack);
        this.pack = updatedPack;

        ImageView imageView = (ImageView) findViewById(R.id.imgViewExport);
        TextView textView = (TextView) findViewById(R.id.textViewExport);
        ImageView imageView2 = (ImageView) findViewById(R.id.imgViewEdit);
        // An empty pack shows the empty-state layout and dims export, its label and edit to half
        // opacity, with export not clickable.
        if (this.saveUriList.size() < 1) {
            this.ll_emptyPack.setVisibility(View.VISIBLE);
            imageView.setAlpha(0.5f);
            textView.setAlpha(0.5f);
            imageView2.setAlpha(0.5f);
            imageView.setClickable(false);
        } else {
            this.ll_emptyPack.setVisibility(View.INVISIBLE);
            imageView.setAlpha(1.0f);
            textView.setAlpha(1.0f);
            imageView2.setAlpha(1.0f);
            imageView.setClickable(true);
        }
        PackImageAdapter adapter = this.packImageAdapter;
        if (adapter != null) {
            // Set after the adapter is created, so each resume gives the new adapter its own
            // holder.
            adapter.subscription = new ImeListenerHolder(this, 4);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Clearing after super removes the state it saved, leaving only the two flags read back in
        // onCreate.
        bundle.clear();
        bundle.putBoolean("item_inserted", this.mItemInserted);
        bundle.putBoolean("KEY_PACK_FREE_ITEM_TAG", this.FREE_ITEM_TAG);
    }

    // StickerJsonTask.StickerJsonListener
    @Override
    public final void onStickerJsonCompleted() {
        // Skipped when the activity is finishing, so no intent is sent from a closing screen.
        if (!isFinishing()) {
            Dialog alertDialog = this.alertProgress;
            if (alertDialog != null && alertDialog.isShowing()) {
                this.alertProgress.dismiss();
            }
            Intent intent2 = new Intent();
            // Asks the target app to enable the pack, naming it by pack code, content-provider
            // authority and pack name; the result returns as request 200.
            intent2.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent2.putExtra("sticker_pack_id", String.valueOf(this.pack.getPackCode()));
            intent2.putExtra("sticker_pack_authority", "com.galdafen.droid.minovan.stickercontentprovider");
            intent2.putExtra("sticker_pack_name", this.pack.getPackName());
            try {
                startActivityForResult(intent2, 200);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // Reached when no installed app handles the enable-pack action.
                Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void showPurchaseDialog() {
        PurchaseConfirmDialog purchaseConfirmDialog2 = this.purchaseConfirmDialog;
        if (purchaseConfirmDialog2 != null) {
            // Closes a copy that is already showing before showing it again, so only one is on
            // screen.
            if (purchaseConfirmDialog2.getDialog() != null && this.purchaseConfirmDialog.getDialog().isShowing()) {
                this.purchaseConfirmDialog.dismiss();
            }
            // This activity is set as the dialog's listener before each show, so its actions reach
            // the callbacks in this class.
            this.purchaseConfirmDialog.listener = this;
            this.purchaseConfirmDialog.show(getSupportFragmentManager(), "PurchaseConfirmDialog");
        }
    }

    public final void deletePack() {
        // Reloads the pack from the database; an invalid pack makes the delete do nothing, and
        // default packs only get a toast.
        AddPack pack2 = this.packDatabase.getPackById(this.packId);
        if (pack2.isValid()) {
            if (pack2.isPackDefault()) {
                Toast.makeText(this, AppUtils.getDisplayText("You can not delete default pack."), 0).show();
            } else {
                Dialog confirmDialog = AppUtils.createDialog(this);
                // The yes button goes to CreatedPackDialogListener, which gets this activity and
                // the dialog; the no button only dismisses the dialog.
                CreatedPackDialogListener pYSButtonClickListenerClass = new CreatedPackDialogListener(this, confirmDialog, 1);
                DismissClickListener pNOButtonClickListenerClass = new DismissClickListener(confirmDialog, 2);
                String string = getString(R.string.delete_sticker_alert_title);
                String string2 = getString(R.string.text_alert_message_pack_delete);
                String string3 = getString(R.string.action_yes_message);
                String string4 = getString(R.string.alert_dialog_no_button_text);
                int color = getResources().getColor(R.color.purple);
                int color_2 = getResources().getColor(R.color.purple);
                AppUtils.showDialog(confirmDialog, string, string2, pYSButtonClickListenerClass, pNOButtonClickListenerClass, string3, string4, color, color_2);
            }
        }
    }


}
