/*
 * Handles a tap on one of the landing menu entries. It looks up the entry's id in menuIds at the
 * stored position and dispatches it through the menu's listener, which must be a CategoryAdapter.
 * A shared AppUtils timestamp drops taps that come within 500 ms of the previous one, and the
 * adapter's weakly held activity must still exist. Except for id 3 when offline, each id marks the
 * launch as coming from the landing page and clears the photo-to-animated flag, then opens an
 * activity, switches a page or shows the GIF picker.
 */
package app.minovan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import app.sticker.callbacks.BaseActivity;
import app.clicks.DebouncedClickListener;
import app.holder.CategoryAdapter;
import app.landing.GifPickerLauncher;
import app.dispatch3.PreferenceStore;
import app.stickers.ui.PageLoadCallback;
import com.galdafen.droid.common.extension.log.ToastUtils;
import app.util3.AppUtils;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.feature.animatedtextsticker.AnimatedTextViewActivity;
import com.galdafen.droid.minovan.feature.textsticker.TextStickerActivity;
import com.galdafen.droid.minovan.model.StickerSaveFromLanding;
import com.galdafen.droid.minovan.view.ContentSixMenus;

import java.lang.ref.WeakReference;

public final class MenuItemClickListener extends DebouncedClickListener {

    public final ContentSixMenus menus;

    public final int[] menuIds;

    public final int position;

    public MenuItemClickListener(ContentSixMenus contentSixMenus, int[] menuIds, int position) {
        this.menus = contentSixMenus;
        this.menuIds = menuIds;
        this.position = position;
    }

    @Override
    public final void onDebouncedClick(View view) {
        Activity activity;
        ContentSixMenus contentSixMenus = this.menus;
        // Nothing happens when no menu click listener is set. A non-null listener is cast to
        // CategoryAdapter, so any other implementation throws ClassCastException.
        OnMenuClickListener onMenuClickListener = contentSixMenus.menuClickListener;
        if (onMenuClickListener != null) {
            // menuIds maps the fixed button position to an action id. For example, position 2 with
            // menuIds {1,2,3,4,5,6} yields id 3, the GIF entry.
            int menuId = this.menuIds[this.position];
            CategoryAdapter categoryAdapter = (CategoryAdapter) onMenuClickListener;
            // ignore clicks that come within 500 ms of the previous one
            if (SystemClock.elapsedRealtime() - AppUtils.lastClickTime < 500) {
                return;
            }
            // The timestamp is stored before the activity check, so even a tap that finds no
            // activity starts a new 500 ms window.
            AppUtils.lastClickTime = SystemClock.elapsedRealtime();
            WeakReference weakReference = (WeakReference) categoryAdapter.activityRef;
            // Once the weakly held activity has been collected, the tap is ignored.
            activity = (Activity) weakReference.get();
            if (activity == null) {
                return;
            }
            PageLoadCallback pageLoadCallback = (PageLoadCallback) categoryAdapter.pageCallback;
            if (menuId == 1) {
                PreferenceStore.setOpenedFromLanding(activity, true);
                StickerSaveFromLanding.setPhotoToAnimated(false);
                activity.startActivity(new Intent(activity, AnimatedTextViewActivity.class));
                activity.overridePendingTransition(R.anim.slide_up_enter, R.anim.no_animation);
                return;
            }
            // Ids 2, 4 and 5 request pages 1, 2 and 3 from the page callback. With a null
            // callback, the preference and flag are still updated but no page loads.
            if (menuId == 2) {
                PreferenceStore.setOpenedFromLanding(activity, true);
                StickerSaveFromLanding.setPhotoToAnimated(false);
                if (pageLoadCallback != null) {
                    pageLoadCallback.loadPage(1);
                    return;
                }
                return;
            }
            if (menuId == 3) {
                // The GIF picker runs only when the network is available. Offline, only a toast is
                // shown and neither the preference nor the flag changes. The activity is cast to
                // BaseActivity to get its fragment manager.
                if (AppUtils.isNetworkAvailable(activity)) {
                    PreferenceStore.setOpenedFromLanding(activity, true);
                    StickerSaveFromLanding.setPhotoToAnimated(false);
                    new GifPickerLauncher(activity).showGiphyDialog(((BaseActivity) activity).getSupportFragmentManager());
                    return;
                } else {
                    ToastUtils.show(activity, "No Internet Connection");
                    return;
                }
            }
            if (menuId == 4) {
                PreferenceStore.setOpenedFromLanding(activity, true);
                StickerSaveFromLanding.setPhotoToAnimated(false);
                if (pageLoadCallback != null) {
                    pageLoadCallback.loadPage(2);
                    return;
                }
                return;
            }
            if (menuId == 5) {
                PreferenceStore.setOpenedFromLanding(activity, true);
                StickerSaveFromLanding.setPhotoToAnimated(false);
                if (pageLoadCallback != null) {
                    pageLoadCallback.loadPage(3);
                    return;
                }
                return;
            }
            if (menuId == 6) {
                PreferenceStore.setOpenedFromLanding(activity, true);
                StickerSaveFromLanding.setPhotoToAnimated(false);
                activity.startActivity(new Intent(activity, TextStickerActivity.class));
                activity.overridePendingTransition(R.anim.slide_up_enter, R.anim.no_animation);
            }
        }
    }
}
