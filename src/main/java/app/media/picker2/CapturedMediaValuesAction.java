/*
 * Fills a ContentValues with a captured video's metadata when invoked. It uses values fixed at
 * construction, plus a title and description that the CapturedMedia derives through the fragment's
 * context. The keys are the same column names that LocalVideoProvider reads back from the cursor.
 */
package app.media.picker2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import android.content.ContentValues;

import app.animation.SessionInsetsFragment;

import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia;

public final class CapturedMediaValuesAction implements Function1 {

    public final long duration;
    public final long size;
    public final int width;
    public final int height;
    public final int orientation;
    public final CapturedMedia capturedMedia;
    public final MediaFragmentCore fragment;
    public final String mimeType;

    public CapturedMediaValuesAction(long l, long l2, int n, int n2, int n3, CapturedMedia capturedMedia, MediaFragmentCore mediaFragmentCore, String string) {
        this.duration = l;
        this.size = l2;
        this.width = n;
        this.height = n2;
        this.orientation = n3;
        this.capturedMedia = capturedMedia;
        this.fragment = mediaFragmentCore;
        this.mimeType = string;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument is changed in place and Unit is returned, so callers see the values in the
        // object they passed.
        object = (ContentValues)object;
        ((ContentValues)object).put("duration", Long.valueOf(this.duration));
        ((ContentValues)object).put("_size", Long.valueOf(this.size));
        ((ContentValues)object).put("width", Integer.valueOf(this.width));
        ((ContentValues)object).put("height", Integer.valueOf(this.height));
        ((ContentValues)object).put("orientation", Integer.valueOf(this.orientation));
        // Title and description are computed at invoke time, reading the fragment's context at
        // that moment rather than at construction.
        SessionInsetsFragment object2 = this.fragment;
        ((ContentValues)object).put("title", this.capturedMedia.getTitle(object2.getContext()));
        ((ContentValues)object).put("description", this.capturedMedia.getDescription(object2.getContext()));
        ((ContentValues)object).put("mime_type", this.mimeType);
        return Unit.INSTANCE;
    }
}
