/*
 * A grid page of emoji or stickers for one category, hosted inside a bottom sheet fragment. The
 * category comes from the "data" argument. The item list comes either from assets under
 * EmojiStickers/<category> or from parsing the category string, depending on the static
 * EmojiStickerOptions flag. A BottomSheetTouchListener shares this fragment's autoScrolled flag
 * and the grid manager's last scroll dy, and uses them to drive the parent sheet.
 */
package com.galdafen.droid.minovan.fragments;

import app.util3.AppUtils;

import app.landing2.ImageListAdapter3;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.EditorHost;
import app.clicks.LifecycleActions;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;

import java.util.Objects;

public class EmojiGenericFragment extends Fragment {

    public String category;
    public BottomSheetDialogFragment parentSheet;
    public EditorHost listener;
    public LifecycleActions parentListener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity is not an EditorHost, the exception is swallowed and listener
            // stays null, so the adapter receives null.
            listener = (EditorHost) context;

        } catch (ClassCastException e) {
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_emoji_generic, container, false);
        // Without arguments, category stays null and the asset path becomes "EmojiStickers/null".
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            category = bundle.getString("data");
        }
        try {
            // The parent must be both a BottomSheetDialogFragment and a LifecycleActions. If the
            // first cast fails, both fields stay null. If only the second fails, parentSheet is
            // set and parentListener is null.
            parentSheet = (BottomSheetDialogFragment) getParentFragment();
            parentListener = (LifecycleActions) getParentFragment();
        } catch (Exception e) {
        }

        RecyclerView rv = rootView.findViewById(R.id.fragment_emoji_recycler);
        final MyGridlayoutManager manager = new MyGridlayoutManager(getContext(), 3);
        rv.setLayoutManager(manager);
        ImageListAdapter3 adapter;

        // The flag is read here at view creation, so changing it later does not affect pages that
        // are already built.
        if (EmojiStickerOptions.isIsEmoji()) {
            String imgDirectory = "EmojiStickers/" + category;
            adapter = new ImageListAdapter3(
                    AppUtils.getAssetList(Objects.requireNonNull(this.getContext()), imgDirectory, "contents_path"), listener, parentListener, EmojiStickerOptions.isIsEmoji());
        } else {
            adapter = new ImageListAdapter3(
                    AppUtils.parseStickerList(category), listener, parentListener, EmojiStickerOptions.isIsEmoji());
        }

        rv.setAdapter(adapter);
        // The later rv.setNestedScrollingEnabled(true) overrides this call, so nested scrolling
        // ends up enabled.
        ViewCompat.setNestedScrollingEnabled(rv, false);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(true);
        // Add a touch listener to handle scrolling from top to full sliding of bottomsheet.
        rv.addOnItemTouchListener(new BottomSheetTouchListener(this, rv, manager));


        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the host references on detach keeps the fragment from holding the activity or
        // parent after they are gone.
        listener = null;
        parentListener = null;
    }
    /**
     * Set true by BottomSheetTouchListener after it moves the sheet; while it is true, that
     * listener makes no further automatic state changes.
     */
    public boolean autoScrolled;

    /**
     * Inner (non-static) GridLayoutManager, created here with 3 columns, that remembers the
     * requested dy of the latest vertical scroll.
     */
    public class MyGridlayoutManager extends GridLayoutManager {
        public int lastScrollDy;
        public MyGridlayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            int result = super.scrollVerticallyBy(dy, recycler, state);
            // The requested dy is kept, not the distance actually scrolled, so only its sign is
            // meaningful. For example, a pull toward the end gives dy = +40 even when the list is
            // already at its end.
            lastScrollDy = dy;
            return result;
        }

    }
}
