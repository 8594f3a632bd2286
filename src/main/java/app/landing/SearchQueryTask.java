package app.landing;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.LandingActivity;

import app.stickers.ui.SearchResultFragment;

/**
 * A query submitted in the landing search field: the search results screen for it opens over the
 * landing list, as for a tapped search tag, and Back returns to the list.
 */
public final class SearchQueryTask implements Runnable {
    public final LandingHeader header;
    public final String query;

    public SearchQueryTask(LandingHeader header, String query) {
        this.header = header;
        this.query = query;
    }

    @Override
    public void run() {
        // the overlay that the submitted query showed comes off as its results open
        header.hideOverlay();
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", query);
        fragment.setArguments(bundle);
        // header.context must be a LandingActivity, or the cast throws.
        FragmentTransaction transaction = ((LandingActivity) header.context).getSupportFragmentManager().beginTransaction();
        // Enter and exit apply on open, the last two on Back, so Back slides the other way.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        // add rather than replace keeps the landing list under the results, so Back shows it as it
        // was.
        transaction.add(R.id.main_container, fragment, "searchResultFragment");
        transaction.addToBackStack("searchResultFragment");
        transaction.commit();
    }
}
