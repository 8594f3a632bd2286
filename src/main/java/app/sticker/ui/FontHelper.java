package app.sticker.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.CreatedNewPackActivity;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;
import com.galdafen.droid.minovan.model.PackMenuOption;

import app.clicks.PackCallback;
import ime.ImeListenerHolder;

/**
 * The sticker preview dialog of the pack screens: one image shown large, with a progress view
 * while a thumbnail loads in the background (ThumbnailTask), a placeholder frame, an overlay and a
 * row of options. Showing and dismissing it are reported to its listener; dismissing it marks the
 * shared dialog flag closed, so the next preview can open. On a pack screen the option row's "more"
 * button opens the pack menu for the shown sticker (delete it, or make it its pack's cover).
 */
public final class FontHelper {
    public Context context;
    public Dialog dialog;
    public ImageView imageView;
    public View contentView;
    public ProgressBar progressView;
    public ImageView placeholder;
    public View overlay;
    public LinearLayout optionView;
    public Uri imageUri;
    public Bitmap currentImage;
    public boolean imported;
    public boolean opened;
    public boolean animating;
    public String label;
    public String packName;
    public String packAuthor;
    public PickerHelper listener;
    public PackCallback callback;
    public ImeListenerHolder imeHolder;

    /** Builds the dialog for context, framed by the drawable placeholderRes. */
    public void init(Context context, int placeholderRes, PackCallback callback) {
        this.context = context;
        this.callback = callback;
        // Children are stacked back to front in this order: placeholder, content, overlay,
        // progress, options. The overlay therefore covers the image, and the option row draws on
        // top.
        FrameLayout root = new FrameLayout(context);
        contentView = new FrameLayout(context);
        imageView = new ImageView(context);
        ((FrameLayout) contentView).addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeholder = new ImageView(context);
        placeholder.setImageResource(placeholderRes);
        overlay = new View(context);
        progressView = new ProgressBar(context);
        // Starts hidden.
        progressView.setVisibility(View.GONE);
        optionView = new LinearLayout(context);
        ImageView more = new ImageView(context);
        more.setImageResource(R.drawable.icon_more);
        // The button only acts when callback is a CreatedNewPackActivity. On other screens a click
        // does nothing.
        more.setOnClickListener(v -> {
            if (callback instanceof CreatedNewPackActivity) {
                PackMenuOption.setForSticker(true);
                // imageUri must be set before the click, or getPath throws. Delete and cover both
                // get the same path, so the menu targets the shown sticker.
                PackMenuOption.setStickerForDelete(imageUri.getPath());
                PackMenuOption.setStickerForCover(imageUri.getPath());
                CreatedNewPackActivity activity = (CreatedNewPackActivity) callback;
                activity.myPackMenuSheet.show(activity.getSupportFragmentManager(), "MyPackMenu");
            }
        });
        optionView.addView(more);
        root.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(optionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog = new Dialog(context);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is checked on every event, so it may be null or be set after init.
        dialog.setOnShowListener(d -> {
            if (listener != null) listener.onShow();
        });
        dialog.setOnDismissListener(d -> {
            // Both flags are reset before the listener runs, so the listener already sees the
            // dialog as closed.
            opened = false;
            EmojiStickerOptions.setDialogClosed(true);
            if (listener != null) listener.onDismiss();
        });
        // Each call to init registers this helper with PackMenuOption.
        PackMenuOption.setDialogInstance(this);
    }

    /** The image at uri, decoded whole; it becomes the one the dialog shows. */
    public Bitmap resolveImage(Uri uri) {
        // decodeFile returns null when the file cannot be decoded, which leaves the view empty.
        // The decode is full size, so a 1024x1024 ARGB_8888 image takes about 4 MB.
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        imageView.setImageBitmap(bitmap);
        return bitmap;
    }
}
