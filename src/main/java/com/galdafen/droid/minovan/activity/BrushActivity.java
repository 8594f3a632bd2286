/*
 * Lets the user erase or repaint parts of an image, passed in as a Uri under the "resId" extra,
 * before moving on to EditActivity. onCreate binds the views and sets the brush size. The first
 * time through, it loads and downsamples the image into the static EraserState bitmaps and preview
 * LiveData, then registers this activity as the click listener for every control. onClick switches
 * the paint of brushEraserView between erasing and painting, and toggles invert and the blur tabs.
 * It also resets, and forwards undo and redo to EraserState. On next, it saves the active bitmap
 * and starts EditActivity. The isProcessed flag is kept across recreation, so the image loads only
 * once while EraserState still holds it.
 */
package com.galdafen.droid.minovan.activity;

import app.util3.AppUtils;

import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.BrushDialogListener;

import kotlin.ResultKt;

import graphics.BitmapUtils;


import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.galdafen.droid.bgremover.editor.view.eraser.brush.BrushEraserView;
import com.galdafen.droid.minovan.R;

import java.io.FileDescriptor;
import java.io.IOException;

import app.editor.state.EraserState;

import app.eraser.ThemeMode;
import eraser.BrushBlurType;


import theme.DialogThemeBuilder;

import app.minovan.ui.SeekBarChangeHandler;

import observers.ButtonStateObserver;

/**
 * Every control is dispatched through the single onClick below, either by view id or by comparing
 * against the bound fields, so the fields must be assigned in onCreate before any click can
 * arrive.
 */
