package com.galdafen.droid.minovan.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.PlayerView;
import com.galdafen.droid.zalvevel.ZalveVelView;

import java.util.Collections;

import app.delegate.DelegateHolder;
import app.loader2.LoadResult;
import app.loader2.VideoFrameLoader;
import app.minovan.ui.PlaybackState;
import app.minovan.ui.PlayerStateListener;
import app.permission.media.MediaPermissions;
import app.sticker.callbacks.NewVideoPreviewClickListener;
import app.sticker.callbacks.ResultDispatcher;
import app.sticker.callbacks.TrimDataRunnable;
import app.sticker.callbacks.VideoPreviewControlListener;
import app.util3.AppUtils;
import app.zalvevel.EventParcel;
import app.zalvevel.VideoFrameSource;
import app.zalvevel.VideoFrameSourceImpl;
import app.zalvevel.ZalveVelChangeListener;
import databinding.NewVideoPreviewBinding;
import giphy.ui.util.GiphyUtils;

/**
 * The video preview screen: plays the video given as the "_image_uri_" extra, lets the user pick a
 * range on the trimmer strip under it and a crop ratio, and Next exports the trimmed, cropped
 * frames (VideoPreviewControlListener) and opens the motion editor on them (ResultDispatcher kind
 * 2). Without photo or video access the storage permission is asked for first.
 */
public class NewVideoPreviewActivity extends AppCompatActivity implements ZalveVelChangeListener, PlayerStateListener {
    public NewVideoPreviewBinding binding;
    public Uri imageUri;
    /** The trimmer's range last applied, and its start and end in microseconds. */
    public EventParcel trimData;
    public long trimStartMs;
    public long trimEndMs;
    /**
     * Starts true, so a prepared preview plays. ENDED or a pause clears it, and resumePreview then
     * leaves the player paused.
     */
    public boolean isPlaying = true;
    /** Set while the player seeks to a new range, so the next progress update is skipped. */
    public boolean isTrimming;
    public Bitmap previewFrame;
    /** The export in progress; null when none runs. */
    public VideoFrameLoader playerController;
    public VideoFrameSource videoSource;
    /** The first storage prompt (Allow / Not now) and the settings prompt after a refusal. */
    public Dialog storageDialog;
    public Dialog permissionDialog;
    public Dialog storagePermissionDialog;
    public boolean permissionPromptShown;
    public ActivityResultLauncher<String[]> activityResultLauncher;
    /** The exported frames; the motion editor opens when they arrive. */
    public final LoadedFrames lifecycleCallbacks = new LoadedFrames();

