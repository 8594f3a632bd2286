/*
 * Gson model for a sticker set reply that holds a code, a name, the sticker entries as strings and
 * a stickers_path string. Its getters and setters pass these through unchanged, and stickers stays
 * null when its key is absent.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataGet {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("stickers")
    private ArrayList<String> stickers;
    @SerializedName("stickers_path")
    private String stickersPath;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getStickers() {
        return stickers;
    }

    public String getStickersPath() {
        return stickersPath;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStickers(ArrayList<String> stickers) {
        this.stickers = stickers;
    }

    public void setStickersPath(String stickersPath) {
        this.stickersPath = stickersPath;
    }
}
