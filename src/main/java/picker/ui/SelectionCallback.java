/*
 * One Function1 class serving two unrelated callbacks, chosen by the type code: type 0 reacts to a
 * Boolean by showing the keyboard on a view and forwarding the result, and type 1 fills a
 * ContentValues record with image metadata and captured-media text. The three Object fields change
 * meaning with the type and are cast where used, so a caller must pass matching types.
 */
package picker.ui;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import media.bitmap.BitmapInfo;


// The type value selects which of the callback bodies runs.
public final class SelectionCallback implements Function1 {
    public final int type;
    public final Object source;
    public final Object kind;
    public final Object context;

    public SelectionCallback(Object source, Object kind, Object context, int type) {
        this.type = type;
        this.source = source;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        Object context = this.context;
        Object source = this.source;
        Object kind = this.kind;
        switch (this.type) {
            case 0:
                Function1 callback = (Function1) kind;
                // Type 0: source is a View, context an InputMethodManager and kind a Function1;
                // arg is the Boolean, such as the window-focus result passed in by
                // WindowFocusListener.
                if (((Boolean) arg).booleanValue()) {
                    InputMethodManager manager = (InputMethodManager) context;
                    View sourceView = (View) source;
                    // On true, the focus request and showSoftInput are posted to the view's queue,
                    // so the callback gets TRUE only later; on false it gets FALSE at once.
                    sourceView.post(() -> {
                        sourceView.requestFocus();
                        manager.showSoftInput(sourceView, InputMethodManager.SHOW_IMPLICIT);
                        callback.invoke(Boolean.TRUE);
                    });
                } else {
                    callback.invoke(Boolean.FALSE);
                }
                return unit;
            case 1:
                ContentValues values = (ContentValues) arg;
                BitmapInfo metadata = (BitmapInfo) source;
                // Type 1: arg is the ContentValues, source a BitmapInfo, context a
                // MediaFragmentCore and kind a CapturedMedia; height comes from
                // metadata.intercept, size from metadata.write and mime type from metadata.read.
                values.put("width", Integer.valueOf(metadata.width));
                values.put("height", Integer.valueOf(metadata.intercept));
                values.put("_size", Long.valueOf(metadata.write));
                MediaFragmentCore fragment = (MediaFragmentCore) context;
                Context requireContext = fragment.getContext();
                CapturedMedia capturedMedia = (CapturedMedia) kind;
                values.put("title", capturedMedia.getTitle(requireContext));
                values.put("description", capturedMedia.getDescription(fragment.getContext()));
                values.put("mime_type", metadata.read);
                return unit;
            default:
                // Any other type code does nothing and returns Unit.
                return unit;
        }
    }
}
