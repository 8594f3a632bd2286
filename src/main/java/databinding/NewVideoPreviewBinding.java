package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdafen.droid.minovan.R;

/**
 * The video preview screen's views (layout activity_new_video_preview): the player, the trimmer
 * strip under it (zalveVelView and trimmerView are the same view, under the two names its callers
 * use), the play/pause button, the close and next buttons and the three crop ratio tabs.
 */
public final class NewVideoPreviewBinding {
    public final View root;
    public final View playerView;
    public final View zalveVelView;
    public final View trimmerView;
    public final ImageView playPauseButton;
    public final ImageView closeButton;
    public final TextView nextButton;
    public final TextView cropFreeTab;
    public final TextView cropSquareTab;
    public final TextView cropFourFiveTab;

    /**
     * Each lookup runs once here. A missing id leaves its field null, and the failure shows only
     * at first use.
     */
    public NewVideoPreviewBinding(View root) {
        this.root = root;
        this.playerView = root.findViewById(R.id.video_preview_player);
        this.zalveVelView = root.findViewById(R.id.video_preview_trimmer);
        this.trimmerView = zalveVelView;
        this.playPauseButton = root.findViewById(R.id.video_preview_play_pause);
        this.closeButton = root.findViewById(R.id.video_preview_close);
        this.nextButton = root.findViewById(R.id.video_preview_next);
        this.cropFreeTab = root.findViewById(R.id.video_preview_crop_free);
        this.cropSquareTab = root.findViewById(R.id.video_preview_crop_square);
        this.cropFourFiveTab = root.findViewById(R.id.video_preview_crop_four_five);
    }

    public static NewVideoPreviewBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout attributes are not resolved against a
        // parent.
        return new NewVideoPreviewBinding(inflater.inflate(R.layout.activity_new_video_preview, null, false));
    }
}
