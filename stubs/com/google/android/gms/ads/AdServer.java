// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): the ad server,
// which serves no ad. Every load fails with "no fill", on the main thread as the real SDK answers.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdServer {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdServer() {
    }

    public static void answer(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }
}
