/*
 * Toggle button whose checked and unchecked looks come from XML attributes. It loads a two-state
 * selector background, mutates it, and restyles the two gradient shapes inside with per-state
 * fill, border colour, border width and corner radius, then sets text colours keyed on the checked
 * state.
 */
package com.galdafen.droid.minovan.view;


import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ToggleButton;

import com.galdafen.droid.minovan.R;

public class ToggleButtonCompat extends ToggleButton {
    public ToggleButtonCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setBackground(getResources().getDrawable(R.drawable.selector_toggle_button, null));

        // mutate gives this button its own drawable state, so recolouring the shapes does not
        // change other buttons that load the same selector.
        StateListDrawable stateListDrawable = (StateListDrawable) getBackground().mutate();
        DrawableContainer.DrawableContainerState drawableContainerState =
                (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
        Drawable[] children = drawableContainerState.getChildren();

        // Child order follows the selector resource: index 0 is styled as unchecked and index 1 as
        // checked, and both must be GradientDrawables.
        GradientDrawable unChecked = (GradientDrawable) children[0];
        GradientDrawable checked = (GradientDrawable) children[1];

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ToggleButtonCompat);
        int checkedBgColor = attributes.getColor(2, Color.parseColor("#FF4081"));
        // Each border colour defaults to its own state's fill colour, so without border attributes
        // the border blends into the fill.
        int checkedBgBroderColor = attributes.getColor(1, checkedBgColor);
        int uncheckedBgColor = attributes.getColor(6, Color.parseColor("#00000000"));
        int uncheckedBgBroderColor = attributes.getColor(5, uncheckedBgColor);
        // Border width is in pixels and rounded for setStroke, and the radius is in pixels too,
        // with a default of 15dp.
        float broderWidth = attributes.getDimension(0, 4);
        float borderRadius = attributes.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));

        int checkedTextColor = attributes.getColor(3, getResources().getColor(R.color.white));
        int uncheckedTextColor = attributes.getColor(7, getResources().getColor(R.color.purple_700));

        // The checked entry is listed first and matches a checked button; the negated state
        // matches all others.
        setTextColor(new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked}
                }, new int[]{
                        checkedTextColor,
                        uncheckedTextColor
                }
        ));

        // setup checked background
        checked.setStroke(Math.round(broderWidth), checkedBgBroderColor);
        checked.setColor(checkedBgColor);
        checked.setCornerRadius(borderRadius);

        // setup un checked background
        unChecked.setStroke(Math.round(broderWidth), uncheckedBgBroderColor);
        unChecked.setColor(uncheckedBgColor);
        unChecked.setCornerRadius(borderRadius);

    }
}
