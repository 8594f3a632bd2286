package com.galdafen.droid.minovan.activity;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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

/**
 * The shape screen: the image it is given (the "resId" extra, a Uri) is shown cut to the shape
 * picked from the list below it (the shape_masks array); DEFAULT_POSITION is picked first.
 */
public class ShapeActivity extends AppCompatActivity implements ShapeSelectListener {
    public static final int DEFAULT_POSITION = 0;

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
        FrameLayout stage = new FrameLayout(this);
        baseShapeView = new ShapeView(this);
        maskShapeView = new ShapeView(this);
        shapeSource = new ImageView(this);
        shapeSource.setVisibility(View.INVISIBLE);
        stage.addView(shapeSource, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stage.addView(baseShapeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stage.addView(maskShapeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(stage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        RecyclerView list = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new ItemAdapter(this, shapes, this));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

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
        applySelectedShape();
    }

    /** Cuts the image to the shape at selectedIndex, once the shape's view is laid out. */
    public void applySelectedShape() {
        int resId = shapes.getResourceId(selectedIndex, -1);
        shapeSource.post(new DispatchRunnable(this, shapeSource, resId, 0));
    }
}
