/*
 * Builds a PreviewInfo whose position records where a preview should start, relative to its parent
 * view.
 */
package com.galdafen.droid.picker.ui.fragment.utils.preview;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.widget.FrameLayout;

import com.galdafen.droid.picker.provider.media.MediaFile;

public final class PreviewInfoFactory {
    public static PreviewInfo createPreviewInfo(FrameLayout parentView, MediaFile mediaFile, Rect rect) {
        Intrinsics.checkNotNullParameter(mediaFile, "mediaFile");
        int width = parentView.getWidth();
        int height = parentView.getHeight();
        float f = width / 2.0f;
        float f2 = height / 2.0f;
        Rect rect2 = new Rect();
        parentView.getGlobalVisibleRect(rect2);
        // Without a source rect, the parent's center is used. Otherwise the rect's center is moved
        // into parent coordinates, so a center x of 300 with the parent's left edge at 100 gives
        // 200.
        PreviewInfo.Position position = new PreviewInfo.Position(rect, rect != null ? rect.centerX() - rect2.left : f, rect != null ? rect.centerY() - rect2.top : f2, rect2, f, f2);
        return new PreviewInfo(position, mediaFile);
    }
}
