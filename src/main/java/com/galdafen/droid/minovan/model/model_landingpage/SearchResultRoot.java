/*
 * Gson envelope for a list response: a status, a message and the "data" array, with each element
 * parsed as an Items entry.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResultRoot {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Bound to the "data" key; Gson leaves it null when the key is absent, so callers see null
     * rather than an empty list.
     */
    @SerializedName("data")
    private ArrayList<Items> items;

    public ArrayList<Items> getItems() {
        return this.items;
    }

    public String getMessage() {
        return this.message;
    }

    public String getStatus() {
        return this.status;
    }

    public void setItems(ArrayList<Items> items) {
        this.items = items;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
