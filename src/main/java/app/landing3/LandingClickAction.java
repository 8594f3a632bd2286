/*
 * A debounced click listener with two behaviours, picked by the constructor used. Mode 0 starts
 * LandingSingleItemActivity for one item. Mode 1 adds a FilterFragment for a category and puts it
 * on the back stack. The four generic fields hold different types in each mode, so each branch
 * casts them back to the types its constructor stored.
 */
package app.landing3;

import app.sticker.callbacks.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.clicks.CategoryListener;
import app.clicks.DebouncedClickListener;
import app.clicks.LandingListener;
import app.stickers.ui.FilterFragment;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;
import com.galdafen.droid.minovan.model.model_landingpage.Categories;
import com.galdafen.droid.minovan.model.model_landingpage.Items;

public final class LandingClickAction extends DebouncedClickListener {

    public final int mode;
    /**
     * Holds the Items in mode 0 and the CategoryViewHolder2 in mode 1.
     */
    public final Object payload;
    /**
     * Holds the starting Context in mode 0 and the LandingListener passed to the fragment in mode
     * 1.
     */
    public final Object host;
    /**
     * Holds the item code as ItemListAdapter passes it in mode 0, and the category name, sent as
     * "position", in mode 1.
     */
    public final String key;
    /**
     * Holds the category name String in mode 0 and the Categories object in mode 1.
     */
    public final Object extra;

    public LandingClickAction(Context context, String categoryId, String categoryName, Items item) {
        this.mode = 0;
        this.host = context;
        this.key = categoryId;
        this.extra = categoryName;
        this.payload = item;
    }

    public LandingClickAction(CategoryViewHolder2 holder, LandingListener landingListener,
                              CategoryListener categoryListener, String categoryName, Categories category) {
        this.mode = 1;
        this.payload = holder;
        this.host = landingListener;
        this.key = categoryName;
        this.extra = category;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.mode) {
            case 0: {
                Context context = (Context) this.host;
                // The host context must be both an Activity and a BaseActivity, or the casts below
                // throw. The activity is started for a result with request code 2021 so the
                // caller's onActivityResult can recognise it, and the forward transition is
                // applied after that.
                Intent intent = new Intent(context, LandingSingleItemActivity.class);
                intent.putExtra("itemCode", this.key);
                intent.putExtra("ITEM_CATEGORY_NAME", (String) this.extra);
                Items item = (Items) this.payload;
                intent.putExtra("name", item.getName());
                intent.putExtra("animated_sticker", item.getIsAnimated());
                intent.putExtra("author", item.getAuthor());
                intent.putExtra("content_number", item.getTotal_stickers());
                intent.putExtra("thumbPosition", item.getThumb());
                intent.putExtra("TELEGRAM_URL", item.getTelegramUrl());
                ((Activity) context).startActivityForResult(intent, 2021);
                ((BaseActivity) context).overridePendingTransition(R.anim.screen_enter_forward, R.anim.screen_exit_forward);
                break;
            }
            case 1: {
                FilterFragment newInstance = new FilterFragment();
                newInstance.listener = (LandingListener) this.host;
                Bundle bundle = new Bundle();
                bundle.putString("position", this.key);
                Categories items = (Categories) this.extra;
                // With a null category, the bundle carries only the position string.
                if (items != null) {
                    bundle.putInt("allCategory", items.getNumberOfItem());
                    bundle.putInt("allStickers", items.getNumberOfSticker());
                    bundle.putString("name", items.getName());
                }
                newInstance.setArguments(bundle);
                CategoryViewHolder2 holder = (CategoryViewHolder2) this.payload;
                // The holder's weak context must still be set and be a BaseActivity. If it is
                // cleared, get() returns null and this line fails.
                final FragmentManager supportFragmentManager = ((BaseActivity) holder.contextRef.get()).getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // The four animations apply in order: enter, exit, pop-enter and pop-exit.
                transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
                // The same string resource serves as the fragment tag and the back-stack entry
                // name, so findFragmentByTag and a named popBackStack both reach this fragment.
                transaction.add(R.id.container_landing3, newInstance, ((Context) holder.contextRef.get()).getResources().getString(2131952130));
                transaction.addToBackStack(((Context) holder.contextRef.get()).getResources().getString(2131952130));
                // commit only schedules the transaction; the fragment is added later on the main
                // thread.
                transaction.commit();
                break;
            }
        }
    }
}
