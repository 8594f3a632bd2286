/*
 * Writes six fields to a Parcel, and CREATOR reads them back in that same order into a new
 * instance. Two fields are not written as themselves. The animation type is stored as its enum
 * constant name and restored with valueOf. The 3D flag is stored as the int 1 or 0.
 */
package com.galdafen.droid.minovan.feature.animatedtextsticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.privizo.animation.AnimationType;

/**
 * The animated text editor's choices: font, animation, text and stroke colours, stroke width and
 * the 3D flag. It is kept across restores in the saved state under TAG.
 */
public final class ActivityData implements Parcelable {
    public static final String TAG = "_activity_data_";

    public String fontName;
    public AnimationType animationType;
    public int textColor;
    public int strokeColor;
    public float strokeWidth;
    public boolean is3dStrokeEnabled;

    public ActivityData(String fontName, AnimationType animationType, int textColor, int strokeColor,
                        float strokeWidth, boolean is3dStrokeEnabled) {
        this.fontName = fontName;
        this.animationType = animationType;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.is3dStrokeEnabled = is3dStrokeEnabled;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public boolean isIs3dStrokeEnabled() {
        return is3dStrokeEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(fontName);
        // Only the constant's name goes into the parcel, so restoring needs an AnimationType
        // constant with exactly that name.
        parcel.writeString(animationType.name());
        parcel.writeInt(textColor);
        parcel.writeInt(strokeColor);
        parcel.writeFloat(strokeWidth);
        // The read side treats only 1 as true.
        parcel.writeInt(is3dStrokeEnabled ? 1 : 0);
    }

    public static final Creator<ActivityData> CREATOR = new Creator<ActivityData>() {
        @Override
        public ActivityData createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so these reads run in the written order:
            // font, animation name, text colour, stroke colour, stroke width, flag. Reordering
            // either side would misassign fields.
            return new ActivityData(parcel.readString(), AnimationType.valueOf(parcel.readString()),
                    parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readInt() == 1);
        }

        @Override
        public ActivityData[] newArray(int size) {
            return new ActivityData[size];
        }
    };
}
