package palette;

import kotlin.jvm.functions.Function0;

/**
 * The placeholder colour of a media cell, computed when a holder first needs it; the kind names the cell (1 list row,
 * 4 staggered cell, 6 selected item, 27 grid cell), which all show {@link PlaceholderColors#get()}.
 */
public final class ColorCache implements Function0<Integer> {
    public final int kind;

    public ColorCache(int kind) {
        this.kind = kind;
    }

    /**
     * The kind only labels the cell; invoke returns the same colour for every kind.
     */
    @Override
    public Integer invoke() {
        return PlaceholderColors.get();
    }
}
