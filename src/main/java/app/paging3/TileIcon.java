/*
 * Immutable value for what a tile shows: a drawable, whether the tile is visible, the image source
 * type it came from, and a title.
 */
package app.paging3;

import android.graphics.drawable.Drawable;

import imageload.SourceType;

public final class TileIcon {
    public final Drawable icon;
    public final boolean visible;
    public final SourceType source;
    public final String title;

    public TileIcon(Drawable icon, boolean visible, SourceType source, String title) {
        this.icon = icon;
        this.visible = visible;
        this.source = source;
        this.title = title;
    }
}
