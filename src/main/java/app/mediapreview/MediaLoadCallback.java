/*
 * Prepares the thumbnail load for the audio/video card. Mode 0 must receive a RequestBuilder and
 * mode 1 a PreviewRequestListener; a ClassCastException follows if the argument type does not
 * match the mode. The result flag captured at construction is handed unchanged to the
 * AudioVisibilityListener.
 */
package app.mediapreview;

import android.graphics.drawable.Drawable;

import app.transform.CheckerBoardTransformation;

import app.view.binding.SimpleMediaPreviewBinding;

import com.bumptech.glide.RequestBuilder;

import kotlin.Unit;

/**
 * Two-step request setup: mode 0 configures the Glide request of the thumbnail, chains a mode 1
 * instance, which attaches AudioVisibilityListener as the result callback, and returns the request.
 */
public final class MediaLoadCallback implements kotlin.jvm.functions.Function1 {
    public final boolean result;
    public final SimpleMediaPreviewFragment owner;
    public final int _Dispatcher;

    public MediaLoadCallback(SimpleMediaPreviewFragment owner, boolean result, int mode) {
        this._Dispatcher = mode;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final Object invoke(Object res) {
        Unit unit = Unit.INSTANCE;
        boolean result = this.result;
        SimpleMediaPreviewFragment owner = this.owner;
        switch(this._Dispatcher) {
            case 0: {
                RequestBuilder<Drawable> builder = (RequestBuilder<Drawable>)res;
                // Adds the checkerboard transformation; disallowHardwareConfig then stops Glide
                // from decoding into a hardware bitmap.
                builder = builder.transform(new CheckerBoardTransformation());
                builder = builder.disallowHardwareConfig();
                int width = ((SimpleMediaPreviewBinding) owner.getBinding()).audioVideoCardView.getWidth();
                // A card not yet laid out reports 0, which is raised to 1 so the override size
                // stays positive; the same clamp applies to the height.
                if (width < 1) {
                    width = 1;
                }

                int height = ((SimpleMediaPreviewBinding) owner.getBinding()).audioVideoCardView.getWidth();
                if (height < 1) {
                    height = 1;
                }

                builder = builder.override(width, height);
                PreviewRequestListener listener = new PreviewRequestListener();
                // The listener gets its onResult before builder.listener attaches it, so the
                // handler is in place before the request runs.
                new MediaLoadCallback(owner, result, 1).invoke(listener);
                return builder.listener(listener);
            }
            default: {
                PreviewRequestListener colorConfig = (PreviewRequestListener)res;
                colorConfig.onResult = new AudioVisibilityListener(owner, result);
                break;
            }
        }

        return unit;
    }
}
