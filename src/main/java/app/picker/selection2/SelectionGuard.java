/*
 * Decides whether adapter positions and selection keys may be selected, based on the adapter's
 * selection config and the current selected count. Only an enabled MultiSelection config allows
 * selection. SingleSelection always refuses, and any other config type throws
 * NoWhenBranchMatchedException.
 */
package app.picker.selection2;

import androidx.annotation.NonNull;

import app.text.regex.StringExtensions;

import com.galdafen.droid.picker.ui.data.config.selection.SelectionConfig;
import com.galdafen.droid.picker.ui.data.config.selection.MultiSelection;
import com.galdafen.droid.picker.ui.data.config.selection.SingleSelection;

import kotlin.NoWhenBranchMatchedException;

import moments.MediaListAdapter;

import policy.SelectionPolicy;

public final class SelectionGuard extends SelectionPolicy {
    public final MediaListAdapter adapter;

    public SelectionGuard(@NonNull MediaListAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    public boolean isSelectable(int position) {
        // Out-of-range positions are refused. With an empty adapter every position fails, because
        // the range 0..-1 is empty.
        if (!(position >= 0 && position <= adapter.getItemCount() - 1)) return false;
        SelectionConfig it = adapter.config.getSelection();
        if (it instanceof MultiSelection) {
            if (!((MultiSelection) it).getEnabled()) {
                return false;
            } else {
                Number it2 = ((MultiSelection) it).getMaxSelectedCount();
                if (it2 != null) {
                    int maxSelection = it2.intValue();
                    // Reaching the limit blocks further picks: with a maximum of 3 and 3 already
                    // selected, 3 >= 3 returns false.
                    if (adapter.getSelectionManager().getSelectedCount() >= maxSelection) {
                        return false;
                    }
                }
                // Rows whose view type is -1 are not selectable.
                return adapter.getItemViewType(position) != -1;
            }
        } else if (it instanceof SingleSelection) {
            return false;
        } else throw new NoWhenBranchMatchedException();
    }

    @Override
    public boolean isKeySelectable(@NonNull Object item, boolean includeMaxCount) {
        String key = (String) item;
        SelectionConfig it = adapter.config.getSelection();
        if (it instanceof MultiSelection) {
            if (!((MultiSelection) it).getEnabled()) {
                return false;
            }
            Number it2 = ((MultiSelection) it).getMaxSelectedCount();
            if (it2 != null) {
                int maxSelection = it2.intValue();
                if (adapter.getSelectionManager().getSelectedCount() >= maxSelection) {
                    // The limit applies only when includeMaxCount is true; otherwise a full
                    // selection still lets the key through.
                    if (includeMaxCount) {
                        return false;
                    }
                }
            }
            // Keys that start with the section prefix are refused, so section headers never count
            // as selectable.
            return !StringExtensions.startsWith(key, "__section__", false);
        } else if (it instanceof SingleSelection) {
            return false;
        } else throw new NoWhenBranchMatchedException();
    }
}
