package com.galdafen.droid.minovan.model.model_landingpage;

import Sc.b_2;

import java.util.ArrayList;

/**
 * Full detail of one pack, with the same keys as Items plus updated_at.
 */
public class SingleItemsData {

    @b_2("code")
    private String code;

    @b_2("name")
    private String name;

    @b_2("author")
    private String author;

    @b_2("thumb")
    private String thumb;

    @b_2("thumb_bg_color")
    private String thumb_bg_color;

    @b_2("is_animated")
    private int isAnimated;

    @b_2("is_premium")
    private int isPremium;

    /**
     * Held as a String here, while Items keeps version as an int, so the two cannot be compared
     * directly.
     */
    @b_2("version")
    private String version;

    @b_2("total_stickers")
    private int total_stickers;

    @b_2("telegram_url")
    private String telegramUrl;

    @b_2("updated_at")
    private String updatedAt;

    @b_2("stickers")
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
