/*
 * Pairs a Categories with a lastChildCount for list display; id() returns the category's string id
 * directly, and content() joins the id, name and both counts.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import app.adapter.ListItem;

public class CategoriesViewData implements ListItem {

    public final Categories categories;
    /**
     * Stored as given; no method in this class reads it.
     */
    public final int lastChildCount;

    public CategoriesViewData(Categories categories, int lastChildCount) {
        this.categories=categories;
        this.lastChildCount=lastChildCount;
    }

    @Override
    public String content() {
        return categories.getId()+", "+categories.getName()+", "+categories.getNumberOfItem()+
                ", "+categories.getNumberOfSticker();
    }

    @Override
    public Object getPayLoads() {
        return null;
    }

    @Override
    public String id() {
        return categories.getId();
    }
}
