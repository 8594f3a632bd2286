package app.stickers.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.landing2.SearchResultAdapter;

import com.galdafen.droid.minovan.model.model_landingpage.SearchResultRoot;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the answer of SearchResultFragment's tag search: an answer with HTTP 200 and a body
 * fills the result grid and the "N Packs Found" status; any answer or failure ends the loading
 * animation.
 */
public final class SearchResultCallback implements Callback<SearchResultRoot> {
    private final SearchResultFragment fragment;

    public SearchResultCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<SearchResultRoot> call, Response<SearchResultRoot> response) {
        // Hiding runs before any check, so an error code or an empty body still stops the
        // animation.
        fragment.loadingImage.setVisibility(View.GONE);
        SearchResultRoot root = response.body();
        // A null context skips the update, because both the layout manager and the adapter need
        // it.
        if (response.code() == 200 && root != null && root.getItems() != null && fragment.context != null) {
            fragment.showSearchResult(root);
            // Results show in three columns, and each successful answer replaces the layout
            // manager and the adapter.
            fragment.resultList.setLayoutManager(new GridLayoutManager(fragment.context, 3));
            fragment.resultList.setAdapter(new SearchResultAdapter(root, fragment.context));
        }
    }

    @Override
    public void onFailure(Call<SearchResultRoot> call, Throwable t) {
        fragment.loadingImage.setVisibility(View.GONE);
    }
}
