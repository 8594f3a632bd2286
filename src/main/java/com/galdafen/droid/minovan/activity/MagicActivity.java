package com.galdafen.droid.minovan.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.editor.state.EraserState;
import app.minovan.ui.SeekBarChangeHandler;
import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.MagicRunnable;
import app.util3.AppUtils;

import com.galdafen.droid.bgremover.editor.view.eraser.brush.BrushEraserView;
import com.galdafen.droid.minovan.R;

import java.io.IOException;

/**
 * The magic eraser screen, written from its callers: ErasePageActivity opens it with the image Uri
 * under "resId"; MagicRunnable (0) runs the background removal of MagicViewModel (a plain colour
 * key: the tree lacks the segmentation model) and ResultDispatcher (1) loads the cut-out into the
 * eraser and enables save and back; MagicRunnable 2 and 3 open the tools in erase or restore mode;
 * SeekBarChangeHandler (4) sizes the brush and shows its preview while the slider is dragged. Save
 * hands the edited cut-out to the editor.
 */
public class MagicActivity extends BaseActivity implements View.OnClickListener {
    public Uri imageUri;
    public Bitmap sourceBitmap;
    public Bitmap processedBitmap;
    public boolean processed;
    public Dialog dialog;
    public MagicViewModel viewModel;
    public BrushEraserView brushEraserView;
    public ImageView backButton, saveButton, extraButton, eraseIcon, restoreIcon;
    public TextView eraseLabel, restoreLabel;
    public View eraseMode, restoreMode, toolsPanel, toolOverlay, progressContainer;
    public SeekBar brushSizeSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic);
        imageUri = getIntent().getParcelableExtra("resId");
        backButton = findViewById(R.id.back_btn);
        saveButton = findViewById(R.id.save_btn);
        brushEraserView = findViewById(R.id.brush_view);
        toolsPanel = findViewById(R.id.tools_panel);
        eraseMode = findViewById(R.id.erase_mode);
        restoreMode = findViewById(R.id.restore_mode);
        eraseIcon = findViewById(R.id.icon_erase);
        restoreIcon = findViewById(R.id.icon_restore);
        eraseLabel = findViewById(R.id.text_erase);
        restoreLabel = findViewById(R.id.text_restore);
        progressContainer = findViewById(R.id.brush_preview_container);
        toolOverlay = findViewById(R.id.brush_preview_frame);
        extraButton = findViewById(R.id.brush_preview);
        brushSizeSeekBar = findViewById(R.id.seek_bar);

        // Save and back stay off until the cut-out is in the eraser (ResultDispatcher turns them on).
        // The eraser stays gone (activity_magic) until EraserState holds a bitmap, which it is
        // measured from: the photo itself below, so that it is laid out before the cut-out arrives.
        saveButton.setClickable(false);
        saveButton.setEnabled(false);
        saveButton.setAlpha(0.5f);
        backButton.setClickable(false);
        backButton.setEnabled(false);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        eraseMode.setOnClickListener(this);
        restoreMode.setOnClickListener(this);

        // As on the brush screen, strokes land right under the finger (no offset), and the slider
        // shows the size while the view draws 10 larger.
        brushEraserView.setBrushOffset(0F);
        // The view's starting size is kept for the slider, and the brush is set 10 larger: a size
        // of 30 gives a slider at 30 and a brush of 40.
        int currentProgress = (int) brushEraserView.brushSize;
        brushEraserView.setBrushSize(currentProgress + 10);
        brushSizeSeekBar.setProgress(currentProgress);
        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this, 4));

        viewModel = new ViewModelProvider(this).get(MagicViewModel.class);
        // EraserState is held at class level and shared across screens, so whatever an earlier
        // screen left is released before it is switched to magic mode.
        EraserState.release();
        EraserState.resetToMagic();
        // A missing or unreadable image leaves sourceBitmap null. Then nothing is processed, the
        // eraser stays hidden, and save and back stay disabled.
        try (java.io.InputStream in = getContentResolver().openInputStream(imageUri)) {
            sourceBitmap = android.graphics.BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        if (sourceBitmap != null) {
            EraserState.init(sourceBitmap, sourceBitmap);
            brushEraserView.setVisibility(View.VISIBLE);
            // Posted rather than run here, so background removal starts only after onCreate has
            // returned and the eraser has been made visible.
            new Handler(Looper.getMainLooper()).post(new MagicRunnable(this, 0));
        }
    }

    /** The tools panel rises from the bottom edge. */
    public final void slideUp(View view) {
        AppUtils.slideIn(view);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == eraseMode) {
            // Erasing clears pixels; restoring paints the original back where the stroke goes.
            brushEraserView.brushMode = false;
            Paint paint = brushEraserView.drawPaint;
            // With CLEAR the stroke zeroes the pixels under it. Alpha 0 keeps the paint itself
            // from adding any colour.
            paint.setAlpha(0);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            new MagicRunnable(this, 2).run();
        } else if (view == restoreMode) {
            brushEraserView.brushMode = true;
            Paint paint = brushEraserView.drawPaint;
            // Full alpha, so pixels painted back in restore mode come back opaque.
            paint.setAlpha(255);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            new MagicRunnable(this, 3).run();
        } else if (view == saveButton) {
            // The bitmap saved is the one in EraserState, which holds the brush edits, not
            // processedBitmap.
            Bitmap finalBitmap = EraserState.getActiveBitmap();
            Uri finalUri = AppUtils.saveBitmap(finalBitmap, this);
            startActivity(EditActivity.createIntent(this, finalUri, false));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, as on the other screens here.
        AppUtils.onBackNavigation(this);
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window. Dropping
        // the reference also stops the field from holding the dialog past this point.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }
}
