// Stand-in for the Giphy UI SDK (not served by the registry): the GIF picker's settings, only the
// content types that the app sets.
package com.giphy.sdk.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class GPHSettings implements Parcelable {
    /**
     * Only the content types are kept and parcelled here; the SDK's settings also carry other
     * options, such as the grid type and the theme, which this stub lacks.
     */
    private GPHContentType[] mediaTypeConfig = {GPHContentType.gif};
    private GPHContentType selectedContentType = GPHContentType.gif;

    public GPHSettings() {
    }

    public GPHContentType[] getMediaTypeConfig() {
        return mediaTypeConfig;
    }

    public void setMediaTypeConfig(GPHContentType[] types) {
        mediaTypeConfig = types;
    }

    public GPHContentType getSelectedContentType() {
        return selectedContentType;
    }

    public void setSelectedContentType(GPHContentType type) {
        selectedContentType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mediaTypeConfig.length);
        for (GPHContentType type : mediaTypeConfig) {
            out.writeInt(type.ordinal());
        }
        out.writeInt(selectedContentType.ordinal());
    }

    public static final Creator<GPHSettings> CREATOR = new Creator<GPHSettings>() {
        @Override
        public GPHSettings createFromParcel(Parcel in) {
            GPHSettings settings = new GPHSettings();
            GPHContentType[] types = new GPHContentType[in.readInt()];
            for (int i = 0; i < types.length; i++) {
                types[i] = GPHContentType.values()[in.readInt()];
            }
            settings.mediaTypeConfig = types;
            settings.selectedContentType = GPHContentType.values()[in.readInt()];
            return settings;
        }

        @Override
        public GPHSettings[] newArray(int size) {
            return new GPHSettings[size];
        }
    };
}
