package com.galdafen.droid.minovan.feature.animatedtextsticker;

import android.net.Uri;

import androidx.lifecycle.Observer;

import gifpicker.GifLoader;

import java.io.File;

/**
 * Receives the GIF the animated text editor exported and loads it as a GIF shared to the landing
 * screen is loaded: its frames go to the motion editor, whose Done saves the animated sticker.
 */
public final class ExportResultObserver implements Observer<Object> {
    public final AnimatedTextViewActivity activity;

    public ExportResultObserver(AnimatedTextViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        // Null and every non-File value are ignored.
        if (!(result instanceof File)) {
            return;
        }
        // The file is loaded through a file Uri, the same path a shared GIF takes.
        new GifLoader(activity).load(Uri.fromFile((File) result));
    }
}
