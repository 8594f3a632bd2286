package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.galdafen.droid.minovan.model.TextEditData;

/**
 * A text sticker of the edit screen, built by the text editor: its text (and the padded copy that
 * is laid out), the fill and stroke paints, spacing and alignment, the background drawable that
 * sets its size, and the placement (matrix, flips) the sticker view gives it. It draws the
 * background, then the outline layout, then the fill layout. Written from its callers
 * (TextEditorFragment, EditActivity, DispatchRunnable and the parcel reader of kind 17).
 */
public class TextSticker extends Sticker implements Parcelable {
    public final Context context;
    public String text;
    public String paddedText;
    public String fontName;
    public TextEditData editData;
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public int backgroundColor = Color.TRANSPARENT;
    public float textSize;
    public float lineSpacingMultiplier = 1f;
    public float lineSpacingExtra = 0f;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public Drawable drawable;
    public final Rect realBounds = new Rect();
    public final Rect textRect = new Rect();
    public StaticLayout textLayout;
    public StaticLayout strokeLayout;

    public TextSticker(Context context) {
        this.context = context;
        // Outline only; drawContent skips the outline while the stroke width stays 0, the paint
        // default.
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public int getWidth() {
        // With no background drawable the sticker has zero size.
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    /** Sticker.draw places and mirrors it by its matrix and flips. */
    @Override
    public void drawContent(Canvas canvas) {
        // The translate below is undone by the restore, so the caller's canvas is left as it was.
        canvas.save();
        if (drawable != null) {
            // Drawn into realBounds, not its intrinsic size, so realBounds must be set before the
            // first draw.
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        // The colour fill goes over the drawable and under the text; a transparent colour skips
        // the allocation.
        if (backgroundColor != Color.TRANSPARENT) {
            Paint background = new Paint();
            background.setColor(backgroundColor);
            canvas.drawRect(realBounds, background);
        }
        // Layouts draw from their own origin, so textRect's corner places the text inside the
        // sticker.
        canvas.translate(textRect.left, textRect.top);
        // The outline is drawn before the fill so that the fill layout covers the stroke's inner
        // half.
        if (strokeLayout != null && strokePaint.getStrokeWidth() > 0) {
            strokeLayout.draw(canvas);
        }
        if (textLayout != null) {
            textLayout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only text, font name and edit data are written; createFromParcel must read them back in
        // this order.
        parcel.writeString(text);
        parcel.writeString(fontName);
        parcel.writeParcelable(editData, flags);
    }

    public static final Creator<TextSticker> CREATOR = new Creator<TextSticker>() {
        @Override
        public TextSticker createFromParcel(Parcel parcel) {
            // The copy read back has no context, drawable or layouts, so it draws nothing until
            // those are set.
            TextSticker textSticker = new TextSticker(null);
            textSticker.text = parcel.readString();
            textSticker.fontName = parcel.readString();
            // TextEditData's own class loader is passed so the nested parcelable's class can be
            // resolved.
            textSticker.editData = (TextEditData) parcel.readParcelable(TextEditData.class.getClassLoader());
            return textSticker;
        }

        @Override
        public TextSticker[] newArray(int size) {
            return new TextSticker[size];
        }
    };
}
