package anims;

import android.view.View;

import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.tfliteCartoonify.AnimListActivity;

import adevents.AdEventListener;
import app.dispatch3.PreferenceStore;

/**
 * What a watched rewarded ad unlocks: on the cartoonify list the chosen style runs on the picked
 * image; on a premium pack the pack is free for a day (its code keeps the time of the reward, which
 * the pack screen checks with PreferenceStore.isWithinLastDay).
 */
public final class RewardCallback implements AdEventListener {
    public final Object host;

    public RewardCallback(Object host) {
        this.host = host;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onRewardEarned() {
        if (host instanceof AnimListActivity) {
            AnimListActivity activity = (AnimListActivity) host;
            // The style to run is the activity's selectedIndex at the time the reward arrives.
            AnimListActivity.cartoonifyImage(activity, activity.selectedIndex);
        } else if (host instanceof CreatedNewPackActivity) {
            CreatedNewPackActivity activity = (CreatedNewPackActivity) host;
            // The pack code is the preference key and the value is the reward time in epoch
            // milliseconds, so a later reward replaces the earlier one; apply writes in the
            // background.
            PreferenceStore.getPreferences(activity).edit().putLong(activity.pack.getPackCode(), System.currentTimeMillis()).apply();
            activity.FREE_ITEM_TAG = false;
            activity.imgViewFreeItem.setVisibility(View.GONE);
        }
    }
}
