package com.galdafen.droid.minovan.feature.animatedtextsticker;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;

import java.io.File;

/**
 * Receives the GIF the animated text editor exported and opens it in the preview screen, from
 * which it is saved into the pack (as a shared animation is opened there).
 */
public final class ExportResultObserver implements Observer<Object> {
    public final AnimatedTextViewActivity activity;

    public ExportResultObserver(AnimatedTextViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        if (!(result instanceof File)) {
            return;
        }
        Intent intent = new Intent(activity, NewVideoPreviewActivity.class);
        intent.putExtra("_image_uri_", Uri.fromFile((File) result));
        activity.startActivity(intent);
    }
}
