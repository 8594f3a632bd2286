/*
 * Binds one of two landing-page row kinds, fixed by the constructor's int. The item class
 * registered with the base is CategoriesViewData for 1 and CategoryListViewData otherwise. Binding
 * and holder creation treat 0 as the category list row and any other value as the category block
 * row. Each bind builds a fresh DelegateAdapter with a single delegate, fills it with the row's
 * children and installs a listener that opens the filter screen through the shared LandingListener
 * and CategoryListener.
 */
package app.landing3;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DelegateAdapter;
import app.adapter.ItemAdapterBase;
import app.adapter.ListItem;
import app.clicks.CategoryListener;
import app.clicks.LandingListener;
import common.LayoutUtils;

import com.galdafen.droid.minovan.model.model_landingpage.Categories;
import com.galdafen.droid.minovan.model.model_landingpage.CategoriesViewData;
import com.galdafen.droid.minovan.model.model_landingpage.CategoryList;
import com.galdafen.droid.minovan.model.model_landingpage.CategoryListViewData;
import com.galdafen.droid.minovan.model.model_landingpage.Items;

import java.util.ArrayList;

public final class LandingPageDelegate extends ItemAdapterBase {
    public final int viewType;
    public final LandingListener callback;
    public final CategoryListener provider;

    public LandingPageDelegate(LandingListener landingListener, CategoryListener categoryListener, int i) {
        // The ternary picks the item class handed to ItemAdapterBase.
        super(i == 1 ? CategoriesViewData.class : CategoryListViewData.class);
        this.viewType = i;
        this.callback = landingListener;
        this.provider = categoryListener;
    }

    @Override
    public final void bindViewHolder(ListItem item, RecyclerView.ViewHolder holder) {
        switch (viewType) {
            // Category list row: the nested adapter shows one card per CategoryList, with the
            // color cycle shifted by lastChildCount.
            case 0: {
                CategoryListViewData categoryListViewData = (CategoryListViewData) item;
                CategoryListViewHolder categoryListViewHolder = (CategoryListViewHolder) holder;
                LandingListener landingListener = this.callback;
                CategoryListener categoryListener = this.provider;
                categoryListViewHolder.titleView.setText(2131951649);
                try {
                    int lastChildCount = categoryListViewData.lastChildCount;
                    SparseArray delegates = new SparseArray<>();
                    CategoryListDelegate categoryListDelegate = new CategoryListDelegate(CategoryList.class);
                    // The nested delegate's fields are set here, before it is put into the
                    // adapter.
                    categoryListDelegate.positionOffset = lastChildCount;
                    categoryListDelegate.callback = landingListener;
                    categoryListDelegate.provider = categoryListener;
                    delegates.put(0, categoryListDelegate);
                    if (delegates.size() == 0) {
                        throw new RuntimeException("at least 1 delegate adapter required.");
                    }
                    DelegateAdapter delegateAdapter = new DelegateAdapter(delegates);
                    ArrayList<ListItem> arrayList = new ArrayList<>();
                    // The cards are copied into a new ArrayList, so the adapter holds its own
                    // list.
                    for (CategoryList categoryList : categoryListViewData.categoryLists) {
                        arrayList.add(categoryList);
                    }
                    delegateAdapter.items = arrayList;
                    // Items are set and notified before the adapter is attached to the row's
                    // RecyclerView.
                    delegateAdapter.notifyDataSetChanged();
                    categoryListViewHolder.recyclerView.setAdapter(delegateAdapter);
                } catch (ClassCastException ignored) {
                }
                // This sits outside the try, so the container becomes clickable even when building
                // the nested list throws.
                AdditionalCellClickListener additionalCellClickListener = new AdditionalCellClickListener(categoryListViewHolder, landingListener, categoryListener, categoryListViewData);
                categoryListViewHolder.container.setOnClickListener(additionalCellClickListener);
                return;
            }
            default: {
                // Category block row, used for every viewType other than 0.
                CategoriesViewData categoriesViewData = (CategoriesViewData) item;
                CategoryViewHolder2 categoryViewHolder2 = (CategoryViewHolder2) holder;
                View container = categoryViewHolder2.container;
                String id;
                try {
                    // Hidden when the category has fewer than 4 items.
                    if (categoriesViewData.categories.getNumberOfItem() < 4) {
                        container.setVisibility(View.INVISIBLE);
                    } else {
                        container.setVisibility(View.VISIBLE);
                    }
                    // The row title is the category name.
                    categoryViewHolder2.titleText.setText(categoriesViewData.categories.getName());
                    SparseArray delegates = new SparseArray<>();
                    // ItemListAdapter receives the whole row data, not single items.
                    delegates.put(0, new ItemListAdapter(categoriesViewData));
                    if (delegates.size() == 0) {
                        throw new RuntimeException("at least 1 delegate adapter required.");
                    }
                    DelegateAdapter newAdapter = new DelegateAdapter(delegates);
                    // Unlike the list row, the adapter is attached before its items are set;
                    // notifyDataSetChanged then refreshes it.
                    categoryViewHolder2.itemList.setAdapter(newAdapter);
                    ArrayList items = new ArrayList<>();
                    for (Items entry : categoriesViewData.categories.getItems()) {
                        items.add(entry);
                    }
                    newAdapter.items = items;
                    newAdapter.notifyDataSetChanged();
                    // The id is read last, so it is set only when every earlier step succeeded.
                    id = categoriesViewData.categories.getId();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    // On a ClassCastException the id falls back to an empty string and the
                    // listener is still attached.
                    id = "";
                }
                // The categories object is read outside the try, so the listener receives it even
                // when the id fell back.
                Categories categories = categoriesViewData.categories;
                container.setOnClickListener(new LandingClickAction(categoryViewHolder2, this.callback, this.provider, id, categories));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup p1) {
        switch (viewType) {
            case 0:
                // Holder creation switches on the same viewType as bindViewHolder: 0 builds the
                // list row holder and any other value builds the block holder.
                return new CategoryListViewHolder(LayoutUtils.inflate(p1, 2131558684, p1, false));
            default:
                return new CategoryViewHolder2(LayoutUtils.inflate(p1, 2131558685, p1, false));
        }
    }
}
