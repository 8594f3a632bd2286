package com.galdafen.droid.minovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.landing.CheckedChangeListener;
import app.landing.PackCreatorState;
import app.landing.PackSaveClickListener;
import helpers.StickerUtils;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;

/**
 * The "new pack" form: a pack name and an author (3 to 30 characters each) and whether the pack
 * is public; the save button stores the pack (PackSaveClickListener). Opened with the extras
 * rename_pack (true) and pack_id, it renames that pack instead; opened from the save screen with
 * sticker_uri (and key_animated), the new pack's screen takes that sticker.
 */
public class NewPackCreatorActivity extends AppCompatActivity {
    public PackCreatorState packCreatorState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pack_creator);
        PackCreatorState state = new PackCreatorState(this, findViewById(R.id.pack_creator_root));
        state.loadingLayout = findViewById(R.id.pack_creator_form);
        state.nameField = findViewById(R.id.pack_creator_name);
        state.authorField = findViewById(R.id.pack_creator_author);
        state.checkBox = findViewById(R.id.pack_creator_public);
        state.iconLeft = findViewById(R.id.pack_creator_back);
        state.iconRight = findViewById(R.id.pack_creator_save);
        ProgressBar spinner = findViewById(R.id.pack_creator_progress);
        state.loadingSpinner = spinner;
        state.spinnerDrawable = spinner.getIndeterminateDrawable();
        Intent intent = getIntent();
        // The extra keys are string resources, so callers must put the extras under the same
        // getString values, as SaveActivity does for sticker_uri and key_animated.
        state.isEditing = intent.getBooleanExtra(getString(R.string.rename_pack), false);
        // -1L stands for no pack id when the extra is absent.
        state.packId = intent.getLongExtra(getString(R.string.pack_id), -1L);
        // The save screen opens the form for a sticker that goes into the new pack (its cover).
        state.coverUri = intent.getParcelableExtra(getString(R.string.sticker_uri));
        state.isAnimatedPack = intent.getBooleanExtra(getString(R.string.key_animated), false);
        // Only a rename fills the fields from the stored pack. The public box keeps its layout
        // default either way.
        if (state.isEditing) {
            AddPack pack = state.packDatabase.getPackById(state.packId);
            state.nameField.setText(pack.getPackName());
            state.authorField.setText(pack.getAuthName());
        }
        // Kind 0 goes on the back icon and kind 1 on save. Every state field is set above, before
        // any click can reach the listeners.
        state.iconLeft.setOnClickListener(new PackSaveClickListener(state, 0));
        state.iconRight.setOnClickListener(new PackSaveClickListener(state, 1));
        state.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(state, 0));
        // Kept on the activity so the state outlives this method's local variable.
        packCreatorState = state;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /** Closes the form without saving. */
    public void goBack() {
        // Back never saves: the form closes as it stands.
        finish();
        StickerUtils.animateBack(this);
    }
}
