/*
 * Click handler for the search field's buttons. Mode 0 clears the input. Any other mode submits
 * the current text and then collapses the fragment when closeOnSubmit is set.
 */
package app.emoji.search;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final SearchFragment owner;
    public final int mode;

    public SearchClickListener(SearchFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                SearchFragment owner = this.owner;
                owner.onSearchSubmit.invoke(owner.getSearchInput().getText().toString());
                // The submit callback has already received the text by the time the fragment
                // collapses.
                if (owner.closeOnSubmit) {
                    owner.collapse();
                }
                break;
            }
            case 0: {
                SearchFragment owner = this.owner;
                // Setting null empties the field.
                owner.getSearchInput().setText(null);
                break;
            }
        }
    }
}
