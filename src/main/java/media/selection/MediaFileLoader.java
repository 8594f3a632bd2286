/*
 * Coroutine block that resolves one saved selection item to its file inside the selection
 * manager's media directory. k builds a fresh copy bound to a new continuation, invoke runs that
 * copy's n, and n finishes in one step without ever returning a suspended marker.
 */
package media.selection;

import Be.n_2;

import He.j;

import Sa.q_2;

import com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data.SavedSelectedMedia;

import hg.B_2;

import java.io.File;

public final class MediaFileLoader extends j implements Oe.c_2 {
    public final SavedSelectedMedia.Item item;
    public final MediaSelectionManager manager;

    @Override
    public final Fe.d_2 k(final Fe.d_2 continuation, final Object o) {
        return new MediaFileLoader(this.item, this.manager, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final B_2 scope = (B_2)o;
        return ((MediaFileLoader)this.k((Fe.d_2)o2, scope)).n(n_2.a);
    }

    @Override
    public final Object n(final Object o) {
        final Ge.a_2 suspended = Ge.a_2.COROUTINE_SUSPENDED;
        q_2.H(o);
        // The directory is fetched when the block runs, not at construction, so it reflects the
        // manager's state at that moment.
        final File mediaDir = this.manager.getMediaDir();
        return this.item.getMediaFile(mediaDir);
    }

    public MediaFileLoader(final SavedSelectedMedia.Item item, final MediaSelectionManager manager, final Fe.d_2 continuation) {
        this.item = item;
        this.manager = manager;
        super(2, continuation);
    }
}
