/*
 * One-argument callback that makes the given screen animate its selection sheet to the stored
 * position and returns n_2.a.
 */
package media.selection;

import Be.n_2;

import Pe.k_2;

import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;

import t5.MediaScreen;

public final class MediaPositionCallback implements Oe.b_2 {
    public final int position;

    public MediaPositionCallback(final int position) {
        this.position = position;
    }

    @Override
    public final Object invoke(final Object o) {
        // The screen must actually be a MediaFragmentCore, or the cast throws ClassCastException.
        final MediaScreen screen = (MediaScreen)o;
        k_2.f(screen, "it");
        ((MediaFragmentCore)screen).animateSelectionSheet(this.position);
        return n_2.a;
    }
}
