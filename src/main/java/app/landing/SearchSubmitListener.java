/*
 * Turns a submit on the landing search field into a search. Kind 0 shows the overlay, reads the
 * field's text, and runs a SearchQueryTask with that text half a second later on the current
 * thread's Handler. onEditorAction always returns false, so the editor action is not consumed.
 */
package app.landing;

import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;


/**
 * Kind 0 handles the landing search field. The library kind that R8 merged into this class (a
 * SearchView's submit) is in SearchSubmitListener.library.java.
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
            case 0:
                // keyEvent can be null, so it is tested before its code is read. Either a matching
                // key code or a matching action id starts the search.
                if ((keyEvent != null && keyEvent.getKeyCode() == 66) || actionId == 6) {
                    LandingHeader landingHeader = (LandingHeader) this.target;
                    landingHeader.showOverlay();
                    // The text is read now, so edits made during the 500 ms delay do not change
                    // the query.
                    String query = landingHeader.searchField.getText().toString();
                    new Handler().postDelayed(new SearchQueryTask(landingHeader, query), 500L);
                }
                return false;
            default:
                return false;
        }
    }
}
