package hosts;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * What a colour list's clicks reach: the fragment that owns the list, and the list itself (to
 * scroll the picked row into view).
 */
public final class FragmentHost {
    /**
     * The host keeps both the fragment and its list reachable for as long as the host itself is.
     */
    public final Fragment fragment;
    public final RecyclerView recyclerView;

    public FragmentHost(Fragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }
}
