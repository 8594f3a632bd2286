/*
 * Gson model for one category: a string id and name, item and sticker counts, and a list of Items
 * read from the items array; plain getters and setters expose each field.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Categories {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * The counts stay 0 when their keys are absent, since Gson writes only the fields whose keys
     * appear in the JSON.
     */
    @SerializedName("number_of_item")
    private int numberOfItem;
    @SerializedName("number_of_sticker")
    private int numberOfSticker;
    @SerializedName("items")
    private ArrayList<Items> items;

    public String getId() {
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

    public void setId(String id) {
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
}
