package motionedit;

import android.util.Pair;
import android.graphics.Bitmap;
import android.view.View;

import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.imageseq.FrameProvider;
import webp.AnimatedWebpWriter;

/**
 * The motion editor's toolbar: back (0) leaves or closes a panel, done (1) writes the frames as the
 * preview's frame provider gives them (with the border, when it draws one) as one animated WebP on
 * the editor's worker thread and hands the file (null on failure) to the editor's result, and the
 * action icon (2) pauses or resumes the preview.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final MotionImageEditActivity activity;
    public final int kind;

    public ButtonClickListener(MotionImageEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // Blocks a second write from repeated taps; nothing here enables the button again.
                view.setEnabled(false);
                // The preview is paused before its frame provider is read on the worker.
                activity.player.pause();
                // Count, interval and provider are read here on the main thread, so the worker
                // uses their values at the time of the tap.
                final int total = activity.intentData.totalFrames;
                final long interval = activity.intentData.frameInterval;
                // A timestamp name gives each save a new file in the cache folder.
                final File out = new File(activity.getCacheDir(), System.currentTimeMillis() + ".webp");
                final FrameProvider provider = activity.player.frameProvider;
                activity.executor.execute(() -> {
                    File result = null;
                    try {
                        List<Pair<Bitmap, Long>> frames = new ArrayList<>();
                        for (int i = 0; i < total; i++) {
                            Bitmap frame = provider.getFrame(i);
                            // Frames the provider cannot give are skipped; each kept frame shows
                            // for interval ms, so 10 frames at 100 ms last 1 s.
                            if (frame != null) frames.add(new Pair<>(frame, interval));
                        }
                        // With no frames, no file is written and result stays null.
                        if (!frames.isEmpty()) {
                            AnimatedWebpWriter.write(out.getPath(), frames);
                            result = out;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted on success and failure alike; null marks a failure.
                    activity.lifecycleRegistry.postValue(result);
                });
                return;
            // Any kind other than 0 or 1 toggles playback.
            default:
                if (activity.player.playing) {
                    activity.player.pause();
                } else {
                    activity.player.play();
                }
        }
    }
}
