/*
 * Listens to seek bars in two modes chosen by type. Type 0 re-renders the owning ShadowRenderer's
 * shadow at the new progress and stores the progress in TextEditData. Any other type treats the
 * owner as a StyleOptionsFragment and applies its color to the editor, with an alpha based on
 * progress. lastProgress starts at 0 and holds the last value seen, so work runs only when the
 * progress actually moves.
 */
package app.landing;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;

import com.galdafen.droid.minovan.activity.EditActivity;
import com.galdafen.droid.minovan.model.TextEditData;

import app.clicks.EditorHost;
import app.stickers.ui.StyleOptionsFragment;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public int lastProgress;
    public final Object owner;

    public SeekBarListener(Object obj, int i) {
        this.type = i;
        this.owner = obj;
        this.lastProgress = 0;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // The fromUser argument is not read, so changes made in code trigger the same work as
        // drags.
        switch (this.type) {
            case 0:
                {
                    int lastProgress = this.lastProgress;
                    ShadowRenderer shadowRenderer = (ShadowRenderer) this.owner;
                    // Both directions render the same way, and a first event at 0 matches the
                    // initial lastProgress, so it renders nothing. A one-step move changes the
                    // blur radius by 0.3, which passes ShadowRenderer's 0.1 threshold and rebuilds
                    // the blur.
                    if (progress > lastProgress) {
                        int i = ShadowRenderer.noColorValue;
                        Bitmap bitmap = shadowRenderer.sourceBitmap;
                        shadowRenderer.imageView.setImageBitmap(shadowRenderer.renderShadow(bitmap, progress, i, shadowRenderer.shadowEnabled));
                        shadowRenderer.dirty = true;
                    } else if (progress < lastProgress) {
                        int i2 = ShadowRenderer.noColorValue;
                        Bitmap bitmap2 = shadowRenderer.sourceBitmap;
                        shadowRenderer.imageView.setImageBitmap(shadowRenderer.renderShadow(bitmap2, progress, i2, shadowRenderer.shadowEnabled));
                        shadowRenderer.dirty = true;
                    }
                    this.lastProgress = progress;
                    TextEditData.setBorderProgress(progress);
                    return;
                }
            default:
                {
                    StyleOptionsFragment styleOptionsFragment = (StyleOptionsFragment) this.owner;
                    styleOptionsFragment.progress = progress;
                    int lastProgress = this.lastProgress;
                    if (progress > lastProgress) {
                        // Alpha is progress plus 70; for example, 100 gives 170. setAlphaComponent
                        // throws IllegalArgumentException outside 0..255, so progress must stay at
                        // 185 or below. progress was stored on the fragment first, so
                        // applyTextColor receives the new value.
                        int color = ColorUtils.setAlphaComponent(styleOptionsFragment.color, progress + 70);
                        EditorHost editorHost = styleOptionsFragment.callbacks;
                        // A null host skips the update, but lastProgress still advances. A
                        // non-null host is cast to EditActivity, so it must be one.
                        if (editorHost != null) {
                            ((EditActivity) editorHost).applyTextColor(color, styleOptionsFragment.progress);
                        }
                    } else if (progress < lastProgress) {
                        int color2 = ColorUtils.setAlphaComponent(styleOptionsFragment.color, progress + 70);
                        EditorHost editorHost2 = styleOptionsFragment.callbacks;
                        if (editorHost2 != null) {
                            ((EditActivity) editorHost2).applyTextColor(color2, styleOptionsFragment.progress);
                        }
                    }
                    this.lastProgress = progress;
                    return;
                }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int i = this.type;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                // The final position is stored again when the drag ends.
                TextEditData.setBorderProgress(seekBar.getProgress());
                return;
            default:
                return;
        }
    }
}
