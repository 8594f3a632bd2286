/*
 * Runs one of several small jobs, chosen by the kind number fixed at construction, on whichever
 * thread executes it. Kind 5 focuses a view and opens the soft keyboard. Kinds 16 and 17 bind a
 * media file into a preview fragment and close the fragment if binding throws. Kind 27 runs a WebP
 * export and posts the resulting file to a handler. Each job casts its inputs from the three
 * untyped slots, so the constructor used must put each object where that kind expects it.
 */
package app.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.mediapreview.BasePreviewFragment;

import handlers.HandlerHolder;

import tasks.TaskRunnable;

import webp.WebpExportTask;

import java.io.File;
import java.io.IOException;

import com.galdafen.droid.common.extension.log.ToastUtils;
import com.galdafen.droid.minovan.feature.animatedtextsticker.CustomEditTextView;
import com.galdafen.droid.picker.provider.media.MediaFile;
import com.galdafen.droid.picker.ui.fragment.utils.preview.PreviewInfo;
/**
 * Runnable whose work is selected by {@link #kind}; the three object slots hold that task's inputs.
 * The library tasks that R8 merged into this class are in BackgroundTask.library.java.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public Object target;
    public Object source;
    public Object extra;

    /**
     * Stores the arguments in order as source, extra and target.
     */
    public BackgroundTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.source = obj;
        this.extra = obj2;
        this.target = obj3;
    }

    /**
     * Rotates the arguments: the first becomes target, the second source and the third extra.
     */
    public BackgroundTask(Object obj, Object obj2, Object obj3, int i, boolean z) {
        this.kind = i;
        this.source = obj2;
        this.extra = obj3;
        this.target = obj;
    }

    /**
     * Builds a kind 5 task with the context as source and the view as extra.
     */
    public BackgroundTask(Context context, CustomEditTextView view) {
        this.kind = 5;
        this.source = context;
        this.extra = view;
        this.target = new Handler(Looper.getMainLooper());
    }

    /**
     * Kind 27: the animated-text WebP export runs here, off the main thread, and its file (null when
     * it failed) is posted to the screen's UI executor, which hands it to the export's handler.
     */
    private final void postResult() {
        File logger = null;
        try {
            logger = ((WebpExportTask) this.source).export();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((Handler) ((HandlerHolder) this.target).handler).post(new TaskRunnable(this, 16, logger));
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any other kind falls through and does nothing.
        switch (this.kind) {
            case 5: {
                Context context = (Context) this.source;
                // If either input is null, this case does nothing instead of throwing.
                if (context != null) {
                    View view = (View) this.extra;
                    if (view != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                        view.requestFocus();
                        // Flag 1 is SHOW_IMPLICIT, and focus is requested first so the view can
                        // take the input.
                        inputMethodManager.showSoftInput(view, 1);
                    }
                }
                return;
            }
            case 16: {
                // Here target holds a PreviewInfo that supplies the file, while kind 17 holds the
                // MediaFile itself.
                MediaFile file = ((PreviewInfo) this.target).getMediaFile();
                int i = BasePreviewFragment.ZERO;
                BasePreviewFragment basePreviewFragment = (BasePreviewFragment) this.extra;
                // getClass() throws a NullPointerException for a missing fragment, and because it
                // sits before the try, that failure is not caught below.
                basePreviewFragment.getClass();
                try {
                    basePreviewFragment.bindMedia(file);
                } catch (Exception e8) {
                    // Any binding failure is logged under the picker tag, and the fragment is
                    // scheduled to close instead of showing a broken preview.
                    ToastUtils.logError("Failed to perform preview", "bcl_file_picker", e8);
                    basePreviewFragment.scheduleDismiss();
                }
                return;
            }
            case 17: {
                MediaFile file2 = (MediaFile) this.target;
                int i2 = BasePreviewFragment.ZERO;
                BasePreviewFragment basePreviewFragment2 = (BasePreviewFragment) this.extra;
                basePreviewFragment2.getClass();
                try {
                    // Failures are handled the same way as in kind 16.
                    basePreviewFragment2.bindMedia(file2);
                } catch (Exception e9) {
                    ToastUtils.logError("Failed to perform preview", "bcl_file_picker", e9);
                    basePreviewFragment2.scheduleDismiss();
                }
                return;
            }
            case 27:
                postResult();
                return;
        }
    }
}
