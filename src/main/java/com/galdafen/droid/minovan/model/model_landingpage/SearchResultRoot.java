package com.galdafen.droid.minovan.model.model_landingpage;

import Sc.b_2;

import java.util.ArrayList;

/**
 * Search response wrapper; the JSON "data" array becomes the list of packs, which may be null when
 * the key is absent.
 */
public class SearchResultRoot {

    @b_2("status")
    private String status;

    @b_2("message")
    private String message;

    @b_2("data")
    private ArrayList<Items> items;

    public ArrayList<Items> getItems() {
        return this.items;
    }

    public String getMessage() {
        return this.message;
    }

    public String getStatus() {
        return this.status;
    }

    public void setItems(ArrayList<Items> items) {
        this.items = items;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
