/*
 * Parcelable record of a sticker image file name, its emojis and a size that is set after
 * construction.
 */
package com.galdafen.droid.minovan.utils.addToWhatsApp;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

class Sticker implements Parcelable {

    @NonNull
    final String imageFileName;
    final List<String> emojis;
    long size;

    public Sticker(@NonNull String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    private Sticker(Parcel in) {
        this.imageFileName = in.readString();
        this.emojis = in.createStringArrayList();
        this.size = in.readLong();
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel source) {
            return new Sticker(source);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    /**
     * Equality uses only the file name and ignores emojis and size; StickerContentFileParser
     * depends on this when it calls contains to compare packs.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Sticker) && this.imageFileName.equals(((Sticker) obj).imageFileName);
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the same order the private constructor reads them back: name,
        // emoji list, then size.
        dest.writeString(this.imageFileName);
        dest.writeStringList(this.emojis);
        dest.writeLong(this.size);
    }
}
