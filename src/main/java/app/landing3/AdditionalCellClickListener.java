/*
 * On a debounced tap of the extra cell in a category row, opens a FilterFragment over the current
 * screen. The fragment gets the landing callback and arguments that flag the additional cell and
 * carry the row's category count. It is added through the activity's support fragment manager with
 * custom animations and pushed on the back stack, so Back removes it. The activity is reached
 * through the holder's weak context reference.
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

import com.galdafen.droid.minovan.model.model_landingpage.CategoryListViewData;

import java.lang.ref.Reference;

public final class AdditionalCellClickListener extends DebouncedClickListener {
    public final CategoryListViewHolder holder;
    public final LandingListener callback;
    public final CategoryListViewData data;

    public AdditionalCellClickListener(CategoryListViewHolder holder, LandingListener callback, CategoryListener categoryListener, CategoryListViewData data) {
        this.holder = holder;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void onDebouncedClick(View view) {
        FilterFragment filterFragment = new FilterFragment();
        // Passed as a field rather than through the bundle, so it is not kept with the fragment's
        // arguments.
        filterFragment.listener = callback;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAdditionalCell", true);
        bundle.putInt("allCategory", data.numberOfCategory);
        filterFragment.setArguments(bundle);
        CategoryListViewHolder cardInfo = holder;
        // The holder's view context must be a BaseActivity for this cast to succeed.
        FragmentManager supportFragmentManager = ((BaseActivity) cardInfo.contextRef.get()).getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
        Reference contextRef = cardInfo.contextRef;
        // One string resource serves as both the fragment tag and the back-stack entry name.
        transaction.add(2131362503, filterFragment, ((Context) contextRef.get()).getResources().getString(2131951650));
        transaction.addToBackStack(((Context) contextRef.get()).getResources().getString(2131951650));
        transaction.commit();
    }
}
