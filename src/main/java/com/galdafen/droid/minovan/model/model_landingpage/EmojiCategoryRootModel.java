package com.galdafen.droid.minovan.model.model_landingpage;

import Sc.b_2;

/**
 * Wrapper whose "data" key holds a single emoji category rather than a list.
 */
public class EmojiCategoryRootModel {

    @b_2("status")
    private String status;
    @b_2("message")
    private String message;
    @b_2("data")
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

    /**
     * Sets the status field despite the spelling of the method name.
     */
    public void setTtatus(String status) {
        this.status = status;
    }
}
