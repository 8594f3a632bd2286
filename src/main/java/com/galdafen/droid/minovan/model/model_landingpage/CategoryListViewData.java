/*
 * Wraps a whole list of CategoryList as one list item, together with two counts that are stored as
 * given.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import app.adapter.ListItem;

import java.util.ArrayList;

public class CategoryListViewData implements ListItem {

    public final ArrayList<CategoryList> categoryLists;
    public final int lastChildCount, numberOfCategory;

    public CategoryListViewData(ArrayList<CategoryList> categoryLists, int lastChildCount,
                                int numberOfCategory) {
        this.categoryLists = categoryLists;
        this.lastChildCount = lastChildCount;
        this.numberOfCategory = numberOfCategory;
    }

    @Override
    public String content() {
        return categoryLists.toString();
    }

    @Override
    public Object getPayLoads() {
        return null;
    }

    @Override
    public String id() {
        // No hashCode override is shown here, so this is the identity hash: each wrapper gets its
        // own id, even when two of them hold equal lists.
        return String.valueOf(hashCode());
    }
}
