// Kind 2 of LayoutChangeHandler (the picker's collection dropdown, placed on its first layout),
// moved here verbatim while MediaCollectionDropdownFragment, its only user, stays out of the build;
// it goes back into LayoutChangeHandler's switch when that fragment builds.
package app.minovan.ui;

import android.view.View;

import app.nativeload.NativeLoaderUtil;
import app.picker.dropdown.MediaCollectionDropdownFragment;
import com.galdafen.droid.picker.ui.fragment.collection.data.CollectionState;

/**
 * Only kind 2 is handled here; any other kind falls through the switch and does nothing.
 */
final class LayoutChangeHandlerDropdown {
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 2: {
                // Removed first so this runs once, on the first layout, when the view height is
                // known.
                view.removeOnLayoutChangeListener(this);
                MediaCollectionDropdownFragment fragment = (MediaCollectionDropdownFragment) target;
                // In the visible state the view stays at its laid-out position, so any offset left
                // from a hidden state is cleared.
                if (fragment.getCollectionState() instanceof CollectionState.Visible) {
                    NativeLoaderUtil.setVisibilityChecked(3, view, false);
                    view.setTranslationY(0.0f);
                    return;
                }
                // Passing false hides the view as GONE before it is parked above its place.
                NativeLoaderUtil.setVisibleOrGone(view, false);
                // Hidden state parks the view one full height above its place; e.g. a 120 px view
                // gets translationY of -120.
                view.setTranslationY(-(float) view.getHeight());
                return;
            }
        }
    }
}
