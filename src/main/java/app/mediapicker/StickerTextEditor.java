/*
 * Binds a local media file into a single grid cell. onContentBound shows a video's duration,
 * paints a placeholder colour, loads the file's uri with Glide, and wires click and long-click
 * events back through the holder. onRecycle cancels the load and restores the placeholder. The
 * placeholder colour is computed lazily, once per holder, and reused across binds.
 */
package app.mediapicker;

import kotlin.Lazy;
import kotlin.LazyKt;


import kotlin.jvm.internal.Intrinsics;

import databinding.SingleImageItemBinding;

import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import app.util3.AppUtils;

import com.galdafen.droid.picker.provider.media.MediaFile;
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile;
import com.galdafen.droid.picker.provider.vendor.local.data.file.video.LocalVideo;
import com.galdafen.droid.picker.ui.data.media.Content;
import com.bumptech.glide.Glide;

import ui.viewholder.file.MediaFileViewHolder;

public final class StickerTextEditor extends MediaFileViewHolder {
    public final Lazy placeholderColor;

    public StickerTextEditor(SingleImageItemBinding singleImageItemBinding) {
        super(singleImageItemBinding);

        ProviderLambda providerLambda = ProviderLambda.instance;
        // Kotlin's lazy computes the colour on the first getValue and caches it; its default mode
        // synchronizes that first computation.
        placeholderColor = LazyKt.lazy(providerLambda);
    }

    @Override
    public final void onEnabledChanged(boolean z) {

    }
    
    public final void applyPlaceholderBackground() {
        SingleImageItemBinding binding = (SingleImageItemBinding) this.binding;
        // Only an empty background is filled, so a background already on the view is kept.
        if (binding.singleImageItemView.getBackground() == null) {
            binding.singleImageItemView.setBackgroundColor(((Number) this.placeholderColor.getValue()).intValue());
        }
    }
    
    @Override
    public final void onRecycle() {
        ImageFilterView imageView = ((SingleImageItemBinding) this.binding).singleImageItemView;
        Intrinsics.checkNotNullExpressionValue(imageView, "singleImageItemView");
        // Clearing the Glide request stops an in-flight load from landing in a view that is about
        // to show other content.
        Glide.with(imageView).clear(imageView);
        applyPlaceholderBackground();
    }

    @Override
    public final void onContentBound(Content content) {
        Long duration = null;
        MediaFile media = content.getMedia();

        LocalVideo localVideo;
        // Only LocalVideo items carry a duration; images and other media fall through with
        // duration left null.
        if (media instanceof LocalVideo) {
            localVideo = (LocalVideo) media;
        } else {
            localVideo = null;
        }
        if (localVideo != null) {
            duration = localVideo.getDuration();
        }
        if (duration != null) {
            SingleImageItemBinding singleImageItemBinding = (SingleImageItemBinding) this.binding;
            singleImageItemBinding.durationView.setVisibility(View.VISIBLE);
            singleImageItemBinding.durationView.setText(AppUtils.formatDuration(itemView.getContext(), duration, false));
        } else {
            SingleImageItemBinding singleImageItemBinding2 = (SingleImageItemBinding) this.binding;
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            singleImageItemBinding2.durationView.setVisibility(View.INVISIBLE);
        }
        applyPlaceholderBackground();
        SingleImageItemBinding binding = (SingleImageItemBinding) this.binding;
        // The cast requires every bound item's media to be a LocalMediaFile; any other type throws
        // ClassCastException.
        Glide.with(binding.singleImageItemView).load(((LocalMediaFile) content.getMedia()).getUri()).disallowHardwareConfig().into(binding.singleImageItemView);
        ImageFilterView imageFilterView = binding.singleImageItemView;
        // Listeners are set again on every bind, replacing those of the previous item, so each
        // event refers to this holder.
        imageFilterView.setOnClickListener(view -> sendClickEvent(this));
        ImageFilterView imageFilterView2 = binding.singleImageItemView;
        imageFilterView2.setOnLongClickListener(new LongClickHandler(imageFilterView2, this));
    }

    @Override
    public final void onSelectedChanged(boolean z) {
    }
}
