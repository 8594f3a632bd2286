/*
 * Receives the outcome of a bitmap crop on the crop screen and moves on to the erase screen. On
 * success it disables the done button and packs the output Uri, aspect ratio, size and offsets
 * into an Intent under the crop library's extra keys. It then reads the output and the original
 * image back through BclCrop and starts ErasePageActivity with both. On failure it prints the
 * stack trace, shows the error and finishes the crop activity.
 */
package app.sticker.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.galdafen.droid.minovan.activity.BclCropActivity;
import com.galdafen.droid.minovan.activity.ErasePageActivity;
import com.yalantis.ucrop.BclCrop;
import com.yalantis.ucrop.callback.BitmapCropCallback;

public final class CropResultListener implements BitmapCropCallback {
    public final BclCropActivity activity;

    public CropResultListener(BclCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        BclCropActivity activity = this.activity;
        // Making the done button unclickable means later taps on it do nothing while the next
        // screen opens; a missing button is simply skipped.
        if (activity.doneButton != null) {
            activity.doneButton.setClickable(false);
        }
        float targetAspectRatio = activity.cropImageView.getTargetAspectRatio();
        activity.getClass();
        // This Intent is never started. It is built only so it can be handed to BclCrop.getOutput
        // and BclCrop.getOriginalImage below.
        Intent resultIntent = new Intent()
                .putExtra("com.yalantis.ucrop.InputUri", activity.inputUri)
                .putExtra("com.yalantis.ucrop.OutputUri", resultUri)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", targetAspectRatio)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
                .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
                .putExtra("com.yalantis.ucrop.OffsetY", offsetY);

        Uri finalUri = BclCrop.getOutput(resultIntent);
        Intent intent = new Intent(activity, ErasePageActivity.class);
        // The cropped result goes under the "resId" key and the original input under
        // "_image_uri_", so the erase screen receives both images.
        intent.putExtra("resId", finalUri);
        intent.putExtra("_image_uri_", BclCrop.getOriginalImage(resultIntent));
        activity.startActivity(intent);
        // enter and exit animation resources
        activity.overridePendingTransition(com.galdafen.droid.minovan.R.anim.fade_in, com.galdafen.droid.minovan.R.anim.fade_out);
    }

    @Override
    public final void onCropFailure(Throwable t) {
        // Failure ends the crop screen rather than leaving it open; the trace is printed first,
        // then the error is shown.
        t.printStackTrace();
        this.activity.showError(t);
        this.activity.finish();
    }
}
