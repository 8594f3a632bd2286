/*
 * A single click listener whose behavior depends on its action code, and which carries a target
 * object, a payload and a list position. Action 0 copies a switch's checked state, as 1 or 0, into
 * the owning adapter's list at the position. Action 1 opens the image preview dialog for a pack
 * image, at most once per second and only when no dialog is open. Action 2 records the chosen font
 * in a font adapter and tells its listener. Any other action records the font in a picker
 * fragment, updates the text sticker activity's editor and font strip, and scrolls both lists to
 * center the chosen item.
 */
package app.landing2;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.feature.textsticker.TextStickerActivity;
import com.galdafen.droid.minovan.model.EmojiStickerOptions;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.common.ClickGuard;
import ime.ImeListenerHolder;
import app.tasks.ThumbnailTask;
import app.sticker.ui.FontHelper;
import app.textsticker.edit.FontListAdapter;
import app.textsticker.edit.FontPickerFragment;
import app.textsticker.edit.FontPickListener;
import app.textsticker.fonts.FontAdapter;
import app.textsticker.fonts.FontItemHolder;
import app.textsticker.fonts.FontSelectListener;
import app.fragment.CenteredSmoothScroller;

public final class ClickHandler implements View.OnClickListener {


    /**
     * The type depends on the action: StickerOptionAdapter for 0, PackImageAdapter for 1,
     * FontItemHolder for 2 and FontListAdapter otherwise. A wrong pairing throws
     * ClassCastException in onClick.
     */
    public final Object target;

    /**
     * The payload is an OptionHolder for action 0, a RecyclerView.ViewHolder for 1, and a font
     * name String for 2 and the default.
     */
    public final Object payload;  public final int position;
    public final int action;

    public ClickHandler(Object host, Object extra, int position, int action) {
        this.action = action;
        this.target = host;
        this.payload = extra;
        this.position = position;
    }

    /**
     * This constructor fixes the action at 1 and keeps the view holder as the payload.
     */
    public ClickHandler(PackImageAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.action = 1;
        this.target = adapter;
        this.position = position;
        this.payload = holder;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                StickerOptionAdapter owner = (StickerOptionAdapter) target;
                int targetPos = position;
                // Writes 1 when the switch is checked and 0 when it is not. The host list must
                // already hold an element at this position, or set throws
                // IndexOutOfBoundsException.
                if (((OptionHolder) payload).switchToggle.isChecked()) {
                    ((ArrayList) owner.host).set(targetPos, 1);
                } else {
                    ((ArrayList) owner.host).set(targetPos, 0);
                }
                break;
            }
            case 1: {
                // ignore taps that come within a second of the previous one
                if (SystemClock.elapsedRealtime() - ClickGuard.lastClickTime >= 1000) {
                    // The shared time is updated only when a tap is accepted. For example, after a
                    // tap accepted at 5000 ms, a tap at 5600 is dropped and a tap at 6000 goes
                    // through.
                    ClickGuard.lastClickTime = SystemClock.elapsedRealtime();
                    // The flag is set to false after the dialog is shown, so further taps open
                    // nothing until other code marks the dialog closed again.
                    if (EmojiStickerOptions.isDialogClosed()) {
                        PackImageAdapter adapter = (PackImageAdapter) target;
                        FontHelper helper = adapter.helper;
                        helper.init(adapter.context, 2131231239, adapter.callback);
                        helper.imported = adapter.imported;
                        helper.listener = adapter.pickerHelper;
                        int pos = position;
                        // The path and the pending label are both read at the position this
                        // listener was bound with, so the images and pending lists must stay
                        // aligned index for index.
                        Uri uri = Uri.fromFile(new File((String) adapter.images.get(pos)));
                        String text = (String) adapter.pending.get(pos);
                        ((RecyclerView.ViewHolder) payload).getAdapterPosition();
                        boolean imported = adapter.fromFile;
                        ImeListenerHolder holder = adapter.subscription;
                        helper.imageUri = uri;
                        helper.imeHolder = holder;
                        // Images that are not from a file are resolved directly with resolveImage.
                        // File images hide the content, show progress and build their thumbnail on
                        // the shared AsyncTask thread pool, so the task can run alongside other
                        // tasks instead of queuing behind them.
                        if (!imported) {
                            helper.currentImage = helper.resolveImage(uri);
                        } else {
                            helper.contentView.setVisibility(View.INVISIBLE);
                            helper.progressView.setVisibility(View.VISIBLE);
                            new ThumbnailTask(helper, helper.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{uri.getPath()});
                        }
                        if (helper.imported) {
                            helper.optionView.setVisibility(View.INVISIBLE);
                        }
                        helper.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // Glide loads the same URI into the preview separately from the thumbnail
                        // work.
                        Glide.with(helper.imageView.getContext()).load(helper.imageUri).into(helper.imageView);
                        helper.opened = true;
                        helper.label = text;
                        helper.dialog.setCancelable(true);
                        helper.dialog.show();
                        EmojiStickerOptions.setDialogClosed(false);
                    }
                }
                break;
            }
            // Stores the selected font name and, when a listener is set, reports it with its
            // typeface and position. It then rebinds every row so the selection mark moves.
            case 2: {
                FontItemHolder dialog = (FontItemHolder) target;
                FontAdapter inner = dialog.adapter;
                String idx = (String) payload;
                inner.selectedFont = idx;
                FontSelectListener listener = inner.listener;
                if (listener != null) {
                    listener.onFontSelected(idx, inner.typefaceProvider.getTypeface(idx), position);
                }
                dialog.adapter.notifyDataSetChanged();
                break;
            }
            default: {
                FontListAdapter adapter = (FontListAdapter) target;
                FontPickerFragment owner2 = adapter.owner;
                String idx = (String) payload;
                owner2.selectedFont = idx;
                adapter.notifyDataSetChanged();
                FontPickListener listener2 = adapter.listener;
                int targetPos2 = position;
                if (listener2 != null) {
                    // The typeface is loaded from the fonts list at the position, while the
                    // selected name comes from the payload, so both must name the same font.
                    Typeface font = adapter.typefaceProvider.loadTypeface((String) adapter.fonts.get(targetPos2));
                    // The listener is cast to TextStickerActivity, so any other FontPickListener
                    // implementation throws ClassCastException here.
                    TextStickerActivity host = (TextStickerActivity) listener2;
                    host.textStyle.font = idx;
                    FontAdapter inner2 = (FontAdapter) ((RecyclerView) host.findViewById(2131362345)).getAdapter();
                    inner2.selectedFont = idx;
                    inner2.notifyDataSetChanged();
                    host.editText.setTypeface(font);
                    // Centers the chosen position in the activity's own font strip, whose adapter
                    // was just updated to the same selection.
                    RecyclerView.SmoothScroller smoothScroller = new CenteredSmoothScroller(host, 2);
                    smoothScroller.setTargetPosition(targetPos2);
                    host.fontLayoutManager.startSmoothScroll(smoothScroller);
                }
                // This runs whether or not a listener exists, and scrolls the picker's own list to
                // the same position.
                RecyclerView.SmoothScroller scroller = new CenteredSmoothScroller(adapter.context, 2);
                scroller.setTargetPosition(targetPos2);
                adapter.layoutManager.startSmoothScroll(scroller);
            }
        }
    }
}
