/*
 * Gson model for one importable sticker pack: code, name, version, author, two flags, a sticker
 * count, thumbnail data, several URL strings, the sticker entries and an update time. Each
 * accessor returns or stores its field unchanged, so conversions such as int flags to booleans are
 * left to callers.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImportStickerSingleItemsData {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    /**
     * Kept as a String, the same type AddPack uses for version, so the value can be copied across
     * without parsing.
     */
    @SerializedName("version")
    private String version;
    /**
     * is_premium and is_animated are read as ints, while AddPack holds booleans, so copying them
     * into an AddPack needs an explicit conversion; a missing key leaves 0.
     */
    @SerializedName("is_premium")
    private int isPremium;
    @SerializedName("is_animated")
    private int isAnimated;
    @SerializedName("author")
    private String author;
    /**
     * Stored as given and never checked against the size of stickers.
     */
    @SerializedName("total_stickers")
    private int total_stickers;

    @SerializedName("thumb")
    private String thumb;

    /**
     * This and the other URL strings are each mapped from their own key; none of them is combined
     * or checked here.
     */
    @SerializedName("thumb_url")
    private String thumbUrl;

    @SerializedName("thumb_bg_color")
    private String thumb_bg_color;

    @SerializedName("thumb_zip_url")
    private String thumbZipUrl;

    @SerializedName("main_zip_url")
    private String mainZipUrl;

    @SerializedName("signal_url")
    private String signalUrl;

    @SerializedName("telegram_url")
    private String telegramUrl;
    /**
     * Stays null when the key is absent, since Gson writes only the keys it finds.
     */
    @SerializedName("stickers")
    private ArrayList<String> stickers;

    /**
     * A String, matching AddPack.updatedAt, which defaults to "0" there.
     */
    @SerializedName("updated_at")
    private String updatedAt;

    public String getAuthor() {
        return author;
    }

    public String getCode() {
        return code;
    }

    public int getIsAnimated() {
        return isAnimated;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public String getMainZipUrl() {
        return mainZipUrl;
    }

    public String getName() {
        return name;
    }

    public String getSignalUrl() {
        return signalUrl;
    }

    public ArrayList<String> getStickers() {
        return stickers;
    }

    public String getTelegramUrl() {
        return telegramUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getThumbZipUrl() {
        return thumbZipUrl;
    }

    public String getThumb_bg_color() {
        return thumb_bg_color;
    }

    public int getTotal_stickers() {
        return total_stickers;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVersion() {
        return version;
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

    public void setMainZipUrl(String mainZipUrl) {
        this.mainZipUrl = mainZipUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignalUrl(String signalUrl) {
        this.signalUrl = signalUrl;
    }

    public void setStickers(ArrayList<String> stickers) {
        this.stickers = stickers;
    }

    public void setTelegramUrl(String telegramUrl) {
        this.telegramUrl = telegramUrl;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setThumbZipUrl(String thumbZipUrl) {
        this.thumbZipUrl = thumbZipUrl;
    }

    public void setThumb_bg_color(String thumb_bg_color) {
        this.thumb_bg_color = thumb_bg_color;
    }

    public void setTotal_stickers(int total_stickers) {
        this.total_stickers = total_stickers;
    }

    public void setUpdatedAt(String updateADt) {
        this.updatedAt = updateADt;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
