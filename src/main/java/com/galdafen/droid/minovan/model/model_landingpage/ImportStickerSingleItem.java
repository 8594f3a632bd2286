package com.galdafen.droid.minovan.model.model_landingpage;

import Sc.b_2;

/**
 * Wrapper for one importable pack; "data" maps to the items field.
 */
public class ImportStickerSingleItem {
    @b_2("status")
    private String status;
    @b_2("message")
    private String message;
    @b_2("data")
    private ImportStickerSingleItemsData items;

    /**
     * Returns one data object, not a collection, despite the name.
     */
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
