/*
 * Runnable for the landing screen whose type picks the work. Types 0 to 2 all schedule a header
 * refresh. Type 3 refreshes the visible landing list and its ad placement. Type 4 clears
 * backPressedOnce. Other types ask ComponentDelegate to show a review or an ad, passing the
 * purchase state.
 */
package app.sticker.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.activity.LandingActivity;

import config.AdConfig;
import app.delegates.ComponentDelegate;
import app.stickers.ui.LandingFragment;

public final class LandingTask
    implements Runnable
{
    public final int type;
    public final LandingActivity activity;

    public LandingTask(LandingActivity instance, int type)
    {
        this.type = type;
        this.activity = instance;
    }

    @Override
    public final void run()
    {
        LandingActivity activity;
        switch (type)
        {
            case 0:
            case 1:
            case 2:
                activity = this.activity;
                activity.header.scheduleRefresh();
                break;
            case 3:
                activity = this.activity;
                // The fragment is found by a tag taken from a string resource. If it is missing or
                // not visible, the list is left alone.
                LandingFragment fragment = (LandingFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(activity.getResources().getString(2131952144));
                activity.getSupportFragmentManager()
                    .getBackStackEntryCount();
                if (fragment != null && fragment.isVisible())
                {
                    RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
                    if (adapter != null)
                    {
                        // The placement is on only if the delegate allows placement 1 and nothing
                        // has been purchased. For example, allowed but purchased gives false.
                        boolean visibleWrapper = ComponentDelegate.getInstance().canShowAd(1);
                        if (visibleWrapper)
                        {
                            visibleWrapper = !AdConfig.getInstance().purchased;
                        }

                        fragment.adapterWrapper.setPlacementEnabled(visibleWrapper);
                    }
                    // Notifying after setPlacementEnabled redraws every row with the new placement
                    // state.
                    if (adapter != null)
                    {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 4:
                // Type 4 only clears the back-press flag, three seconds after the first press; it starts no work.
                this.activity.backPressedOnce = false;
                break;
            default:
                activity = this.activity;
                // The current purchased flag goes along with the activity, so the delegate's
                // choice follows purchase state.
                ComponentDelegate.getInstance().showReviewOrAd(activity,
                    AdConfig.getInstance().purchased);
                break;
        }
    }
}
