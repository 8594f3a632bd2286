/*
 * Builds the sticker landing page as a RecyclerView list. onCreateView parses the landing JSON,
 * preferring a cached copy in preferences and falling back to a bundled raw resource. It turns
 * each category into a CategoriesViewData row, splices one CategoryListViewData row in at the
 * position the data names, and passes the rows and search tags to bindContent. bindContent fills
 * the header tag list, builds a DelegateAdapter with three delegates, makes sure a ListEntry row
 * leads the list and dismisses the progress dialog. showLoadingState requests the page from
 * ApiService and hands the response to a MultiCallbackHandler. A connectivity receiver is
 * registered only between onStart and onStop.
 */
package app.stickers.ui;

import app.minovan.ui.LoadingDialog;

import app.landing2.ColorAdapter;

import androidx.core.view.ViewCompat;

import app.landing.LandingHeader;

import app.landing3.ItemListAdapter;
import app.landing3.LandingPageDelegate;
import app.landing3.ListEntry;

import app.adapter.DelegateAdapter;

import app.holder.CategoryAdapter;
import app.holder.TaggedHolder;

import app.clicks.CategoryListener;
import app.clicks.LandingListener;

import app.api.ApiService;

import app.dispatch.ServiceLocator;

import app.receiver.ConnectivityReceiver;

import app.json.JsonParser;

import app.dispatch3.PreferenceStore;

import app.sticker.MultiCallbackHandler;

import app.sticker.ui.StickerFeatures;

import theme.DialogThemeBuilder;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.LandingActivity;
import com.galdafen.droid.minovan.model.model_landingpage.Categories;
import com.galdafen.droid.minovan.model.model_landingpage.CategoriesViewData;
import com.galdafen.droid.minovan.model.model_landingpage.CategoryList;
import com.galdafen.droid.minovan.model.model_landingpage.CategoryListViewData;
import com.galdafen.droid.minovan.model.model_landingpage.LandingRoot;

import java.util.ArrayList;
import java.util.Iterator;

public class LandingFragment extends Fragment {
    public RecyclerView recyclerView;
    public CategoryListener categoryListener;
    public LandingListener landingHost;
    /**
     * Passed to categoryAdapter when the view is created; it may be null if the host does not
     * implement PageLoadCallback.
     */
    public PageLoadCallback fragmentHost;
    public ImageView loadingView;
    public PackScrollListener scrollListener;
    public LandingRoot landingData;
    public ArrayList items;
    public Context hostContext;
    public ApiService repository;

