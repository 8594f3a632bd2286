/*
 * Binds one media item into one of three item layouts and keeps its selection badge, labels and
 * thumbnail in step with the picker's callbacks. The constructor that receives the binding fixes
 * layoutType, and every callback switches on it to cast the shared binding to that layout's type.
 * onContentAttached registers this holder as click and long-click listener on the root view, and
 * onReset removes those listeners. onContentBound fills the labels and calls bindImage only when
 * the media differs from lastMedia, while onShow calls bindImage without that check. onHide,
 * onReset and onRecycle clear labels, image requests and animations again.
 */
package app.picker.viewholder;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import app.view.binding.PackGrid;
import app.view.binding.PackClickListener;
import app.view.binding.PackHolder;

import app.nativeload.NativeLoaderUtil;

import app.media.base.AbstractMediaFile;

import app.dispatch2.DispatchFunction;

import app.thumbnail.MediaImageLoader;

import coil.util.CoilUtils;

import palette.ColorCache;

import app.transform.CheckerBoardTransformation;

import logging.Logging;

import app.util3.AppUtils;

import kotlin.text.StringsKt;

import androidx.core.graphics.ColorUtils;

import androidx.core.content.ContextCompat;

import androidx.constraintlayout.widget.ConstraintSet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.picker.provider.media.MediaFile;
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile;
import com.galdafen.droid.picker.provider.vendor.local.data.file.audio.LocalAudio;
import com.galdafen.droid.picker.provider.vendor.local.data.file.image.LocalImage;
import com.galdafen.droid.picker.provider.vendor.local.data.file.video.LocalVideo;
import com.galdafen.droid.picker.ui.data.config.layout.LayoutConfig;
import com.galdafen.droid.picker.ui.data.config.layout.GridLayout;
import com.galdafen.droid.picker.ui.data.config.layout.ListLayout;
import com.galdafen.droid.picker.ui.data.config.layout.StaggeredGridLayout;
import com.galdafen.droid.picker.ui.data.config.selection.MultiSelection;
import com.galdafen.droid.picker.ui.data.media.Content;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.textview.MaterialTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements both click interfaces so the holder itself can be the listener set on the root view;
 * the binding field it inherits is cast per layoutType in every callback, so a binding of the
 * wrong type for the chosen layout fails with ClassCastException.
 */
