// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): why a load failed.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
