package app.textsticker.edit;

/**
 * Host callback for a boolean toggle; ColorPaletteFragment looks it up from its context.
 */
public interface FlagListener {
    void onToggled(boolean flag);
}
