/*
 * Gson model for the landing page payload: counts and positions, an asset base URL, the
 * category_list and categories arrays, search tags and several integer flags. Most accessors
 * return fields as stored. getCategoryListPosition and getfCat instead clamp against
 * numberOfCategory when read, so the setters never validate, and a later setNumberOfCategory
 * changes what those two return.
 */
package com.galdafen.droid.minovan.model.model_landingpage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {
    @SerializedName("number_of_category")
    private int numberOfCategory;
    /**
     * Read through getCategoryListPosition, which replaces values outside 0..numberOfCategory.
     */
    @SerializedName("category_list_position")
    private int categoryListPosition;
    @SerializedName("trial_row_position")
    private int trialRowPosition;
    @SerializedName("asset_base_url")
    private String assetBaseUrl;
    @SerializedName("category_list")
    private ArrayList<CategoryList> categoryList;
    @SerializedName("categories")
    private ArrayList<Categories> categories;

    @SerializedName("f_cat")
    private int fCat;
    @SerializedName("f_item")
    private int fItem;

    @SerializedName("search_tags")
    private String searchTags;

    @SerializedName("app_subs")
    private int appSubs;

    @SerializedName("landing_subs")
    private int landingSubs;

    /**
     * The field and its accessors keep the key's underscore form; Gson fills it from next_page.
     */
    @SerializedName("next_page")
    private int next_page;

    @SerializedName("save")
    private int save;

    public int getAppSubs() {
        return appSubs;
    }

    public String getAssetBaseUrl() {
        return assetBaseUrl;
    }

    public ArrayList<Categories> getCategories() {
        return categories;
    }

    public ArrayList<CategoryList> getCategoryList() {
        return categoryList;
    }

    /**
     * With numberOfCategory 5, positions 4 and 5 are kept while 7 and -1 both become 3; with
     * numberOfCategory 2, position 7 becomes 2.
     */
    public int getCategoryListPosition() {

        // out-of-range positions fall back to at most 3
        return categoryListPosition >=0 && categoryListPosition <= numberOfCategory
                ? categoryListPosition :
                ( numberOfCategory<3 ? numberOfCategory : 3 );

    }

    public int getLandingSubs() {
        return landingSubs;
    }

    public int getNext_page() {
        return next_page;
    }

    public int getNumberOfCategory() {
        return numberOfCategory;
    }

    public int getSave() {
        return save;
    }

    public String getSearchTags() {
        return searchTags;
    }

    public int getTrialRowPosition() {
        return trialRowPosition;
    }

    public int getfCat() {
        // Only values above numberOfCategory are reset: fCat 8 with numberOfCategory 5 gives 0,
        // fCat 5 stays 5, and a negative value passes through unchanged.
        return fCat>numberOfCategory ? 0 : fCat;
    }

    public int getfItem() {
        return fItem;
    }

    public void setAppSubs(int appSubs) {
        this.appSubs = appSubs;
    }

    public void setAssetBaseUrl(String assetBaseUrl) {
        this.assetBaseUrl = assetBaseUrl;
    }

    public void setCategories(ArrayList<Categories> categories) {
        this.categories = categories;
    }

    public void setCategoryList(ArrayList<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCategoryListPosition(int categoryListPosition) {
        this.categoryListPosition = categoryListPosition;
    }

    public void setLandingSubs(int landingSubs) {
        this.landingSubs = landingSubs;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }

    public void setNumberOfCategory(int numberOfCategory) {
        this.numberOfCategory = numberOfCategory;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public void setSearchTags(String searchTags) {
        this.searchTags = searchTags;
    }

    public void setTrialRowPosition(int trialRowPosition) {
        this.trialRowPosition = trialRowPosition;
    }

    public void setfCat(int fCat) {
        this.fCat = fCat;
    }

    public void setfItem(int fItem) {
        this.fItem = fItem;
    }
}
