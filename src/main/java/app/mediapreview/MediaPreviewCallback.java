/*
 * Sets up and handles the full-size image preview load. The default mode tunes the RequestBuilder,
 * then builds a mode 0 instance through the three-argument constructor, which attaches a
 * PreviewResultCallback to a fresh PreviewRequestListener before the request is returned. Mode 1
 * handles a Boolean outcome directly. The autoPlay flag, fragment and file travel unchanged into
 * every callback created here.
 */
package app.mediapreview;

import android.graphics.drawable.Drawable;

import app.background.ToastHelper;

import app.nativeload.NativeLoaderUtil;

import app.transform.CheckerBoardTransformation;

import app.view.binding.SimpleMediaPreviewBinding;

import com.galdafen.droid.common.extension.log.LogPriority;
import com.galdafen.droid.picker.provider.media.MediaFile;
import com.google.android.material.card.MaterialCardView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;

import logging.Logger;

/**
 * One callback type with three roles set by _Dispatcher: 0 attaches the load result listener, 1
 * handles a load outcome, any other value configures the Glide image request and returns it.
 */
public final class MediaPreviewCallback implements kotlin.jvm.functions.Function1 {
    public final boolean autoPlay;
    public final SimpleMediaPreviewFragment fragment;
    public final MediaFile file;
    public final int _Dispatcher;

    /**
     * Always yields mode 0.
     */
    public MediaPreviewCallback(boolean autoPlay, SimpleMediaPreviewFragment fragment, MediaFile file) {
        this._Dispatcher = 0;
        this.autoPlay = autoPlay;
        this.fragment = fragment;
        this.file = file;
    }

    /**
     * Takes the mode explicitly; the fragment and autoPlay arguments come in the opposite order to
     * the other constructor.
     */
    public MediaPreviewCallback(SimpleMediaPreviewFragment fragment, boolean autoPlay, MediaFile file,int _Dispatcher) {
        this._Dispatcher = _Dispatcher;
        this.autoPlay =autoPlay;
        this.fragment =fragment;
        this.file =file;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        MediaFile file = this.file;
        boolean autoPlay = this.autoPlay;
        SimpleMediaPreviewFragment fragment = this.fragment;
        switch(this._Dispatcher) {
            case 0: {
                PreviewRequestListener colorConfig = (PreviewRequestListener)value;
                colorConfig.onResult = new PreviewResultCallback(autoPlay, fragment, file);
                break;
            }
            case 1: {
                // A null outcome throws on unboxing.
                boolean result = (Boolean)value;
                if (result) {
                    MaterialCardView cardView = ((SimpleMediaPreviewBinding) fragment.getBinding()).audioVideoCardView;
                    // Unlike PreviewResultCallback, success here also passes audioVideoCardView to
                    // setVisibilityChecked before playing or scheduling the preview.
                    NativeLoaderUtil.setVisibilityChecked(3, cardView, false);
                    if (autoPlay) {
                        ((SimpleMediaPreviewBinding) fragment.getBinding()).playerView.getPlayer().play();
                    }else {
                    fragment.scheduleShowPreview();}
                }else {
                    // Failure shows an error toast, logs a warning with the file URI under the
                    // bcl_file_picker tag, then schedules dismissal.
                    ToastHelper.showToast(fragment.getContext(), 2131951950);
                    String msg = "Failed to preview: " + file.getUri();
                    Logger.log(LogPriority.WARNING, "bcl_file_picker", msg, null);
                    fragment.scheduleDismiss();
                }

                break;
            }
            default: {
                RequestBuilder<Drawable> builder = (RequestBuilder<Drawable>)value;
                builder = builder.transform(new CheckerBoardTransformation());
                // dontAnimate turns off Glide's transition for this load, and
                // disallowHardwareConfig keeps it from decoding into a hardware bitmap.
                builder = builder.dontAnimate();
                builder = builder.disallowHardwareConfig();
                int width = ((SimpleMediaPreviewBinding) fragment.getBinding()).imageView.getWidth();
                // An imageView not yet laid out reports width 0, which is raised to 1 so the
                // override width stays positive.
                if (width < 1) {
                    width = 1;
                }

                // 宽度按视图确定，高度不限
                builder = builder.override(width, Target.SIZE_ORIGINAL);
                MediaPreviewCallback listenerSetup = new MediaPreviewCallback(autoPlay, fragment, file);
                PreviewRequestListener listener = new PreviewRequestListener();
                // invoke sets listener.onResult before builder.listener attaches the listener.
                listenerSetup.invoke(listener);
                return builder.listener(listener);
            }
        }

        return unit;
    }
}
