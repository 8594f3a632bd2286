/*
 * Shows a category listing from values in its arguments bundle, through a CategoryListController
 * built over the included home layout. Each argument falls back to an empty string, false or 0
 * when absent. The fragment hides the activity's container2 and then shows either all categories
 * or one category. Between onStart and onStop it keeps a ConnectivityReceiver, stored on the
 * controller, registered for connectivity broadcasts.
 */
package app.stickers.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import theme.DialogThemeBuilder;
import app.receiver.ConnectivityReceiver;

import app.clicks.CategoryListener;
import app.clicks.LandingListener;
import app.landing.CategoryListController;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.LandingPageSearchBarOpen;

public class FilterFragment extends Fragment {

    public LandingListener listener;
    /**
     * Null until onCreateView runs, so onStart and onStop check it before use.
     */
    public CategoryListController helper;



    public FilterFragment() {
        // Required empty public constructor
    }




    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        final View rootView = inflater.inflate(R.layout.filter_fragment, container, false);
        int colorIndex;
        String name;
        int allCategory;
        int allStickers;
        boolean isLoading;
        boolean additionalCellMore;
        Bundle bundle = getArguments();
        String title;
        // Each argument is read only when the bundle exists and holds the key. Otherwise a fixed
        // default is used, so a missing bundle gives "", false, false, 0, 0, "" and 0.
        if (bundle != null && bundle.containsKey("position")) {
            title = bundle.getString("position");
        } else {
            title = "";
        }
        // The "isAdditionalCell" flag becomes isLoading, which later picks between the
        // all-categories view and the single-category view.
        if (bundle != null && bundle.containsKey("isAdditionalCell")) {
            isLoading = bundle.getBoolean("isAdditionalCell");
        } else {
            isLoading = false;
        }
        if (bundle != null && bundle.containsKey("additionalCellMore")) {
            additionalCellMore = bundle.getBoolean("additionalCellMore");
        } else {
            additionalCellMore = false;
        }
        // The shared all-category number is set only when the additional-cell flag is true.
        // Without that flag only the local allCategory value is used.
        if (bundle != null && bundle.containsKey("allCategory") && isLoading) {
            LandingPageSearchBarOpen.setAllCategoryNumber(bundle.getInt("allCategory", 0));
        }
        if (bundle != null && bundle.containsKey("allCategory")) {
            allCategory = bundle.getInt("allCategory", 0);
        } else {
            allCategory = 0;
        }
        if (bundle != null && bundle.containsKey("allStickers")) {
            allStickers = bundle.getInt("allStickers", 0);
        } else {
            allStickers = 0;
        }

        if (bundle != null && bundle.containsKey("name")) {
            name = bundle.getString("name");
        } else {
            name = "";
        }
        if (bundle != null && bundle.containsKey("_color_index_")) {
            colorIndex = bundle.getInt("_color_index_", 0);
        } else {
            colorIndex = 0;
        }
        ConstraintLayout layout = rootView.findViewById(R.id.home_fragment_include);

        // listener comes from onAttach and is null if the host activity does not implement
        // LandingListener.
        helper = new CategoryListController(getContext(),
                layout, listener);


        // The builder is used only for this call and is not kept.
        new DialogThemeBuilder(getContext(), (byte) 0)
                .applyColors(R.color.bg_color, R.color.bg_color);


        // These fields must be set before the show call below, which reads stickerCount and
        // categoryName from the controller.
        helper.title = title;
        helper.isAllView = additionalCellMore;
        helper.stickerCount = allStickers;
        helper.categoryName = name;
        helper.isLoading = isLoading;
        helper.spanCount = allCategory;
        helper.sortOrder = colorIndex;
        // The recycler is found inside the included layout, not in the fragment root.
        helper.recyclerView = layout.findViewById(R.id.home_fragment_recycler);


        // The cast requires the host context to be an Activity, or it throws ClassCastException.
        Activity activity = (Activity) getContext();

        ConstraintLayout viewLayout = activity.findViewById(R.id.container2);

        // INVISIBLE hides container2 but keeps its space in the layout. PackListFragment sets it
        // back to VISIBLE.
        viewLayout.setVisibility(View.INVISIBLE);

        // For example, isAdditionalCell true and allCategory 12 calls showAllCategories(null, 12).
        // If the flag is false, it calls showSingleCategory(null, 12, stickerCount, categoryName)
        // instead.
        if (isLoading) {
            helper.showAllCategories(null, allCategory);
        } else {
            helper.showSingleCategory(null,
                    allCategory, helper.stickerCount, helper.categoryName);
        }

        return rootView;

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof LandingListener) {
            listener = (LandingListener) context;
        }
        if (context instanceof CategoryListener) {
            CategoryListener navigationListener = (CategoryListener) context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The receiver is created only if the controller has none, then registered for
     * CONNECTIVITY_ACTION on each start.
     */
    @Override
    public final void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (helper != null) {
            if (helper.refreshTask == null) {
                helper.refreshTask = new ConnectivityReceiver(helper, 1);
            }
            getActivity().registerReceiver(helper.refreshTask, filter);

        }


    }

    /**
     * Unregistering and clearing the field keeps each registration paired with one onStart, so the
     * next start creates a fresh receiver.
     */
    @Override
    public final void onStop() {
        if (helper != null) {
            if (helper.refreshTask != null) {
                getActivity().unregisterReceiver(helper.refreshTask);
                helper.refreshTask = null;
            }
        }
        super.onStop();

    }

}
