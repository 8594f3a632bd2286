package app.ui.theme;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b0_2;

import com.galdafen.droid.picker.ui.data.theme.MediaTheme;

public final class ThemedEdgeEffectFactory extends b0_2 {
    public final MediaTheme theme;

    public ThemedEdgeEffectFactory(MediaTheme mediaTheme) {
        this.theme = mediaTheme;
    }

    @Override
    public final EdgeEffect a(RecyclerView recyclerView) {
        // Each edge effect is tinted with the theme's primary color so overscroll glow matches the
        // picker theme.
        EdgeEffect edgeEffect = new EdgeEffect(recyclerView.getContext());
        edgeEffect.setColor(this.theme.getPrimaryColor());
        return edgeEffect;
    }
}