public final class MediaFileViewHolder extends ui.viewholder.file.MediaFileViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Grid layout. placeholderColor is only computed on the first getValue call, which happens in
     * applyGridStyle when the image view has no background yet.
     */
    public MediaFileViewHolder(PackGrid packGrid) {
        super(packGrid);
        layoutType = 0;
        ColorCache paintFactory = new ColorCache(27);
        this.placeholderColor = LazyKt.lazy(paintFactory);
    }

    /**
     * Staggered layout; its placeholder color is read lazily by applyStaggeredStyle.
     */
    public MediaFileViewHolder(PackHolder packHolder) {
        super(packHolder);
        layoutType = 2;
        ColorCache colorCache = new ColorCache(4);
        this.placeholderColor = LazyKt.lazy(colorCache);
    }

    /**
     * List layout; its placeholder color is read lazily by applyListStyle.
     */
    public MediaFileViewHolder(PackClickListener packClickListener) {
        super(packClickListener);
        layoutType = 1;
        ColorCache colorCache = new ColorCache(1);
        this.placeholderColor = LazyKt.lazy(colorCache);
    }

    public static final int TYPE_LIST = 0;
    public static final int TYPE_STAGGERED = 0;
    public static final int TYPE_GRID;
    /**
     * Media last passed to bindImage. onContentBound compares it with Objects.equals to skip a
     * reload when the same media is bound again. onShow reloads regardless of it, and onReset and
     * onRecycle leave it as is.
     */
    public MediaFile lastMedia;
    // Item layout this holder binds: 0 = grid, 1 = list, 2 = staggered grid
    public final int layoutType;
    /**
     * Holds the placeholder background; its value is cast to Number and used as an int color.
     */
    public final Lazy placeholderColor;

    static {
        TYPE_GRID = 0;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        // Under MultiSelection the enabled flag goes to setVisibilityChecked for the count badge.
        // Under any other selection mode the badge is passed with false to setVisibleOrGone,
        // whatever enabled is.
        switch (layoutType) {
            case 0:
                if (getConfig().getSelection() instanceof MultiSelection) {
                    MaterialTextView selectionCountTextView = ((PackGrid) binding).selectionCountTextView;
                    NativeLoaderUtil.setVisibilityChecked(2, selectionCountTextView, enabled);
                } else {
                    MaterialTextView selectionCountTextView2 = ((PackGrid) binding).selectionCountTextView;
                    NativeLoaderUtil.setVisibleOrGone(selectionCountTextView2, false);
                }
                return;
            case 1:
                if (getConfig().getSelection() instanceof MultiSelection) {
                    MaterialTextView selectionCountTextView = ((PackClickListener) binding).selectionCountTextView;
                    NativeLoaderUtil.setVisibilityChecked(2, selectionCountTextView, enabled);
                } else {
                    MaterialTextView selectionCountTextView2 = ((PackClickListener) binding).selectionCountTextView;
                    NativeLoaderUtil.setVisibleOrGone(selectionCountTextView2, false);
                }
                return;
            default:
                if (getConfig().getSelection() instanceof MultiSelection) {
                    MaterialTextView selectionCountTextView = ((PackHolder) binding).selectionCountTextView;
                    NativeLoaderUtil.setVisibilityChecked(2, selectionCountTextView, enabled);
                } else {
                    MaterialTextView selectionCountTextView2 = ((PackHolder) binding).selectionCountTextView;
                    NativeLoaderUtil.setVisibleOrGone(selectionCountTextView2, false);
                }
                return;
        }
    }

    /**
     * Starts the thumbnail load and records the media in lastMedia. Grid and staggered layouts
     * load plain images straight through Glide and send the other media to MediaImageLoader. The
     * list layout always uses MediaImageLoader.
     */
    public final void bindImage(Content content) {
        switch (layoutType) {
            case 0: {
                String mimeType = content.getMedia().getMimeType();
                boolean isAbstractMedia = content.getMedia() instanceof AbstractMediaFile;
                // Glide is used only when the media is not an AbstractMediaFile, the MIME type is
                // not image/gif and it does not start with audio/. The gif test ignores case, so
                // "IMAGE/GIF" goes to MediaImageLoader. The audio test is case-sensitive, so
                // "AUDIO/mpeg" still takes the Glide path.
                if (!isAbstractMedia && !StringsKt.equals(mimeType, "image/gif", true) && !StringsKt.startsWith(mimeType, "audio/", false)) {
                    PackGrid packGrid = (PackGrid) binding;
                    // The signature key joins the uri with the media's hashCode, so two media
                    // objects with the same uri but different hashes get separate cache entries.
                    // DiskCacheStrategy.ALL keeps both the source and the transformed bitmap on
                    // disk. disallowHardwareConfig asks Glide for a non-hardware bitmap before
                    // CheckerBoardTransformation runs.
                    Glide.with(packGrid.imageView).asBitmap().load(content.getMedia().getUri()).disallowHardwareConfig()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .signature(new ObjectKey(content.getMedia().getUri() + ":" + content.getMedia().hashCode()))
                            .transition(BitmapTransitionOptions.withCrossFade())
                            .transform(new CheckerBoardTransformation())
                            .into(packGrid.imageView);
                } else {
                    ImageFilterView imageView = ((PackGrid) binding).imageView;
                    MediaImageLoader.load(imageView, content.getMedia(), new DispatchFunction(10));
                }
                // Set on both branches, right after the request is started, not when it finishes.
                lastMedia = content.getMedia();
                return;
            }
            case 1: {
                ImageFilterView imageView = ((PackClickListener) binding).imageView;
                // The list layout has no MIME or type check and always uses MediaImageLoader.
                MediaImageLoader.load(imageView, content.getMedia(), new DispatchFunction(13));
                lastMedia = content.getMedia();
                return;
            }
            default: {
                String mimeType = content.getMedia().getMimeType();
                boolean isAbstractMedia = content.getMedia() instanceof AbstractMediaFile;
                if (!isAbstractMedia && !StringsKt.equals(mimeType, "image/gif", true) && !StringsKt.startsWith(mimeType, "audio/", false)) {
                    PackHolder packHolder = (PackHolder) binding;
                    // Unlike the grid branch, no signature or disk strategy is set, so Glide keys
                    // this request on the uri alone and uses its default disk caching.
                    Glide.with(packHolder.imageView).asBitmap().disallowHardwareConfig().load(content.getMedia().getUri())
                            .transition(BitmapTransitionOptions.withCrossFade())
                            .transform(new CheckerBoardTransformation())
                            .into(packHolder.imageView);
                } else {
                    ImageFilterView imageView = ((PackHolder) binding).imageView;
                    MediaImageLoader.load(imageView, content.getMedia(), new DispatchFunction(15));
                }
                lastMedia = content.getMedia();
                return;
            }
        }
    }

    /**
     * Styles a list row before its labels are filled. Both text views get the onSurface color with
     * alpha (int)(0.87f * 255) = (int)221.85 = 221. The layout config must be a ListLayout,
     * because its item margin becomes the relative padding of both text views.
     */
    public void applyListStyle() {
        PackClickListener holder = ((PackClickListener) binding);
        MaterialTextView titleTextView = holder.titleTextView;
        titleTextView.setTextColor(ColorUtils.setAlphaComponent(getTheme().getOnSurfaceColor(), (int) (0.87f * 255)));
        MaterialTextView subtitleTextView = holder.subtitleTextView;
        subtitleTextView.setTextColor(ColorUtils.setAlphaComponent(getTheme().getOnSurfaceColor(), (int) (0.87f * 255)));
        LayoutConfig layout = getConfig().getLayout();
        LayoutConfig layoutConfig;
        if (layout instanceof ListLayout) {
            layoutConfig = layout;
        } else {
            layoutConfig = null;
        }
        // Any layout config other than ListLayout is reported through Logging.logAndThrow with the
        // IllegalArgumentException, so padding is never computed from a different config type.
        if (layoutConfig == null) {
            IllegalArgumentException th = new IllegalArgumentException("Invalid layout info found!");
            Logging.logAndThrow(th, "bcl_file_picker");
            throw null;
        }
        int itemMarginCompat = layoutConfig.getItemMarginCompat(itemView.getContext());
        MaterialTextView title = holder.titleTextView;
        NativeLoaderUtil.setPaddingRelativeFlags(title, itemMarginCompat, 0, 14);
        MaterialTextView subtitle = holder.subtitleTextView;
        NativeLoaderUtil.setPaddingRelativeFlags(subtitle, itemMarginCompat, 0, 14);
        ImageFilterView imageView = holder.imageView;
        // The placeholder color is applied only while the view has no background, so the lazy
        // value is evaluated at most once, and any background already set stays in place on later
        // binds.
        if (imageView.getBackground() == null) {
            imageView.setBackgroundColor(((Number) placeholderColor.getValue()).intValue());
        }
    }

    /**
     * index is the zero-based position of the item in the selection order, and the badge shows it
     * one-based. An index of 0 shows "1", and any negative index (not selected) clears the text.
     * Without MultiSelection the text is cleared whatever the index.
     */
    @Override
    public final void onPositionChanged(int index) {
        switch (layoutType) {
            case 0: {
                boolean isMultiSelection = getConfig().getSelection() instanceof MultiSelection;
                if (isMultiSelection) {
                    TextView selectionCountTextView = ((PackGrid) binding).selectionCountTextView;
                    selectionCountTextView.setText(index >= 0 ? Integer.valueOf(index + 1).toString() : null);
                    return;
                }
                ((PackGrid) binding).selectionCountTextView.setText(null);
                return;
            }
            case 1: {
                boolean isMultiSelection = getConfig().getSelection() instanceof MultiSelection;
                if (isMultiSelection) {
                    TextView selectionCountTextView = ((PackClickListener) binding).selectionCountTextView;
                    selectionCountTextView.setText(index >= 0 ? Integer.valueOf(index + 1).toString() : null);
                    return;
                }
                ((PackClickListener) binding).selectionCountTextView.setText(null);
                return;
            }
            default: {
                boolean isMultiSelection = getConfig().getSelection() instanceof MultiSelection;
                if (isMultiSelection) {
                    TextView selectionCountTextView = ((PackHolder) binding).selectionCountTextView;
                    selectionCountTextView.setText(index >= 0 ? Integer.valueOf(index + 1).toString() : null);
                    return;
                }
                ((PackHolder) binding).selectionCountTextView.setText(null);
                return;
            }
        }
    }

    /**
     * Cancels any pending Glide request and disposes any Coil request on the image view, so an
     * older load can't land in the view once it shows another item. It then drops the drawable and
     * stops running animations on the root and image views.
     */
    @Override
    public final void onRecycle() {
        switch (layoutType) {
            case 0: {
                PackGrid db = (PackGrid) binding;
                ImageFilterView image = db.imageView;
                Glide.with(image).clear(image);
                CoilUtils.dispose(image);
                db.imageView.setImageDrawable((Drawable) null);
                db.rootView.clearAnimation();
                db.imageView.clearAnimation();
                return;
            }
            case 1: {
                PackClickListener db = (PackClickListener) binding;
                ImageFilterView image = db.imageView;
                Glide.with(image).clear(image);
                CoilUtils.dispose(image);
                db.imageView.setImageDrawable((Drawable) null);
                db.rootView.clearAnimation();
                db.imageView.clearAnimation();
                return;
            }
            default: {
                PackHolder db = (PackHolder) binding;
                ImageFilterView image = db.imageView;
                Glide.with(image).clear(image);
                CoilUtils.dispose(image);
                db.imageView.setImageDrawable((Drawable) null);
                db.rootView.clearAnimation();
                db.imageView.clearAnimation();
                return;
            }
        }
    }

    /**
     * Calls the superclass reset first, then removes the listeners that onContentAttached set on
     * the root view and clears the image loads.
     */
    @Override
    public final void onReset() {
        switch (layoutType) {
            case 0: {
                super.onReset();
                PackGrid db = (PackGrid) binding;
                db.rootLayout.setOnLongClickListener((View.OnLongClickListener) null);
                db.rootLayout.setOnClickListener((View.OnClickListener) null);
                ImageFilterView image = db.imageView;
                Glide.with(image).clear(image);
                CoilUtils.dispose(image);
                db.imageView.setImageDrawable((Drawable) null);
                // Grid and staggered rows also clear their duration and GIF labels and the title
                // text. The list branch above resets only the listeners and the image.
                MaterialTextView durationTextView = db.durationTextView;
                NativeLoaderUtil.setVisibleOrGone(durationTextView, false);
                MaterialTextView gifTextView = db.gifTextView;
                NativeLoaderUtil.setVisibleOrGone(gifTextView, false);
                db.titleTextView.setText(null);
                return;
            }
            case 1: {
                super.onReset();
                PackClickListener db = (PackClickListener) binding;
                db.rootLayout.setOnLongClickListener((View.OnLongClickListener) null);
                db.rootLayout.setOnClickListener((View.OnClickListener) null);
                ImageFilterView image = db.imageView;
                Glide.with(image).clear(image);
                CoilUtils.dispose(image);
                db.imageView.setImageDrawable((Drawable) null);
                return;
            }
            default: {
                super.onReset();
                PackHolder db = (PackHolder) binding;
                ConstraintLayout rootConstraintLayout = db.rootConstraintLayout;
                rootConstraintLayout.setOnLongClickListener((View.OnLongClickListener) null);
                rootConstraintLayout.setOnClickListener((View.OnClickListener) null);
                ImageFilterView image = db.imageView;
                Glide.with(image).clear(image);
                CoilUtils.dispose(image);
                db.imageView.setImageDrawable((Drawable) null);
                MaterialTextView durationTextView = db.durationTextView;
                NativeLoaderUtil.setVisibleOrGone(durationTextView, false);
                MaterialTextView gifTextView = db.gifTextView;
                NativeLoaderUtil.setVisibleOrGone(gifTextView, false);
                db.titleTextView.setText(null);
                return;
            }
        }
    }

    /**
     * A click is forwarded only while selection is enabled and the clicked view has the root
     * view's id, the only view this holder registers itself on.
     */
    @Override
    public final void onClick(View view) {
        switch (layoutType) {
            case 0:
                if (getConfig().getSelection().getEnabled() && view.getId() == ((PackGrid) binding).rootLayout.getId()) {
                    sendClickEvent(MediaFileViewHolder.this);
                }
                return;
            case 1:
                if (getConfig().getSelection().getEnabled() && view.getId() == ((PackClickListener) binding).rootLayout.getId()) {
                    sendClickEvent(MediaFileViewHolder.this);
                }
                return;
            default:
                if (getConfig().getSelection().getEnabled() && view.getId() == ((PackHolder) binding).rootConstraintLayout.getId()) {
                    sendClickEvent(MediaFileViewHolder.this);
                }
                return;
        }
    }

    /**
     * The long-click event is sent whatever the config holds. The return value is the media
     * preview flag: when it is false the long press is not consumed, so the framework can still
     * deliver onClick when the touch is released.
     */
    @Override
    public final boolean onLongClick(View view) {
        sendLongClickEvent(MediaFileViewHolder.this);
        return getConfig().getMediaPreview();
    }

    /**
     * Fills one row's labels from the content and then loads the image if the media changed. The
     * media is cast to LocalMediaFile in every branch, so any other MediaFile type fails with
     * ClassCastException here.
     */
    @Override
    public final void onContentBound(Content content) {
        switch (layoutType) {
            case 0: {
                applyGridStyle();
                // Only videos and audio get a duration, read through getDurationInMs; images leave
                // it null and the duration label is passed with false to setVisibleOrGone.
                LocalMediaFile media = (LocalMediaFile) content.getMedia();
                Long baseMediaDuration;
                if (media instanceof LocalVideo) {
                    baseMediaDuration = ((LocalVideo) content.getMedia()).getDurationInMs();
                } else if (media instanceof LocalAudio) {
                    baseMediaDuration = ((LocalAudio) content.getMedia()).getDurationInMs();
                } else {
                    baseMediaDuration = null;
                }
                PackGrid packGrid = (PackGrid) binding;
                if (baseMediaDuration != null) {
                    packGrid.durationTextView.setText(AppUtils.formatDuration(itemView.getContext(), baseMediaDuration, false));
                    MaterialTextView durationTextView = packGrid.durationTextView;
                    NativeLoaderUtil.setVisibilityChecked(3, durationTextView, false);
                } else {
                    MaterialTextView durationTextView2 = packGrid.durationTextView;
                    NativeLoaderUtil.setVisibleOrGone(durationTextView2, false);
                }
                MaterialTextView gifTextView = packGrid.gifTextView;
                // The GIF flag uses the same case-insensitive MIME comparison as bindImage, so the
                // label matches the items that bindImage sends to MediaImageLoader as GIFs.
                NativeLoaderUtil.setVisibilityChecked(2, gifTextView, StringsKt.equals(content.getMedia().getMimeType(), "image/gif", true));
                // Grid rows need a GridLayout config for its showTitle flag; any other type is
                // reported through Logging.logAndThrow.
                LayoutConfig layout = getConfig().getLayout();
                GridLayout gridLayout;
                if (layout instanceof GridLayout) {
                    gridLayout = (GridLayout) layout;
                } else {
                    gridLayout = null;
                }
                if (gridLayout == null) {
                    IllegalArgumentException th = new IllegalArgumentException("Invalid layout info found!");
                    Logging.logAndThrow(th, "bcl_file_picker");
                    throw null;
                }
                // Grid titles go through getDisplayTitle, so a null or blank title shows "Unknown
                // title" instead of hiding the label, unlike the list and staggered branches.
                if (gridLayout.getShowTitle()) {
                    getDisplayTitle(content);
                    packGrid.titleTextView.setText(getDisplayTitle(content));
                    MaterialTextView titleTextView = packGrid.titleTextView;
                    NativeLoaderUtil.setVisibilityChecked(3, titleTextView, false);
                } else {
                    MaterialTextView titleTextView2 = packGrid.titleTextView;
                    NativeLoaderUtil.setVisibleOrGone(titleTextView2, false);
                }
                MaterialTextView sampleTextView = packGrid.sampleTextView;
                NativeLoaderUtil.setVisibilityChecked(2, sampleTextView, content.getMedia().isSample());
                // Rebinding the same media skips the image reload and keeps the thumbnail already
                // shown.
                if (!Objects.equals(lastMedia, content.getMedia())) {
                    bindImage(content);
                }
                return;
            }
            // List rows show the raw title, hidden when it is null, and a subtitle built from up
            // to two parts.
            case 1: {
                applyListStyle();
                String title = ((LocalMediaFile) content.getMedia()).getTitle();
                PackClickListener holder = (PackClickListener) binding;
                if (title != null) {
                    holder.titleTextView.setText(title);
                    MaterialTextView titleTextView = holder.titleTextView;
                    NativeLoaderUtil.setVisibilityChecked(3, titleTextView, false);
                } else {
                    MaterialTextView titleTextView2 = holder.titleTextView;
                    NativeLoaderUtil.setVisibleOrGone(titleTextView2, false);
                }
                ArrayList<String> list = new ArrayList<>();
                // Only videos contribute a duration here, and it comes from getDuration rather
                // than the getDurationInMs used by the grid branch.
                if (content.getMedia() instanceof LocalVideo) {
                    list.add(AppUtils.formatDuration(itemView.getContext(), Long.valueOf(((LocalVideo) content.getMedia()).getDuration()),
                            false).toString());
                }
                Context context = itemView.getContext();
                Number number = ((LocalMediaFile) content.getMedia()).getSize();
                // The pattern "##0.#" keeps at most one fractional digit and drops a trailing
                // zero, so 2.0 prints as "2" and 1.96 rounds to "2".
                NumberFormat format = new DecimalFormat("##0.#");
                String[] stringArray = context.getResources().getStringArray(2130903043);
                // Human-readable size: pick the 1024-based unit and cap it at the last unit label
                String size;
                // Integer and Float sizes take the float branch and every other Number type, such
                // as Long, takes the double branch. Both work the same way. For 1536 the unit
                // index is (int)(log10 1536 / log10 1024) = (int)1.058 = 1, and 1536 / 1024 = 1.5
                // formats as "1.5" followed by the label at index 1. A size of 0 or below gives
                // "0" with the first label.
                if (!(number instanceof Integer) && !(number instanceof Float)) {
                    double doubleValue = number.doubleValue();
                    if (doubleValue <= 0.0) {
                        size = "0 " + stringArray[0];
                    } else {
                        int unitIndex = (int) (Math.log10(doubleValue) / Math.log10(1024.0));
                        int lastIndex = stringArray.length - 1;
                        // The cap keeps very large sizes on the last unit label instead of
                        // indexing past the array. Those sizes are then shown as a larger number
                        // of that unit.
                        if (unitIndex > lastIndex) {
                            unitIndex = lastIndex;
                        }
                        size = format.format(doubleValue / Math.pow(1024.0, unitIndex)) + " " + stringArray[unitIndex];
                    }
                } else {
                    float floatValue = number.floatValue();
                    if (floatValue <= 0.0F) {
                        size = "0 " + stringArray[0];
                    } else {
                        double value = floatValue;
                        int unitIndex = (int) ((float) Math.log10(value) / Math.log10(1024.0));
                        int lastIndex = stringArray.length - 1;
                        if (unitIndex > lastIndex) {
                            unitIndex = lastIndex;
                        }
                        size = format.format(value / Math.pow(1024.0, unitIndex)) + " " + stringArray[unitIndex];
                    }
                }
                list.add(size);
                // Parts are joined with " • " with no prefix, suffix or limit, giving "duration •
                // size" for a video and just the size for any other media.
                String subtitle = CollectionsKt.joinToString(list, " \u2022 ", "", "", -1, "...", null);
                holder.subtitleTextView.setText(subtitle);
                MaterialTextView subtitleTextView = holder.subtitleTextView;
                NativeLoaderUtil.setVisibilityChecked(3, subtitleTextView, false);
                MaterialTextView sampleTextView = holder.sampleTextView;
                NativeLoaderUtil.setVisibilityChecked(2, sampleTextView, content.getMedia().isSample());
                if (!Objects.equals(lastMedia, content.getMedia())) {
                    bindImage(content);
                }
                return;
            }
            // Staggered rows size the image view from the media's own aspect ratio before filling
            // labels. Images and videos give their width and height, and any other media falls
            // back to 1:1.
            default: {
                LocalMediaFile media = (LocalMediaFile) content.getMedia();
                Size size;
                if (media instanceof LocalImage) {
                    LocalImage image = (LocalImage) media;
                    size = new Size(image.getWidth(), image.getHeight());
                } else if (media instanceof LocalVideo) {
                    LocalVideo video = (LocalVideo) media;
                    size = new Size(video.getWidth(), video.getHeight());
                } else {
                    size = new Size(1, 1);
                }
                PackHolder db = (PackHolder) binding;
                ConstraintLayout rootConstraintLayout = db.rootConstraintLayout;
                int id = db.imageView.getId();
                int width = size.getWidth();
                // A width or height of 0 or less becomes 1, so the ratio string never has a zero
                // part and the division below can't be by zero.
                int ratioWidth = width > 0 ? width : 1;
                int height = size.getHeight();
                int ratioHeight = height > 0 ? height : 1;
                // Ratios above 1.8 are replaced by the fixed string "9:16". For example, 1920x1080
                // gives 1.78 and keeps "1920:1080", while 2000x1000 gives 2.0 and becomes "9:16".
                String ratio = (float) ratioWidth / ratioHeight > 1.8 ? "9:16" : ratioWidth + ":" + ratioHeight;
                // The ConstraintSet copies the root layout's current constraints, changes only the
                // image view's dimension ratio and writes the whole set back to the same layout.
                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(rootConstraintLayout);
                constraints.getConstraint(id).layout.dimensionRatio = ratio;
                constraints.applyTo(rootConstraintLayout);
                applyStaggeredStyle();
                Long duration;
                // Only videos carry a duration in this layout; audio gets none here, unlike the
                // grid branch.
                if (content.getMedia() instanceof LocalVideo) {
                    duration = ((LocalVideo) content.getMedia()).getDuration();
                } else {
                    duration = null;
                }
                if (duration != null) {
                    db.durationTextView.setText(AppUtils.formatDuration(itemView.getContext(), duration, false));
                    MaterialTextView durationTextView = db.durationTextView;
                    NativeLoaderUtil.setVisibilityChecked(3, durationTextView, false);
                } else {
                    MaterialTextView durationTextView2 = db.durationTextView;
                    NativeLoaderUtil.setVisibleOrGone(durationTextView2, false);
                }
                MaterialTextView gifTextView = db.gifTextView;
                NativeLoaderUtil.setVisibilityChecked(2, gifTextView, StringsKt.equals(content.getMedia().getMimeType(), "image/gif", true));
                // A StaggeredGridLayout config is required for its showTitle flag; any other type
                // is reported through Logging.logAndThrow.
                LayoutConfig layout = getConfig().getLayout();
                StaggeredGridLayout staggeredLayout;
                if (layout instanceof StaggeredGridLayout) {
                    staggeredLayout = (StaggeredGridLayout) layout;
                } else {
                    staggeredLayout = null;
                }
                if (staggeredLayout == null) {
                    IllegalArgumentException th = new IllegalArgumentException("Invalid layout info found!");
                    Logging.logAndThrow(th, "bcl_file_picker");
                    throw null;
                }
                // The title is shown only when the config allows it and the media has one. A null
                // title hides the label, while a blank title is set as it is.
                if (staggeredLayout.getShowTitle()) {
                    String title = ((LocalMediaFile) content.getMedia()).getTitle();
                    if (title != null) {
                        db.titleTextView.setText(title);
                        MaterialTextView titleTextView = db.titleTextView;
                        NativeLoaderUtil.setVisibilityChecked(3, titleTextView, false);
                    } else {
                        MaterialTextView titleTextView2 = db.titleTextView;
                        NativeLoaderUtil.setVisibleOrGone(titleTextView2, false);
                    }
                } else {
                    MaterialTextView titleTextView3 = db.titleTextView;
                    NativeLoaderUtil.setVisibleOrGone(titleTextView3, false);
                }
                MaterialTextView sampleTextView = db.sampleTextView;
                NativeLoaderUtil.setVisibilityChecked(2, sampleTextView, content.getMedia().isSample());
                if (!Objects.equals(lastMedia, content.getMedia())) {
                    bindImage(content);
                }
                return;
            }
        }
    }


    /**
     * Swaps the badge background between the selected and unselected drawables, and does so only
     * under MultiSelection. The selected drawable is tinted with the theme's primary color only
     * when it resolves to non-null. A null drawable still reaches setBackground, which removes the
     * background.
     */
    @Override
    public final void onSelectedChanged(boolean selected) {
        Drawable drawable;
        boolean isMultiSelection;
        isMultiSelection = getConfig().getSelection() instanceof MultiSelection;
        if (!isMultiSelection) {
            return;
        }
        View checkboxView;
        switch (layoutType) {
            case 0:
                checkboxView = ((PackGrid) binding).selectionCountTextView;
                break;
            case 1:
                checkboxView = ((PackClickListener) binding).selectionCountTextView;
                break;
            default:
                checkboxView = ((PackHolder) binding).selectionCountTextView;
                break;
        }
        if (selected) {
            drawable = ContextCompat.getDrawable(itemView.getContext(), 2131231460);
            if (drawable != null) {
                drawable.setTint(getTheme().getPrimaryColor());
            }
        } else {
            drawable = ContextCompat.getDrawable(itemView.getContext(), 2131231459);
        }
        checkboxView.setBackground(drawable);
    }


    /**
     * Registers this holder on the root view, the same view whose id onClick checks. onReset
     * removes both listeners again.
     */
    @Override
    public final void onContentAttached(Content content) {
        switch (layoutType) {
            case 0: {
                PackGrid db = (PackGrid) binding;
                db.rootLayout.setOnClickListener((View.OnClickListener) this);
                db.rootLayout.setOnLongClickListener((View.OnLongClickListener) this);
                return;
            }
            case 1: {
                PackClickListener db = (PackClickListener) binding;
                db.rootLayout.setOnClickListener((View.OnClickListener) this);
                db.rootLayout.setOnLongClickListener((View.OnLongClickListener) this);
                return;
            }
            default: {
                PackHolder db = (PackHolder) binding;
                ConstraintLayout rootConstraintLayout = db.rootConstraintLayout;
                rootConstraintLayout.setOnClickListener((View.OnClickListener) this);
                rootConstraintLayout.setOnLongClickListener((View.OnLongClickListener) this);
                return;
            }
        }
    }

    /**
     * Grid counterpart of applyListStyle: same 221 alpha title color and the same one-time
     * placeholder background, without padding changes or a config check.
     */
    public void applyGridStyle() {
        PackGrid db = (PackGrid) binding;
        MaterialTextView titleTextView;
        ImageFilterView imageView;
        titleTextView = db.titleTextView;
        titleTextView.setTextColor(ColorUtils.setAlphaComponent(getTheme().getOnSurfaceColor(), (int) (0.87f * 255)));
        imageView = db.imageView;
        if (imageView.getBackground() == null) {
            imageView.setBackgroundColor(((Number) placeholderColor.getValue()).intValue());
        }
    }

    /**
     * Staggered counterpart of applyGridStyle, with the same title color and placeholder rule.
     */
    public void applyStaggeredStyle() {
        PackHolder db = (PackHolder) binding;
        MaterialTextView titleTextView = db.titleTextView;
        titleTextView.setTextColor(ColorUtils.setAlphaComponent(getTheme().getOnSurfaceColor(), (int) (0.87f * 255)));
        ImageFilterView imageView = db.imageView;
        if (imageView.getBackground() == null) {
            imageView.setBackgroundColor(((Number) placeholderColor.getValue()).intValue());
        }
    }

    @Override
    public final void onShow() {
        switch (layoutType) {
            case 0: {
                PackGrid db = (PackGrid) binding;
                db.rootView.clearAnimation();
                db.imageView.clearAnimation();
                break;
            }
            case 1: {
                PackClickListener db = (PackClickListener) binding;
                db.rootView.clearAnimation();
                db.imageView.clearAnimation();
                break;
            }
            default: {
                PackHolder db = (PackHolder) binding;
                db.rootView.clearAnimation();
                db.imageView.clearAnimation();
                break;
            }
        }
        // item comes from the superclass. Only a Content triggers a reload, and this call does not
        // compare with lastMedia, so the image is requested again each time onShow runs.
        Object currentItem = item;
        Content content = currentItem instanceof Content ? (Content) currentItem : null;
        if (content != null) {
            bindImage(content);
        }
    }

    /**
     * Strips the row back to its placeholder look and reapplies the layout style. Since the list
     * branch calls applyListStyle, it still needs a ListLayout config.
     */
    @Override
    public final void onHide() {
        switch (layoutType) {
            case 0: {
                PackGrid db = (PackGrid) binding;
                MaterialTextView durationTextView = db.durationTextView;
                NativeLoaderUtil.setVisibleOrGone(durationTextView, false);
                MaterialTextView gifTextView = db.gifTextView;
                NativeLoaderUtil.setVisibleOrGone(gifTextView, false);
                db.titleTextView.setText(null);
                MaterialTextView sampleTextView = db.sampleTextView;
                NativeLoaderUtil.setVisibleOrGone(sampleTextView, false);
                applyGridStyle();
                return;
            }
            case 1: {
                PackClickListener db = (PackClickListener) binding;
                // List rows get "-" in both text views instead of null text.
                db.titleTextView.setText("-");
                db.subtitleTextView.setText("-");
                MaterialTextView sampleTextView = db.sampleTextView;
                NativeLoaderUtil.setVisibleOrGone(sampleTextView, false);
                applyListStyle();
                return;
            }
            default: {
                PackHolder db = (PackHolder) binding;
                db.titleTextView.setText(null);
                MaterialTextView durationTextView = db.durationTextView;
                NativeLoaderUtil.setVisibleOrGone(durationTextView, false);
                MaterialTextView gifTextView = db.gifTextView;
                NativeLoaderUtil.setVisibleOrGone(gifTextView, false);
                MaterialTextView sampleTextView = db.sampleTextView;
                NativeLoaderUtil.setVisibleOrGone(sampleTextView, false);
                applyStaggeredStyle();
                return;
            }
        }
    }

    /**
     * Cleans up a grid title: null and blank titles become "Unknown title", other titles pass
     * through unchanged. "   " and null both give "Unknown title", and "Beach" stays "Beach". The
     * media must be a LocalMediaFile or the cast fails.
     */
    public String getDisplayTitle(Content content) {
        String title = ((LocalMediaFile) content.getMedia()).getTitle();
        if (title != null && StringsKt.isBlank(title)) {
            title = null;
        }
        if (title == null) {
            title = "Unknown title";
        }
        return title;
    }
}
