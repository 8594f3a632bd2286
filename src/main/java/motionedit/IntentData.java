package motionedit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the motion image editor was started with (frame count, border on or off, its last flag) and
 * the frame interval the user sets, kept across recreation.
 */
public final class IntentData implements Parcelable {
    public final int totalFrames;
    public final boolean borderEnabled;
    /** The start's last flag, handed on to the save screens under the animated-sticker key. */
    public final boolean extra;
    /** Milliseconds each frame shows; the editor's seek bar sets it between 20 and 300. */
    public int frameInterval = 100;

    public IntentData(int totalFrames, boolean borderEnabled, boolean extra) {
        this.totalFrames = totalFrames;
        this.borderEnabled = borderEnabled;
        this.extra = extra;
    }

    private IntentData(Parcel in) {
        // Reads in the order writeToParcel writes: frames, border, flag, then interval. Booleans
        // travel as 1 or 0.
        this(in.readInt(), in.readInt() != 0, in.readInt() != 0);
        // The interval is read after the constructor, replacing its default of 100.
        frameInterval = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(totalFrames);
        out.writeInt(borderEnabled ? 1 : 0);
        out.writeInt(extra ? 1 : 0);
        out.writeInt(frameInterval);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<IntentData> CREATOR = new Creator<IntentData>() {
        @Override
        public IntentData createFromParcel(Parcel in) {
            return new IntentData(in);
        }

        @Override
        public IntentData[] newArray(int size) {
            return new IntentData[size];
        }
    };
}
