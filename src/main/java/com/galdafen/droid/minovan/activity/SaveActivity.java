package com.galdafen.droid.minovan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;

import java.util.ArrayList;

import app.landing2.CoverAdapter;
import app.minovan.ui.ViewClickHandler;
import app.util3.AppUtils;
import bellalio.PackDatabase;

/**
 * Save step of a sticker made from the landing screen (the edit screens open it when
 * KEY_IS_OPEN_FROM_LANDING is set): it shows the sticker ("resId", a file uri; "animated_sticker"
 * for an animated one) and the user's packs (CoverAdapter), of which the one tapped takes the
 * sticker (OptionClickListener kind 5 opens that pack's screen, which copies it in), or a new pack
 * made for it (NewPackCreatorActivity with the sticker as its cover: PackSaveClickListener then
 * opens the new pack's screen with it). Back asks before leaving the sticker unsaved; the dialog's
 * button returns to the landing screen (ViewClickHandler kind 4).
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
        // A missing resId leaves the preview empty, and the adapter below still receives null.
        if (stickerUri != null) {
            Glide.with(this).load(stickerUri).into(preview);
        }
        findViewById(R.id.save_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.save_new_pack).setOnClickListener(v -> createPack());
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Long> ids = new ArrayList<>();
        // Titles and ids are parallel lists: index i in each belongs to the same pack, in the
        // order the database returns them.
        for (AddPack pack : new PackDatabase(this, 0).getAllPacks()) {
            titles.add(pack.getPackName());
            ids.add(pack.getId());
        }
        RecyclerView packList = findViewById(R.id.save_pack_list);
        // The packs are shown in two columns.
        packList.setLayoutManager(new GridLayoutManager(this, 2));
        packList.setAdapter(new CoverAdapter(this, titles, ids, stickerUri, false, animated));
    }

    /** A new pack for the sticker: the pack form, told that the sticker is its cover. */
    public final void createPack() {
        OpenPackCreatorPage.setDirectOpen(false);
        Intent intent = new Intent(this, NewPackCreatorActivity.class);
        // These are the same string-resource keys the form reads, so the sticker reaches it as the
        // cover.
        intent.putExtra(getString(R.string.sticker_uri), stickerUri);
        intent.putExtra(getString(R.string.key_animated), animated);
        startActivity(intent);
        AppUtils.onActivityLaunched(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave by itself: only the dialog's confirm button does. The cancel button
        // is given no listener (null).
        dialog = AppUtils.createDialog(this);
        AppUtils.showDialog(dialog, getString(R.string.save_leave_title), getString(R.string.save_leave_message),
                new ViewClickHandler(this, 4, dialog), null, getString(R.string.save_leave), getString(R.string.lasso_cancel),
                getResources().getColor(R.color.new_accent), getResources().getColor(R.color.new_accent));
    }
}
