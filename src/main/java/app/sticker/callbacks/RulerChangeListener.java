/*
 * Turns ruler values into rotations of the crop image. Each value is treated as the target angle,
 * and the image is rotated by the difference from its current angle. A trial rotation on a copy of
 * the matrix decides whether to adjust that step by 0.1 degree. The image is then rewrapped to
 * cover the crop bounds.
 */
package app.sticker.callbacks;

import android.graphics.Matrix;

import com.galdafen.droid.minovan.activity.BclCropActivity;
import com.yalantis.ucrop.view.widget.RulerView;

public final class RulerChangeListener implements RulerView.OnValueChangeListener
{
    public final BclCropActivity activity;
    public final RulerView rulerView;
    public RulerChangeListener(BclCropActivity activity, RulerView rulerView)
    {
        this.activity = activity;
        this.rulerView = rulerView;
    }

    @Override
    public final void onChange(RulerView view, int state, float diff)
    {
        // Values outside the ruler's own range are ignored.
        if (diff > this.rulerView.getMaxValue() || diff < this.rulerView.getMinValue()) return;
        // A value equal to the current angle means no change, so nothing rotates.
        if (diff == activity.cropImageView.getCurrentAngle()) return;

        double lastAngle = activity.cropImageView.getCurrentAngleWithPrecision();
        double delta = diff - lastAngle;
        // This equals diff again: with lastAngle 10.0 and diff 15.0, delta is 5.0 and newAngle is
        // 15.0.
        double newAngle = lastAngle + delta;
        float rotation = new Double(delta).floatValue();
        // Preview the rotation on a copy of the image matrix to detect a sign flip of the angle
        Matrix matrix = new Matrix(activity.cropImageView.getCurrentImageMatrix());
        matrix.set(activity.cropImageView.getCurrentImageMatrix());
        matrix.postRotate(rotation, activity.cropImageView.getCropRect().centerX(), activity.cropImageView.getCropRect().centerY());
        double matrixAngle = activity.cropImageView.getMatrixAngleWithPrecision(matrix);
        // If the trial matrix angle has the opposite sign to the target, delta shifts by 0.1. For
        // example, a target of 0.5 with a matrix angle of -0.2 turns a delta of 0.4 into 0.3.
        if (newAngle > 0.0 && matrixAngle < 0.0)
            delta -= 0.1;
        else if (newAngle < 0.0 && matrixAngle > 0.0)
            delta += 0.1;
        activity.cropImageView.postRotate((float) delta);
        // After rotating, the image is scaled and moved back so it still covers the crop
        // rectangle.
        activity.cropImageView.setImageToWrapCropBounds();
    }
}
