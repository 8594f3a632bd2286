package app.landing;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.internal.ads.ix;

/**
 * The library kind (AppCompat's SearchView submit) that R8 merged into SearchSubmitListener; kind
 * 0, the landing search field, is in SearchSubmitListener.java.
 * Kind 0 handles the landing search field, and any other kind forwards to the SearchView given as
 * target.
 */
public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public SearchSubmitListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            // Every kind, 0 included, reaches this branch, so target must always be a SearchView.
            default:
                ((SearchView) this.target).s();
                // Returning true marks the action handled, so the editor's default action does not
                // also run.
                return true;
        }
    }
}
