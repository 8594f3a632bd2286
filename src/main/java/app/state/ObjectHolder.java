/*
 * Routes callbacks through a single holder whose kind decides how value and counter are read. As a
 * BitmapIterator of kind 23, it wraps another frame iterator and returns each frame fitted onto a
 * transparent square whose side is counter pixels. For other kinds, hasNext reads value as a List
 * and counter as an index into it. As a ProgressCallback, counter chooses which colour target
 * receives a ColorPickerFragment's choice.
 */
package app.state;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import androidx.fragment.app.Fragment;

import app.animation2.BitmapIterator;

import app.minovan.ui.ProgressCallback;
import app.minovan.ui.TextEditorFragment;

import app.stickers.ui.ColorPickerFragment;
import app.stickers.ui.StrokeFragment;
import app.stickers.ui.StyleOptionsFragment;

import com.galdafen.droid.minovan.activity.EditActivity;

import java.util.List;

/**
 * One holder class serves many unrelated roles, chosen by kind; value and counter mean different
 * things per role, so each method assumes the constructor that set up its kind. The app's kinds:
 * 18, the colour picker's choice (counter picks its target); 23, frames of an animated sticker
 * scaled onto a square of counter pixels. The library kinds that R8 merged into this class are in
 * ObjectHolder.library.java.
 */
public final class ObjectHolder implements ProgressCallback, BitmapIterator {

    /**
     * Shared holder made by getInstance, with kind 0 and counter 5.
     */
    public static ObjectHolder instance;
    public final int kind;
    public Object value;
    /**
     * Square side in pixels for kind 23, colour target code in onChanged, or a list index for
     * other kinds.
     */
    public int counter;

    /**
     * Creates the shared holder on the first call and returns the same object after that.
     */
    public static ObjectHolder getInstance() {
        if (instance == null) {
            synchronized (ObjectHolder.class) {
                ObjectHolder objectHolder = new ObjectHolder('\0', 0);
                objectHolder.counter = 5;
                instance = objectHolder;
            }
        }
        return instance;
    }

    @Override
    public boolean hasNext() {
        // Kind 23 delegates to the wrapped iterator, while other kinds are finished once counter
        // reaches the list size.
        switch (this.kind) {
            case 23:
                return ((BitmapIterator) this.value).hasNext();
            default:
                return this.counter < ((List) this.value).size();
        }
    }

    @Override
    public Bitmap next() {
        // Reads value as a BitmapIterator whatever the kind, so this needs the kind 23 setup.
        Bitmap bitmap = ((BitmapIterator) this.value).next();
        // Centers the frame, scaled to fit, on a square of counter pixels
        Bitmap createBitmap = Bitmap.createBitmap(this.counter, this.counter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        try {
            Matrix matrix = new Matrix();
            // CENTER scales by the smaller of the two ratios, so a 200x100 frame with counter 64
            // gets factor 0.32 and becomes 64x32.
            matrix.setRectToRect(new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), new RectF(0.0f, 0.0f, (float) this.counter, (float) this.counter), Matrix.ScaleToFit.CENTER);
            // If scaling throws, bitmap stays the unscaled source, and the offsets below may be
            // negative, cropping its edges.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // Flag 3 combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG.
        Paint paint = new Paint(3);
        paint.setFilterBitmap(true);
        // The halved leftover space centres the frame, so the 64x32 example lands at (0, 16).
        canvas.drawBitmap(bitmap, (((float) (this.counter - bitmap.getWidth())) / 2.0f), (((float) (this.counter - bitmap.getHeight())) / 2.0f), paint);
        // Recycles the drawn bitmap, which is the scaled copy, or the source frame itself if
        // scaling failed.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    @Override
    public void onChanged(int color) {
        // Counter 100 targets text colour, 200 stroke colour and 201 background colour; any other
        // value drops the colour without storing it.
        int i = this.counter;
        if (i == 100) {
            ((ColorPickerFragment) this.value).color = color;
            Fragment parentFragment = ((ColorPickerFragment) this.value).getParentFragment();
            // The colour is forwarded only when the picker sits inside the matching parent
            // fragment type; otherwise only the picker's own colour changes.
            if (parentFragment instanceof StyleOptionsFragment) {
                ((StyleOptionsFragment) parentFragment).color = ((ColorPickerFragment) this.value).color;
                ((StyleOptionsFragment) parentFragment).progress = 185;
                ((StyleOptionsFragment) parentFragment).progressBar.setProgress(185);
                // Without callbacks, the parent keeps the new colour and progress, but the
                // activity is not told.
                if (((StyleOptionsFragment) parentFragment).callbacks != null) {
                    EditActivity activity = (EditActivity) ((StyleOptionsFragment) parentFragment).callbacks;
                    int selectedColor = ((StyleOptionsFragment) parentFragment).color;
                    int progress = ((StyleOptionsFragment) parentFragment).progress;
                    activity.applyTextColor(selectedColor, progress);
                }
            }
        } else if (i == 200) {
            ((ColorPickerFragment) this.value).color = color;
            Fragment parentFragment = ((ColorPickerFragment) this.value).getParentFragment();
            if (parentFragment instanceof StrokeFragment) {
                // Resets the stroke position before applying the new stroke colour.
                TextEditorFragment.strokePosition = 0;
                ((StrokeFragment) parentFragment).setStrokeColor(((ColorPickerFragment) this.value).color);
            }
        } else if (i == 201) {
            ((ColorPickerFragment) this.value).color = color;
            Fragment parentFragment = ((ColorPickerFragment) this.value).getParentFragment();
            if (parentFragment instanceof StrokeFragment) {
                // Resets the background position in the same way before applying the background
                // colour.
                TextEditorFragment.backgroundPosition = 0;
                ((StrokeFragment) parentFragment).setBackgroundColor(((ColorPickerFragment) this.value).color);
            }
        }
    }

    /**
     * The char is ignored, leaving value null and counter 0.
     */
    public ObjectHolder(char c, int kind) {
        this.kind = kind;
    }

    public ObjectHolder(Object value, int counter, int kind) {
        this.kind = kind;
        this.value = value;
        this.counter = counter;
    }
}
