/*
 * Handles a broadcast by switching on the kind fixed at construction and casting the target to the
 * type that kind expects. Kind 1 does nothing while offline. Otherwise, when the controller's
 * adapter is missing or empty, or no response has arrived yet, it fetches data through the
 * ApiService from ServiceLocator and hands the result to a CategoryCallback. Kind 10 acts only on
 * an existing but empty item list: it shows the loading state when online, or dismisses the
 * progress dialog and toasts a no-internet message. Any other kind returns without doing anything.
 */
package app.receiver;

import app.api.ApiService;
import app.dispatch.ServiceLocator;
import app.landing.CategoryCallback;
import app.landing.CategoryListController;
import app.stickers.ui.LandingFragment;
import com.galdafen.droid.common.extension.log.ToastUtils;
import app.util3.AppUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdafen.droid.minovan.R;

import java.util.ArrayList;

/**
 * Waits for the network to come back: kind 1 refetches a category list that is still empty, kind
 * 10 reloads an empty landing page. The library receivers that R8 merged into this class are in
 * ConnectivityReceiver.library.java.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Selects the onReceive branch and must match the runtime type of target, or the cast there
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ConnectivityReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ConnectivityReceiver(int kind, Object target, boolean isSticky) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 1:
                // Offline broadcasts are ignored, so a later broadcast can retry.
                if (!AppUtils.isNetworkAvailable(context)) {
                    return;
                }
                CategoryListController categoryListController = (CategoryListController) this.target;

                // isLoading picks which endpoint is called below, and spanCount is passed on to
                // the callback.
                boolean isLoading = categoryListController.isLoading;
                int spanCount = categoryListController.spanCount;
                // Boxed so that a missing adapter (null) is handled the same way as an empty one.
                Integer itemCount = null;
                if (categoryListController.recyclerView.getAdapter() != null) {
                    itemCount = categoryListController.recyclerView.getAdapter().getItemCount();
                }
                // Example: an adapter with 0 items refetches, and so does one with 5 items when
                // hasResponse is false; 5 items with hasResponse true sends nothing.
                if (itemCount == null || itemCount == 0 || !categoryListController.hasResponse) {
                    ApiService apiService = (ApiService) ServiceLocator.getInstance()
                            .create(ApiService.class);
                    // True fetches the category list with callback mode 0; false fetches items for
                    // the controller's title with mode 1, and both calls pass the key string
                    // resource.
                    if (isLoading) {
                        apiService.getCategories(categoryListController.context
                                .getString(R.string.key))
                                .enqueue(new CategoryCallback(categoryListController, spanCount, 0));
                    } else {
                        apiService.getCategoryItems(categoryListController.context
                                .getString(R.string.key), categoryListController.title)
                                .enqueue(new CategoryCallback(categoryListController, spanCount, 1));
                    }
                    return;
                }
                return;
            case 10:
                LandingFragment fragment = (LandingFragment) this.target;
                ArrayList list = fragment.items;
                // A null list leaves nothing to reload, and a non-empty list means the page
                // already has content.
                if (list == null || !list.isEmpty()) {
                    return;
                }
                if (AppUtils.isNetworkAvailable(fragment.getContext())) {
                    fragment.showLoadingState(0);
                    return;
                }
                // Offline with an empty page: the progress dialog is closed and the user is told
                // there is no connection.
                fragment.progressDialog.dismiss();
                ToastUtils.show(fragment.getContext(), String.valueOf(AppUtils.getDisplayText(fragment.getContext().getResources().getString(R.string.no_internet))));
                return;
        }
    }
}
