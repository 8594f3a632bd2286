package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

/**
 * The landing page's response: a status, a message and the page's data.
 */
public class LandingRoot {

    /**
     * Gson fills these fields by name; a key missing from the response leaves its field null, and
     * its getter then returns null.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
