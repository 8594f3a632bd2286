/*
 * Value wrapper for a search query string and an optional Bundle of extras, used as a
 * MediaQueryResult. The query is passed to k_2.f in the constructor, and equals compares both
 * fields through k_2.a.
 */
package app.picker.result;

import Pe.k_2;

import android.os.Bundle;

public final class MediaSearchResult implements MediaQueryResult {
    public final Bundle extras;
    public final String searchQuery;

    public MediaSearchResult(String str, Bundle bundle) {
        k_2.f(str, "searchQuery");
        this.searchQuery = str;
        this.extras = bundle;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaSearchResult)) {
            return false;
        }
        MediaSearchResult instance = (MediaSearchResult) obj;
        return k_2.a(this.searchQuery, instance.searchQuery) && k_2.a(this.extras, instance.extras);
    }

    public final int hashCode() {
        // The hash is 31 times the query hash plus the extras hash, with 0 for null extras. A
        // query hash of 2 with null extras gives 62.
        int result = this.searchQuery.hashCode() * 31;
        Bundle bundle = this.extras;
        int result2 = 0;
        if (bundle != null) {
            result2 = bundle.hashCode();
        }
        return result2 + result;
    }

    public final String toString() {
        return "MediaSearchResult(searchQuery=" + this.searchQuery + ", extras=" + this.extras + ")";
    }
}
