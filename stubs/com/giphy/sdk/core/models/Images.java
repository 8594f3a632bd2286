// Stand-in for the Giphy core SDK (not served by the registry): a GIF's renditions; only the original is kept.
package com.giphy.sdk.core.models;

public class Images {
    private final Image original;

    public Images(Image original) {
        this.original = original;
    }

    public Image getOriginal() {
        return original;
    }
}
