/*
 * Extends the AppCompat text view with outline, stroke, shadow, text color, typeface and 3D-depth
 * settings that other code reads back through getters. Each constructor runs the base constructor
 * and then setAttributes, which loads defaults and, when XML attributes exist, reads outline and
 * shadow values from the OutlineTextView styleable. The setters only store values. Apart from
 * setTextColor and setTypeface, none changes how the base class draws, and onDraw just delegates
 * to it.
 */
package com.privizo.animation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galdafen.droid.minovan.R;

public class BorderedTextView extends AppCompatTextView {

    protected static final int DEFAULT_OUTLINE_COLOR = Color.TRANSPARENT;

    protected static final int DEFAULT_OUTLINE_SIZE = 0;

    /**
     * Flag toggled by enableDrawing3d and read by isDrawing3dEnabled; this class does not use it
     * when drawing.
     */
    private boolean draw3d = false;

    /**
     * Depth value stored by setDrawing3dStep and returned by getDrawing3dDepth; it starts at 0.
     */
    private int drawing3dStep = 0;
    /**
     * Font typeface
     */
    private Typeface fontTypeface;

    /**
     * Outline color
     */
    private int mOutlineColor;

    /**
     * Outline size
     */
    private int mOutlineSize;

    /**
     * Shadow color
     */
    private int mShadowColor;

    /**
     * Shadow X axis offset
     */
    private float mShadowDx;

    /**
     * Shadow y axis offset
     */
    private float mShadowDy;

    /**
     * Shadow radius
     */
    private float mShadowRadius;

    /**
     * Stroke color
     */
    private int mStrokeColor;

    /**
     * Stroke Width
     */
    private float mStrokeWidth;

    /**
     * Text color
     */
    private int mTextColor;

    public BorderedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
    }

    public BorderedTextView(Context context) {
        // With null attributes, setAttributes skips the XML lookup, leaving outline defaults, zero
        // shadow values and the base text color.
        super(context, null);
        setAttributes(null);
    }

    public BorderedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(attrs);
    }

    private void setAttributes(AttributeSet attrs) {
        // Defaults are assigned first so the fields hold known values whether or not the XML
        // supplies them.
        mOutlineSize = DEFAULT_OUTLINE_SIZE;
        mOutlineColor = DEFAULT_OUTLINE_COLOR;
        // This runs after the base constructor has applied any android:textColor, so the current
        // color already reflects the XML.
        mTextColor = getCurrentTextColor();

        if(attrs != null) {
            // The TypedArray must be released with recycle at the end of this block.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OutlineTextView);

            if(typedArray.hasValue(R.styleable.OutlineTextView_outlineSize)) {
                // getDimension converts units such as dp to pixels as a float, and the cast
                // truncates, so 2.75 px becomes 2.
                mOutlineSize = (int) typedArray.getDimension(R.styleable.OutlineTextView_outlineSize, DEFAULT_OUTLINE_SIZE);
            }
            if(typedArray.hasValue(R.styleable.OutlineTextView_outlineColor)) {
                mOutlineColor = typedArray.getColor(R.styleable.OutlineTextView_outlineColor, DEFAULT_OUTLINE_COLOR);
            }

            // Any one shadow attribute triggers reading all four, and each missing one defaults to
            // 0; with none set, the fields keep their field default of 0.
            if(typedArray.hasValue(R.styleable.OutlineTextView_android_shadowRadius)
                    || typedArray.hasValue(R.styleable.OutlineTextView_android_shadowDx)
                    || typedArray.hasValue(R.styleable.OutlineTextView_android_shadowDy)
                    || typedArray.hasValue(R.styleable.OutlineTextView_android_shadowColor)) {
                mShadowRadius = typedArray.getFloat(
                        R.styleable.OutlineTextView_android_shadowRadius, 0);
                mShadowDx = typedArray.getFloat(
                        R.styleable.OutlineTextView_android_shadowDx, 0);
                mShadowDy = typedArray.getFloat(
                        R.styleable.OutlineTextView_android_shadowDy, 0);
                mShadowColor = typedArray.getColor(
                        R.styleable.OutlineTextView_android_shadowColor, 0);
            }

            // Returns the array to the framework's pool; it must not be used after this.
            typedArray.recycle();
        }
    }

    public void enableDrawing3d(boolean enableDrawings){
        draw3d = enableDrawings;
    }

    public int getDrawing3dDepth(){
        return  drawing3dStep;
    }

    /**
     * Get outline color
     *
     * @return
     */
    public int getOutlineColor() {
        return mOutlineColor;
    }

    /**
     * Get outline size
     *
     * @return
     */
    public int getOutlineSize() {
        return mOutlineSize;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getShadowColor() {
        // Overrides the base getter, so callers get the value stored here rather than the shadow
        // the base view draws with; the shadow setters in this class only update these fields.
        return mShadowColor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getShadowDx() {
        return mShadowDx;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getShadowDy() {
        return mShadowDy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getShadowRadius() {
        return mShadowRadius;
    }

    /**
     * Get stroke color
     *
     * @return
     */
    public int getStrokeColor() {
        return mStrokeColor;
    }

    /**
     * Get stroke width
     *
     * @return
     */
    public float getStrokeWidth() {
        // No XML attribute sets the stroke fields, so this is 0 until setStrokeWidth is called.
        return mStrokeWidth;
    }

    /**
     * Get text color
     *
     * @return
     */
    public int getTextColor() {
        return mTextColor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Typeface getTypeface() {
        // Returns the typeface stored by setFontTypeFace, which stays null until that setter is
        // called; setTypeface does not update it.
        return fontTypeface;
    }

    public boolean isDrawing3dEnabled(){
        return draw3d;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Outline, stroke and shadow fields are not applied here; drawing is left entirely to the
        // base class.
        super.onDraw(canvas);
    }

    public void setDrawing3dStep(int v){
        drawing3dStep = v;
    }

    /**
     * Set font typeface
     *
     * @param fontTypeface
     */
    public void setFontTypeFace(Typeface fontTypeface) {
        this.fontTypeface = fontTypeface;
    }

    /**
     * Set outline color
     *
     * @param outlineColor
     */
    public void setOutlineColor(int outlineColor) {
        mOutlineColor = outlineColor;
    }

    /**
     * Set outline size
     * @param outlineSize
     */
    public void setOutlineSize(int outlineSize) {
        mOutlineSize = outlineSize;
    }

    /**
     * Set shadow color
     *
     * @param shadowColor
     */
    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
    }

    /**
     * Set shadow X axis offset
     *
     * @param shadowDx
     */
    public void setShadowDx(float shadowDx) {
        mShadowDx = shadowDx;
    }

    /**
     * Set shadow y axis offset
     *
     * @param shadowDy
     */
    public void setShadowDy(float shadowDy) {
        mShadowDy = shadowDy;
    }

    /**
     * Set shadow radius
     *
     * @param shadowRadius
     */
    public void setShadowRadius(float shadowRadius) {
        mShadowRadius = shadowRadius;
    }

    /**
     * Set stroke color
     *
     * @param strokeColor
     */
    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
    }

    /**
     * Set Stroke width
     *
     * @param strokeWidth
     */
    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTextColor(int color) {
        // The color is stored before delegating, so getTextColor matches the color passed in.
        mTextColor = color;
        super.setTextColor(color);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTypeface(Typeface fontTypeface) {
        super.setTypeface(fontTypeface);
    }
}
