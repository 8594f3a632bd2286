package com.galdafen.droid.minovan.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

import app.delegates.ComponentDelegate;
import app.landing2.ImageListAdapter2;
import app.landing2.SelectionMarker;
import app.sticker.callbacks.BaseActivity;
import app.sticker.util.StickerEventHandler;
import config.AdConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * One pack from the landing page: its name, author and stickers, and the button that adds it to
 * WhatsApp. The landing lists open it with the pack's extras ("itemCode", "name", "author",
 * "animated_sticker", "content_number", "thumbPosition", "TELEGRAM_URL"). A premium pack shows its
 * badge until a rewarded ad is watched (StickerEventHandler.onRewardEarned unlocks it).
 */
public class LandingSingleItemActivity extends BaseActivity implements SelectionMarker {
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
    public RecyclerView recyclerView;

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
        // The pack's stickers, once downloaded, are the files of LandingStickers/<name>_<code>; until
        // then the list shows one placeholder per sticker the landing page counts.
        ArrayList<String> stickerPaths = new ArrayList<>();
        File[] files = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "LandingStickers/" + packName + "_" + itemCode).listFiles();
        if (files != null) {
            for (File file : files) {
                stickerPaths.add(file.getAbsolutePath());
            }
        }
        ImageListAdapter2 stickerAdapter = new ImageListAdapter2(this, getIntent().getIntExtra("content_number", 0), stickerPaths, 0, packName, itemCode, null);
        // A tap on a sticker disables the add buttons through this marker until its preview closes.
        stickerAdapter.marker = this;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(stickerAdapter);
        // Only a paid user has the pack free from the start; others unlock it with a rewarded ad.
        isFreeItem = AdConfig.getInstance().purchased;
        premiumBadge.setVisibility(isFreeItem ? View.GONE : View.VISIBLE);
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        whatsAppLayout.setOnClickListener(v -> {
            if (!isFreeItem) {
                initAds();
            }
        });
    }

    public String getItemCode() {
        return itemCode;
    }

    /** Shows a rewarded ad; watching it to the end unlocks the pack. */
    public void initAds() {
        ComponentDelegate.getInstance().showAd(this, null, 2, new StickerEventHandler(this), 1, AdConfig.getInstance().purchased);
    }
}
