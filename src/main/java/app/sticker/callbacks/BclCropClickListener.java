/*
 * Dispatches taps on the crop screen's controls to BclCropActivity, based on the action code fixed
 * at construction. Flips, the two quarter-turn rotations and back go straight to activity helpers.
 * An aspect ratio tile sets the crop view's target ratio and becomes the only selected tile. Save
 * frees the cached bitmap, blocks touches, shows the loader, and starts cropping and saving with a
 * CropResultListener.
 */
package app.sticker.callbacks;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.galdafen.droid.minovan.activity.BclCropActivity;
import com.yalantis.ucrop.task.BitmapSaveTask;
import com.yalantis.ucrop.util.FlipDirection;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import java.util.Iterator;

public final class BclCropClickListener implements View.OnClickListener
{ // 0=flip-vertical, 1=aspect-ratio-select, 2=rotate90, 3=rotate-90, 4=back, 5=crop&save, others=flip-horizontal
    public final BclCropActivity activity;
    public final int action;

    public BclCropClickListener(BclCropActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action) {
            case 0:
                BclCropActivity.flipImage(activity, FlipDirection.VERTICAL);
                break;
            case 1: {
                // The ratio is read from the tile's first child, which must be an
                // AspectRatioTextView. The tile's current selection state is passed along, so the
                // view can answer differently for a tile that is already selected.
                activity.cropImageView.setTargetAspectRatio(((AspectRatioTextView)((ViewGroup)view).getChildAt(0)).getAspectRatio(view.isSelected()));
                // After the ratio changes, the image is moved and scaled back so it covers the
                // crop bounds.
                activity.cropImageView.setImageToWrapCropBounds();
                // Selection only changes when an unselected tile is tapped; the loop then selects
                // that tile and deselects every other one.
                if (!view.isSelected()) {
                    Iterator it = activity.aspectRatioViews.iterator();
                    while (it.hasNext()) {
                        ViewGroup fl = (ViewGroup)it.next();
                        fl.setSelected(fl == view);
                    }
                }
                break;
            }
            case 2:
                BclCropActivity.rotateImage(activity, 90);
                break;
            case 3:
                BclCropActivity.rotateImage(activity, -90);
                break;
            case 4:
                activity.onBackPressed();
                break;
            case 5: {
                // Save taps less than 1000 ms after the last accepted one are ignored, so one crop
                // is not started twice.
                if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 1_000L) {
                    activity.lastClickTime = SystemClock.elapsedRealtime();
                    BaseActivity.recycleCachedBitmap();
                    // A clickable overlay catches touches while saving, and the menu is rebuilt so
                    // it can reflect showLoader.
                    activity.blockingView.setClickable(true);
                    activity.showLoader = true;
                    activity.supportInvalidateOptionsMenu();
                    activity.cropImageView.cropAndSaveImage(activity.compressFormat, activity.compressQuality, new CropResultListener(activity), new BitmapSaveTask(activity.getApplicationContext()));
                }
                break;
            }
            default:
                BclCropActivity.flipImage(activity, FlipDirection.HORIZONTAL);
                break;
        }
    }
}
