/*
 * Gson model for one category entry that also implements ListItem, so objects parsed from a
 * category array can go straight into an adapter. Each carries an id, a name, item and sticker
 * counts, display text and three thumbnail strings, all exposed through plain getters and setters.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import app.adapter.ListItem;

import com.google.gson.annotations.SerializedName;

public class CategoryList implements ListItem {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("number_of_sticker")
    private int numberOfSticker;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("thumb_v")
    private String thumbV;
    /**
     * The field and its accessors keep the underscore form of the JSON key, unlike thumbV.
     */
    @SerializedName("thumb_bg_color")
    private String thumb_bg_color;
    @SerializedName("text")
    private String text;
    @SerializedName("number_of_item")
    private int numberOfItem;


    public String getText() {
        return text;
    }


    /**
     * Joins only the id, name, item count and sticker count, so two entries that differ only in
     * thumbnails or text give the same string.
     */
    @Override
    public String content() {
        return id+", "+name+", "+numberOfItem+", "+numberOfSticker;
    }




    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfItem() {
        return numberOfItem;
    }

    public int getNumberOfSticker() {
        return numberOfSticker;
    }

    @Override
    public Object getPayLoads() {
        return null;
    }

    /**
     * Returns the JSON id unchanged, which stays null if the key was missing.
     */
    @Override
    public String id() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbV() {
        return thumbV;
    }

    public String getThumb_bg_color() {
        return thumb_bg_color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfItem(int numberOfItem) {
        this.numberOfItem = numberOfItem;
    }

    public void setNumberOfSticker(int numberOfSticker) {
        this.numberOfSticker = numberOfSticker;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumbV(String thumbV) {
        this.thumbV = thumbV;
    }

    public void setThumb_bg_color(String thumb_b) {
        this.thumb_bg_color = thumb_b;
    }
}
