/*
 * Gson target for a response envelope whose data object becomes a single EmojiCategoryData, next
 * to the status and message strings.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

public class EmojiCategoryRootModel {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Parsed as one object rather than an array, unlike the data of AllCategoryList.
     */
    @SerializedName("data")
    private EmojiCategoryData data;

    public EmojiCategoryData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(EmojiCategoryData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTtatus(String status) {
        this.status = status;
    }
}
