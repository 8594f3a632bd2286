package app.recycler.decoration;

import com.giphy.sdk.core.models.enums.RenditionType;

import app.image.ImageFormat;
import app.layout.ContentType;
import app.layout.LayoutStyle;

/**
 * Display settings owned by one adapter. autoPlay starts on and the format starts as WEBP. Other
 * fields stay null, 0 or false until set.
 */
public final class GifSettings {


    public final GifAdapter owner;

    public RenditionType renditionType;
    public RenditionType previewRenditionType;
    public ImageFormat format;
    public boolean autoPlay;
    public int spanCount;
    public boolean showAttribution;
    public ContentType theme;
    public LayoutStyle layoutStyle;
    public GifSettings(final GifAdapter owner) {
        super();
        this.owner = owner;
        this.autoPlay = true;
        this.format = ImageFormat.WEBP;
    }
}
