/*
 * Supplies the onboarding pages to a ViewPager2 from three string arrays in resources, one entry
 * per page for header, description and button title. The page count is the header array's length,
 * so the description array, title array and mediaItems must be at least that long. Position 3
 * builds a SubscriptionPageFragment with the second layout id. Every other position builds an
 * OnBoardingPageFragment with the first layout id and the layoutState flag. Values reach the
 * fragments in a Bundle under the BOARDING_* keys they read back.
 */
package app.boarding;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class OnBoardingPagerAdapter extends FragmentStateAdapter {
    /**
     * Indexed by page position, one media item per page.
     */
    public final int[] mediaItems;
    /**
     * Only indices 0 and 1 are read: 0 for regular pages and 1 for the subscription page.
     */
    public final int[] layoutIds;
    public final boolean layoutState;
    public List headers = new ArrayList();
    public List descriptions = new ArrayList();
    public List buttonTitles = new ArrayList();

    public OnBoardingPagerAdapter(FragmentActivity activity, int[] mediaItems, int[] layoutIds, boolean layoutState) {
        super(activity.getSupportFragmentManager(), activity.getLifecycle());
        this.mediaItems = mediaItems;
        this.layoutIds = layoutIds;
        this.layoutState = layoutState;
        this.headers = Arrays.asList(activity.getResources().getStringArray(2130903042));
        this.descriptions = Arrays.asList(activity.getResources().getStringArray(2130903041));
        this.buttonTitles = Arrays.asList(activity.getResources().getStringArray(2130903040));
    }

    public int getItemCount() {
        return this.headers.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // The subscription page is tied to position 3, so it appears only when there are at least
        // four headers.
        if (position == 3) {
            String header = (String) this.headers.get(position);
            String description = (String) this.descriptions.get(position);
            String buttonTitle = (String) this.buttonTitles.get(position);
            int mediaItem = this.mediaItems[position];
            int layoutId = this.layoutIds[1];
            Fragment fragment = new SubscriptionPageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BOARDING_HEADER", header);
            bundle.putString("BOARDING_DESCRIPTION", description);
            bundle.putString("BOARDING_BUTTON_TITLE", buttonTitle);
            bundle.putInt("BOARDING_PAGE_POSITION", 3);
            bundle.putInt("BOARDING_MEDIA_ITEM", mediaItem);
            bundle.putInt("BOARDING_LAYOUT_ID", layoutId);
            fragment.setArguments(bundle);
            return fragment;
        }
        String header = (String) this.headers.get(position);
        String description = (String) this.descriptions.get(position);
        String buttonTitle = (String) this.buttonTitles.get(position);
        int mediaItem = this.mediaItems[position];
        int layoutId = this.layoutIds[0];
        Fragment fragment = new OnBoardingPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BOARDING_HEADER", header);
        bundle.putString("BOARDING_DESCRIPTION", description);
        bundle.putString("BOARDING_BUTTON_TITLE", buttonTitle);
        bundle.putInt("BOARDING_PAGE_POSITION", position);
        bundle.putInt("BOARDING_MEDIA_ITEM", mediaItem);
        bundle.putInt("BOARDING_LAYOUT_ID", layoutId);
        // Only regular pages receive the layout flag; the subscription bundle above leaves it out.
        bundle.putBoolean("BOARDING_LAYOUT_STATE", this.layoutState);
        fragment.setArguments(bundle);
        return fragment;
    }
}
