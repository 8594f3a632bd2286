package app.query.functions;

// Kind 19 of ValueMapper, the dropdown collection fragment's back press, moved here verbatim from ValueMapper.java:
// it waits for MediaCollectionDropdownFragment, which nothing builds yet, and then goes back into ValueMapper's
// switch. This file stays out.

import app.picker.dropdown.MediaCollectionDropdownFragment;

import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;
import com.galdafen.droid.picker.ui.fragment.collection.data.CollectionState;

final class ValueMapperUi {
    /**
     * Only kind 19 is handled. The argument must be a MediaCollectionDropdownFragment or the cast
     * throws, and the result is a boxed Boolean.
     */
    public final Object invoke(Object it) {
        boolean z = false;
        switch (this.kind) {
            case 19:
                MediaCollectionDropdownFragment $this$doOnBackPressed = (MediaCollectionDropdownFragment) it;
                // A null fragment fails this check before any state is read.
                Intrinsics.checkNotNullParameter($this$doOnBackPressed, "$this$doOnBackPressed");
                // Back presses are consumed only while the dropdown is visible; it is hidden and
                // true is returned, otherwise false lets the press pass on.
                if ($this$doOnBackPressed.getCollectionState() instanceof CollectionState.Visible) {
                    $this$doOnBackPressed.updateVisibility(false);
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}
