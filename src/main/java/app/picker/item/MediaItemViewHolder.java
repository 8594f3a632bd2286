/*
 * Binds one MediaFile into a grid item: type icon, duration label, thumbnail, progress indicator,
 * error text and remove button. Theme and selection config come from the owning MediaAdapter
 * through getBindingAdapter, and both lookups throw when that adapter or its value is missing, so
 * binding needs the holder attached to a MediaAdapter. bindItem and applyTheme set the static
 * overlays and onShow starts the thumbnail load. onRecycle and onReset cancel loads and clear the
 * image, so a late result from a previous item does not land in the reused view. animateState maps
 * download events to fades whose MediaItemAnimatorListener shows or hides the indicator.
 */
package app.picker.item;

import app.media.base.AbstractMediaFile;
import app.media.internal.MediaAdapter;
import app.media4.DurationHolder;
import app.media4.DurationSource;
import app.media4.ImageMediaFile;
import app.nativeload.NativeLoaderUtil;
import app.transform.CheckerBoardTransformation;
import app.ui.holder.BoundViewHolder;
import app.ui.holder.HolderState;
import app.util3.AppUtils;
import logging.Logging;
import app.view.binding.ItemBinding;
import app.dispatch2.DispatchFunction;
import app.thumbnail.MediaImageLoader;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.util.CoilUtils;

import download.result.Downloading;
import download.result.Failed;
import download.result.MediaStateEvent;



