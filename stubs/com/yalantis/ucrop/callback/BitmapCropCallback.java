/*
 * Stand-in for the crop library's (a uCrop fork, which no registry serves) crop result callback:
 * told the written image's Uri, its offset in the source picture and its size, or the failure.
 */
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
