package app.sticker.callbacks;

import android.view.View;

/**
 * Click listener of a backdrop (kind 1 the landing header's overlay, 2 the "My Pack" list's
 * back area, 3 the search result's backdrop): it takes the click, so that the views under the
 * backdrop don't get it.
 */
public final class DismissListener implements View.OnClickListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    /**
     * Does nothing for any kind; being set as the click listener is what takes the click.
     */
    @Override
    public void onClick(View view) {
    }
}
