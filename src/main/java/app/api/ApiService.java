package app.api;

import com.galdafen.droid.minovan.model.model_landingpage.AllCategoryList;
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItem;
import com.galdafen.droid.minovan.model.model_landingpage.LandingRoot;
import com.galdafen.droid.minovan.model.model_landingpage.SearchResultRoot;
import com.galdafen.droid.minovan.model.model_landingpage.SinglCategoryItems;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The sticker backend's REST API, as its callers use it: the landing page by pages, all
 * categories, one category's packs, a search by tag, and a pack by its import code. Each call
 * sends the app's API key.
 */
public interface ApiService {

    /**
     * A relative path like this one resolves against the base URL the Retrofit instance was built
     * with.
     */
    @GET("categories")
    Call<AllCategoryList> getCategories(@Query("key") String key);

    /**
     * The title argument is sent under the query name category.
     */
    @GET("category_items")
    Call<SinglCategoryItems> getCategoryItems(@Query("key") String key, @Query("category") String title);

    @GET("search")
    Call<SearchResultRoot> searchPacks(@Query("key") String key, @Query("tag") String tag);

    /** url is the landing page's path (string api_landing_page), page the page asked for. */
    @GET
    Call<LandingRoot> request(@Url String url, @Query("page") int page);

    /**
     * The import code goes out as the query parameter code, next to the key.
     */
    @GET("import_pack")
    Call<ImportStickerSingleItem> importPack(@Query("key") String key, @Query("code") String code);
}
