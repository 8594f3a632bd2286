/*
 * Callback contract with one method that receives an Android Uri.
 */
package app.links;

import android.net.Uri;

public interface UriCallback {
    void onUriReceived(Uri uri);
}
