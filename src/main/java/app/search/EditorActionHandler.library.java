// Library code that R8 merged into EditorActionHandler: the default kind, GIPHY's search bar
// (SearchFragment) submitting its text. Moved here verbatim; nothing on the app's path builds it.
            default:
                /**
                 * The cast assumes obj is this kind's SearchFragment; any other object throws
                 * ClassCastException.
                 */
                SearchFragment searchFragment = (SearchFragment) obj;
                // Handles IME_ACTION_UNSPECIFIED (0), IME_ACTION_GO (2) and IME_ACTION_SEARCH (3);
                // other actions return false.
                if (actionId != 0 && actionId != 2 && actionId != 3) {
                    return false;
                }
                // The callback gets the text before any clearing, so clearOnSubmit cannot hand it
                // an empty query.
                searchFragment.searchCallback.invoke(searchFragment.getSearchInput().getText().toString());
                /**
                 * Both branches return true, so the action is consumed whether or not the field is
                 * cleared.
                 */
                if (!searchFragment.clearOnSubmit) {
                    return true;
                }
                searchFragment.clearSearch();
                return true;
