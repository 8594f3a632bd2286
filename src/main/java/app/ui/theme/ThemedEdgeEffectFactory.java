/*
 * Colors a RecyclerView's overscroll glow with the theme's primary color. RecyclerView calls
 * createEdgeEffect for each edge, and each call returns a new EdgeEffect with that color.
 */
package app.ui.theme;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.picker.ui.data.theme.MediaTheme;

public final class ThemedEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
    public final MediaTheme theme;

    public ThemedEdgeEffectFactory(MediaTheme mediaTheme) {
        this.theme = mediaTheme;
    }

    @Override
    protected final EdgeEffect createEdgeEffect(RecyclerView recyclerView, int direction) {
        EdgeEffect edgeEffect = new EdgeEffect(recyclerView.getContext());
        edgeEffect.setColor(this.theme.getPrimaryColor());
        return edgeEffect;
    }
}
