package com.galdafen.droid.minovan.model.model_landingpage;

import Sc.b_2;

/**
 * Response wrapper for one category; the JSON "data" object is read as a single Categories value.
 */
public class SinglCategoryItems {

    @b_2("status")
    private String status;

    @b_2("message")
    private String message;

    @b_2("data")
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
