/*
 * Gson envelope holding status and message strings plus a single Categories object read from the
 * "data" key.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

public class SinglCategoryItems {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Unlike the list envelope this maps "data" to one object; it stays null if the key is
     * missing.
     */
    @SerializedName("data")
    private Categories categories;

    public Categories getCategories() {
        return this.categories;
    }

    public String getMessage() {
        return this.message;
    }

    public String getStatus() {
        return this.status;
    }

    public void setCategories(Categories categories) {
        this.categories = categories;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
