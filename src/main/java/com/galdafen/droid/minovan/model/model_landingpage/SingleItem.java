package com.galdafen.droid.minovan.model.model_landingpage;

import Sc.b_2;

/**
 * Response wrapper for one pack; the JSON "data" object is read as a SingleItemsData.
 */
public class SingleItem {

    @b_2("status")
    private String status;

    @b_2("message")
    private String message;

    @b_2("data")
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
