/*
 * Handles the outcome of a preview load as a two-argument Kotlin function: the first argument is
 * ignored and the second, a Boolean, selects success or failure. On success it plays the player
 * directly when autoPlay is set, or schedules the preview otherwise. On failure it shows an error
 * toast, logs a warning with the file URI and schedules dismissal.
 */
package app.mediapreview;

import app.background.ToastHelper;

import app.view.binding.SimpleMediaPreviewBinding;

import com.galdafen.droid.common.extension.log.LogPriority;
import com.galdafen.droid.picker.provider.media.MediaFile;

import kotlin.Unit;

import logging.Logger;

public final class PreviewResultCallback implements kotlin.jvm.functions.Function2 {
    public final boolean autoPlay;
    public final SimpleMediaPreviewFragment fragment;
    public final MediaFile file;

    public PreviewResultCallback(boolean autoPlay, SimpleMediaPreviewFragment fragment, MediaFile file) {
        super();
        this.autoPlay =autoPlay;
        this.fragment =fragment;
        this.file =file;
    }

    @Override
    public final Object invoke(Object res, Object loaded) {
        // A null or non-Boolean second argument throws on the cast or unboxing.
        boolean result = (Boolean)loaded;
        SimpleMediaPreviewFragment fragment = this.fragment;
        if (result) {
            if (this.autoPlay) {
                ((SimpleMediaPreviewBinding) fragment.getBinding()).playerView.getPlayer().play();
            }else {
            fragment.scheduleShowPreview();}
        }else {
            ToastHelper.showToast(fragment.getContext(), 2131951950);
            String msg = "Failed to preview: " + this.file.getUri();
            Logger.log(LogPriority.WARNING, "bcl_file_picker", msg, null);
            fragment.scheduleDismiss();
        }

        return Unit.INSTANCE;
    }
}
