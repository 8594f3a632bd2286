/*
 * Decides whether a sticker code is usable. A code is enabled when it is featured, when
 * PreferenceStore.isWithinLastDay reports true for it, or when AdConfig's purchased flag is set.
 */
package app.sticker.ui;

import android.content.Context;

import app.dispatch3.PreferenceStore;

import com.galdafen.droid.minovan.model.model_landingpage.Categories;
import com.galdafen.droid.minovan.model.model_landingpage.Data;

import java.util.ArrayList;

import config.AdConfig;

public abstract class StickerFeatures {
    public static ArrayList<String> featuredCodes = new ArrayList<>();

    public static ArrayList<String> collectFeaturedCodes(Data data) {
        // Builds a new list and leaves the static featuredCodes field unchanged.
        ArrayList<String> featuredCodes = new ArrayList<>();
        int fCat = data.getfCat();
        for (int i = 0; i < fCat; i++) {
            Categories category = data.getCategories().get(i);
            // Takes up to fItem codes from each of the first fCat categories; for example, fItem 3
            // with category sizes 5 and 2 gives 5 codes.
            int lastCount = Math.min(data.getfItem(), category.getItems().size());
            for (int j = 0; j < lastCount; j++) {
                featuredCodes.add(category.getItems().get(j).getCode());
            }
        }
        return featuredCodes;
    }

    public static boolean isStickerEnabled(Context context, String code) {
        for (String featured : featuredCodes) {
            if (code.equalsIgnoreCase(featured)) {
                return true;
            }
        }
        boolean download = PreferenceStore.isWithinLastDay(context, code);
        if (download)
            return true;
        return AdConfig.getInstance().purchased;
    }
}
