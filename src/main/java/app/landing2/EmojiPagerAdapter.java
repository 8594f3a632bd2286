/*
 * Pages EmojiGenericFragment instances in a ViewPager, one per title, and keeps each page's state
 * across removal and recreation. Adds and removals made during an update are queued on one pending
 * transaction that finishUpdate() commits. The fragments list caches live pages by position, and
 * savedStates holds the state of destroyed ones. saveState() and restoreState() carry both through
 * a Bundle.
 */
package app.landing2;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.galdafen.droid.minovan.fragments.EmojiGenericFragment;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;

import arrays.ArrayUtils;

import java.util.ArrayList;

public final class EmojiPagerAdapter extends PagerAdapter {

    /**
     * Page titles; their count is the page count, and in emoji mode each entry is also the page's
     * "data" argument.
     */
    public ArrayList titles;
    /**
     * Per-position data strings used instead of titles when emoji mode is off; must then be at
     * least as long as titles.
     */
    public ArrayList titles2;

    public EmojiGenericFragment emojiMain;

    /**
     * Set while a commit runs so a nested finishUpdate() does not commit the same transaction
     * again.
     */
    public boolean committing;
    /**
     * Pending transaction shared by instantiateItem() and destroyItem(); created lazily and
     * cleared in finishUpdate().
     */
    public FragmentTransaction transaction = null;
    public final FragmentManager fragmentManager;
    /**
     * Saved state per position, null where no attached page was destroyed; padded with nulls as
     * needed.
     */
    public final ArrayList savedStates = new ArrayList();
    public final ArrayList fragments = new ArrayList();
    /**
     * Page whose menu and user-visible hint are on; cleared when that page is destroyed.
     */
    public Fragment currentPrimary = null;




    public EmojiPagerAdapter(FragmentManager fm , ArrayList titles) {

        // The titles lists must be set before the adapter is used; getCount() and instantiateItem() dereference them.
        this( fm);
        emojiMain = null;
        this.titles=titles;
    }

    public EmojiPagerAdapter(FragmentManager fm , ArrayList titles, ArrayList titles2) {

        this( fm);
        emojiMain = null;
        this.titles=titles;
        this.titles2=titles2;
    }

    public EmojiPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }


    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }
        // Example: destroying position 4 with two saved entries adds three nulls so index 4 can be
        // set.
        while (this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }
        ArrayList li = this.savedStates;
        // State is saved only for fragments still attached, so re-creating this position restores
        // it; a detached one leaves null.
        Object obj = fragment.isAdded() ? this.fragmentManager.saveFragmentInstanceState(fragment) : null;

        li.set(position, obj);
        this.fragments.set(position, null);
        this.transaction.remove(fragment);
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }

    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        FragmentTransaction current = this.transaction;
        if (current != null) {
            // The transaction runs synchronously, and state loss is allowed so committing after
            // the host saved its state does not throw.
            if (!this.committing) {
                try {
                    this.committing = true;
                    current.commitNowAllowingStateLoss();
                } finally {
                    this.committing = false;
                }
            }
            // Cleared even when a commit was already running, so the next update starts a new
            // transaction.
            this.transaction = null;
        }
    }

    @Override
    public final int getCount() {
        return titles.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A cached live fragment is returned as-is, without touching the transaction.
        if (this.fragments.size() > position) {
            Fragment f = (Fragment) this.fragments.get(position);
            if (f != null) {
                return f;
            }
        }
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }

        // The page returned below gets titles[position] as its "data" argument in emoji mode,
        // titles2[position] otherwise.
        for (int position2 = 0; position2 < this.titles.size(); position2++) {
            if (EmojiStickerOptions.isIsEmoji()) {
                String pack = (String) this.titles.get(position);
                this.emojiMain = new EmojiGenericFragment();
                Bundle args = new Bundle();
                args.putString("data",pack);
                this.emojiMain.setArguments(args);
            }
            else {
                String pack = (String) this.titles2.get(position);
                this.emojiMain = new EmojiGenericFragment();
                Bundle args = new Bundle();
                args.putString("data",pack);
                this.emojiMain.setArguments(args);
            }
        }


        Fragment fragment = emojiMain;
        // State kept by an earlier destroyItem() at this position is applied before the fragment
        // is added, so the page returns as it was left.
        if (this.savedStates.size() > position) {
            Fragment.SavedState savedState = (Fragment.SavedState) this.savedStates.get(position);
            if (savedState != null) {
                fragment.setInitialSavedState(savedState);
            }
        }
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }
        // New pages start hidden; setPrimaryItem() marks the current one visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        this.fragments.set(position, fragment);
        this.transaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        // A null bundle, as saveState() returns when nothing was kept, leaves the current lists
        // untouched.
        if (parcelable != null) {
            Bundle bundle = (Bundle) parcelable;
            bundle.setClassLoader(classLoader);
            Parcelable[] states = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();
            if (states != null) {
                for (Parcelable fs : states) {
                    this.savedStates.add((Fragment.SavedState) fs);
                }
            }
            for (String key : bundle.keySet()) {
                // Only fragment keys begin with "f"; the "states" key does not. Example: key "f3"
                // gives index 3, and fragments is padded to size 4 first.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = this.fragmentManager.getFragment(bundle,key);
                    if (f != null) {
                        while (this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }
                        f.setMenuVisibility(false);
                        this.fragments.set(index, f);
                    } else {
                        // A key whose fragment the manager cannot find is logged and skipped,
                        // leaving that position null.
                        Log.w("FragmentStatePagerAdapt", "Bad fragment at key ".concat(key));
                    }
                }
            }
        }
    }

    @Override
    public final Parcelable saveState() {
        // Stays null, meaning nothing to restore, when there are no saved states and no attached
        // fragments.
        Bundle state = null;
        if (this.savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment f = (Fragment) this.fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // Key form must match the "f"-prefix parsing in restoreState().
                String key = ArrayUtils.concat(i, "f");
                this.fragmentManager.putFragment(state,key,f);
            }
        }
        return state;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object value) {
        Fragment fragment = (Fragment) value;
        // Setting the same page again changes nothing; otherwise the old page loses its menu and
        // visibility flags before the new one gains them.
        if (fragment != this.currentPrimary) {
            if (this.currentPrimary != null) {
                this.currentPrimary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentPrimary = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // A container without an id (-1) cannot host the fragments, so paging is refused up front.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
