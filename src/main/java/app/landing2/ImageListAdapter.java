/*
 * Feeds a strip of video frame thumbnails to an ImageListView. The view supplies the segment
 * count, the item widths and a mapping from each position to an input video and a frame index.
 * Each bind sizes the cell and asks Glide to decode that frame at the matching time, crossfading
 * over a thumbnail request. Recycled cells have their Glide load cleared. The only constructor
 * sets mode 1, and every switch on mode handles that value.
 */
package app.landing2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.zalvevel.ImageListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import app.zalvevel.ImageViewHolder;
import app.zalvevel.VideoFrameSourceImpl;
import app.zalvevel.ImagePositionData;

import kotlin.jvm.internal.Intrinsics;

/**
 * One adapter type with two modes set by the constructor: 0 lists MenuAction entries, 1 lists
 * frame segments of an ImageListView. Mode 0 has no caller and stands in ImageListAdapter.menu.java.
 */
public final class ImageListAdapter extends RecyclerView.Adapter {
    /**
     * Set in the constructor; the switches below branch on it, and value 1 selects the
     * ImageListView behaviour.
     */
    public final int mode;

    /**
     * Holds the ImageListView; each path casts it back to that type.
     */
    public final Object source;

    public ImageListAdapter(ImageListView imagelist) {
        super();
        mode = 1;
        source = imagelist;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            default:
                return ((ImageListView) this.source).getSegmentCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.mode) {
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            default:
                ImageViewHolder frameViewHolder = (ImageViewHolder) holder;
                Intrinsics.checkNotNullParameter(frameViewHolder, "holder");
                ImageListView view = (ImageListView) this.source;
                // The last segment takes the remaining width.
                int width;
                // Example: with 10 segments, positions 0 to 8 get getItemStride and position 9
                // gets getLastItemWidth.
                if (position == view.getSegmentCount() - 1) {
                    width = view.getLastItemWidth();
                } else {
                    width = view.getItemStride();
                }

                // The width is set on every bind, not only at creation, because holders are reused
                // across positions, including the last one.
                frameViewHolder.itemView.getLayoutParams().width = width;
                // A null result means the position maps to no frame, and no load is started for
                // it.
                ImagePositionData imageResult = ImageListView.resolveItemAt(view, position);
                if (imageResult != null) {
                    VideoFrameSourceImpl inputVideo = (VideoFrameSourceImpl) view.getInputList().get(imageResult.inputPosition);
                    ImageView imageView = frameViewHolder.imageView;
                    // getFrameTimeUs turns the frame index into a time in microseconds.
                    // RequestOptions.frame passes that time to Glide's video decoder to choose
                    // which frame to extract.
                    long frameTime = inputVideo.getFrameTimeUs(imageResult.imagePosition);
                    // override(width, width) asks Glide for a square image sized to the cell
                    // width.
                    BaseRequestOptions options = ((RequestOptions) new RequestOptions().frame(frameTime)).override(width, width);
                    RequestOptions requestOptions = (RequestOptions) options;
                    DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true).build();
                    RequestManager manager = Glide.with(imageView);
                    Uri uri = inputVideo.videoUri;
                    // The thumbnail request loads the same URI and encodes its cached result as
                    // JPEG. With crossfade enabled, the full frame fades in over whatever the
                    // thumbnail drew.
                    manager.load(uri)
                            .thumbnail((RequestBuilder) Glide.with(imageView).load(uri)
                            .encodeFormat(Bitmap.CompressFormat.JPEG))
                            .transition(DrawableTransitionOptions.withCrossFade(factory)).apply(requestOptions).into(imageView);
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                ImageView view = new ImageView(parent.getContext());
                // New cells start at the stride width and full height, and onBindViewHolder may
                // narrow the last cell. CENTER scaling shows the image unscaled in the middle of
                // the cell.
                view.setLayoutParams(new ViewGroup.LayoutParams(((ImageListView) this.source).getItemStride(), ViewGroup.LayoutParams.MATCH_PARENT));
                view.setScaleType(ImageView.ScaleType.CENTER);
                return new ImageViewHolder(view);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int adapterPosition;
        switch (this.mode) {
            case 1:
                ImageViewHolder frameViewHolder = (ImageViewHolder) holder;
                Intrinsics.checkNotNullParameter(frameViewHolder, "holder");
                super.onViewRecycled(frameViewHolder);
                // getAdapterPosition returns NO_POSITION (-1) when the holder is no longer tied to
                // an item, and then no clear is issued.
                adapterPosition = holder.getAdapterPosition();
                if (adapterPosition >= 0) {
                    ImageListView imagelistview = (ImageListView) this.source;
                    ImagePositionData imageresult = ImageListView.resolveItemAt(imagelistview, adapterPosition);
                    // The load is cleared only when the position still maps to a frame; clearing
                    // cancels any pending request and releases the image.
                    if (imageresult != null) {
                        ImageView imageView = frameViewHolder.imageView;
                        Glide.with(imageView).clear(imageView);
                    }
                }
                break;
            default:
                super.onViewRecycled(holder);
                break;
        }
    }
}
