/*
 * Applies seekbar moves to the editText of the host activity's stickerFragment. With id 0 the move
 * sets a line-spacing multiplier, and with any other id it sets letter spacing. Each change is
 * converted, applied only when it differs from lastProgress, then stored as the new lastProgress.
 * The host comes from the owning AlignmentFragment's callbacks field, so nothing is applied while
 * that fragment is detached.
 */
package app.stickers.ui;

import app.minovan.ui.TextEditorFragment;

import android.widget.SeekBar;

import com.galdafen.droid.minovan.activity.EditActivity;

public final class SpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * For id 0 this holds 90 plus the raw progress; for other ids it holds the raw progress.
     */
    public int progress;
    public final int id;
    /**
     * Starts at 0. With id 0 the first change is always above it and gets applied. With other ids
     * a first progress of 0 equals it and is skipped.
     */
    public int lastProgress;
    public final AlignmentFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (id){
            case 0:
                // The 90 offset maps seekbar 0 to multiplier 0.9, and 10 to 100, which gives 1.0.
                this.progress = 90 + progress;
                float lineSpacing = 0.01f * this.progress ;
                // Moving up or down applies the same call; only a value equal to lastProgress is
                // skipped.
                if(this.progress > lastProgress){
                    if (fragment.callbacks != null) {
                        TextEditorFragment frag = ((EditActivity) fragment.callbacks).stickerFragment;
                        if (frag != null) {
                            // TextView.setLineSpacing takes extra pixels first and the multiplier
                            // second, so the extra stays 1.0 and only the multiplier follows the
                            // bar.
                            frag.editText.setLineSpacing( 1.0f, lineSpacing);
                        }
                    }
                }else if(this.progress < lastProgress){
                    if (fragment.callbacks != null) {
                        TextEditorFragment frag = ((EditActivity) fragment.callbacks).stickerFragment;
                        if (frag != null) {
                            frag.editText.setLineSpacing(1.0f, lineSpacing );
                        }
                    }
                }
                // This is stored even when no editor was reached, so the same value arriving again
                // is not applied later.
                lastProgress = this.progress;

                break;
            default:
                this.progress =  progress;
                // TextView letter spacing is in ems, so progress 25 gives 0.1 em.
                float letterSpacing = 0.004f * this.progress ;
                if(this.progress > lastProgress){
                    if (fragment.callbacks != null) {
                        TextEditorFragment frag = ((EditActivity) fragment.callbacks).stickerFragment;
                        if (frag != null) {
                            frag.editText.setLetterSpacing(letterSpacing);
                        }
                    }
                }else if(this.progress < lastProgress){
                    if (fragment.callbacks != null) {
                        TextEditorFragment frag = ((EditActivity) fragment.callbacks).stickerFragment;
                        if (frag != null) {
                            frag.editText.setLetterSpacing(letterSpacing);
                        }
                    }
                }
                lastProgress = this.progress;

        }



    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (id){
            case 0:
                break;
            default:
                break;

        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (id) {
            case 0:
                break;
            default:
                break;
        }
    }

    /**
     * id picks the mode for the whole life of the listener, and the owning fragment supplies the
     * editor host.
     */
    public SpacingSeekListener(AlignmentFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
        lastProgress = 0;
    }

    private void onLineBarTouch(SeekBar seekBar) {
    }

    private void onLetterBarTouch(SeekBar seekBar) {
    }

    private void onLineBarChange(SeekBar seekBar) {
    }

    private void onLetterBarChange(SeekBar seekBar) {
    }
}
