/*
 * Works out cache settings for the device: a memory fraction of 0.2, lowered to 0.15 on a low-RAM
 * device. Both pooling flags are always set to true.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import imaging.BitmapSupport;

import kotlin.jvm.internal.Intrinsics;

public final class CacheSizing {
    public final double memoryFraction;
    public final boolean bitmapPoolEnabled;
    public final boolean arrayPoolEnabled;

    public CacheSizing(Context context) {
        Bitmap.Config[] configs = BitmapSupport.CONFIGS;
        boolean optimize = true;

        double calculatedFraction = 0.2;
        try {
            ActivityManager am =
                    (ActivityManager) ContextCompat.getSystemService(
                            context, ActivityManager.class);
            // A null service throws here and is caught below, so the fraction stays 0.2, as it
            // does on any other failure.
            Intrinsics.checkNotNull(am);
            if (am.isLowRamDevice()) {
                calculatedFraction = 0.15;
            }
        } catch (Exception e) {
            // Keep the default fraction when the service is unavailable.
        }

        memoryFraction = calculatedFraction;
        bitmapPoolEnabled = optimize;
        arrayPoolEnabled = optimize;
    }
}