    public TaggedHolder adapterWrapper;
    public CategoryAdapter categoryAdapter;
    public LoadingDialog progressDialog;
    public ConnectivityReceiver connectivityReceiver;

    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        hostContext = ctx;
        try
        {
            // All three casts share one catch, so if an earlier cast fails the later fields stay
            // null as well.
            landingHost=(LandingListener)ctx;
            fragmentHost= (PageLoadCallback) ctx;
            categoryListener= (CategoryListener) ctx;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInsta)
    {
        categoryAdapter = new CategoryAdapter(getActivity(), fragmentHost);
        LinearLayoutManager lm;
        View root = inflater.inflate(R.layout.fragment_landing, group, false);
        // The dialog is created before any data is bound. bindContent relies on it being non-null
        // and dismisses it.
        progressDialog = LoadingDialog.create(getContext(), "", true, 0);
        // The message line is shown only when the looked-up string is non-empty.
        String title = getResources().getString(2131952094);
        if (title != null && title.length() > 0)
        {
            (progressDialog.findViewById(R.id.txt)).setVisibility(View.VISIBLE);
            TextView txt = progressDialog.findViewById(R.id.txt);
            txt.setText(title);
            txt.invalidate();
        }
        loadingView = root.findViewById(R.id.progress_load);
        items = new ArrayList();
        // The ApiService instance created here is used only by showLoadingState.
        repository = (ApiService) ServiceLocator.getInstance().create(ApiService.class);
        (new DialogThemeBuilder(getContext(), (byte) 0))
                .setTheme(2131099771, 0);

        lm = new LinearLayoutManager(getContext());
        recyclerView = (RecyclerView) root.findViewById(R.id.list);
        recyclerView.setLayoutManager(lm);
        ((ConstraintLayout)requireActivity().findViewById(R.id.tabLayoutLandingContainer))
                .setVisibility(View.VISIBLE);

        // The cached response is used first, and a null or empty value falls back to the bundled
        // JSON.
        final String landingJsonData = PreferenceStore.getPreferences(getContext())
                .getString("KEY_STICKER_FIRST_CALL_DATA", null);
        if (landingJsonData != null && !landingJsonData.isEmpty())
        {
            landingData = (LandingRoot) new JsonParser().parse(LandingRoot.class, landingJsonData);
        } else
        {
            landingData = (LandingRoot) new JsonParser().parse(LandingRoot.class,
                                                 new java.util.Scanner(getResources().openRawResource(R.raw.landing_page_json), "UTF-8").useDelimiter("\\A").next());
        }
        if (landingData != null && landingData.getData() != null &&
                landingData.getData().getCategories() != null)
        {
            ArrayList<Categories> categories = landingData.getData().getCategories();
            ArrayList listsView = new ArrayList();
            if (categories != null)
            {
                for (int i = 0; i < categories.size(); i++)
                {
                    Categories catData = categories.get(i);
                    int numOfItemPrevious;
                    // Each row gets the item count of the category before it, and the first row
                    // gets 0. With counts 4 and 6, row 0 gets 0 and row 1 gets 4.
                    if (i == 0)
                    {
                        numOfItemPrevious = 0;
                    } else
                    {
                        numOfItemPrevious = ((Categories) categories.get(i - 1)).getNumberOfItem();
                    }
                    CategoriesViewData catViewData = new CategoriesViewData(catData, numOfItemPrevious);
                    listsView.add(catViewData);
                }

            }
            if (landingData.getData().getCategoryList() != null)
            {
                ArrayList<CategoryList> stickerViews = landingData.getData().getCategoryList();
                // The category list position must be at least 1 and within categories, because the
                // count is read from the category just before it.
                int itemPrevious = ((Categories)categories.
                        get(landingData.getData().getCategoryListPosition() - 1)).getNumberOfItem();
                int category_no = landingData.getData().getNumberOfCategory();
                CategoryListViewData stickerViewData = new CategoryListViewData(stickerViews,
                                                                                itemPrevious,
                                                                                category_no);
                Object categoryView = listsView
                        .get(landingData.getData().getCategoryListPosition());
                // As built above, listsView holds only CategoriesViewData at this point, so the
                // new row is inserted and the later rows move back by one.
                if (categoryView instanceof CategoryListViewData)
                {
                    listsView.set(landingData.getData()
                                          .getCategoryListPosition(),
                                  stickerViewData);
                } else
                {
                    listsView.add(landingData.getData()
                                          .getCategoryListPosition(),
                                  stickerViewData);
                }
                // The row after the inserted one is rebuilt so that its previous count is the size
                // of the category list. With 5 list entries it gets 5. A row must exist at
                // position+1.
                CategoriesViewData catView = (CategoriesViewData) listsView.get(landingData
                                                                                        .getData()
                                                                                        .getCategoryListPosition() + 1);
                Categories categories1 = catView.categories;
                int numOfItem = landingData.getData().getCategoryList().size();
                CategoriesViewData view = new CategoriesViewData(categories1, numOfItem);
                listsView.set(landingData.getData()
                                      .getCategoryListPosition() + 1, view);
            }
            //Feature code cache.
            StickerFeatures.featuredCodes = StickerFeatures.collectFeaturedCodes(landingData.getData());
            // bindContent runs only when the parsed data has categories. Otherwise no adapter is
            // set and the progress dialog is not dismissed here.
            bindContent(landingData.getData().getSearchTags(), listsView);
        }
        lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The scroll listener is attached whether or not content was bound.
        scrollListener = (new PackScrollListener(this, lm, getContext()));
        recyclerView.addOnScrollListener(scrollListener);
        RecyclerView rView = recyclerView;
        ViewCompat.setNestedScrollingEnabled(rView, false);
        return root;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A new receiver is created and registered on each start, and onStop unregisters it and
        // nulls the field, so at most one is registered at a time.
        connectivityReceiver = new ConnectivityReceiver(this, 10);
        getActivity().registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public final void onStop()
    {
        if (connectivityReceiver != null)
        {
            getActivity().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        super.onStop();
    }

    @Override
    public final void onDetach()
    {
        // Cleared first, then the remaining host references after the dialog is handled.
        fragmentHost = null;
        super.onDetach();
        // progressDialog is created in onCreateView, so it stays null if no view was ever
        // created.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        landingHost = null;
        categoryListener = null;
    }

    public final void bindContent(String tag, ArrayList dataList)
    {
        // The header's tag list is set up only when a landing host is attached, and that host is
        // cast to LandingActivity.
        if (landingHost != null)
        {
            LandingHeader header = ((LandingActivity) landingHost).header;
            Context context = header.context;
            LinearLayoutManager tagLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            header.resultsList.setHasFixedSize(true);
            header.resultsList.setLayoutManager(tagLayoutManager);
            EditText searchInput = header.searchField;
            ColorAdapter tagAdapter = new ColorAdapter(tag, context, searchInput);
            header.resultsList.setAdapter(tagAdapter);
        }
        // Keys 0 to 2 map view types to delegates. Key 0 is the ListEntry delegate backed by
        // categoryAdapter, and keys 1 and 2 are LandingPageDelegate instances created with flags 1
        // and 0.
        SparseArray adapter = new SparseArray();
        ItemListAdapter itemListAdapter = new ItemListAdapter(ListEntry.class);
        itemListAdapter.data = categoryAdapter;
        adapter.put(0, itemListAdapter);
        LandingPageDelegate landingPageDelegate = new LandingPageDelegate(landingHost,
                                                                          categoryListener, 1);
        adapter.put(1, landingPageDelegate);
        landingPageDelegate = new LandingPageDelegate(landingHost, categoryListener, 0);
        adapter.put(2, landingPageDelegate);
        if (adapter.size() == 0) {
            throw new RuntimeException("at least 1 delegate adapter required.");
        }
        DelegateAdapter delegadapter = new DelegateAdapter(adapter);
        // The TaggedHolder wraps the adapter with placement turned off and is set as its
        // pagingController.
        adapterWrapper = new TaggedHolder(delegadapter);
        adapterWrapper.setPlacementEnabled(false);
        delegadapter.pagingController = adapterWrapper;
        delegadapter.notifyDataSetChanged();
        recyclerView.setAdapter(delegadapter);
        boolean isHeaderAdded = false;
        // Scanning for an existing ListEntry means a repeated call with the same list does not add
        // a second header. The caller's list is changed in place.
        Iterator dataItr = dataList.iterator();
        while(dataItr.hasNext())
        {
            if(dataItr.next() instanceof ListEntry)
            {
                isHeaderAdded = true;
                break;
            }
        }
        if(!isHeaderAdded)
        {
            dataList.add(0, new ListEntry());
        }
        // This needs progressDialog to be non-null, meaning onCreateView has already run.
        progressDialog.dismiss();
        delegadapter.items = dataList;
        delegadapter.notifyDataSetChanged();
    }

    public final void showLoadingState(int type)
    {
        // A type of 0 skips the spinner. Any other type shows loadingView and starts its
        // background, which must be an AnimationDrawable.
        if(type != 0)
        {
            loadingView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) loadingView.getBackground()).start();
        }
        //  Request data :
        String requestUrl = hostContext.getString(R.string.api_landing_page);
        final LandingFragment fragment = this;
        // The request is queued asynchronously. The same type is passed to the service, and the
        // response goes to a MultiCallbackHandler built with this fragment and 17.
        repository.request(requestUrl, type).enqueue(new MultiCallbackHandler(fragment, 17));
    }
}
