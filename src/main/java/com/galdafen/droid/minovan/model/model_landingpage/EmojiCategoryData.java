/*
 * Gson model for an emoji category. It has the same counts and items list as Categories, but with
 * a numeric id and an integer version.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmojiCategoryData {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Stored as read and compared nowhere here; AddPack keeps its version as a String instead.
     */
    @SerializedName("version")
    private int version;
    @SerializedName("number_of_item")
    private int numberOfItem;
    @SerializedName("number_of_sticker")
    private int numberOfSticker;
    @SerializedName("items")
    private ArrayList<Items> items;

    public int getId() {
        return id;
    }

    public ArrayList<Items> getItems() {
        return items;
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

    public int getVersion() {
        return version;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(ArrayList<Items> items) {
        this.items = items;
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

    public void setVersion(int version) {
        this.version = version;
    }
}
