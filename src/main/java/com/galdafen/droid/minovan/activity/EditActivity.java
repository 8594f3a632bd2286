/*
 * Shows a picked image as an editable sticker: it crops away the fully transparent margins, passes
 * the result through ShadowRenderer.renderShadow with white, and opens a bottom tool panel with a
 * color list and a border seek bar. onCreate reads the URIs from saved state and then from the
 * launching intent, builds the cropped sticker and calls enterEditMode. exitEditMode and
 * onBackPressed close that panel, using the editMode flag. Text stickers are edited in a
 * TextEditorFragment opened by showStickerSheet, and applyTextColor, applyStroke and
 * applyBackground push the chosen values into that fragment. Static state in ShadowRenderer and
 * TextEditData is shared with those classes and reset in onDestroy.
 */
package com.galdafen.droid.minovan.activity;

import app.minovan.ui.LoadingDialog;
import app.minovan.ui.TextEditorFragment;

import app.sticker.ImageLoadCallback;
import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.EditActivityTask;
import app.sticker.callbacks.EditClickListener;

import app.landing.ShadowRenderer;

import app.landing2.ItemAdapter;

import network.ConnectivityCallback;

import app.clicks.EditorHost;
import app.clicks.IndexPickListener;

import app.stickers.ui.StrokeFragment;

import app.util3.AppUtils;

import graphics.BitmapUtils;

import listeners.ToolListener;

import arrays.ArrayUtils;

import sticker.StickerListener;
import sticker.TextSticker;

import viewmodel.EditViewModel;

import theme.DialogThemeBuilder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import imaging.BitmapLoader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.TextEditData;
import com.galdafen.droid.minovan.text_sticker.StickerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements EditorHost, StickerListener and IndexPickListener so that StickerView (through
 * stickerView.host) and the tool listeners can call back into this activity.
 */
public class EditActivity extends BaseActivity implements EditorHost, StickerListener, IndexPickListener {

    /**
     * Base for the border position written in onCreate: defaultIndex + 1 stores position 1.
     */
    public static final int defaultIndex = 0;
    public ConstraintLayout editPanel, toolbar;
    public LinearLayoutManager toolLayoutManager;
    public SeekBar borderSeekBar;
    public RecyclerView toolRecycler;
    public LoadingDialog pendingDialog;
    public ImageView previewImage, backIcon, confirmIcon;
    public TextView applyText, hintText, toolLabel;
    /**
     * True while the tool panel is open, so onBackPressed closes the panel first and finishes the
     * activity only on a second press.
     */
    public boolean editMode = false;
    public long startTime =  0L;
    public Uri resourceUri, imageUri;
    public Bitmap stickerBitmap;
    public ShadowRenderer stickerBuilder;
    public ConnectivityManager connectivityManager;
    public Bitmap previewBitmap = null;
    public boolean isLoading = false;
    public StickerView stickerView;

    /**
     * Registered in onStart and unregistered in onStop; it is final so both calls receive the same
     * instance.
     */
    public final ConnectivityCallback networkCallback = new ConnectivityCallback(this, 1);

    public ImageView toolIcon;
    public LinearLayout colorToolLayout, strokeToolLayout, backgroundToolLayout, magicToolLayout;
    private static final String PARAM_IMAGE_URI = "ImageUri";
    /**
     * Same "resId" key that createIntent writes, so the intent extra and the saved-state entry
     * share one name.
     */
    private static final String PARAM_RESOURCE_URI = "resId";

    public RelativeLayout canvasLayout;
    /**
     * Saved only when non-null; onCreate reloads it into previewBitmap from the content resolver.
     */
    public Uri appliedMagicUri = null;
    public TextEditorFragment stickerFragment;
    public EditViewModel editViewModel;
    public Bitmap fullSizeBitmap = null;

    /**
     * Taken from the intent; decides whether magicToolLayout is shown and gets a click listener.
     */
    public boolean magicFeatureEnabled = false;

