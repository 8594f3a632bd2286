package app.landing2;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galdafen.droid.minovan.fragments.EmojiGenericFragment;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;

import fragments.FragmentHelper;
import lists.ArrayUtils;

import java.util.ArrayList;

/**
 * State-saving fragment pager: the paged fragments' states are kept in savedStates and the live
 * fragments in fragments, both indexed by page position.
 */
public final class EmojiPagerAdapter extends X1.a_2 {

    public ArrayList titles;
    public ArrayList titles2;

    public EmojiGenericFragment emojiMain;

    public boolean committing;
    public androidx.fragment.app.a_2 transaction = null;
    public final FragmentManager fragmentManager;
    public final ArrayList savedStates = new ArrayList();
    public final ArrayList fragments = new ArrayList();
    public Fragment currentPrimary = null;




    public EmojiPagerAdapter(FragmentManager fm , ArrayList titles) {

        // The titles lists must be set before the adapter is used; c() and e() dereference them.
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
    public final void a(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.transaction == null) {
            this.transaction = FragmentHelper.beginTransaction(this.fragmentManager,this.fragmentManager);
        }
        while (this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }
        ArrayList li = this.savedStates;
        Object obj = fragment.isAdded() ? this.fragmentManager.saveFragmentInstanceState(fragment) : null;

        li.set(position, obj);
        this.fragments.set(position, null);
        this.transaction.h(fragment);
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }

    }

    @Override
    public final void b() {
        androidx.fragment.app.a_2 current = this.transaction;
        if (current != null) {
            if (!this.committing) {
                try {
                    this.committing = true;
                    if (current.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    } else {
                        current.h = false;
                        current.r.A(current, true);
                    }
                } finally {
                    this.committing = false;
                }
            }
            this.transaction = null;
        }
    }

    @Override
    public final int c() {
        return titles.size();
    }

    @Override
    public final CharSequence d(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public final Object e(ViewGroup container, int position) {
        // Reuses a live fragment for this position when one exists.
        if (this.fragments.size() > position) {
            Fragment f = (Fragment) this.fragments.get(position);
            if (f != null) {
                return f;
            }
        }
        if (this.transaction == null) {
            this.transaction = FragmentHelper.beginTransaction(this.fragmentManager,this.fragmentManager);
        }

        // The loop repeats the same work for each title and only the last fragment built survives.
        // Every pass uses position, not position2. The global emoji flag chooses between titles
        // and titles2.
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
        // Restores state saved when this page was last destroyed.
        if (this.savedStates.size() > position) {
            Fragment.SavedState savedState = (Fragment.SavedState) this.savedStates.get(position);
            if (savedState != null) {
                fragment.setInitialSavedState(savedState);
            }
        }
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }
        // New pages start hidden; i() marks the current one visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        this.fragments.set(position, fragment);
        this.transaction.f(container.getId(), fragment, null, 1);
        return fragment;
    }

    @Override
    public final boolean f(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public final void g(Parcelable parcelable, ClassLoader classLoader) {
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
                if (key.startsWith("f")) {
                    // "f3" yields index 3; the list is padded with nulls up to that index.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = this.fragmentManager.H(key,bundle);
                    if (f != null) {
                        while (this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }
                        f.setMenuVisibility(false);
                        this.fragments.set(index, f);
                    } else {
                        Log.w("FragmentStatePagerAdapt", "Bad fragment at key ".concat(key));
                    }
                }
            }
        }
    }

    @Override
    public final Parcelable h() {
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
                // Key form must match the "f"-prefix parsing in g().
                String key = ArrayUtils.concat(i, "f");
                this.fragmentManager.putFragment(state,key,f);
            }
        }
        return state;
    }

    @Override
    public final void i(Object value) {
        Fragment fragment = (Fragment) value;
        // Only one fragment at a time has its menu and user hint visible.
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
    public final void k(ViewGroup container) {
        // Fragment transactions need a container id, so a container without one is rejected.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
