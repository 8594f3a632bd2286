/*
 * Gson target for a response envelope that carries status, message and one
 * ImportStickerSingleItemsData.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

public class ImportStickerSingleItem {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * The data key is read into a field named items, yet it holds a single object, not a list.
     */
    @SerializedName("data")
    private ImportStickerSingleItemsData items;

    public ImportStickerSingleItemsData getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setItems(ImportStickerSingleItemsData items) {
        this.items = items;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
