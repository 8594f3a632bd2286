/*
 * No-argument supplier bound to a media picker provider, with mode choosing what it yields.
 */
package app.mediapicker;

import functions.Supplier;

import runtime.Lambda;

import app.image.pipeline.PipelineFactory;

public final class GalleryItemTypeLambda extends Lambda implements Supplier {
    public final MediaPickerProvider fragment;
    public final int mode;

    public GalleryItemTypeLambda(MediaPickerProvider mediaPickerProvider, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = mediaPickerProvider;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                // Each call builds a fresh pipeline from the provider's current context.
                return new PipelineFactory(this.fragment.getContext()).build();
            default:
                // Reads the item type argument, falling back to "GALLERY_ITEM_IMAGE" when none is
                // given.
                return this.fragment.requireArguments().getString("GALLERY_ITEM_TYPE", "GALLERY_ITEM_IMAGE");
        }
    }
}
