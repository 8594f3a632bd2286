package com.galdafen.droid.minovan.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.mediapicker.PickerFragment;

/**
 * The gallery picker screen: it shows the picker fragment, which hands the picked media on to the
 * screen that galleryItemType (the "GALLERY_ITEM_TYPE" extra) names: GALLERY_ITEM_IMAGE,
 * GALLERY_ITEM_VIDEO, GALLERY_ITEM_CARTOONIFY or GALLERY_ITEM_SCANNER.
 */
public class PickerActivity extends AppCompatActivity {
    public String galleryItemType;
    /** The loading dialog that the scanner flow shows while it looks up a scan. */
    public Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        galleryItemType = getIntent().getStringExtra("GALLERY_ITEM_TYPE");
        FrameLayout container = new FrameLayout(this);
        // No layout file is used here, so the container gets a generated id for the fragment to
        // attach to.
        container.setId(View.generateViewId());
        setContentView(container);
        // After a recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second picker.
        if (savedInstanceState == null) {
            // The fragment reads the screen's extras (GALLERY_ITEM_TYPE) as its arguments.
            PickerFragment fragment = new PickerFragment();
            Bundle arguments = new Bundle();
            // getExtras is null when the intent carries no extras, and the fragment then gets an
            // empty bundle.
            if (getIntent().getExtras() != null) {
                arguments.putAll(getIntent().getExtras());
            }
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    public final void dismissLoadingDialog() {
        // Does nothing when there is no dialog or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
