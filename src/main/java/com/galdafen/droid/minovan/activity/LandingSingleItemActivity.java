package com.galdafen.droid.minovan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

import app.api.ApiService;
import app.clicks.SimpleActions;
import app.delegates.ComponentDelegate;
import app.dispatch.ServiceLocator;
import app.dispatch3.PreferenceStore;
import app.landing2.ImageListAdapter2;
import app.landing2.SelectionMarker;
import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.LandingClickListener;
import app.sticker.callbacks.LandingRunnable;
import app.sticker.util.StickerEventHandler;
import app.util3.AppUtils;
import bellalio.PackDatabase;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItem;
import config.AdConfig;
import loading.FileDownloadTask;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.dialog.OnDialogActionListener;
import ui.dialog.PurchaseConfirmDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One pack from the landing page: its name, author and stickers, and the button that adds it to
 * WhatsApp. The landing lists open it with the pack's extras ("itemCode", "name", "author",
 * "animated_sticker", "content_number", "thumbPosition", "TELEGRAM_URL"). A premium pack shows its
 * badge until a rewarded ad is watched (StickerEventHandler.onRewardEarned unlocks it). Its stickers
 * come from the backend: the pack's lookup by code gives its zip, which is unpacked into
 * LandingStickers/<name>_<code>; the add button (LandingClickListener 0) then saves it as a pack.
 */
public class LandingSingleItemActivity extends BaseActivity implements SelectionMarker, SimpleActions, OnDialogActionListener {
    /** The landing data's version when this screen last read it. */
    public static String cachedVersion;