public class BrushActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Records which invert icon is showing; the invert branch in onClick flips it each time it
     * calls brushEraserView.invert().
     */
    public boolean inverted = false;
    /**
     * Holds the elapsedRealtime of the last accepted reset or next click. Both branches share it,
     * so a reset click also blocks next for 1000 ms, and the reverse.
     */
    public long lastClickTime;
    public RelativeLayout headerLayout;
    public ImageView helpIcon, infoIcon, nextButton, blurNoneTop,
            blurStrongTop, blurNoneBottom, blurStrongBottom;
    public BrushEraserView brushEraserView;
    public ImageView eraserIcon, brushIcon, invertIcon, backButton, minusButton, plusButton;
    public LinearLayout eraserTool, brushTool, invertTool, resetTool;
    public ConstraintLayout panelLayout;
    public SeekBar brushSizeSeekBar;
    public TextView eraserLabel, brushLabel, undoButton, redoButton;
    /**
     * Becomes true once the load block in onCreate has run, and is saved under "extra_isprocessed"
     * so that a recreated activity skips reloading.
     */
    public boolean isProcessed = false;

    /**
     * Runs the default back handling first and then AppUtils.onBackNavigation; the back button in
     * onClick goes through here too.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        AppUtils.onBackNavigation(this);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onClick(View view) {

        // The top and bottom blur tab pairs always end with the same selection, whichever pair was
        // tapped, so switching between the eraser panel and the brush panel shows a consistent
        // choice.
        if (view.getId() == R.id.blur_none_top) {
            brushEraserView.setBrushBlurType(BrushBlurType.NONE);
            blurNoneTop.setBackgroundResource(R.drawable.tab_background_selected);
            blurStrongTop.setBackgroundResource(R.drawable.tab_background_non_selected);
            blurNoneBottom.setBackgroundResource(R.drawable.tab_background_selected);
            blurStrongBottom.setBackgroundResource(R.drawable.tab_background_non_selected);

        } else if (view.getId() == R.id.blur_strong_top) {
            brushEraserView.setBrushBlurType(BrushBlurType.LARGE);
            blurStrongTop.setBackgroundResource(R.drawable.tab_background_selected);
            blurNoneTop.setBackgroundResource(R.drawable.tab_background_non_selected);
            blurNoneBottom.setBackgroundResource(R.drawable.tab_background_non_selected);
            blurStrongBottom.setBackgroundResource(R.drawable.tab_background_selected);

        } else if (view.getId() == R.id.blur_none_bottom) {
            brushEraserView.setBrushBlurType(BrushBlurType.NONE);
            blurNoneBottom.setBackgroundResource(R.drawable.tab_background_selected);
            blurStrongBottom.setBackgroundResource(R.drawable.tab_background_non_selected);
            blurNoneTop.setBackgroundResource(R.drawable.tab_background_selected);
            blurStrongTop.setBackgroundResource(R.drawable.tab_background_non_selected);

        } else if (view.getId() == R.id.blur_strong_bottom) {
            brushEraserView.setBrushBlurType(BrushBlurType.LARGE);
            blurNoneBottom.setBackgroundResource(R.drawable.tab_background_non_selected);
            blurStrongBottom.setBackgroundResource(R.drawable.tab_background_selected);
            blurStrongTop.setBackgroundResource(R.drawable.tab_background_selected);
            blurNoneTop.setBackgroundResource(R.drawable.tab_background_non_selected);

        } else if (view.getId() == R.id.eraser_tool) {
            // Eraser mode uses alpha 0 with PorterDuff CLEAR, so strokes from brushEraserView's
            // shared drawPaint clear pixels instead of painting them.
            brushEraserView.brushMode = false;
            Paint mDrawPaintTemp = brushEraserView.drawPaint;
            mDrawPaintTemp.setAlpha(0);
            mDrawPaintTemp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            eraserIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSecondary)));
            brushIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            eraserLabel.setTextColor(getResources().getColor(R.color.colorSecondary));
            brushLabel.setTextColor(getResources().getColor(R.color.white));
            panelLayout.setVisibility(View.VISIBLE);
            // The eraser shows only the top blur tabs and the brush only the bottom ones; each
            // tool branch hides the other pair.
            blurNoneTop.setVisibility(View.VISIBLE);
            blurStrongTop.setVisibility(View.VISIBLE);

            blurNoneBottom.setVisibility(View.INVISIBLE);
            blurStrongBottom.setVisibility(View.INVISIBLE);

        } else if (view.getId() == R.id.brush_tool) {
            // Brush mode restores full alpha and swaps CLEAR for SRC_IN on the same Paint object,
            // so the eraser's settings are overwritten rather than stacked.
            brushEraserView.brushMode = true;
            Paint mDrawPaintTemp = brushEraserView.drawPaint;
            mDrawPaintTemp.setAlpha(255);

            mDrawPaintTemp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            eraserLabel.setTextColor(getResources().getColor(R.color.white));
            brushLabel.setTextColor(getResources().getColor(R.color.colorSecondary));
            brushIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSecondary)));
            eraserIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            panelLayout.setVisibility(View.VISIBLE);
            blurNoneTop.setVisibility(View.INVISIBLE);
            blurStrongTop.setVisibility(View.INVISIBLE);

            blurNoneBottom.setVisibility(View.VISIBLE);
            blurStrongBottom.setVisibility(View.VISIBLE);

        } else if (view.getId() == R.id.invert_tool) {
            // Both paths call invert(); only the icon shown and the flag value differ.
            if (inverted) {
                invertIcon.setImageDrawable(getResources().getDrawable(R.drawable.logo_invert_selector));
                brushEraserView.invert();
                inverted = false;
            } else {
                invertIcon.setImageDrawable(getResources().getDrawable(R.drawable.logo_invert_disable_new_while));
                brushEraserView.invert();
                inverted = true;
            }
        } else if (view.getId() == R.id.reset_tool) {
            // The dialog is built before the 1000 ms check, so a repeat tap inside the window
            // returns without showing it. BrushDialogListener instances tagged 0 and 1 are passed
            // for the dialog's two actions.
            panelLayout.setVisibility(View.VISIBLE);
            Dialog dialog = AppUtils.createDialog(this);
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            AppUtils.showDialog(dialog, getString(R.string.reset),
                    getString(R.string.reset_ask), new BrushDialogListener(this, dialog, 0), new BrushDialogListener(this, dialog, 1),
                    getString(R.string.no), getString(R.string.Yes), getResources().getColor(R.color.colorSecondary), getResources().getColor(R.color.colorSecondary));

        } else if (view == nextButton) {
            // Same 1000 ms debounce as reset. For example, taps at 5000 ms and 5600 ms: the second
            // sees a difference of 600 and returns.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            Bitmap finalBitmap = EraserState.getActiveBitmap();
            // When the active bitmap is judged empty, the user gets an error dialog instead.
            // Otherwise the bitmap is saved and its Uri is handed to EditActivity.
            if (BitmapUtils.isEmpty(finalBitmap)) {
                Dialog dialog = AppUtils.createDialog(this);
                AppUtils.showDialog(dialog,getString(R.string.oops),
                        "Your canvas is empty!", new BrushDialogListener(this, dialog, 2), null, "Ok", null, getResources().getColor(R.color.colorSecondary), 0);
            } else {
                Uri finalUri = AppUtils.saveBitmap(finalBitmap,this);
                startActivity(EditActivity.createIntent(this, finalUri, false));
                overridePendingTransition(R.anim.pull_in_right, R.anim.back);
            }

        } else if (view == backButton) {
            // Going through onBackPressed means AppUtils.onBackNavigation also runs before the
            // transition is overridden.
            onBackPressed();
            overridePendingTransition(R.anim.push_out_right, R.anim.push_out_left);
        } else if (view.getId() == R.id.iv_plus) {
            // iv_plus lowers the progress by 5 and iv_minus raises it. SeekBar clamps out-of-range
            // values, so progress 3 minus 5 becomes 0.
            brushSizeSeekBar.setProgress(brushSizeSeekBar.getProgress() - 5);
        } else if (view.getId() == R.id.iv_minus) {
            brushSizeSeekBar.setProgress(brushSizeSeekBar.getProgress() + 5);
        } else if (view != panelLayout) {
            if (view == undoButton) {
                EraserState.undo();
            } else if (view == redoButton) {
                EraserState.redo();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the flag written by onSaveInstanceState; a fresh launch keeps the field default
        // of false.
        if (savedInstanceState != null) {
            isProcessed = savedInstanceState.getBoolean("extra_isprocessed");
        }

        // Static EraserState does not survive a new process, so a saved true flag with no
        // originBitmap forces the image to be loaded again.
        if (isProcessed && EraserState.originBitmap == null) {
            isProcessed = false;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_brush);
        new DialogThemeBuilder(this, (byte) 0).applyColors(
                R.color.bar_color_dark, R.color.bar_color_dark);

        // The image Uri is only read in the load block below.
        Uri resId = getIntent().getParcelableExtra("resId");

        ConstraintLayout brushContainer = findViewById(R.id.brush_container);


        // minusButton holds iv_plus and plusButton holds iv_minus. Both are dispatched by id in
        // onClick, so the field names do not change which way the size moves.
        minusButton = findViewById(R.id.iv_plus);
        plusButton = findViewById(R.id.iv_minus);
        panelLayout = findViewById(R.id.panel_layout);
        blurNoneTop = findViewById(R.id.blur_none_top);
        blurStrongTop = findViewById(R.id.blur_strong_top);
        blurNoneBottom = findViewById(R.id.blur_none_bottom);
        blurStrongBottom = findViewById(R.id.blur_strong_bottom);

        backButton = findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        nextButton = findViewById(R.id.next_btn);
        nextButton.setVisibility(View.VISIBLE);
        TextView headerTitle = findViewById(R.id.pro_header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(getString(R.string.Editor).toUpperCase());
        headerLayout = findViewById(R.id.header_layout);
        helpIcon = findViewById(R.id.help_icon);
        infoIcon = findViewById(R.id.info_icon);
        ConstraintLayout footerLayout = findViewById(R.id.footer_layout);
        undoButton = findViewById(R.id.undo_btn);
        redoButton = findViewById(R.id.redo_btn);
        undoButton.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.VISIBLE);
        try {
            backButton.setImageDrawable(this.getResources().getDrawable(R.drawable.logo_back_icon_outline_thick));
            nextButton.setImageDrawable(this.getResources().getDrawable(R.drawable.logo_progress_next_outline));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        eraserLabel = findViewById(R.id.text_eraser);
        brushLabel = findViewById(R.id.text_brush);
        eraserIcon = findViewById(R.id.icon_eraser);
        brushIcon = findViewById(R.id.icon_brush);
        invertIcon = findViewById(R.id.image_invert);
        eraserTool = findViewById(R.id.eraser_tool);
        brushTool = findViewById(R.id.brush_tool);
        invertTool = findViewById(R.id.invert_tool);
        resetTool = findViewById(R.id.reset_tool);
        brushEraserView = findViewById(R.id.brush_view);
        brushEraserView.setBrushOffset(0F);
        brushSizeSeekBar = findViewById(R.id.seek_bar);
        // The view's size is raised by 10 while the seek bar gets the old value; for example, size
        // 30 gives a view size of 40 and progress 30. setProgress runs before the listener is
        // attached, so SeekBarChangeHandler is not triggered here.
        int currentProgress = (int) brushEraserView.getBrushSize();
        brushEraserView.setBrushSize(currentProgress + 10);
        brushSizeSeekBar.setProgress(currentProgress);
        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this, 3));

        if (!isProcessed) {
            //Erase State Init Start
            EraserState.release();
            EraserState.resetToMagic();
            EraserState.theme = ThemeMode.LIGHT;
            Bitmap oldOrigin = EraserState.originBitmap;
            if (oldOrigin != null) {
                oldOrigin.recycle();
            }
            Bitmap oldMask = EraserState.magicBitmap;
            if (oldMask != null) {
                oldMask.recycle();
            }
            Bitmap oldPreview = EraserState.activeBitmap;
            if (oldPreview != null) {
                oldPreview.recycle();
            }
            // Opens the Uri read-only through the application context's ContentResolver and
            // decodes it straight from the file descriptor.
            ContentResolver contentResolver = BitmapUtils.getAppContext().getContentResolver();
            Bitmap loadedBitmap = null;
            ParcelFileDescriptor descriptor = null;
            try {
                descriptor = contentResolver.openFileDescriptor(resId, "r");
                if (descriptor != null) {
                    FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                    if (fileDescriptor != null) {
                        loadedBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    }
                }
                if (loadedBitmap != null) {
                    // Scale down so that the longer side is at most 4000 px
                    int width = loadedBitmap.getWidth();
                    int height = loadedBitmap.getHeight();
                    // For 6000x3000, width wins and becomes 4000 with height 3000/6000*4000 =
                    // 2000. Square 5000x5000 takes the else branch and becomes 4000x4000. Images
                    // of 4000 or less on the longer side are left unscaled.
                    if (width > height) {
                        if (width > 4000) {
                            loadedBitmap = Bitmap.createScaledBitmap(loadedBitmap, 4000,
                                    (int) ((float) height / width * 4000), true);
                        }
                    } else if (height > 4000) {
                        loadedBitmap = Bitmap.createScaledBitmap(loadedBitmap,
                                (int) ((float) width / height * 4000), 4000, true);
                    }
                }
                // Receives the Uri string and the possibly null decoded bitmap; its result
                // replaces loadedBitmap.
                loadedBitmap = BitmapUtils.adjustBitmap(BitmapUtils.getAppContext(), resId.toString(), loadedBitmap);
            } catch (IOException e) {
                new StringBuilder("Can not fetch bitmap from: ").append(resId);
            } finally {
                // The descriptor is closed whether or not decoding threw. A failure on close is
                // caught and wrapped by ResultKt.createFailure with the result discarded, so it
                // never leaves onCreate.
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                    }
                }
            }
            if (loadedBitmap != null) {
                // Marks the bitmap as possibly transparent, since erasing produces transparent
                // pixels.
                loadedBitmap.setHasAlpha(true);
            }
            if (loadedBitmap != null) {
                // A mutable ARGB_8888 copy is kept as the full-resolution origin. The other
                // bitmaps are derived from it at EraserState.workingSize.
                Bitmap sourceBitmap = loadedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                EraserState.originBitmap = sourceBitmap;
                Size outputSize = EraserState.workingSize;
                Bitmap originBitmap;
                if (sourceBitmap != null) {
                    originBitmap = BitmapUtils.scaleToFit(sourceBitmap, outputSize);
                } else {
                    originBitmap = null;
                }
                EraserState.scaledOriginBitmap = originBitmap;
                MutableLiveData previewData = EraserState.previewBitmap;
                try {
                    // The magic and active bitmaps are scaled from the scaled origin, and the
                    // preview LiveData gets the active one. setValue is used directly because
                    // onCreate runs on the main thread.
                    EraserState.magicBitmap = originBitmap != null ? BitmapUtils.scaleToFit(originBitmap, outputSize) : null;
                    Bitmap currentOrigin = EraserState.scaledOriginBitmap;
                    Bitmap previewBitmap = null;
                    if (currentOrigin != null) {
                        previewBitmap = BitmapUtils.scaleToFit(currentOrigin, outputSize);
                    }
                    EraserState.activeBitmap = previewBitmap;
                    previewData.setValue(previewBitmap);
                } catch (Exception e) {
                    // On any exception, both magic and active fall back to scaling the decoded
                    // bitmap directly, and the preview is updated to match.
                    EraserState.magicBitmap = BitmapUtils.scaleToFit(loadedBitmap, outputSize);
                    previewData.setValue(EraserState.activeBitmap = BitmapUtils.scaleToFit(loadedBitmap, outputSize));
                }
            }
            // Set even when loading failed, so a plain recreation will not retry. The originBitmap
            // check above still forces a reload if the origin is absent.
            isProcessed = true;
            //Erase State Init End

        }
        // Listeners are attached only after any loading has finished, so no tool action can run
        // against half-initialised EraserState.
        blurNoneTop.setOnClickListener(this);
        blurStrongTop.setOnClickListener(this);
        blurNoneBottom.setOnClickListener(this);
        blurStrongBottom.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        eraserTool.setOnClickListener(this);
        brushTool.setOnClickListener(this);
        invertTool.setOnClickListener(this);
        resetTool.setOnClickListener(this);
        panelLayout.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        // Both observers are bound to this activity's lifecycle, so they stop receiving undo and
        // redo count changes once it is destroyed.
        EraserState.undoCount.observe(this, new ButtonStateObserver(undoButton, this, 0));
        EraserState.redoCount.observe(this, new ButtonStateObserver(redoButton, this, 1));
    }

    @Override
    public final void onSaveInstanceState(Bundle savedI) {
        super.onSaveInstanceState(savedI);
        // Clearing after super drops everything the framework stored, including view hierarchy
        // state, leaving only the isProcessed flag in the bundle.
        savedI.clear();
        savedI.putBoolean("extra_isprocessed", isProcessed);
    }
}
