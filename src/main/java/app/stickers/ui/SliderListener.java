package app.stickers.ui;

import android.widget.SeekBar;

import com.galdafen.droid.minovan.activity.EditActivity;

/**
 * Seek bar listener for StrokeFragment: mode 0 handles opacity and any other mode handles stroke
 * width. Each progress change is stored on the fragment. The change is pushed on only when the
 * progress differs from the last value seen, and lastProgress then records the new value. Touch
 * start and stop do nothing.
 */
public final class SliderListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Starts at 0, so a first change to progress 0 sends nothing on.
     */
    public int lastProgress;
    public final int mode;
    public final StrokeFragment fragment;

    public SliderListener(StrokeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.lastProgress = 0;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Mode 0 drives the opacity bar, any other mode the stroke width bar.
        switch (mode) {
            default: {
                // Progress maps to width in steps of 12.5, rounded: progress 62 gives 4.96, stored
                // as 5, and progress 100 gives 8.
                int progressX = Math.round(progress / 12.5f);
                fragment.width = progressX;
                // The width is stored on every change, but the stroke is reapplied only when the
                // progress moved; both directions make the same call.
                if (progress > this.lastProgress) {
                    if (fragment.listener != null) {
                        ((EditActivity) fragment.listener).applyStroke(fragment.strokeColor, fragment.width);
                    }
                } else if (progress < this.lastProgress) {
                    if (fragment.listener != null) {
                        ((EditActivity) fragment.listener).applyStroke(fragment.strokeColor, fragment.width);
                    }
                }
                this.lastProgress = progress;
                break;
            }

            case 0: {
                // Opacity is stored as the raw progress, without scaling, before applyOpacity
                // reads it.
                fragment.opacity = progress;
                if (progress > this.lastProgress) {
                    fragment.applyOpacity(progress);
                } else if (progress < this.lastProgress) {
                    fragment.applyOpacity(progress);

                }
                this.lastProgress = progress;
                break;
            }

        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 1: {
                break;
            }
            case 0: {
                break;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 1: {
                break;
            }
            case 0: {
                break;
            }
        }
    }

}