import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.common.widget.button.IconButton;
import com.galdafen.droid.picker.provider.media.MediaFile;
import com.galdafen.droid.picker.ui.data.config.MediaSelectionConfig;
import com.galdafen.droid.picker.ui.data.theme.MediaTheme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaItemViewHolder extends BoundViewHolder implements View.OnClickListener {

    /**
     * Computed at most once per holder, so a theme change on the adapter after first use does not
     * reach the background tint.
     */
    public final Lazy tintColorLazy;
    /**
     * Reset to UNKNOWN by onReset; no other code shown here writes it.
     */
    public HolderState state2 = HolderState.UNKNOWN;

    /**
     * The cast inside the lazy block assumes a MediaAdapter; applyTheme reads the value only after
     * finding one, so that assumption holds there. Alpha 31 of 255 is roughly 12% opacity.
     */
    public MediaItemViewHolder(ItemBinding itemBinding) {
        super(itemBinding);
        // Background tint: the theme's on-surface colour at low alpha, computed only when first
        // needed.
        tintColorLazy = LazyKt.lazy(() -> ColorUtils.setAlphaComponent(
                ((MediaAdapter) getBindingAdapter()).theme.getOnSurfaceColor(), 31));
    }

    /**
     * Sets the per-item overlays, while the thumbnail itself is loaded later in onShow. The
     * selection config is read twice and the theme once, each from the adapter, so this must run
     * while attached to a MediaAdapter.
     */
    @Override
    public final void bindItem(Object obj) {
        MediaFile mediaFile = (MediaFile) obj;
        applyTheme();
        IconButton iconButton = ((ItemBinding) binding).removeButton;
        Intrinsics.checkNotNullExpressionValue(iconButton, "removeButton");
        // The remove button goes through setVisibilityChecked here, whereas onHide passes it to
        // setVisibleOrGone instead.
        NativeLoaderUtil.setVisibilityChecked(3, iconButton, false);
        if (getSelectionConfig().getShowTypeIcon()) {
            Integer typeIconResId = null;
            // Types are tested in this order, so a file matching several gets the first icon id. A
            // file matching none leaves typeIconResId null, and the icon view is passed to
            // setVisibleOrGone below.
            if (mediaFile instanceof ImageMediaFile) {
                typeIconResId = 2131231553;
            } else if (mediaFile instanceof DurationSource) {
                typeIconResId = 2131231555;
            } else if (mediaFile instanceof DurationHolder) {
                typeIconResId = 2131231554;
            }
            if (typeIconResId != null) {
                AppCompatImageView appCompatImageView = ((ItemBinding) binding).typeImageView;
                Intrinsics.checkNotNullExpressionValue(appCompatImageView, "typeImageView");
                Context context = appCompatImageView.getContext();
                // Shared image loader, created once on first use
                ImageLoader loader = MediaImageLoader.loader(context);
                ImageRequest.Builder builder = new ImageRequest.Builder(
                        appCompatImageView.getContext());
                builder.data(typeIconResId);
                builder.target(appCompatImageView);
                // No placeholder, error or fallback drawable, so the view shows nothing until the
                // icon loads and stays empty if loading fails.
                builder.placeholder((Drawable) null);
                builder.error((Drawable) null);
                builder.fallback((Drawable) null);
                loader.enqueue(builder.build());
                AppCompatImageView typeImageView = ((ItemBinding) binding).typeImageView;
                Intrinsics.checkNotNullExpressionValue(typeImageView, "typeImageView");
                NativeLoaderUtil.setVisibilityChecked(3, typeImageView, false);
            } else {
                AppCompatImageView typeImageView2 = ((ItemBinding) binding).typeImageView;
                Intrinsics.checkNotNullExpressionValue(typeImageView2, "typeImageView");
                NativeLoaderUtil.setVisibleOrGone(typeImageView2, false);
            }
        } else {
            AppCompatImageView typeImageView3 = ((ItemBinding) binding).typeImageView;
            Intrinsics.checkNotNullExpressionValue(typeImageView3, "typeImageView");
            NativeLoaderUtil.setVisibleOrGone(typeImageView3, false);
        }
        // With durations turned off the method returns here, after the type icon has already been
        // handled.
        if (!getSelectionConfig().getShowDuration()) {
            MaterialTextView durationTextView = ((ItemBinding) binding).durationTextView;
            Intrinsics.checkNotNullExpressionValue(durationTextView, "durationTextView");
            NativeLoaderUtil.setVisibleOrGone(durationTextView, false);
            return;
        }
        Long durationInMs = null;
        // DurationSource wins over DurationHolder when a file is both. A file that is neither, or
        // whose getter yields null, skips the label.
        if (mediaFile instanceof DurationSource) {
            durationInMs = ((DurationSource) mediaFile).getDurationInMs();
        } else if (mediaFile instanceof DurationHolder) {
            durationInMs = ((DurationHolder) mediaFile).getDurationInMs();
        }
        if (durationInMs != null) {
            ((ItemBinding) binding).durationTextView.setText(
                    AppUtils.formatDuration(itemView.getContext(), durationInMs, false));
            MaterialTextView durationTextView2 = ((ItemBinding) binding).durationTextView;
            Intrinsics.checkNotNullExpressionValue(durationTextView2, "durationTextView");
            NativeLoaderUtil.setVisibilityChecked(3, durationTextView2, false);
            return;
        }
        MaterialTextView materialTextView =
                ((ItemBinding) binding).durationTextView;
        Intrinsics.checkNotNullExpressionValue(materialTextView, "durationTextView");
        NativeLoaderUtil.setVisibleOrGone(materialTextView, false);
    }

    /**
     * Wires the remove button to onClick, and onReset removes this listener again.
     */
    @Override
    public final void attachItem(Object obj) {
        MediaFile file = (MediaFile) obj;
        ((ItemBinding) binding).removeButton.setOnClickListener(this);
    }

    /**
     * Downloading dims the thumbnail to 0.6 alpha and fades the indicator in to 1 with a mode 0
     * listener. Failed restores full alpha, fades the indicator out with mode 1 and turns the
     * error text on. Any other event, including null, does the same fade-out with mode 2 but keeps
     * the error text off.
     */
    public final void animateState(MediaStateEvent mediaStateEvent) {
        if (mediaStateEvent instanceof Downloading) {
            ItemBinding itemBinding = (ItemBinding) binding;
            itemBinding.imageView.animate().alpha(0.6f).start();
            ViewPropertyAnimator alpha = itemBinding.progressIndicator.animate().alpha(1.0f);
            Intrinsics.checkNotNullExpressionValue(alpha, "alpha(...)");
            // setListener replaces the animator's previous listener, so only the newest state's
            // show or hide runs. It is set before start so that it receives onAnimationStart.
            alpha.setListener(new MediaItemAnimatorListener(this, 0));
            alpha.start();
            MaterialTextView errorTextView = itemBinding.errorTextView;
            Intrinsics.checkNotNullExpressionValue(errorTextView, "errorTextView");
            NativeLoaderUtil.setVisibleOrGone(errorTextView, false);
        } else if (mediaStateEvent instanceof Failed) {
            ItemBinding itemBinding2 = (ItemBinding) binding;
            itemBinding2.imageView.animate().alpha(1.0f).start();
            ViewPropertyAnimator alpha2 = itemBinding2.progressIndicator.animate().alpha(0.0f);
            Intrinsics.checkNotNullExpressionValue(alpha2, "alpha(...)");
            alpha2.setListener(new MediaItemAnimatorListener(this, 1));
            alpha2.start();
            MaterialTextView errorTextView2 = itemBinding2.errorTextView;
            Intrinsics.checkNotNullExpressionValue(errorTextView2, "errorTextView");
            NativeLoaderUtil.setVisibilityChecked(3, errorTextView2, false);
        } else {
            ItemBinding itemBinding3 = (ItemBinding) binding;
            itemBinding3.imageView.animate().alpha(1.0f).start();
            ViewPropertyAnimator alpha3 = itemBinding3.progressIndicator.animate().alpha(0.0f);
            Intrinsics.checkNotNullExpressionValue(alpha3, "alpha(...)");
            alpha3.setListener(new MediaItemAnimatorListener(this, 2));
            alpha3.start();
            MaterialTextView errorTextView3 = itemBinding3.errorTextView;
            Intrinsics.checkNotNullExpressionValue(errorTextView3, "errorTextView");
            NativeLoaderUtil.setVisibleOrGone(errorTextView3, false);
        }
    }

    /**
     * Colours the indicator with the theme's primary colour on every call. The tinted background
     * is applied only when the image has none, so a background already present is kept.
     */
    public final void applyTheme() {
        ItemBinding itemBinding = (ItemBinding) binding;
        CircularProgressIndicator progressIndicator = itemBinding.progressIndicator;
        MediaTheme theme = null;
        RecyclerView.Adapter bindingAdapter = getBindingAdapter();
        MediaAdapter adapter = bindingAdapter instanceof MediaAdapter ? (MediaAdapter) bindingAdapter : null;
        if (adapter != null) {
            theme = adapter.theme;
        }
        if (theme != null) {
            progressIndicator.setIndicatorColor(theme.getPrimaryColor());
            if (itemBinding.imageView.getBackground() == null) {
                itemBinding.imageView.setBackgroundColor(
                        ((Number) this.tintColorLazy.getValue()).intValue());
            }
        } else {
            // A missing theme, including a holder not bound to a MediaAdapter, ends here. throw
            // null is reached only if throwWithLog returns, and then it raises
            // NullPointerException.
            Logging.throwWithLog(new IllegalArgumentException("Invalid media theme found!"), "bcl_file_picker");
            throw null;
        }
    }

    /**
     * Looked up on every call rather than stored, so it follows the current adapter. It fails the
     * same way as applyTheme when no config is found.
     */
    public final MediaSelectionConfig getSelectionConfig() {
        RecyclerView.Adapter bindingAdapter = getBindingAdapter();
        MediaAdapter adapter = bindingAdapter instanceof MediaAdapter ? (MediaAdapter) bindingAdapter : null;
        if (adapter != null) {
            MediaSelectionConfig selectionConfig = adapter.selectionConfig;
            if (selectionConfig != null) {
                return selectionConfig;
            }
        }
        Logging.throwWithLog(new IllegalArgumentException("Invalid selection config found!"), "bcl_file_picker");
        throw null;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only the remove button is handled; this holder is its click listener, set in attachItem.
        if (view.getId() == ((ItemBinding) binding).removeButton.getId()) {
            BoundViewHolder.notifyListener(this, "key_remove_item", null, 14);
        }
    }

    /**
     * Turns off all four overlays and then reapplies the theme, so this too needs the MediaAdapter
     * to still be reachable.
     */
    @Override
    public final void onHide() {
        ItemBinding itemBinding = (ItemBinding) binding;
        AppCompatImageView typeImageView = itemBinding.typeImageView;
        Intrinsics.checkNotNullExpressionValue(typeImageView, "typeImageView");
        NativeLoaderUtil.setVisibleOrGone(typeImageView, false);
        MaterialTextView durationTextView = itemBinding.durationTextView;
        Intrinsics.checkNotNullExpressionValue(durationTextView, "durationTextView");
        NativeLoaderUtil.setVisibleOrGone(durationTextView, false);
        MaterialTextView errorTextView = itemBinding.errorTextView;
        Intrinsics.checkNotNullExpressionValue(errorTextView, "errorTextView");
        NativeLoaderUtil.setVisibleOrGone(errorTextView, false);
        IconButton removeButton = itemBinding.removeButton;
        Intrinsics.checkNotNullExpressionValue(removeButton, "removeButton");
        NativeLoaderUtil.setVisibleOrGone(removeButton, false);
        applyTheme();
    }

    /**
     * Cancels both the Glide and the Coil request on the thumbnail, since onShow may have used
     * either, then drops the drawable so an old bitmap is not shown for the next item.
     * clearAnimation on container and image drops view animations left over from the last item.
     */
    @Override
    public final void onRecycle() {
        ItemBinding itemBinding = (ItemBinding) binding;
        ImageFilterView imageView = itemBinding.imageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        Glide.with(imageView).clear(imageView);
        CoilUtils.dispose(imageView);
        itemBinding.imageView.setImageDrawable(null);
        itemBinding.container.clearAnimation();
        itemBinding.imageView.clearAnimation();
    }

    /**
     * Cancels loads the same way as onRecycle, resets state2 and detaches the click listener that
     * attachItem installed. Animations are not cleared here.
     */
    @Override
    public final void onReset() {
        this.state2 = HolderState.UNKNOWN;
        ItemBinding itemBinding = (ItemBinding) binding;
        ImageFilterView imageView = itemBinding.imageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        Glide.with(imageView).clear(imageView);
        CoilUtils.dispose(imageView);
        itemBinding.imageView.setImageDrawable(null);
        itemBinding.removeButton.setOnClickListener(null);
    }

    /**
     * Clears leftover animations, then loads the thumbnail; a null item loads nothing.
     */
    @Override
    public final void onShow() {
        ItemBinding itemBinding = (ItemBinding) binding;
        itemBinding.container.clearAnimation();
        itemBinding.imageView.clearAnimation();
        MediaFile mediaFile = (MediaFile) this.item;
        if (mediaFile != null) {
            String mimeType = mediaFile.getMimeType();
            // AbstractMediaFile instances, GIFs and audio go through MediaImageLoader. The GIF
            // test ignores case, so "image/GIF" matches, while the audio prefix test is
            // case-sensitive, so "Audio/mpeg" falls through to Glide.
            if ((mediaFile instanceof AbstractMediaFile) ||
                    StringsKt.equals(mimeType, "image/gif", true) ||
                    StringsKt.startsWith(mimeType, "audio/", false)) {
                ImageFilterView imageView = itemBinding.imageView;
                Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
                MediaImageLoader.load(imageView, mediaFile,
                        new DispatchFunction(17));
                return;
            }
            // Other files load as a bitmap through Glide with full disk caching. The cache
            // signature joins the URI and the file's hashCode, e.g. URI "u" and hash 42 give
            // "u:42", so a file whose hashCode changes gets a fresh entry. The result cross-fades
            // in and passes through CheckerBoardTransformation.
            Intrinsics.checkNotNull(((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(itemBinding.imageView).asBitmap().load(
                                    mediaFile.getUri())
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .signature(new ObjectKey(mediaFile.getUri() + ":" +
                            mediaFile.hashCode())))
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .transform(new CheckerBoardTransformation())).into(itemBinding.imageView));
        }
    }

    public static final int DEFAULT_MODE = 0;
}
