package com.galdafen.droid.minovan.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;

import app.delegates.ComponentDelegate;
import app.landing2.SelectionMarker;
import app.sticker.callbacks.BaseActivity;
import app.sticker.util.StickerEventHandler;
import config.AdConfig;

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
    public boolean animatedFlag;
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
        animatedFlag = getIntent().getBooleanExtra("animated_sticker", false);
        premiumBadge = findViewById(R.id.premiumBadge);
        whatsAppButton = findViewById(R.id.whatsAppButton);
        whatsAppLayout = findViewById(R.id.whatsAppLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ((TextView) findViewById(R.id.packName)).setText(packName);
        ((TextView) findViewById(R.id.packAuthor)).setText(packAuthor);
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
