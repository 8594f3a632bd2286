package app.textsticker.edit;

/**
 * Host callback taking one float; ColorPaletteFragment looks it up from its context.
 */
public interface FloatListener {
    void onAlphaChanged(float size);
}
