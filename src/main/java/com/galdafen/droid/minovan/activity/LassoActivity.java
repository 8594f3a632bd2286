package com.galdafen.droid.minovan.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.MagnifierView;

import java.io.InputStream;
import java.util.ArrayList;

import app.minovan.ui.LassoGestureListener;
import app.minovan.ui.LassoView;
import app.sticker.callbacks.BaseActivity;
import app.util3.AppUtils;
import app.view.children.GestureDetectorWrapper;

/**
 * The lasso screen: the image it is given (the "resId" extra, a Uri, as ErasePageActivity sends it) is shown with a
 * LassoView over it, on which the outline to cut is traced. Written from its callers: LassoDialogClickListener reads
 * lastClickTime and lassoCanvas; the canvas is set up as the lasso kind of LoadRunnable (LoadRunnable.library.kt)
 * does it, once the image view is laid out.
 */
public class LassoActivity extends BaseActivity {
    public long lastClickTime = 0L;
    public Bitmap sourceBitmap;
    public LassoView lassoCanvas;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ConstraintLayout root = new ConstraintLayout(this);
        ImageView imageView = new ImageView(this);
        root.addView(imageView, new ConstraintLayout.LayoutParams(-1, -1));
        MagnifierView magnifierView = new MagnifierView(this, null);
        magnifierView.setVisibility(View.INVISIBLE);
        root.addView(magnifierView, new ConstraintLayout.LayoutParams(-2, -2));
        setContentView(root);
        Uri imageUri = getIntent().getParcelableExtra("resId");
        if (imageUri != null) {
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imageView.post(() -> setUpLassoCanvas(imageView, root, magnifierView));
    }

    /** The lasso canvas over the image, at the image view's size, with its paints and point menus. */
    public void setUpLassoCanvas(ImageView imageView, ConstraintLayout root, MagnifierView magnifierView) {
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
        root.addView(lassoCanvas, new ConstraintLayout.LayoutParams(-1, -1));
        magnifierView.bringToFront();
    }

    private Dialog menuDialog(int layout) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(layout);
        return dialog;
    }
}
