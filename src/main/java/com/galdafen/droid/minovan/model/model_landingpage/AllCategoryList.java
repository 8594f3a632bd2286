/*
 * Gson target for a response envelope: the data array becomes a list of CategoryList, alongside
 * the status and message strings.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllCategoryList {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Gson reads the annotated key data, so the Java field can be renamed but the key cannot.
     */
    @SerializedName("data")
    private ArrayList<CategoryList> categoryList;

    public ArrayList<CategoryList> getCategoryList() {
        return categoryList;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setCategoryList(ArrayList<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
