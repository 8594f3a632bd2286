package com.galdafen.droid.minovan.activity;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.ShapeView;

import java.io.InputStream;

import app.clicks.ShapeSelectListener;
import app.landing2.ItemAdapter;
import app.sticker.callbacks.DispatchRunnable;
import app.util3.AppUtils;

/**
 * The shape screen: the image it is given (the "resId" extra, a Uri) is shown cut to the shape
 * picked from the list below it (the shape_masks array); DEFAULT_POSITION is picked first. Done
 * hands the cut to the editor.
 */
public class ShapeActivity extends AppCompatActivity implements ShapeSelectListener {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Index into shapes (the shape_masks array), not a resource id.
     */
    public int selectedIndex = DEFAULT_POSITION;
    public LinearLayoutManager layoutManager;
    public ShapeView baseShapeView;
    public ShapeView maskShapeView;
    /** Renders the picked shape's drawable so that it can be read back as the mask bitmap. */
    public ImageView shapeSource;
    public TypedArray shapes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shapes = getResources().obtainTypedArray(R.array.shape_masks);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView done = new ImageView(this);
        done.setId(R.id.shape_done);
        done.setImageResource(R.drawable.ic_done_);
        done.setContentDescription("Done");
        done.setOnClickListener(v -> cutAndEdit());
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout stage = new FrameLayout(this);
        baseShapeView = new ShapeView(this);
        maskShapeView = new ShapeView(this);
        // The shape is rendered at the picture's size, so that it keeps its own proportions inside the picture.
        shapeSource = new ImageView(this) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Ignores the measure specs and copies the picture's measured size. This only
                // works while baseShapeView is added to the stage before this view, so that the
                // FrameLayout has already measured it.
                setMeasuredDimension(baseShapeView.getMeasuredWidth(), baseShapeView.getMeasuredHeight());
            }
        };
        // INVISIBLE rather than GONE, so the view is still measured and laid out and its drawable
        // can be read back at the picture's size.
        shapeSource.setVisibility(View.INVISIBLE);
        stage.addView(baseShapeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        stage.addView(maskShapeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Order matters: the faint picture is at the bottom, the masked picture above it, and the
        // hidden shape source last.
        stage.addView(shapeSource, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The mask view keeps the picture inside the shape (DST_IN, as ViewClickHandler kind 5 sets
        // it) over the whole picture, shown faint.
        maskShapeView.setPorterDuffXferMode(PorterDuff.Mode.DST_IN);
        baseShapeView.setAlpha(0.3f);
        root.addView(stage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        RecyclerView list = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new ItemAdapter(this, shapes, this));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // The "resId" extra carries a Uri. If it is missing or cannot be read, both views stay
        // empty and the shape is still applied.
        Uri imageUri = getIntent().getParcelableExtra("resId");
        if (imageUri != null) {
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                Bitmap image = BitmapFactory.decodeStream(in);
                baseShapeView.setImageBitmap(image);
                maskShapeView.setImageBitmap(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when no picture was loaded.
        applySelectedShape();
    }

    /** Done: the picture cut to the shape goes to the editor, as the other erase tools' cuts do. */
    public void cutAndEdit() {
        // Must run after layout: a zero width or height makes createBitmap throw.
        Bitmap cut = Bitmap.createBitmap(maskShapeView.getWidth(), maskShapeView.getHeight(), Bitmap.Config.ARGB_8888);
        maskShapeView.draw(new Canvas(cut));
        startActivity(EditActivity.createIntent(this, AppUtils.saveBitmap(cut, this), false));
        AppUtils.onActivityLaunched(this);
    }

    /** Cuts the image to the shape at selectedIndex, once the shape's view is laid out. */
    public void applySelectedShape() {
        // getResourceId gives -1 when the entry has no resource, and DispatchRunnable receives it
        // as is.
        int resId = shapes.getResourceId(selectedIndex, -1);
        shapeSource.post(new DispatchRunnable(this, shapeSource, resId, 0));
    }
}
