/*
 * Fills the landing RecyclerView with either all categories or one category's items in a
 * three-column grid, and updates the activity header. Each show method first stores the response
 * as JSON in shared preferences, then reads that stored copy back and builds the adapter from it.
 * The adapter therefore always works from the last stored copy, not from the response object
 * itself. The caller must set recyclerView, title, isAllView, categoryName and stickerCount before
 * a response arrives, and the callback must be a LandingActivity.
 */
package app.landing;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.model.model_landingpage.AllCategoryList;
import com.galdafen.droid.minovan.model.model_landingpage.SinglCategoryItems;

import app.clicks.LandingListener;
import app.landing2.CategoryAdapter;
import app.landing2.CategoryItemsAdapter;
import app.receiver.ConnectivityReceiver;
import app.dispatch3.PreferenceStore;

public final class CategoryListController {
    public final Context context;
    public ConnectivityReceiver refreshTask;
    public boolean isLoading;
    public String title;
    public RecyclerView recyclerView;
    public final LandingListener callback;
    public int spanCount;
    public boolean isAllView;
    public String categoryName;
    public int stickerCount;
    /**
     * Set to true by CategoryCallback when a usable body arrives.
     */
    public boolean hasResponse = false;
    /**
     * Passed unchanged to both adapters.
     */
    public int sortOrder = 0;

    public CategoryListController(Context context, ConstraintLayout header, LandingListener callback) {
        this.context = context;
        this.callback = callback;
        this.refreshTask = new ConnectivityReceiver(this, 1);
    }




    public void showSingleCategory(SinglCategoryItems singlCategoryItems, int categoryId, int stickerCount, String categoryName) {
        String categoryIdStr = String.valueOf(categoryId);
        
        // A null body skips the write, so the read below returns whatever an earlier call stored
        // under the same key.
        if (singlCategoryItems != null) {
            SharedPreferences seeAllPrefs = PreferenceStore.getPreferences(context);
            try {
                // The key ends with the title field, so each titled category keeps its own stored
                // copy. commit writes synchronously, so the read below sees the new value. A
                // serialization error is swallowed and leaves the previous copy in place.
                seeAllPrefs.edit().putString("single_cat_see_all_" + title, PreferenceStore.getJsonMapper().toJson(singlCategoryItems)).commit();
            } catch (Exception e) {
            }
        }
        
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        
        String savedData = PreferenceStore.getPreferences(context).getString("single_cat_see_all_" + title, "");
        SinglCategoryItems savedItems = null;
        try {
            // If parsing throws, savedItems stays null and the adapter is built with null.
            savedItems = (SinglCategoryItems) PreferenceStore.getJsonMapper().fromJson(savedData, SinglCategoryItems.class);
        } catch (Exception e) {
        }
        
        CategoryItemsAdapter adapter = new CategoryItemsAdapter(context, savedItems, callback, categoryId, categoryName, sortOrder);
        recyclerView.setAdapter(adapter);
        
        // The subtitle puts categoryId in the packs slot. With categoryId 12 and stickerCount 240
        // it reads "12 Packs / 240 Stickers".
        String subtitle = categoryId + " Packs / " + stickerCount + " Stickers";
        String title;
        // isAllView picks which of two string resources becomes the header title.
        if (isAllView) {
            title = context.getResources().getString(2131951651);
        } else {
            title = context.getResources().getString(2131952130);
        }
        ((LandingActivity) callback).updateHeader(subtitle, title);
    }
    public void showAllCategories(AllCategoryList filters, int categoryId) {
        // As in showSingleCategory, the response is stored before it is shown. Here the key is
        // fixed, so only one copy of the full list is kept.
        if (filters != null) {
            SharedPreferences seeAllPrefs = PreferenceStore.getPreferences(context);
            try {
                seeAllPrefs.edit().putString("all_cat_see_all", PreferenceStore.getJsonMapper().toJson(filters)).commit();
            } catch (Exception e) {
            }
        }
        // For categoryId 8 the subtitle reads "8 Categories".
        String subtitle = categoryId + " Categories";
        String title = context.getResources().getString(2131951650);
        ((LandingActivity) callback).updateHeader(subtitle, title);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);

        String savedData = PreferenceStore.getPreferences(context).getString("all_cat_see_all", "");
        AllCategoryList defaultCart = null;
        try {
            // A missing or unparsable copy leaves defaultCart null for the adapter.
            defaultCart = (AllCategoryList) PreferenceStore.getJsonMapper().fromJson(savedData, AllCategoryList.class);
        } catch (Exception e) {
        }
        CategoryAdapter adapter = new CategoryAdapter(context, defaultCart, callback, categoryId, sortOrder);
        recyclerView.setAdapter(adapter);
    }
}
