/*
 * Editing state for one text sticker: progress values, starting colors, list positions for color,
 * stroke, background and font, and the text alignment. It travels between components as a
 * Parcelable or is duplicated with the copy constructor. writeToParcel and the Parcel constructor
 * must handle the same eleven ints and the alignment name in the same order. Border position and
 * progress are static, so all instances share them, and neither parceling nor copying carries
 * them.
 */
package com.galdafen.droid.minovan.model;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout.Alignment;

public class TextEditData implements Parcelable {
    /**
     * Ids for which color sub-page is showing: 100 to 103 for the four color lines, 200 for stroke
     * and 201 for background. COLOR_LINE holds one of them.
     */
    public final static int COLOR_FRAGMENT_LINE_1 = 100;
    public static final int COLOR_FRAGMENT_LINE_2 = 101;
    public static final int COLOR_FRAGMENT_LINE_3 = 102;
    public static final int COLOR_FRAGMENT_LINE_4 = 103;
    public static final int STROKE_FRAGMENT_LINE = 200;
    public static final int BACKGROUND_FRAGMENT_LINE = 201;
    int TEXT_COLOR_PROGRESS = 185;
    int BACKGROUND_COLOR_PROGRESS = 0;
    int STROKE_PROGRESS = 0;

    /**
     * setAlphaComponent(BLACK, 0) yields 0x00000000, the same int as Color.TRANSPARENT.
     */
    int FROM_COLOR = Color.WHITE;
    int FROM_STROKE = Color.TRANSPARENT;
    int FROM_BACKGROUND = ColorUtils.setAlphaComponent(Color.BLACK, 0);
    // positions
    int COLOR_POSITION = 2;

    //to indicate which fragment is showing up.
    int COLOR_LINE = COLOR_FRAGMENT_LINE_1;
    int STROKE_POSITION = -1;
    int BACKGROUND_POSITION = 1;
    int FONT_POSITION = 0;
    /**
     * Static, so a change made through any instance's editor is seen by every instance.
     */
    static int BORDER_POSITION = 1;

    Alignment ADJUST_POSITION = Alignment.ALIGN_CENTER;
    public static int getBorderPosition() {
        return TextEditData.BORDER_POSITION;
    }

    public static int getBorderProgress() {
        return TextEditData.BORDER_PROGRESS;
    }

    /**
     * Restores both shared border values to their declared defaults, position 1 and progress 10.
     */
    public static void resetBorder() {
        TextEditData.BORDER_POSITION = 1;
        TextEditData.BORDER_PROGRESS = 10;
    }

    public static void setBorderPosition(int BORDER_POSITION_) {
        TextEditData.BORDER_POSITION =  BORDER_POSITION_;
    }

    public static void setBorderProgress(int BORDER_PROGRESS_) {
        TextEditData.BORDER_PROGRESS = BORDER_PROGRESS_;
    }

    /**
     * Declared after the methods that use it; this is legal because methods may refer to a field
     * declared later, and it still starts at 10.
     */
    static int BORDER_PROGRESS = 10;

    public Alignment getAdjustPosition() {
        return ADJUST_POSITION;
    }

    public int getBackgroundColorProgress() {
        return BACKGROUND_COLOR_PROGRESS;
    }

    public int getBackgroundPosition() {
        return BACKGROUND_POSITION;
    }

    public int getColorLine() {
        return COLOR_LINE;
    }

    public int getColorPosition() {
        return COLOR_POSITION;
    }

    public int getFontPosition() {
        return FONT_POSITION;
    }

    public int getFromBackground() {
        return FROM_BACKGROUND;
    }

    public int getFromColor() {
        return FROM_COLOR;
    }

    public int getFromStroke() {
        return FROM_STROKE;
    }

    public int getStrokePosition() {
        return STROKE_POSITION;
    }

    public int getStrokeProgress() {
        return STROKE_PROGRESS;
    }

    public int getTextColorProgress() {
        return TEXT_COLOR_PROGRESS;
    }

    public void setAdjustPosition(Alignment adjustPosition) {
        this.ADJUST_POSITION = adjustPosition;
    }

    public void setBackgroundColorProgress(int backgroundColorProgress) {
        this.BACKGROUND_COLOR_PROGRESS = backgroundColorProgress;
    }

