/*
 * Callback contract whose single method receives one bt value for handling.
 */
package app.ads;

import com.google.android.gms.internal.ads.bt;

public interface AdLoadCallback {

    void handleAd(bt ad);
}
