/*
 * Serves as the SeekBar listener for several screens, with type choosing how the untyped target is
 * cast and updated. The types are 0 for a border view, 1 for a min/max seek bar wrapper, 2 for the
 * animated text editor, 3 for the brush screen, 4 for the magic screen and 5 for a motion image
 * controller; any other value means a color palette fragment. Each public callback forwards to a
 * private handler that switches on type again, so a target that does not match its type fails with
 * ClassCastException in any callback that casts it. Types 3 and 4 show an overlay while the thumb
 * is held and hide it on release.
 */
package app.minovan.ui;

import android.view.View;
import android.widget.SeekBar;

import app.border.BorderChangeHandler;
import app.motion.MotionImageController;
import app.textsticker.edit.ColorPaletteFragment;
import app.textsticker.edit.FloatListener;
import app.util3.AppUtils;

import com.galdafen.droid.minovan.activity.AnimatedTextEditActivity;
import com.galdafen.droid.minovan.activity.BrushActivity;
import com.galdafen.droid.minovan.activity.MagicActivity;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;
import com.galdafen.droid.minovan.view.BorderView;
import com.galdafen.droid.minovan.view.MinMaxCompatSeekbar;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receives the updates; the class it must have depends on type.
     */
    public final Object target;

    /**
     * Selects the branch in every handler and is fixed for the listener's lifetime.
     */
    public final int type;

    public SeekBarChangeHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    private void handleProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.type) {
            case 0:
                BorderView borderView = (BorderView) this.target;
                // Stores the new size before notifying the listener. The size is then reported
                // together with the view's current border color to the listener, which must be a
                // BorderChangeHandler.
                borderView.currentBorderSize = progress;
                OnValueChangedListener onValueChangedListener = borderView.valueChangedListener;
                if (onValueChangedListener != null) {
                    int borderColor = borderView.currentBorderColor;
                    ((BorderChangeHandler) onValueChangedListener).onBorderChanged(progress, borderColor);
                    return;
                }
                return;
            case 1:
                MinMaxCompatSeekbar minMaxCompatSeekbar = (MinMaxCompatSeekbar) this.target;
                if (minMaxCompatSeekbar.userListener != null) {
                    // Passes the raw progress, the bar's minimum and max, and the range bounds to
                    // scaleValue, then mirrors the result when the bar is reversed. For example,
                    // range 10..50 with a scaled value of 20 reversed gives 10 + (50 - 20) = 40.
                    int minValue = MinMaxCompatSeekbar.minValueOf(minMaxCompatSeekbar);
                    int max = minMaxCompatSeekbar.getMax();
                    IntPair intPair = minMaxCompatSeekbar.range;
                    int scaledValue = MinMaxCompatSeekbar.scaleValue(progress, minValue, max, intPair.first, intPair.second);
                    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = minMaxCompatSeekbar.userListener;
                    if (minMaxCompatSeekbar.reversed) {
                        IntPair intPair2 = minMaxCompatSeekbar.range;
                        scaledValue = intPair2.first + (intPair2.second - scaledValue);
                    }
                    // The user listener receives the scaled value, not the raw progress.
                    onSeekBarChangeListener.onProgressChanged(seekBar, scaledValue, fromUser);
                    return;
                }
                return;
            case 2:
                AnimatedTextEditActivity animatedTextEditActivity = (AnimatedTextEditActivity) this.target;
                // Uses integer division, so a progress of 20 gives 50 and a progress of 3 gives
                // 333.
                animatedTextEditActivity.animator.frameIntervalMs = 1000 / progress;
                return;
            case 3:
                BrushActivity brushActivity = (BrushActivity) this.target;
                // The brush size is offset by 10, so a progress of 0 gives size 10. The help icon
                // is scaled by progress/max, so 45 of 90 gives 0.5.
                brushActivity.brushEraserView.setBrushSize(seekBar.getProgress() + 10);
                brushActivity.helpIcon.setScaleX((float) seekBar.getProgress() / seekBar.getMax());
                brushActivity.helpIcon.setScaleY((float) seekBar.getProgress() / seekBar.getMax());
                return;
            case 4:
                MagicActivity magicActivity = (MagicActivity) this.target;
                // Applies the same mapping as type 3 to the magic screen's eraser and extra
                // button.
                magicActivity.brushEraserView.setBrushSize(seekBar.getProgress() + 10);
                magicActivity.extraButton.setScaleX((float) seekBar.getProgress() / seekBar.getMax());
                magicActivity.extraButton.setScaleY((float) seekBar.getProgress() / seekBar.getMax());
                return;
            case 5:
                MotionImageController motionImageController = (MotionImageController) this.target;
                MotionImageEditActivity motionImageEditActivity = (MotionImageEditActivity) motionImageController.activity;
                // Uses progress directly as the frame interval and writes it to both the
                // activity's intent data and its player.
                motionImageEditActivity.intentData.frameInterval = progress;
                motionImageEditActivity.player.frameIntervalMs = progress;
                return;
            default:
                FloatListener floatListener = ((ColorPaletteFragment) this.target).sizeListener;
                if (floatListener != null) {
                    // Divides progress by 12.5 and rounds to a whole number, so 50 gives 4.0, 56
                    // gives 4.0 (4.48) and 57 gives 5.0. Nothing happens when no size listener is
                    // set.
                    floatListener.onAlphaChanged(Math.round(progress / 12.5f) * 1.0f);
                    return;
                }
                return;
        }
    }

    private void handleStartTracking(SeekBar seekBar) {
        switch (this.type) {
            // Type 1 forwards the touch start to the user listener unchanged. Types 0, 2 and 5 and
            // the default do nothing on touch start.
            case 1:
                MinMaxCompatSeekbar minMaxCompatSeekbar = (MinMaxCompatSeekbar) this.target;
                SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = minMaxCompatSeekbar.userListener;
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStartTrackingTouch(seekBar);
                    return;
                }
                return;
            case 2:
                return;
            case 3:
                BrushActivity brushActivity = (BrushActivity) this.target;
                // Positions the brush preview and shows the header while the thumb is held;
                // handleStopTracking makes the header INVISIBLE again on release.
                AppUtils.positionBrushPreview(brushActivity, brushActivity.brushEraserView, brushActivity.infoIcon);
                brushActivity.headerLayout.setVisibility(View.VISIBLE);
                return;
            case 4:
                MagicActivity magicActivity = (MagicActivity) this.target;
                // Same as type 3, using the magic screen's tool overlay and progress container.
                AppUtils.positionBrushPreview(magicActivity, magicActivity.brushEraserView, magicActivity.toolOverlay);
                magicActivity.progressContainer.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Every case forwards the same call, so the behavior depends only on the switch inside
     * handleProgressChanged.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.type) {
            case 0:
                handleProgressChanged(seekBar, progress, fromUser);
                break;
            case 1:
                handleProgressChanged(seekBar, progress, fromUser);
                break;
            case 2:
                handleProgressChanged(seekBar, progress, fromUser);
                break;
            case 3:
                handleProgressChanged(seekBar, progress, fromUser);
                break;
            case 4:
                handleProgressChanged(seekBar, progress, fromUser);
                break;
            case 5:
                handleProgressChanged(seekBar, progress, fromUser);
                break;
            default:
                handleProgressChanged(seekBar, progress, fromUser);
                break;
        }
    }

    /**
     * As in onProgressChanged, each case delegates identically.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                handleStartTracking(seekBar);
                break;
            case 1:
                handleStartTracking(seekBar);
                break;
            case 2:
                handleStartTracking(seekBar);
                break;
            case 3:
                handleStartTracking(seekBar);
                break;
            case 4:
                handleStartTracking(seekBar);
                break;
            case 5:
                handleStartTracking(seekBar);
                break;
            default:
                handleStartTracking(seekBar);
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                handleStopTracking(seekBar);
                break;
            case 1:
                handleStopTracking(seekBar);
                break;
            case 2:
                handleStopTracking(seekBar);
                break;
            case 3:
                handleStopTracking(seekBar);
                break;
            case 4:
                handleStopTracking(seekBar);
                break;
            case 5:
                handleStopTracking(seekBar);
                break;
            default:
                handleStopTracking(seekBar);
                break;
        }
    }

    /**
     * Mirrors handleStartTracking. Type 1 forwards to the user listener, types 3 and 4 hide the
     * views shown at touch start with INVISIBLE, which keeps their layout space, and all other
     * types do nothing.
     */
    private void handleStopTracking(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                MinMaxCompatSeekbar minMaxCompatSeekbar = (MinMaxCompatSeekbar) this.target;
                SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = minMaxCompatSeekbar.userListener;
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStopTrackingTouch(seekBar);
                    return;
                }
                return;
            case 2:
                return;
            case 3:
                ((BrushActivity) this.target).headerLayout.setVisibility(View.INVISIBLE);
                return;
            case 4:
                ((MagicActivity) this.target).progressContainer.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
