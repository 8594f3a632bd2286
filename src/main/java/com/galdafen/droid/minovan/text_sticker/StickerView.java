package com.galdafen.droid.minovan.text_sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sticker.Sticker;

/**
 * The editor's sticker layer: it draws its stickers over its children, in the order they were
 * added; the last added is the current one. host is the screen it belongs to, imageLoadCallback
 * what that screen hands it for loading images.
 */
public class StickerView extends FrameLayout {
    /** addSticker's position: the sticker is centred in the view. */
    public static final int POSITION_CENTER = 1;

    public final List<Sticker> stickers = new ArrayList<>();
    public Sticker currentSticker;
    public Object host;
    public Object imageLoadCallback;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Adds a sticker, scaled down to fit half the view if it is larger, at position (centred for
     * POSITION_CENTER, else at the top left), and makes it the current one. The view must be
     * laid out, so that its size is known.
     */
    public void addSticker(Sticker sticker, int position) {
        float width = sticker.getWidth();
        float height = sticker.getHeight();
        float scale = 1f;
        // A sticker with no positive size keeps scale 1, which avoids dividing by zero.
        if (width > 0 && height > 0) {
            // Example: a 1000×800 view and an 800×200 sticker give min(500/800, 400/200) = 0.625.
            // Smaller stickers are not enlarged.
            scale = Math.min(1f, Math.min(getWidth() / 2f / width, getHeight() / 2f / height));
        }
        // Any earlier transform on the sticker is dropped.
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        if (position == POSITION_CENTER) {
            // Any other position leaves the sticker at the top left, scaled.
            sticker.matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Stickers are drawn after the children, so they sit on top, and later stickers cover
        // earlier ones.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }
}
