package motionedit;

import android.view.View;
import android.widget.ImageView;

import app.border.BorderChangeHandler;
import app.holder.CategoryAdapter;
import app.imageseq.ImageSequencePlayer;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;
import compat.CompatActivity;

/**
 * The motion editor's border panel: opened from the border button, closed by back or by the
 * interval panel, and told each size and colour the BorderView picks. They go to the preview's
 * frame provider (CategoryAdapter), which draws each frame over the outline; the last ones are
 * kept, so refresh can apply them again once the preview's player exists.
 */
public final class BorderController implements BorderChangeHandler {
    public final CompatActivity activity;
    public View editButton;
    public View borderPanel;
    public ImageView borderIcon;
    public boolean enabled = false;
    public int borderSize;
    public int borderColor;

    public BorderController(CompatActivity activity) {
        this.activity = activity;
    }

    /**
     * borderPanel and borderIcon are set before expand or close is called.
     */
    public void expand() {
        enabled = true;
        borderPanel.setVisibility(View.VISIBLE);
        borderIcon.setSelected(true);
    }

    public void close() {
        enabled = false;
        borderPanel.setVisibility(View.GONE);
        borderIcon.setSelected(false);
    }

    public void applyBorder(int size, int color) {
        borderSize = size;
        borderColor = color;
        // The activity is a MotionImageEditActivity; another type fails this cast.
        ImageSequencePlayer player = ((MotionImageEditActivity) activity).player;
        // Until the player and a CategoryAdapter exist, the values are only stored; refresh
        // applies them later.
        if (player != null && player.frameProvider instanceof CategoryAdapter) {
            ((CategoryAdapter) player.frameProvider).borderSize = size;
            ((CategoryAdapter) player.frameProvider).borderColor = color;
        }
        if (editButton != null) {
            // Redraws the button so it shows the new border.
            editButton.invalidate();
        }
    }

    public void refresh() {
        // Reuses the last size and colour; before any pick both are 0.
        applyBorder(borderSize, borderColor);
    }

    @Override
    public void onBorderChanged(int size, int color) {
        applyBorder(size, color);
    }
}
