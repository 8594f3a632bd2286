/*
 * Plays a numbered frame sequence in a preview image and lets the user adjust playback speed from
 * a settings panel. onCreate reads the delay values and frame count from saved state or the
 * launching intent, wires the seekbar, and then starts a playback thread on an
 * ImageSequencePlayer. onPause and onResume pause and resume that player, and onDestroy stops its
 * thread. The same three keys are used for the intent extras and the saved state, so both paths
 * feed the same fields.
 */
package com.galdafen.droid.minovan.activity;

import app.minovan.ui.IntPair;
import app.minovan.ui.SeekBarChangeHandler;

import handlers.HandlerHolder;

import app.util3.AppUtils;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.sticker.callbacks.AnimatedTextEditClickListener;

import theme.DialogThemeBuilder;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.MinMaxCompatSeekbar;

import app.media6.BitmapSource;

import provider.GlideManagerProvider;

import app.imageseq.ImageSequencePlayer;
import app.imageseq.Direction;
import app.imageseq.PlaybackThread;

import compat.CompatActivity;

public class AnimatedTextEditActivity extends CompatActivity {

    public TextView titleText;
    public ImageView backButton;
    public ImageView toggleButton;
    public ConstraintLayout controlsPanel;
    public MinMaxCompatSeekbar speedSeekbar;
    public ImageSequencePlayer animator;
    public long startTime = 0;
    public LinearLayout speedContainer;
    public ImageView previewImage;
    /**
     * Tracks whether the controls panel is shown, because back closes the panel before it closes
     * the screen.
     */
    public boolean panelVisible = false;
    public long frameDelay;
    public long maxFrameDelay;
    /**
     * Number of frames to play; it defaults to 0 when the launching intent has no count.
     */
    public int totalCount;
    public final HandlerHolder uiExecutor = new HandlerHolder(new Handler(Looper.getMainLooper()));
    public Dialog dialog;


    /**
     * Closes the controls panel and clears the toggle's selected look, so both agree with
     * panelVisible being false.
     */
    public final void hideSettingsPanel() {
        AppUtils.fadeOut(controlsPanel);
        panelVisible = false;
        controlsPanel.setVisibility(View.GONE);
        toggleButton.setSelected(false);
    }

    @Override
    public final void onBackPressed() {
            // With the panel closed, back finishes the activity with a custom exit animation; with
            // it open, back only hides the panel.
            if (!panelVisible) {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.acv_end_2);
            } else if (panelVisible) {
                hideSettingsPanel();
            }
        }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animated_text_edit);
        // A saved bundle is read in place of the intent extras, so a recreated activity keeps the
        // frame count it had before.
        if (savedInstanceState != null) {
            frameDelay = savedInstanceState.getLong("_delay_");
            maxFrameDelay = savedInstanceState.getLong("max__delay_");
            totalCount = savedInstanceState.getInt("_total_count_");
        } else {
            frameDelay = getIntent().getLongExtra("_delay_", ValueAnimator.getFrameDelay());
            maxFrameDelay = getIntent().getLongExtra("max__delay_", ValueAnimator.getFrameDelay());
            totalCount = getIntent().getIntExtra("_total_count_", 0);
        }
        frameDelay = 33;
        maxFrameDelay = 60;
        new DialogThemeBuilder(this, (byte) 0).setTheme(R.color.background_dark, R.color.background_dark);
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pack_icon_landscape_flip));
        backButton.setVisibility(View.VISIBLE);
        // Initialize UI elements
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextColor(getResources().getColor(R.color.icon_color));
        TextView textView = (TextView) findViewById(R.id.titleText2);
        textView.setText(R.string.animation_animated_speed);
        textView.setVisibility(View.VISIBLE);
        speedContainer = (LinearLayout) findViewById(R.id.ll_speed);
        toggleButton = (ImageView) findViewById(R.id.toggleButton);
        toggleButton.setSelected(true);
        controlsPanel = (ConstraintLayout) findViewById(R.id.controlsPanel);
        speedSeekbar = (MinMaxCompatSeekbar) findViewById(R.id.frequencySeekbar);
        previewImage = (ImageView) findViewById(R.id.previewImage);
        toggleButton.setSelected(true);
        AppUtils.fadeIn(controlsPanel);
        panelVisible = true;
        controlsPanel.setVisibility(View.VISIBLE);
        // The seekbar spans 0 to maxFrameDelay, which is 60 here, and starts at frameDelay, which
        // is 33.
        speedSeekbar.setMax((int) maxFrameDelay);
        speedSeekbar.setProgress((int) frameDelay);

        // Initialize animator, its frame source and the playback thread
        animator = new ImageSequencePlayer(previewImage);
        // The frames come from the frame store, numbered from 0; setFrameProvider sets the source
        // under the player's lock, so a running playback thread never sees a half-set source.
        BitmapSource frameStore = GlideManagerProvider.getInstance(this);
        // Frame i is loaded by the name String.valueOf(i); for example, frame 3 comes from the
        // entry named 3.
        animator.setFrameProvider(index -> frameStore.loadBitmapFromFile(String.valueOf(index)));
        animator.setFrameCount(totalCount);
        Direction direction = Direction.FORWARD;
        animator.restart();
        // This is integer division: with maxFrameDelay at 60 the interval is 1000 / 60 = 16 ms.
        animator.frameIntervalMs = 1000L / maxFrameDelay;
        // The prepared flag is checked and set before the thread starts, so this start sequence
        // can run only once per player.
        if (animator.prepared) {
            throw new IllegalStateException("Already prepared.");
        }
        animator.prepared = true;
        (animator.playbackThread = new PlaybackThread(animator)).start();

        speedSeekbar.setRange(new IntPair(10, 50));
        speedSeekbar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this, 2));


        backButton.setOnClickListener(new AnimatedTextEditClickListener(this, 0));
        speedContainer.setOnClickListener(new AnimatedTextEditClickListener(this, 1));

        titleText.setOnClickListener(new AnimatedTextEditClickListener(this, 2));
    }

    @Override
    public final void onPause() {
        // Playback halts while the screen is not in the foreground and resumes in onResume.
        animator.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        animator.play();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after the super call drops everything the superclass stored, so the bundle
        // holds only the three values below.
        outState.clear();
        outState.putLong("_delay_", frameDelay);
        outState.putLong("max__delay_", maxFrameDelay);
        outState.putInt("_total_count_", totalCount);
    }

    @Override
    public final void onDestroy() {
        // The null checks cover an activity destroyed before onCreate created the player or its
        // thread. Playback is paused first, and then the thread is interrupted, which also breaks
        // it out of any sleep or wait.
        if (animator != null && animator.playbackThread != null) {
            animator.pause();
            animator.playbackThread.interrupt();
        }
        super.onDestroy();
    }
}