    /** Holds the result of an export for its observer. */
    public static final class LoadedFrames extends MutableLiveData<LoadResult> {
        public void onLoaded(LoadResult result) {
            setValue(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewVideoPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        imageUri = getIntent().getParcelableExtra("_image_uri_");

        // Registered in onCreate because registerForActivityResult has to be called before the
        // activity is started.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new DelegateHolder(this)::checkStoragePermission);
        // With the activity as owner, export results are delivered only while it is started, and
        // observation ends on destroy.
        lifecycleCallbacks.observe(this, new ResultDispatcher(this, 2));

        binding.closeButton.setOnClickListener(new VideoPreviewControlListener(this, 0));
        binding.nextButton.setOnClickListener(new VideoPreviewControlListener(this, 1));
        binding.playPauseButton.setOnClickListener(new VideoPreviewControlListener(this, 2));
        binding.cropFreeTab.setOnClickListener(new VideoPreviewControlListener(this, 3));
        binding.cropSquareTab.setOnClickListener(new VideoPreviewControlListener(this, 4));
        binding.cropFourFiveTab.setOnClickListener(new VideoPreviewControlListener(this, 5));
        // Free crop is the tab selected at start.
        selectTab(this, R.id.video_preview_crop_free);

        // DelegateHolder builds the settings prompt again only over a stored one that is not shown.
        storagePermissionDialog = AppUtils.createDialog(this);
        // Either photo or video access is enough to begin editing.
        if (AppUtils.checkPermissionResult(this, MediaPermissions.photosPermission()).isGranted()
                || AppUtils.checkPermissionResult(this, MediaPermissions.videosPermission()).isGranted()) {
            initEditor();
        } else {
            storageDialog = AppUtils.createDialog(this);
            String message = "\n" + getString(R.string.app_name)
                    + " needs permission to access files from your gallery. To begin editing, please allow us to access your storage.";
            // Listener kind 2 goes on Allow and kind 1 on Not now.
            AppUtils.showDialog(storageDialog, "Allow Storage Permission", message,
                    new NewVideoPreviewClickListener(this, 2), new NewVideoPreviewClickListener(this, 1),
                    "Allow", getString(R.string.permission_dialog_not_now),
                    ContextCompat.getColor(this, R.color.permission_dialog_button),
                    ContextCompat.getColor(this, R.color.permission_dialog_button));
        }
    }

    /** The video's frames fill the trimmer; the player starts over the whole video. */
    public void initEditor() {
        long durationUs = 0L;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, imageUri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Metadata gives milliseconds and is multiplied by 1000 to get microseconds, so 2500
            // ms becomes 2,500,000. Metadata that is missing or fails to parse leaves a duration
            // of 0.
            durationUs = duration == null ? 0L : Long.parseLong(duration) * 1_000L;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // A failure while releasing is ignored so the editor still starts.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // The frame source takes the same microsecond duration as the player range below.
        videoSource = new VideoFrameSourceImpl(imageUri, GiphyUtils.getVideoFrameRate(this, imageUri), durationUs);
        ZalveVelView trimmer = (ZalveVelView) binding.zalveVelView;
        trimmer.getImageListView().setInputs(Collections.singletonList(videoSource));
        trimmer.setOnZalveVelChangeListener(this);
        ((PlayerView) binding.playerView).mediaUri = imageUri;
        ((PlayerView) binding.playerView).stateListener = this;
        ((PlayerView) binding.playerView).ratioMode = this;
        // The first range is the whole video, with a seek to 0.
        refreshTrim(0L, durationUs, true);
        // Posted to the trimmer's queue, so it runs after the inputs and listener set above.
        trimmer.post(new TrimDataRunnable(this, 1));
    }

    public VideoFrameSource getVideoSource() {
        return videoSource;
    }

    /** A new range picked on the trimmer: it is kept, and the player plays it from its start. */
    public void updateTrimRange(long startUs, long endUs, boolean restart) {
        // The range is read back from the trimmer here, not passed in by the caller.
        trimData = ((ZalveVelView) binding.zalveVelView).getTrimData();
        refreshTrim(startUs, endUs, restart);
    }

    /**
     * The player plays from startUs to endUs; with restart it seeks to the start. Also run after an
     * export, which released the player.
     */
    public void refreshTrim(long startUs, long endUs, boolean restart) {
        trimStartMs = startUs;
        trimEndMs = endUs;
        PlayerView player = (PlayerView) binding.playerView;
        player.seekBase = startUs;
        player.preparePlayer(startUs, endUs);
        if (restart) {
            isTrimming = true;
            player.seekTo(startUs);
        }
    }

    /** Marks the crop tab of tabId as the selected one. */
    public static void selectTab(NewVideoPreviewActivity activity, int tabId) {
        // Exactly one tab ends up selected when tabId matches one of the three, and an unknown id
        // clears all three.
        for (View tab : new View[]{activity.binding.cropFreeTab, activity.binding.cropSquareTab, activity.binding.cropFourFiveTab}) {
            tab.setSelected(tab.getId() == tabId);
        }
    }

    /** At the end of the range the button offers play again. */
    @Override
    public void onPlayerStateChanged(PlaybackState state) {
        // Only ENDED is handled; every other state leaves the button as it is.
        if (state == PlaybackState.ENDED) {
            isPlaying = false;
            binding.playPauseButton.setImageResource(R.drawable.video_preview_play);
        }
    }

    @Override
    public void onZalveVelChangeListener(EventParcel trimData) {
        // The change is deferred to the view's message queue instead of being handled inside the
        // trimmer's own callback.
        binding.zalveVelView.post(new TrimDataRunnable(this, 0));
    }

    @Override
    public void pausePreview() {
        ((PlayerView) binding.playerView).pausePlayback();
    }

    @Override
    public void resumePreview() {
        // A preview paused by the button or by reaching the end stays paused here.
        if (isPlaying) {
            ((PlayerView) binding.playerView).resumePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the app settings with access granted: the settings prompt closes and editing
        // begins.
        if (permissionDialog != null && permissionDialog.isShowing()
                && (AppUtils.checkPermissionResult(this, MediaPermissions.photosPermission()).isGranted()
                || AppUtils.checkPermissionResult(this, MediaPermissions.videosPermission()).isGranted())) {
            permissionDialog.dismiss();
            initEditor();
        }
    }

    @Override
    protected void onDestroy() {
        ((PlayerView) binding.playerView).releasePlayer();
        super.onDestroy();
    }
}
