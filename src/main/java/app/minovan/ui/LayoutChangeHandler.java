package app.minovan.ui;

import android.view.View;

import app.nativeload.NativeLoaderUtil;
import app.picker.dropdown.MediaCollectionDropdownFragment;

import com.galdafen.droid.picker.ui.fragment.collection.data.CollectionState;
import com.galdafen.droid.minovan.view.PlayerView;

/**
 * Shared layout-change listener; kind selects which target type is cast and updated, so target
 * must match the kind given.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;

    public final Object target;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                int i = PlayerView.DEFAULT_FLAGS;
                ((PlayerView) target).updateLayoutSize();
                return;
            }
            case 2: {
                // Removed first so this runs once, on the first layout, when the view height is
                // known.
                view.removeOnLayoutChangeListener(this);
                MediaCollectionDropdownFragment fragment = (MediaCollectionDropdownFragment) target;
                if (fragment.getCollectionState() instanceof CollectionState.Visible) {
                    NativeLoaderUtil.setVisibilityChecked(3, view, false);
                    view.setTranslationY(0.0f);
                    return;
                }
                NativeLoaderUtil.setVisibleOrGone(view, false);
                // Hidden state parks the view one full height above its place; e.g. a 120 px view
                // gets translationY of -120.
                view.setTranslationY(-(float) view.getHeight());
                return;
            }
        }
    }

    public LayoutChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