    /**
     * Puts the URI under "resId", which onCreate reads into resourceUri; no ImageUri extra is
     * added, so imageUri stays null unless the intent is built elsewhere.
     */
    public static Intent createIntent(Context context, Uri uri, boolean magicEnable) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, EditActivity.class));
        intent.putExtra("resId", uri);
        intent.putExtra("KEY_MAGIC_FEAT_ENABLE", magicEnable);
        return intent;
    }
    /**
     * Reverses enterEditMode: it hides the panel, brings back the confirm icon, greys the tool
     * icon and label, and moves the image card to a quarter of the panel height plus 30, e.g. a
     * 400 px panel gives y = 130.
     */
    public final void exitEditMode() {
        AppUtils.slideOut(editPanel);
        editMode = false;
        applyText.setVisibility(View.INVISIBLE);
        confirmIcon.setVisibility(View.VISIBLE);
        editPanel.setVisibility(View.GONE);
        toolIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.button_unselected_color)));
        toolLabel.setTextColor(getResources().getColor(R.color.button_unselected_color));

        // getHeight still returns the last laid-out size here, because setting GONE only takes
        // effect at the next layout pass.
        float y = (float) editPanel.getHeight();
        findViewById(R.id.cardview_image).animate().setDuration(400).y((float) (y / 4 + 30));
    }

    public final void enterEditMode() {
        // Nothing happens until onCreate has built stickerBuilder, which it does only when the
        // resource bitmap loaded.
        if (this.stickerBuilder == null) {
            return;
        }
        toolIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.selected_color)));
        toolLabel.setTextColor(getResources().getColor(R.color.selected_color));
        AppUtils.slideIn(editPanel);
        ShadowRenderer builder = this.stickerBuilder;
        LinearLayoutManager layoutManager = this.toolLayoutManager;
        RecyclerView recyclerView = this.toolRecycler;
        SeekBar seekBar = this.borderSeekBar;
        builder.imageView = this.previewImage;
        // 0 marks the color as unset (onDestroy writes 0 back), so the first entry starts from -1,
        // which as an ARGB int is opaque white.
        if (ShadowRenderer.noColorValue == 0) {
            ShadowRenderer.noColorValue = -1;
        }
        ItemAdapter adapter = new ItemAdapter(this);
        ArrayList<Integer> list = app.util3.AppUtils.getPrimaryResourceList(this);
        int noColorValue = ShadowRenderer.noColorValue;

        int defaultSelectedPosition = -1;
        // Finds the first entry equal to the current color so the adapter highlights it. The
        // Integer is unboxed, so values compare numerically, and the position stays -1 when
        // nothing matches.
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i) == noColorValue){
                defaultSelectedPosition = i;
                break;
            }

        }
        adapter.selected = defaultSelectedPosition;
        adapter.notifyDataSetChanged();

        // The same search runs again on a fresh list to get the position the recycler scrolls to.
        ArrayList<Integer> listColor = app.util3.AppUtils.getPrimaryResourceList(this);
        int defaultColor = ShadowRenderer.noColorValue;
        int defaultColorPosition = -1;
        for (int i = 0; i < listColor.size(); i++) {
            if(listColor.get(i) == defaultColor){
                defaultColorPosition = i;
                break;
            }
        }

        StrokeFragment.scrollToCenter(recyclerView, defaultColorPosition);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Color picks from the adapter go to a ToolListener that holds the renderer and the layout
        // manager.
        adapter.host = new ToolListener(builder, this, layoutManager, 6, false);
        // The seek bar starts from the stored border progress, and later moves are handled by the
        // renderer's seekListener.
        seekBar.setProgress(TextEditData.getBorderProgress());
        seekBar.setOnSeekBarChangeListener(builder.seekListener);
        editMode = true;
        applyText.setVisibility(View.VISIBLE);
        confirmIcon.setVisibility(View.INVISIBLE);
        editPanel.setVisibility(View.VISIBLE);
        // Runs EditActivityTask 1 on the main thread 50 ms after the panel has been made visible.
        new Handler(Looper.getMainLooper()).postDelayed(new EditActivityTask(this, 1), 50);

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);

        // Saved state is read first. resourceUri is then always reassigned from the intent, which
        // Android keeps across recreation, and imageUri is reassigned only if the intent carries
        // it.
        if (bundle != null) {
            appliedMagicUri = bundle.getParcelable("MAGIC_APPLIED_IMAGE");
            imageUri = bundle.getParcelable(PARAM_IMAGE_URI);
            resourceUri = bundle.getParcelable(PARAM_RESOURCE_URI);
            // If reading the applied image fails, previewBitmap stays null.
            try {
                if (appliedMagicUri != null) {
                    previewBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), appliedMagicUri);
                }
            } catch (IOException e) {
            }


        }
        if (getIntent() != null) {
            resourceUri = getIntent().getParcelableExtra(PARAM_RESOURCE_URI);
            magicFeatureEnabled = getIntent().getBooleanExtra("KEY_MAGIC_FEAT_ENABLE", false);
            if (getIntent().hasExtra(PARAM_IMAGE_URI)) {
                imageUri = getIntent().getParcelableExtra(PARAM_IMAGE_URI);

            }
        }

        (new DialogThemeBuilder(this, (byte)0)).apply(R.color.black, R.color.black);
        this.canvasLayout = (RelativeLayout)this.findViewById(R.id.canvas_layout);
        this.toolbar = (ConstraintLayout)this.findViewById(R.id.toolbar_layout);
        this.editPanel = (ConstraintLayout)this.findViewById(R.id.toolbox);
        ConstraintLayout seekBarLayout = (ConstraintLayout)this.findViewById(R.id.seek_bar_layout);
        this.borderSeekBar = (SeekBar)this.findViewById(R.id.seek_bar);
        // Border progress is limited to 0..50.
        this.borderSeekBar.setMax(50);
        this.borderSeekBar.post((new EditActivityTask(this, 2)));
        this.toolRecycler = (RecyclerView)this.findViewById(R.id.recycler_view_colors);
        this.backIcon = (ImageView)this.findViewById(R.id.back_toggle);
        this.backIcon.setVisibility(View.VISIBLE);
        this.confirmIcon = (ImageView)this.findViewById(R.id.confirm_toggle);
        this.confirmIcon.setVisibility(View.VISIBLE);
        this.applyText = (TextView)this.findViewById(R.id.apply_stroke);

        this.applyText.setTextColor(this.getResources().getColor(R.color.effect_hide_color));
        TextView title = (TextView)this.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        this.previewImage = (ImageView)this.findViewById(R.id.cv_sticker);
        Bitmap frame = null;
        try {
            if (resourceUri != null) {
                // The sticker source is loaded at most 640x640 and the full image at most
                // 1280x1280. If the first load throws, the second is skipped and both bitmaps stay
                // null.
                frame = BitmapLoader.load(this, resourceUri, 640, 640);

            }
            if (imageUri != null) {
                fullSizeBitmap = BitmapLoader.load(
                        this,
                        imageUri,
                        1280,
                        1280
                );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.toolLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        title.setText(R.string.border);
        this.backIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.back_icon));
        this.confirmIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.right_icon));
        this.colorToolLayout = (LinearLayout)this.findViewById(R.id.strokebarlayout);
        this.strokeToolLayout = (LinearLayout)this.findViewById(R.id.backgroundbarlayout);
        this.backgroundToolLayout = (LinearLayout)this.findViewById(R.id.textcolorbarlayout);
        this.toolIcon = (ImageView)this.findViewById(R.id.bordericon);
        this.toolLabel = (TextView)this.findViewById(R.id.bordertext);
        this.magicToolLayout = (LinearLayout) this.findViewById(R.id.magicview);
        this.hintText = (TextView)this.findViewById(R.id.hint);
        this.stickerView = (StickerView)this.findViewById(R.id.sticker_view);
        stickerView.host = this;
        ToggleButton toggleButton = (ToggleButton)this.findViewById(R.id.lock_button);
        toggleButton.setVisibility(View.GONE);
        // Runs only when the sticker source loaded. It finds the bounding box of every pixel whose
        // ARGB value is not exactly 0.
        if(frame != null) {
            int[] pixels = new int[frame.getWidth() * frame.getHeight()];
            frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());

            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;

            // Bounds of the non-transparent pixels
            for (int x = 0; x < frame.getWidth(); x++) {
                for (int y = 0; y < frame.getHeight(); y++) {
                    // Pixels are stored row by row: on a 640-wide frame, (3, 2) sits at 3 + 2*640
                    // = 1283.
                    int color = pixels[x + (y * frame.getWidth())];
                    if (color != Color.TRANSPARENT) {
                        if (x < minX) minX = x;
                        if (y < minY) minY = y;
                        if (x > maxX) maxX = x;
                        if (y > maxY) maxY = y;
                    }
                }
            }
            Rect bounds;
            // No pixel matched, so the whole frame is kept rather than an empty or negative
            // rectangle.
            if (minX == Integer.MAX_VALUE) {
                // Bitmap is fully transparent
                bounds = new Rect(0, 0, frame.getWidth(), frame.getHeight());
            } else {
                // The +1 makes right and bottom exclusive, so a single opaque pixel at (10, 20)
                // gives a 1x1 crop starting there.
                bounds = new Rect(minX, minY, maxX + 1, maxY + 1);
            }

            Bitmap croppedBitmap = Bitmap.createBitmap(frame, bounds.left, bounds.top, bounds.width(), bounds.height());
            croppedBitmap = BitmapUtils.normalize(croppedBitmap);
            this.stickerBuilder = new ShadowRenderer(croppedBitmap);
            TextEditData.setBorderPosition(defaultIndex + 1);

            // The preview shows the rendered image, while stickerBitmap keeps the unrendered crop.
            this.previewImage.setImageBitmap(this.stickerBuilder.renderShadow(croppedBitmap, 5, Color.WHITE, !this.stickerBuilder.shadowEnabled));
           this.stickerBitmap = croppedBitmap;
        }


        // The tool panel opens at launch; this call has no effect if no sticker was built.
        this.enterEditMode();

        AppUtils.copyAssetFolder(this, "EmojiStickers/", "contents_name");
        stickerView.imageLoadCallback = new ImageLoadCallback(this);
        if (magicFeatureEnabled) {
            magicToolLayout.setVisibility(View.VISIBLE);
            magicToolLayout.setOnClickListener(new EditClickListener(this, 0));
        }else{
            magicToolLayout.setVisibility(View.GONE);


        }
        editViewModel = new ViewModelProvider(this).get(EditViewModel.class);
        this.connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The integer picks which action EditClickListener runs; action 0 is attached only when
        // the magic feature is enabled.
        this.colorToolLayout.setOnClickListener(new EditClickListener(this, 1));
        this.strokeToolLayout.setOnClickListener(new EditClickListener(this, 2));
        this.backgroundToolLayout.setOnClickListener(new EditClickListener(this, 3));
        this.backIcon.setOnClickListener(new EditClickListener(this, 4));
        this.confirmIcon.setOnClickListener(new EditClickListener(this, 5));
        this.applyText.setOnClickListener(new EditClickListener(this, 6));
        // A TextEditorFragment still held under the tag that showStickerSheet uses is dismissed
        // and removed. commitNow applies the removal before onCreate returns, so the sheet does
        // not come back after recreation.
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("A7.U");
        if (fragment != null) {
            if (fragment instanceof TextEditorFragment) {
                ((TextEditorFragment)fragment).dismiss();
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);
                ft.commitNow();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the static border and color state so the next EditActivity starts fresh;
        // enterEditMode treats noColorValue 0 as unset.
        TextEditData.resetBorder();
        ShadowRenderer.noColorValue = 0;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.canvasLayout.setDrawingCacheEnabled(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each time the screen returns, the confirm button gets its icon back and is clickable
        // again.
        this.confirmIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.right_icon));
        this.confirmIcon.setClickable(true);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // clear() discards everything super.onSaveInstanceState just wrote, including view and
        // fragment state, so only these URIs are restored.
        bundle.clear();
        bundle.putParcelable(PARAM_RESOURCE_URI, resourceUri);
        bundle.putParcelable(PARAM_IMAGE_URI, imageUri);
        if(appliedMagicUri != null)
        {
            bundle.putParcelable("MAGIC_APPLIED_IMAGE", appliedMagicUri);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();


        // From API 24 the default-network callback is used; older versions register with a request
        // built from capability 12.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest networkRequest = new NetworkRequest.Builder().addCapability(12).build();
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        }
    }

    @Override
    public final void onStop() {
        try {
            // Errors from unregistering, such as when the callback was never registered, are
            // swallowed so super.onStop still runs.
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception unused) {
        }
        super.onStop();
    }


    @Override
    public final void onBackPressed() {
        if (!editMode) {
            finish();
            overridePendingTransition(R.anim.slide_origin_view, R.anim.slide_destination_view_out);
        } else {
            exitEditMode();
        }
    }

    public final void showStickerSheet(TextSticker sticker) {
        // The static isShowing flag stops a second sheet; this method sets it only after show().
        if (TextEditorFragment.isShowing) return;
        stickerFragment = new TextEditorFragment();
        Bundle args = new Bundle();
        args.putParcelable("_sticker_", sticker);
        stickerFragment.setArguments(args);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.setCustomAnimations(
                R.anim.slide_in_up, // Enter Anim
                R.anim.slide_out_up,  // Exit Anim
                0,
                0
        );
        // The tag must match the one onCreate looks up when it removes a leftover sheet.
        stickerFragment.show(ft, "A7.U");
        TextEditorFragment.isShowing=true;
    }
    /**
     * Does nothing until showStickerSheet has created stickerFragment. It stores the color, its
     * list position and the fragment's static line and color positions in editData, then recolors
     * editText if that view exists.
     */
    public final void applyTextColor(int color, int position) {
        if (stickerFragment != null) {
            stickerFragment.editData.setFromColor(color);
            stickerFragment.editData.setTextColorProgress(position);
            stickerFragment.editData.setColorLine(TextEditorFragment.lineColor);
            stickerFragment.editData.setColorPosition(TextEditorFragment.colorPosition);
            TextEditorFragment.textColor = color;
           TextView editText = stickerFragment.editText;
           if (editText != null) {

               editText.setTextColor(color);
           }
        }
    }

    /**
     * Stores the stroke color and progress in editData, then applies them to editText; the stroke
     * width is the progress value itself.
     */
    public final void applyStroke(int color, int progress) {
        if (stickerFragment != null) {
            stickerFragment.editData.setFromStroke(color);
            stickerFragment.editData.setStrokeProgress(progress);
            stickerFragment.editData.setStrokePosition(TextEditorFragment.strokePosition);

            stickerFragment.editText.setStrokeColor(color);
            stickerFragment.editText.setStrokeWidth(progress);
          stickerFragment.editText.invalidate();
        }
    }
    /**
     * Stores the background color and its positions in editData and sets it as the editText
     * background.
     */
    public final void applyBackground(int color, int position) {
        if (stickerFragment != null) {
            stickerFragment.editData.setFromBackground(color);
            stickerFragment.editData.setBackgroundColorProgress(position);
            stickerFragment.editData.setBackgroundPosition(TextEditorFragment.backgroundPosition);
            stickerFragment.editText.setBackgroundColor(color);
        }
    }

    public void touchEmojiStickerInstance(View view){
        ArrayUtils.checkNotNull(view);
        // Ends with a NullPointerException on every call
        throw new NullPointerException();
    }
}
