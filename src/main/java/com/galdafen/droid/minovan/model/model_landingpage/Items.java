/*
 * Gson-mapped sticker pack row used as a ListItem, with id() giving the pack code. Equality and
 * hashing both use the name compared ignoring case plus the int version, so two entries with
 * different codes but the same name and version count as one. content() flattens the main fields
 * and the global AdConfig purchase flag into one comma-joined string.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import app.adapter.ListItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import config.AdConfig;

/**
 * Sticker pack entry as received in list and search responses; each field is filled from the JSON
 * key named in its SerializedName annotation.
 */
public class Items implements ListItem {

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

    @SerializedName("is_animated")
    private int isAnimated;

    @SerializedName("is_premium")
    private int isPremium;

    @SerializedName("version")
    private int version;

    @SerializedName("total_stickers")
    private int total_stickers;

    @SerializedName("telegram_url")
    private String telegramUrl;

    @SerializedName("stickers")
    private ArrayList<String> stickers;

    /**
     * Joins eight values with ", " in a fixed order; with code "p1", name "Cats", author "Ann",
     * flags 1 and 0, version 3 and 30 stickers it yields "p1, Cats, Ann, 1, 0, 3, 30, false" while
     * nothing is purchased. The last value comes from the shared AdConfig singleton, so the string
     * changes when the purchase flag flips even if the pack does not.
     */
    public String content() {
        return this.code
                + ", " + this.name
                + ", " + this.author
                + ", " + this.getIsAnimated()
                + ", " + this.getIsPremium()
                + ", " + this.version
                + ", " + this.total_stickers
                + ", " + AdConfig.getInstance().purchased;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-Items argument is never equal; two null names count as matching.
        if (!(obj instanceof Items)) {
            return false;
        }
        Items items = (Items) obj;
        // Two packs are equal when names match ignoring case and versions are equal; code is not
        // compared, and hashCode follows the same rule.
        String otherName = items.getName();
        boolean sameName = this.name == null ? otherName == null : this.name.equalsIgnoreCase(otherName);
        return sameName && this.getVersion() == items.getVersion();
    }

    @Override
    public int hashCode() {
        // Starts at 0, so a null name hashes to just the version.
        int h = 0;
        if (this.name != null) {
            for (int i = 0; i < this.name.length(); i++) {
                // Each char is upper- then lower-cased before mixing, so names that
                // equalsIgnoreCase treats as equal give the same hash; for "Ab" h becomes 97*31+98
                // = 3105.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.name.charAt(i)));
            }
        }
        // Folds the version in last: "Ab" with version 2 gives 31*3105+2 = 96257.
        return 31 * h + this.version;
    }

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

    /**
     * Always returns null; no payload is carried.
     */
    public Object getPayLoads() {
        return null;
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

    public int getVersion() {
        return this.version;
    }

    /**
     * Returns the code, so two entries that equals treats as equal can still have different ids.
     */
    public String id() {
        return this.code;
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

    public void setVersion(int version) {
        this.version = version;
    }
}
