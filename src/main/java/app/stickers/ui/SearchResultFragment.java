/*
 * Runs a pack search for the "tag" argument and shows its progress in the host LandingActivity's
 * header. onCreateView hides container2, starts the loading animation and shows the "Searching..."
 * state. It then logs a Firebase Analytics event and queues an ApiService searchPacks call whose
 * response goes to a SearchResultCallback. showSearchResult sets the header title from the tag and
 * a status line from the result. The arguments must hold a bundle, and the host must be a
 * LandingActivity, because both are used without a check on the create path.
 */
package app.stickers.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.CategoryListener;
import app.clicks.LandingListener;
import app.dispatch.ServiceLocator;
import app.sticker.callbacks.DismissListener;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.model.model_landingpage.SearchResultRoot;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.api.ApiService;

public class SearchResultFragment extends Fragment {

    /**
     * Set in onAttach and used in onCreateView for the activity lookup, analytics and the API key.
     */
    public Context context;
    public RecyclerView resultList;
    public ImageView loadingImage;
    public long clickTime = 0;
    public LandingListener landingListener;
    public CategoryListener navigationListener;


    public SearchResultFragment() {
        // Required empty public constructor
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        final View rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        ConstraintLayout search_fragment_constant = rootView.findViewById(R.id.search_fragment_constant);
        search_fragment_constant.setOnClickListener(new DismissListener(3));
        resultList = rootView.findViewById(R.id.fragment_search_interface_result_list);
        loadingImage = rootView.findViewById(R.id.fragment_search_interface_result_loading);

        ((AnimationDrawable) loadingImage.getBackground()).start();
        Activity activity = (Activity) context;

        ConstraintLayout layout = activity.findViewById(R.id.container2);
        layout.setVisibility(View.INVISIBLE);

        // Passing null shows the "Searching..." state until the response arrives.
        showSearchResult(null);

        loadingImage.setVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        // getArguments() is not null-checked, so a fragment created without arguments throws here.
        String tag = bundle.getString("tag");


        Bundle params = new Bundle();
        params.putString("pack_tag", tag);
        FirebaseAnalytics.getInstance(context).logEvent("pack_search_tag", params);

        ApiService service = (ApiService) ServiceLocator.getInstance().create(ApiService.class);
        service.searchPacks(context.getString(R.string.api_key), bundle.getString("tag"))
                .enqueue(new SearchResultCallback(this));
        ((LandingActivity) navigationListener).header.scheduleRefresh();


        return rootView;
    }

    /**
     * The title follows the tag: an empty tag shows "All Types", a non-empty tag is shown as it
     * is, and a null tag leaves the title unchanged. The status line is "Searching..." for null.
     * Otherwise it is the item count, so 7 results show "7 Packs Found".
     */
    public final void showSearchResult(SearchResultRoot searchResultRoot) {

        Bundle bundle = getArguments();
        String categoryName = bundle.getString("tag");
        if (categoryName != null) {
            if (categoryName.isEmpty()) {
                final LandingListener listener = landingListener;
                // A null listener, for example after onDetach, skips each UI update instead of
                // failing.
                if (listener != null) {
                    final LandingActivity activity = (LandingActivity) listener;
                    activity.header.titleText.setText("All Types");
                }
            } else {
                final LandingListener listener = landingListener;
                if (listener != null) {
                    String action = getArguments().getString("tag");
                    final LandingActivity activity = (LandingActivity) listener;
                    activity.header.titleText.setText(action);
                }
            }
        }


        if (searchResultRoot == null) {
            final LandingListener listener = landingListener;
            if (listener != null) {
                String action = "Searching...";
                String fromWhere = "searchResultFragment";
                LandingActivity safeClickListener = (LandingActivity) listener;
                safeClickListener.showEmptyResult(action, fromWhere);
            }

        } else {
            final LandingListener listener = landingListener;
            if (listener != null) {
                String action = searchResultRoot.getItems().size() + " Packs Found";
                String fromWhere = "searchResultFragment";
                LandingActivity safeClickListener = (LandingActivity) listener;
                safeClickListener.showEmptyResult(action, fromWhere);
            }
        }
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof LandingListener) {
            landingListener = (LandingListener) context;
        }
        if (context instanceof CategoryListener) {
            navigationListener = (CategoryListener) context;
        }
    }

    @Override
    public final void onDetach() {
        // Clearing both listeners makes a showSearchResult call after detach skip its UI updates.
        super.onDetach();
        landingListener = null;
        navigationListener = null;
    }
}
