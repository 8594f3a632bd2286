/*
 * Custom menu row that reads a title and an icon from its XML attributes, inflates its row layout
 * into itself, and puts both on the inflated text and image views once inflation finishes.
 */
package com.galdafen.droid.minovan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.R;

public class MenuItemView extends ConstraintLayout {

    public TextView titleView;
    public String title;
    public Drawable icon;


    public MenuItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Without attrs, title and icon stay null, so onFinishInflate sets null text and a null
        // image.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView, 0, 0);
            try {
                // Index 1 of the styleable array holds the title and index 0 the icon.
                title = array.getString(1);
                icon = array.getDrawable(0);
            } finally {
                array.recycle();
            }
        }
        View.inflate(context, R.layout.view_menu_item, this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.title);
        ImageView imageView = findViewById(R.id.icon);
        imageView.setImageDrawable(icon);
        titleView.setText(title);
    }
}