    public String itemCode;
    public String packName;
    public String packAuthor;
    public int animatedFlag;
    public boolean isFreeItem;
    public long lastClickTime;
    public Dialog loadingDialog;
    public View premiumBadge;
    public View whatsAppButton;
    public View whatsAppLayout;
    public View loadingView;
    public boolean stickersLoaded;
    public RecyclerView recyclerView;
    public ImageListAdapter2 stickerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_single_item);
        itemCode = getIntent().getStringExtra("itemCode");
        packName = getIntent().getStringExtra("name");
        packAuthor = getIntent().getStringExtra("author");
        animatedFlag = getIntent().getIntExtra("animated_sticker", 0);
        premiumBadge = findViewById(R.id.premiumBadge);
        whatsAppButton = findViewById(R.id.whatsAppButton);
        whatsAppLayout = findViewById(R.id.whatsAppLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ((TextView) findViewById(R.id.packName)).setText(packName);
        ((TextView) findViewById(R.id.packAuthor)).setText(packAuthor);
        loadingView = findViewById(R.id.loadingView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Stickers unpacked on an earlier visit show straight away. Only an empty folder starts
        // the download.
        showStickers();
        if (!stickersLoaded) {
            fetchStickers();
        }
        // Only a paid user has the pack free from the start; others unlock it with a rewarded ad.
        isFreeItem = AdConfig.getInstance().purchased;
        premiumBadge.setVisibility(isFreeItem ? View.GONE : View.VISIBLE);
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        whatsAppLayout.setOnClickListener(new LandingClickListener(this, 0));
    }

    /** The folder the pack's stickers are unpacked into. */
    public File stickerFolder() {
        // Name and code together keep two packs with the same name apart. A missing name gives
        // "null_<code>", as Java string joining does.
        return new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "LandingStickers/" + packName + "_" + itemCode);
    }

    /**
     * Lists the pack's downloaded stickers; until there are some the list shows one placeholder per
     * sticker the landing page counts, and the add button's loading view stays up.
     */
    public void showStickers() {
        ArrayList<String> stickerPaths = new ArrayList<>();
        // listFiles gives null when the folder doesn't exist yet, as on the first visit.
        File[] files = stickerFolder().listFiles();
        if (files != null) {
            // Sorted by path, so the order, and with it the cover savePack takes first, stays the
            // same between visits.
            Arrays.sort(files);
            for (File file : files) {
                stickerPaths.add(file.getAbsolutePath());
            }
        }
        // A missing "content_number" extra gives 0 placeholders.
        stickerAdapter = new ImageListAdapter2(this, getIntent().getIntExtra("content_number", 0), stickerPaths, 0, packName, itemCode, null);
        // A tap on a sticker disables the add buttons through this marker until its preview closes.
        stickerAdapter.marker = this;
        recyclerView.setAdapter(stickerAdapter);
        // Any file in the folder counts as loaded, so onCreate skips fetchStickers on a later
        // visit.
        stickersLoaded = !stickerAdapter.imagePaths.isEmpty();
        loadingView.setVisibility(stickersLoaded ? View.GONE : View.VISIBLE);
    }

    /** Looks the pack up at the backend by its code and downloads its zip into stickerFolder(). */
    public void fetchStickers() {
        ServiceLocator.getInstance().create(ApiService.class).importPack(getString(R.string.key), itemCode).enqueue(new Callback<ImportStickerSingleItem>() {
            @Override
            public void onResponse(Call<ImportStickerSingleItem> call, Response<ImportStickerSingleItem> response) {
                ImportStickerSingleItem body = response.body();
                // The non-short-circuit | runs both calls. mkdirs is false when the folder already
                // exists, and isDirectory then still lets the download go ahead. Retrofit gives a
                // null body for an error response.
                if (body != null && body.getItems() != null && stickerFolder().mkdirs() | stickerFolder().isDirectory()) {
                    // The zip is saved under the pack's name inside its folder; stop() deletes
                    // that same path.
                    new FileDownloadTask(LandingSingleItemActivity.this, LandingSingleItemActivity.this)
                            .execute(body.getItems().getMainZipUrl(), new File(stickerFolder(), packName + ".zip").getPath());
                }
            }

            // A failed lookup changes nothing: the placeholders and the loading view stay.
            @Override
            public void onFailure(Call<ImportStickerSingleItem> call, Throwable t) {
            }
        });
    }

    /** The zip is unpacked: it goes, and the stickers show. */
    @Override
    public void stop() {
        // The zip is removed before listing, so it isn't shown as a sticker.
        new File(stickerFolder(), packName + ".zip").delete();
        showStickers();
    }

    /** The download failed: the low-storage dialog. */
    @Override
    public void start() {
        runOnUiThread(new LandingRunnable(this, 3));
    }

    /**
     * Saves the downloaded pack among the user's packs, as an import does: its stickers are copied
     * into MinoVanApp/<name>_<id> as Image_<file>, the first is its cover, and it gets the next pack
     * index. A pack already saved under this code stays as it is.
     */
    public void savePack() {
        PackDatabase packDatabase = new PackDatabase(this, 0);
        // A pack already saved under this code returns here, so adding twice makes no second copy.
        if (packDatabase.getPackByCode(itemCode) != null) {
            return;
        }
        // The time in milliseconds serves as both the pack id and the folder suffix, so each save
        // gets a new folder.
        long packId = System.currentTimeMillis();
        ArrayList<String> stickers = new ArrayList<>();
        for (Object path : stickerAdapter.imagePaths) {
            File source = new File((String) path);
            File target = new File(new File(AppUtils.getStickerFilePath(this, packName + "_" + packId, false)).getParentFile(), "Image_" + source.getName());
            try (FileInputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                // read gives -1 at the end of the file, which ends the copy.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                // Only copied stickers are listed. One whose copy fails is left out of the pack
                // and of its count.
                stickers.add(target.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences prefs = getSharedPreferences("PREF_AUTHENTICATION", MODE_PRIVATE);
        // A missing index reads as -1, so the first pack gets 0 and each later one the next
        // number: 0, 1, 2.
        int packIndexing = prefs.getInt("MY_PACK_INDEXING", -1) + 1;
        // apply writes in the background, but the new values can be read at once through prefs.
        prefs.edit().putLong("PACK_ID", packId).putInt("MY_PACK_INDEXING", packIndexing).apply();
        // The stored list is copied, the new index appended, and the whole list saved back.
        ArrayList<Integer> packIndexList = new ArrayList<>(PreferenceStore.loadEmojiIndex(this));
        packIndexList.add(packIndexing);
        PreferenceStore.saveEmojiIndex(this, packIndexList);
        // The cover is the first copied sticker, or null when none was copied. The pack is
        // animated only when the extra was 1; a missing extra reads as 0.
        AddPack pack = new AddPack(packId, packName, packAuthor, stickers.size(), AppUtils.joinStickerList(stickers),
                stickers.isEmpty() ? null : stickers.get(0), 1, 0, packIndexing, animatedFlag == 1, false, "1", "0");
        pack.setImportedPack(true);
        pack.setPackCode(itemCode);
        packDatabase.insertPack(pack);
    }

    /** A pack that isn't free yet: its price, or a rewarded ad that unlocks it. */
    public void showPurchaseDialog() {
        PurchaseConfirmDialog purchaseConfirmDialog = new PurchaseConfirmDialog();
        purchaseConfirmDialog.listener = this;
        purchaseConfirmDialog.show(getSupportFragmentManager(), "PurchaseConfirmDialog");
    }

    @Override
    public void onConfirm() {
        initAds();
    }

    @Override
    public void onCancel() {
        // Cancel in the purchase dialog leads to the subscription screen rather than back to the
        // pack.
        Intent intent = new Intent(this, SubscriptionActivity.class);
        intent.putExtra(getString(R.string.key_subscribe_play_store), false);
        startActivity(intent);
    }

    public String getItemCode() {
        return itemCode;
    }

    /** Shows a rewarded ad; watching it to the end unlocks the pack. */
    public void initAds() {
        ComponentDelegate.getInstance().showAd(this, null, 2, new StickerEventHandler(this), 1, AdConfig.getInstance().purchased);
    }
}
