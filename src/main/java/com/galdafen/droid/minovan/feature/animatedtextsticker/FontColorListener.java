package com.galdafen.droid.minovan.feature.animatedtextsticker;

import android.graphics.Typeface;
import android.widget.Toast;

import com.privizo.animation.view.AnimatedTextView;

import app.loader2.LoadCallback;
import app.textsticker.edit.ColorPickListener;
import app.textsticker.fonts.FontSelectListener;
import app.util3.AppUtils;

/**
 * The animated text editor's listener for its field's back key (closes the keyboard), its font
 * and colour lists (a picked font or colour goes to the field, the preview and the main text),
 * and the GIF export (the exported file is handed to the editor's result observer).
 */
public final class FontColorListener implements BackPressListener, FontSelectListener, ColorPickListener, LoadCallback {
    public final AnimatedTextViewActivity activity;

    public FontColorListener(AnimatedTextViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backRequested() {
        AppUtils.hideKeyboard((CustomEditTextView) activity.viewBinding.editText, activity);
    }

    @Override
    public void onFontSelected(String font, Typeface typeface, int position) {
        // The font name is kept in activityData so that it survives in the saved state.
        activity.activityData.fontName = font;
        ((CustomEditTextView) activity.viewBinding.editText).setTypeface(typeface);
        ((AnimatedTextView) activity.viewBinding.previewText).setFontTypeFace(typeface);
        ((AnimatedTextView) activity.viewBinding.mainText).setFontTypeFace(typeface);
        // The current animation is applied again so that it uses the new typeface. With no
        // animation there is nothing to rebuild.
        if (activity.currentAnimation != null) {
            activity.applyAnimation(activity.currentAnimation);
        }
    }

    @Override
    public void onColorPicked(int color) {
        activity.onColorPicked(color);
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onResult(Object obj) {
        // Any result is passed on; ExportResultObserver acts only on a File.
        activity.activityResultHelper.setValue(obj);
    }

    @Override
    public void onError(Exception exc) {
        // The exception's detail is not shown, only a fixed message.
        Toast.makeText(activity, "Export failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
