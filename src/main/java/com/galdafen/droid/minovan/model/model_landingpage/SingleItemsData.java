/*
 * Gson model of one sticker pack's full detail, mirroring the Items fields plus an "updated_at"
 * string. Each field is filled from the JSON key in its annotation and exposed through plain
 * getters and setters with no validation or conversion.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SingleItemsData {

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("author")
    private String author;

    @SerializedName("thumb")
    private String thumb;

    @SerializedName("thumb_bg_color")
    private String thumb_bg_color;

    /**
     * Flags are kept as the raw ints from JSON, as in Items; no value range is checked.
     */
    @SerializedName("is_animated")
    private int isAnimated;

    @SerializedName("is_premium")
    private int isPremium;

    /**
     * Held as a String here while Items reads "version" as an int, so the two models cannot be
     * compared by version without parsing.
     */
    @SerializedName("version")
    private String version;

    /**
     * Count taken from the response as-is; it is not checked against the size of the stickers
     * list.
     */
    @SerializedName("total_stickers")
    private int total_stickers;

    @SerializedName("telegram_url")
    private String telegramUrl;

    /**
     * Kept as the unparsed string from the response; no date handling is done in this class.
     */
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Sticker entries as strings in response order; null when the key is absent, and the setter
     * stores the given list reference itself.
     */
    @SerializedName("stickers")
    private ArrayList<String> stickers;

    public String getAuthor() {
        return this.author;
    }

    public String getCode() {
        return this.code;
    }

    public int getIsAnimated() {
        return this.isAnimated;
    }

    public int getIsPremium() {
        return this.isPremium;
    }

    public String getName() {
        return this.name;
    }

    public ArrayList<String> getStickers() {
        return this.stickers;
    }

    public String getTelegramUrl() {
        return this.telegramUrl;
    }

    public String getThumb() {
        return this.thumb;
    }

    public String getThumb_bg_color() {
        return this.thumb_bg_color;
    }

    public int getTotal_stickers() {
        return this.total_stickers;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsAnimated(int isAnimated) {
        this.isAnimated = isAnimated;
    }

    public void setIsPremium(int isPremium) {
        this.isPremium = isPremium;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStickers(ArrayList<String> stringArrayList) {
        this.stickers = stringArrayList;
    }

    public void setTelegramUrl(String telegramUrl) {
        this.telegramUrl = telegramUrl;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumb_bg_color(String thumbBgColor) {
        this.thumb_bg_color = thumbBgColor;
    }

    public void setTotal_stickers(int totalStickers) {
        this.total_stickers = totalStickers;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
