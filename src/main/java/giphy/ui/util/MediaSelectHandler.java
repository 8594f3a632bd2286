/*
 * A one-argument lambda whose position is fixed when it is built, so every call reuses that same
 * position for the stored receiver.
 */
package giphy.ui.util;

import Be.Unit;

import Oe.Function1;

import Pe.Lambda;

import Zb.ThumbnailHelper;

import com.giphy.sdk.core.models.Media;

/**
 * Passes a non-null media item and its position on to the thumbnail loader.
 */
public final class MediaSelectHandler extends Lambda
        implements Function1 {

    public final PermissionResult $capturedReceiver;
    public final int $pos;

    public MediaSelectHandler(
            PermissionResult capturedReceiver,
            int position
    ) {
        super(1);
        $capturedReceiver = capturedReceiver;
        $pos = position;
    }

    @Override
    public final Object invoke(Object item) {
        final Media media = (Media) item;
        // A null item is skipped and Unit is still returned; the cast above throws if the item is
        // not a Media.
        if (media != null) {
            PermissionResult capturedReceiver = $capturedReceiver;
            ThumbnailHelper.loadThumbnail(
                    capturedReceiver, media, $pos
            );
        }
        return Unit.INSTANCE;
    }
}
