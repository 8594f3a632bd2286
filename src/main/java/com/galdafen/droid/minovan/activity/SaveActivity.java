package com.galdafen.droid.minovan.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.StickerSaveFromLanding;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;

import java.util.ArrayList;

import app.minovan.ui.ViewClickHandler;
import app.util3.AppUtils;
import bellalio.PackDatabase;

/**
 * Save step of a sticker made from the landing screen: it shows the sticker ("resId", a file
 * uri; "animated_sticker" for an animated one) and adds it to the pack chosen on the landing
 * screen, then confirms with a dialog whose button returns to the landing screen
 * (ViewClickHandler kind 4). Written from its callers, the edit screens that open it.
 */
public class SaveActivity extends AppCompatActivity {
    public Uri stickerUri;
    public boolean animated;
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        stickerUri = getIntent().getParcelableExtra("resId");
        animated = getIntent().getBooleanExtra("animated_sticker", false);
        ImageView preview = findViewById(R.id.save_preview);
        if (stickerUri != null) {
            Glide.with(this).load(stickerUri).into(preview);
        }
        findViewById(R.id.save_back).setOnClickListener(v -> finish());
        findViewById(R.id.save_button).setOnClickListener(v -> saveToPack());
    }

    /** Appends the sticker's path to the chosen pack's list and tells the user. */
    public final void saveToPack() {
        if (stickerUri == null) {
            return;
        }
        PackDatabase packDatabase = new PackDatabase(this, 0);
        AddPack pack = packDatabase.getPackById(StickerSaveFromLanding.getPackId(this));
        if (pack != null) {
            ArrayList<String> stickers = AppUtils.parseStickerList(pack.getStickerList());
            stickers.add(stickerUri.getPath());
            pack.setStickerList(AppUtils.joinStickerList(stickers));
            pack.setStickersNumber(stickers.size());
            pack.setNewStickerAdded(1);
            packDatabase.updatePack(pack);
        }
        dialog = AppUtils.createDialog(this);
        AppUtils.showDialog(dialog, "Sticker saved", pack != null ? "It was added to " + pack.getPackName() + "." : "It is saved on this device.",
                new ViewClickHandler(this, 4, dialog), null, "OK", null, getResources().getColor(R.color.new_accent), 0);
    }
}
