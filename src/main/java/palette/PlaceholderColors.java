package palette;

/**
 * The colour a media cell shows until its image has loaded: a plain light grey.
 */
public final class PlaceholderColors {
    private PlaceholderColors() {
    }

    public static int get() {
        // Opaque ARGB: alpha 0xFF, and each colour channel 0xE0, which is 224 of 255.
        return 0xFFE0E0E0;
    }
}
