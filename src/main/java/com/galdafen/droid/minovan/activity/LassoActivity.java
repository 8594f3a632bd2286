package com.galdafen.droid.minovan.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.MagnifierView;

import java.io.InputStream;
import java.util.ArrayList;

import app.holder.IndexedCallback;
import app.minovan.ui.LassoGestureListener;
import app.minovan.ui.LassoView;
import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.LassoDialogClickListener;
import app.util3.AppUtils;
import app.view.children.GestureDetectorWrapper;

/**
 * The lasso screen: the image it is given (the "resId" extra, a Uri, as ErasePageActivity sends it) is shown with a
 * LassoView over it, on which the outline to cut is traced. Written from its callers: LassoDialogClickListener reads
 * lastClickTime and lassoCanvas (Reset asks first: kind 0 clears the outline, kind 1 keeps it); the canvas is set up
 * as the lasso kind of LoadRunnable (LoadRunnable.library.kt) does it, once the image view is laid out. Done cuts the
 * closed outline out of the picture and hands it to the editor, as the other erase tools do.
 */
public class LassoActivity extends BaseActivity {
    public long lastClickTime = 0L;
    public Bitmap sourceBitmap;
    public LassoView lassoCanvas;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lasso);
        ConstraintLayout root = findViewById(R.id.lasso_root);
        ConstraintLayout container = findViewById(R.id.lasso_canvas_container);
        ImageView imageView = findViewById(R.id.lasso_image);
        MagnifierView magnifierView = findViewById(R.id.lasso_magnifier);
        Uri imageUri = getIntent().getParcelableExtra("resId");
        if (imageUri != null) {
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                // decodeStream gives null for data it can't decode, which leaves the view empty. A
                // Uri that can't be opened is only logged.
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        findViewById(R.id.lasso_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.lasso_reset).setOnClickListener(v -> askReset());
        findViewById(R.id.lasso_done).setOnClickListener(v -> cutAndEdit());
        // Posted, so the image view has been laid out and has its size when the canvas is built
        // over it.
        imageView.post(() -> setUpLassoCanvas(imageView, root, container, magnifierView));
    }

    /** The lasso canvas over the image, at the image view's size, with its paints and point menus. */
    public void setUpLassoCanvas(ImageView imageView, ConstraintLayout root, ConstraintLayout container, MagnifierView magnifierView) {
        // The cut in cutAndEdit is taken from this bitmap, not from the file.
        sourceBitmap = AppUtils.getImageBitmap(imageView);
        LassoView lassoView = new LassoView(this);
        lassoView.closed = false;
        lassoView.magnifierPoint = new Point();
        lassoView.magnifierVisible = false;
        lassoView.selectedPointIndex = -1;
        lassoView.menuShown = false;
        lassoView.toggleState = 0;
        lassoView.gestureDetector = new GestureDetectorWrapper(this, new LassoGestureListener(lassoView));
        lassoView.rootLayout = root;
        lassoView.sourceBitmap = sourceBitmap;
        lassoView.setFocusable(true);
        lassoView.setFocusableInTouchMode(true);
        lassoView.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lassoView.strokePaint.setStyle(Paint.Style.STROKE);
        lassoView.strokePaint.setStrokeWidth(8.0f);
        lassoView.strokePaint.setColor(-16776961);
        lassoView.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        lassoView.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        lassoView.selectivePath = new Path();
        lassoView.circlePaint = new Paint();
        lassoView.circlePaint.setColor(-1);
        lassoView.setOnTouchListener(lassoView);
        lassoView.rawPoints = new ArrayList<>();
        lassoView.taggedPoints = new ArrayList<>();
        lassoView.pointMenuDialog = menuDialog(R.layout.lasso_point_menu);
        lassoView.outlineMenuDialog = menuDialog(R.layout.lasso_outline_menu);
        lassoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        lassoCanvas = lassoView;
        lassoCanvas.setMagnifierView(magnifierView);
        // -1 is MATCH_PARENT: the canvas covers the whole container.
        container.addView(lassoCanvas, new ConstraintLayout.LayoutParams(-1, -1));
        lassoCanvas.setListener(new IndexedCallback(this, 3, magnifierView));
    }

    private Dialog menuDialog(int layout) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the menu layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(layout);
        return dialog;
    }

    /** Reset asks before clearing the outline (1 s debounce, which the dialog's buttons lift). */
    public void askReset() {
        // Before the canvas is set up, Reset does nothing. A tap within 1000 ms of the last
        // accepted one is dropped.
        if (lassoCanvas == null || SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        Dialog dialog = AppUtils.createDialog(this);
        AppUtils.showDialog(dialog, getString(R.string.lasso_reset_title), getString(R.string.lasso_reset_message),
                new LassoDialogClickListener(this, dialog, 0), new LassoDialogClickListener(this, dialog, 1),
                getString(R.string.lasso_reset), getString(R.string.lasso_cancel),
                getResources().getColor(R.color.new_accent), getResources().getColor(R.color.new_accent));
    }

    /** Cuts the picture along the closed outline, trimmed to it, and opens the editor with the cut. */
    public void cutAndEdit() {
        // Only a closed outline can be cut; an open one gets the hint instead.
        if (lassoCanvas == null || !lassoCanvas.closed) {
            Toast.makeText(this, R.string.lasso_trace_first, Toast.LENGTH_SHORT).show();
            return;
        }
        Path outline = lassoCanvas.getSelectivePath();
        RectF bounds = new RectF();
        // With exact set to true, the bounds are those of the curve itself, not of its control
        // points.
        outline.computeBounds(bounds, true);
        // intersect clips the bounds to the bitmap in place. An outline wholly outside it, or less
        // than a pixel wide or high, returns without a cut or a message.
        if (!bounds.intersect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()) || bounds.width() < 1 || bounds.height() < 1) {
            return;
        }
        // The casts truncate: bounds of 120.7 by 80.2 make a 120 by 80 cut.
        Bitmap cut = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        // Shifting by the bounds puts the outline's top-left at the cut's origin, for both the
        // path and the bitmap drawn at 0,0.
        canvas.translate(-bounds.left, -bounds.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The filled path marks first which pixels are kept.
        canvas.drawPath(outline, paint);
        // SRC_IN keeps the picture only where the path was drawn, so everything outside the
        // outline stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        startActivity(EditActivity.createIntent(this, AppUtils.saveBitmap(cut, this), false));
        AppUtils.onActivityLaunched(this);
    }
}
