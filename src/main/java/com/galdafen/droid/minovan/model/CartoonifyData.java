/*
 * Gson model for a processing result: the JSON keys imgUrl, uid, status and processing_time fill
 * the private fields, which are exposed through plain getters and setters.
 */
package com.galdafen.droid.minovan.model;

import com.google.gson.annotations.SerializedName;

public class CartoonifyData {

    /**
     * The JSON key is imgUrl while the field is imagePath; Gson uses the annotation's name for
     * both reading and writing.
     */
    @SerializedName("imgUrl")
    private String imagePath;
    @SerializedName("uid")
    private String uid;
    @SerializedName("status")
    private String status;
    @SerializedName("processing_time")
    private double processingTime;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getProcessingTime() {
        return processingTime;
    }

    public void setProcessingTime(double processingTime) {
        this.processingTime = processingTime;
    }
}
