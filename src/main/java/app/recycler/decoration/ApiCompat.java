/*
 * Static helpers that each forward to one Android framework call on the object passed in, covering
 * StaticLayout building, LayerDrawable layers, StrictMode, network security policy, system
 * services and popup anchoring. Several fix an argument the caller does not supply, such as the
 * layer index, the text start or the overlap flag. None of them keeps state, so they can be called
 * in any order.
 */
package app.recycler.decoration;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.LayerDrawable;
import android.os.StrictMode;
import android.security.NetworkSecurityPolicy;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import app.emoji.search.EmojiDialog;
import app.emoji.search.EmojiPopup;
import app.emoji.search.PopupHolder;

public abstract class ApiCompat {


    public static void setHyphenationFrequency(StaticLayout.Builder builder, int i) {
        builder.setHyphenationFrequency(i);
    }

    public static int getColor(Resources resources) {
        // The color resource is resolved with a null theme, so no theme attributes are applied to
        // it.
        return resources.getColor(2131099849, null);
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence charSequence, int i, TextPaint textPaint, int i2) {
        // Lays out the text from index 0 up to index i, exclusive, wrapped to width i2 in pixels.
        return StaticLayout.Builder.obtain(charSequence, 0, i, textPaint, i2);
    }

    public static Object getNotificationManager(Context context) {
        // Returns whatever getSystemService yields for NotificationManager, which can be null,
        // typed as Object so callers must cast it.
        return context.getSystemService(NotificationManager.class);
    }

    public static void setLayerGravity(LayerDrawable layerDrawable) {
        // Index 1 is the drawable's second layer, which is centered within the drawable's bounds.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int width, int height) {
        // Sizes the same second layer that setLayerGravity centers, with width and height in
        // pixels.
        layerDrawable.setLayerSize(1, width, height);
    }

    public static void detectResourceMismatches(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    public static void isCleartextTrafficPermitted(NetworkSecurityPolicy networkSecurityPolicy) {
        networkSecurityPolicy.isCleartextTrafficPermitted();
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float f, float f2) {
        builder.setLineSpacing(f, f2);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int i) {
        builder.setMaxLines(i);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
        builder.setTextDirection(textDirectionHeuristic);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean z) {
        builder.setIncludePad(z);
    }

    public static void setOverlapAnchorPopup(EmojiPopup emojiPopup) {
        // Each of these three helpers only ever passes true; none of them can turn overlap off.
        emojiPopup.setOverlapAnchor(true);
    }

    public static void setOverlapAnchorTooltip(PopupHolder popupHolder) {
        popupHolder.setOverlapAnchor(true);
    }

    public static void setOverlapAnchorMenu(EmojiDialog emojiDialog) {
        emojiDialog.setOverlapAnchor(true);
    }
}
