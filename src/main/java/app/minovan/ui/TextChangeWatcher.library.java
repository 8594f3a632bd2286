// Library code that R8 merged into TextChangeWatcher: the default kind is AppCompat SearchView's own
// query TextWatcher, moved here verbatim. It stays out of the build.
package app.minovan.ui;

import android.text.TextUtils;
import androidx.appcompat.widget.SearchView;
import com.galdafen.droid.minovan.activity.MailActivityList;
import app.sticker.MultiCallbackHandler;

final class TextChangeWatcherLibrary {
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            default:
                SearchView searchView = (SearchView) this.target;
                // Stores the field's current text in H0 and passes x() whether it is non-empty.
                boolean zIsEmpty = TextUtils.isEmpty(searchView.H0 = searchView.W.getText());
                searchView.x(!zIsEmpty);
                // 8 and 0 are View.GONE and View.VISIBLE: g0 shows only when F0 is set, y0 is not
                // and the text is empty, and then e0 is hidden instead.
                int visibility = 8;
                if (searchView.F0 && !searchView.y0 && zIsEmpty) {
                    searchView.e0.setVisibility(8);
                    visibility = 0;
                }
                searchView.g0.setVisibility(visibility);
                searchView.t();
                searchView.w();
                // The listener runs only when the text differs from G0, the last text seen; G0 is
                // updated on every call, so a repeat of the same text filters nothing.
                if (searchView.u0 != null && !TextUtils.equals(charSequence, searchView.G0)) {
                    SearchView.OnQueryTextListener queryListener = searchView.u0;
                    // The listener is cast to a MultiCallbackHandler whose target is
                    // MailActivityList, and its list adapter is filtered by the query.
                    String query = charSequence.toString();
                    ((MailActivityList) ((MultiCallbackHandler) queryListener).target).listAdapter.filter(query);
                }
                searchView.G0 = charSequence.toString();
                return;
        }
    }
}
