/*
 * On a debounced tap of one category card, opens a FilterFragment for that category. The bundle
 * carries the category id, its item and sticker counts, its name and the background color index
 * chosen when the card was bound. The fragment is added with custom animations through the
 * context's support fragment manager and placed on the back stack, so Back pops it. The id comes
 * from categoryItem and the counts and name from categoryInfo; CategoryListDelegate passes the
 * same object for both.
 */
package app.landing3;

import com.galdafen.droid.minovan.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.sticker.callbacks.BaseActivity;
import app.clicks.CategoryListener;
import app.clicks.DebouncedClickListener;
import app.clicks.LandingListener;
import app.stickers.ui.FilterFragment;

import com.galdafen.droid.minovan.model.model_landingpage.CategoryList;

public final class CategoryClickListener extends DebouncedClickListener {
    public final LandingListener callback;
    public final CategoryList categoryItem;
    public final CategoryList categoryInfo;
    public final int colorIndex;
    public final Context context;

    public CategoryClickListener(LandingListener landingListener, CategoryListener categoryListener, CategoryList categoryList, CategoryList categoryList2, int i, Context context) {
        this.callback = landingListener;
        this.categoryItem = categoryList;
        this.categoryInfo = categoryList2;
        this.colorIndex = i;
        this.context = context;
    }

    @Override
    public final void onDebouncedClick(View view) {
        FilterFragment filterFragment = new FilterFragment();
        // Set as a field rather than through the bundle, so it is not kept with the fragment's
        // arguments.
        filterFragment.listener = this.callback;
        Bundle bundle = new Bundle();
        bundle.putString("position", this.categoryItem.getId());
        bundle.putInt("allCategory", this.categoryInfo.getNumberOfItem());
        bundle.putInt("allStickers", this.categoryInfo.getNumberOfSticker());
        bundle.putString("name", this.categoryInfo.getName());
        // The same index that picked the card's thumbnail background, so the filter screen can
        // match that color.
        bundle.putInt("_color_index_", this.colorIndex);
        filterFragment.setArguments(bundle);
        Context context = this.context;
        // The stored context must be a BaseActivity for this cast to succeed.
        FragmentManager supportFragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
        // Uses a different string resource from the additional-cell listener as both the tag and
        // the back-stack name.
        transaction.add(2131362503, filterFragment, context.getResources().getString(2131951652));
        transaction.addToBackStack(context.getResources().getString(2131951652));
        transaction.commit();
    }
}