    public void setBackgroundPosition(int backgroundPosition) {
        this.BACKGROUND_POSITION = backgroundPosition;
    }

    public void setColorLine(int colorLine) {
        this.COLOR_LINE = colorLine;
    }

    public void setColorPosition(int colorPosition) {
        this.COLOR_POSITION = colorPosition;
    }

    public void setFontPosition(int fontPosition) {
        this.FONT_POSITION = fontPosition;
    }

    public void setFromBackground(int fromBackground) {
        this.FROM_BACKGROUND = fromBackground;
    }

    public void setFromColor(int fromColor) {
        this.FROM_COLOR = fromColor;
    }

    public void setFromStroke(int fromStroke) {
        this.FROM_STROKE = fromStroke;
    }

    public void setStrokePosition(int strokePosition) {
        this.STROKE_POSITION = strokePosition;
    }

    public void setStrokeProgress(int strokeProgress) {
        this.STROKE_PROGRESS = strokeProgress;
    }

    public void setTextColorProgress(int textColorProgress) {
        this.TEXT_COLOR_PROGRESS = textColorProgress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the wire format and must match the reads in the Parcel constructor; adding
        // a field means adding it at the same place in both.
        out.writeInt(TEXT_COLOR_PROGRESS);
        out.writeInt(BACKGROUND_COLOR_PROGRESS);
        out.writeInt(STROKE_PROGRESS);
        out.writeInt(FROM_COLOR);
        out.writeInt(FROM_STROKE);
        out.writeInt(FROM_BACKGROUND);
        out.writeInt(COLOR_POSITION);
        out.writeInt(COLOR_LINE);
        out.writeInt(STROKE_POSITION);
        out.writeInt(BACKGROUND_POSITION);
        out.writeInt(FONT_POSITION);
        // The enum's name, for example "ALIGN_CENTER", is written as a string and turned back into
        // the constant with Alignment.valueOf.
        out.writeString(ADJUST_POSITION.name());
    }

    /**
     * Parcelable requires this static CREATOR so that a Parcel or Bundle can rebuild instances.
     */
    public static final Parcelable.Creator<TextEditData> CREATOR
            = new Parcelable.Creator<TextEditData>() {
        @Override
        public TextEditData createFromParcel(Parcel in) {
            return new TextEditData(in);
        }

        @Override
        public TextEditData[] newArray(int size) {
            return new TextEditData[size];
        }
    };

    public TextEditData(Parcel in) {
        TEXT_COLOR_PROGRESS = in.readInt();
        BACKGROUND_COLOR_PROGRESS = in.readInt();
        STROKE_PROGRESS = in.readInt();
        FROM_COLOR = in.readInt();
        FROM_STROKE = in.readInt();
        FROM_BACKGROUND = in.readInt();
        COLOR_POSITION = in.readInt();
        COLOR_LINE = in.readInt();
        STROKE_POSITION = in.readInt();
        BACKGROUND_POSITION = in.readInt();
        FONT_POSITION = in.readInt();
        // valueOf throws if the string names no Alignment constant, so the writer must always
        // write name().
        ADJUST_POSITION = Alignment.valueOf(in.readString());
    }

    /**
     * Leaves every field at its declared default, for example text color white, color position 2
     * and centered alignment.
     */
    public TextEditData(){

    }

    /**
     * Copies all eleven int fields and the alignment. The static border values need no copy
     * because they are already shared, and the shared Alignment constant is an immutable enum.
     */
    public TextEditData(TextEditData data) {
        TEXT_COLOR_PROGRESS = data.getTextColorProgress();
        BACKGROUND_COLOR_PROGRESS = data.getBackgroundColorProgress();
        STROKE_PROGRESS = data.getStrokeProgress();
        FROM_COLOR = data.getFromColor();
        FROM_STROKE = data.getFromStroke();
        FROM_BACKGROUND = data.getFromBackground();
        COLOR_POSITION = data.getColorPosition();
        COLOR_LINE = data.getColorLine();
        STROKE_POSITION = data.getStrokePosition();
        BACKGROUND_POSITION = data.getBackgroundPosition();
        FONT_POSITION = data.getFontPosition();
        ADJUST_POSITION = data.getAdjustPosition();
    }

}
