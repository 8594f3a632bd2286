/*
 * Gson envelope for a one-pack response: status, message, and the "data" object parsed as
 * SingleItemsData.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

public class SingleItem {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Named items but holds one SingleItemsData, not a list; null when "data" is absent.
     */
    @SerializedName("data")
    private SingleItemsData items;

    public SingleItemsData getItems() {
        return this.items;
    }

    public String getMessage() {
        return this.message;
    }

    public String getStatus() {
        return this.status;
    }

    public void setItems(SingleItemsData singleItemsData) {
        this.items = singleItemsData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
