/*
 * Mirrors crop view transform events onto the crop screen. The rotation label shows the angle and
 * the scale label shows the zoom. A finished load fades the crop area in and clears the loading
 * state, while a failed load records the error as the result and closes the screen.
 */
package app.sticker.callbacks;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.galdafen.droid.minovan.activity.BclCropActivity;
import com.yalantis.ucrop.view.TransformImageView;

import java.util.Locale;

public final class BclCropTransformListener implements TransformImageView.TransformImageListener
{
    public final BclCropActivity activity;

    public BclCropTransformListener(BclCropActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRotate(float currentAngle)
    {
        if (activity.rotationText != null) {
            if (activity.rotationText.getVisibility() == View.INVISIBLE) activity.rotationText.setVisibility(View.VISIBLE);
            // The angle is rounded to a whole degree, so 44.6 shows as 45°.
            activity.rotationText.setText(String.valueOf(Math.round(currentAngle)) + "°");
        }
    }

    @Override
    public final void onScale(float currentScale)
    {
        // The scale is shown as a truncated percent, so 1.257 shows as 125%.
        if (activity.scaleText != null) activity.scaleText.setText(String.format(Locale.getDefault(), "%d%%", (int)(100 * currentScale)));
    }

    @Override
    public final void onLoadComplete()
    {
        // Fades the crop area to full opacity over 300 ms.
        activity.cropContainer.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        // These steps undo the loading state: touches are unblocked, the loader flag is cleared
        // and the menu is refreshed.
        activity.blockingView.setClickable(false);
        activity.showLoader = false;
        activity.loadingDialog.dismiss();
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public final void onLoadFailure(Exception e)
    {
        activity.setResultError(e);
        activity.finish();
    }
}
