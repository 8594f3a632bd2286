package listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdafen.droid.minovan.activity.EditActivity;
import com.galdafen.droid.minovan.model.TextEditData;

import app.landing.ShadowRenderer;
import app.landing2.SelectionListener;

/**
 * The border colour list of the sticker editor: a picked colour becomes the border colour and the
 * preview is drawn again with it at the current border width; the picked row is scrolled into
 * view.
 */
public final class ToolListener implements SelectionListener {
    public final ShadowRenderer renderer;
    public final EditActivity activity;
    public final LinearLayoutManager layoutManager;
    public final int kind;
    public final boolean flag;

    public ToolListener(ShadowRenderer renderer, EditActivity activity, LinearLayoutManager layoutManager, int kind, boolean flag) {
        this.renderer = renderer;
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onColorPicked(int color) {
        // noColorValue is static, so the colour is kept for the whole class, not only this
        // renderer.
        ShadowRenderer.noColorValue = color;
        // Renders from sourceBitmap each time, so borders do not stack on earlier ones. The width
        // is read from TextEditData at each pick.
        renderer.imageView.setImageBitmap(renderer.renderShadow(renderer.sourceBitmap, TextEditData.getBorderProgress(), color, renderer.shadowEnabled));
        renderer.dirty = true;
    }

    @Override
    public void onPositionChanged(int position) {
        // Jumps to the row without animating.
        layoutManager.scrollToPosition(position);
    }
}
