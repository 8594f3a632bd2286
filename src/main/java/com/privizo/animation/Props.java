/*
 * Holds one frame's transform values for a text animation: an int alpha and float translation,
 * scale and rotation values, all starting at the identity pose. Animations index into a list of
 * these and read the getters while drawing a frame. Each setter simply overwrites its field.
 */
package com.privizo.animation;

public class Props {

    /**
     * Distinct string keys, one for each animatable property.
     */
    public final static String ALPHA = "_alpha_";
    public final static String TRANSLATE_X = "_translate_x_";
    public final static String TRANSLATE_Y = "_translate_y_";
    public final static String SCALE_X = "_scale_x_";
    public final static String SCALE_Y = "_scale_y_";
    public final static String ROTATE = "_rotate_";
    public final static String ROTATE_X = "_rotate_x_";
    public final static String ROTATE_Y = "_rotate_y_";

    /**
     * 255 is fully opaque on Android's 0–255 alpha scale. Scale 1 and zero translation and
     * rotation leave drawing unchanged.
     */
    private int mAlpha = 255;
    private float mTranslateX = 0;
    private float mTranslateY = 0;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mRotate = 0;
    private float mRotateX = 0;
    private float mRotateY = 0;

    public Props() {

    }

    public int getAlpha() {
        return mAlpha;
    }

    public float getRotate() {
        return mRotate;
    }

    public float getRotateX() {
        return mRotateX;
    }

    public float getRotateY() {
        return mRotateY;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public float getTranslateX() {
        return mTranslateX;
    }

    public float getTranslateY() {
        return mTranslateY;
    }

    /**
     * Compares only alpha and translate X, so two Props that differ just in scale, rotation or
     * translate Y still count as the same. A null argument throws NullPointerException.
     */
    public boolean isSame(Props props) {
        return this.mAlpha == props.getAlpha() && this.mTranslateX == props.getTranslateX();
    }

    public void setAlpha(int alpha) {
        this.mAlpha = alpha;
    }

    public void setRotate(float rotate) {
        this.mRotate = rotate;
    }

    public void setRotateX(float rotateX) {
        this.mRotateX = rotateX;
    }

    public void setRotateY(float rotateY) {
        this.mRotateY = rotateY;
    }

    public void setScaleX(float scaleX) {
        this.mScaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.mScaleY = scaleY;
    }

    public void setTranslateX(float translateX) {
        this.mTranslateX = translateX;
    }

    public void setTranslateY(float translateY) {
        this.mTranslateY = translateY;
    }

    @Override
    public String toString() {
        return "Props{" +
                "mAlpha=" + mAlpha +
                ", mTranslateX=" + mTranslateX +
                ", mTranslateY=" + mTranslateY +
                ", mScaleX=" + mScaleX +
                ", mScaleY=" + mScaleY +
                ", mRotate=" + mRotate +
                ", mRotateX=" + mRotateX +
                ", mRotateY=" + mRotateY +
                '}';
    }
}
