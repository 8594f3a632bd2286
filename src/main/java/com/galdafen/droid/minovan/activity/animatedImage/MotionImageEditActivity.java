/*
 * Edits an animated image made of numbered frame bitmaps: it previews the frames in an
 * ImageSequencePlayer and lets the user set the frame interval and, when enabled, a border.
 * Settings arrive as an IntentData, built from the launch extras that createIntent writes or
 * restored from saved state, and the seekbar controller reads it through the activity. onCreate
 * wires both controllers' views, then configures and starts the player, which onResume plays and
 * onPause pauses. Back closes an open panel before leaving, and saved state keeps only the
 * IntentData.
 */
package com.galdafen.droid.minovan.activity.animatedImage;

import app.minovan.ui.ViewClickHandler;
import app.minovan.ui.IntPair;
import app.minovan.ui.SeekBarChangeHandler;

import app.sticker.MultiCallbackHandler;

import app.sticker.callbacks.ResultDispatcher;
import app.sticker.callbacks.ItemClickListener;


import app.holder.CategoryAdapter;

import app.imageseq.ImageSequencePlayer;
import app.imageseq.Direction;
import app.imageseq.PlaybackThread;

import app.motion.MotionImageController;

import app.media6.BitmapSource;

import resources.ResourceHelper;

import motionedit.BorderController;
import motionedit.IntentData;
import motionedit.MotionEditListener;
import motionedit.ToolbarListener;
import motionedit.ButtonClickListener;

import app.tasks2.DeferredAction;

import app.util3.AppUtils;

import compat.CompatActivity;

import provider.GlideManagerProvider;

import androidx.core.content.res.ResourcesCompat;

import theme.DialogThemeBuilder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.BorderView;
import com.galdafen.droid.minovan.view.MinMaxCompatSeekbar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MotionImageEditActivity extends CompatActivity implements MotionEditListener, ToolbarListener {
    public IntentData intentData;
    public MotionImageController seekbarController;
    public BorderController borderController;
    /**
     * A single worker thread; onDestroy shuts it down, which lets submitted tasks finish but
     * refuses new ones.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Observed in onCreate by a ResultDispatcher with this activity as lifecycle owner, so posted
     * values reach it only while the activity is started, and the observer is dropped when the
     * activity is destroyed.
     */
    public final MutableLiveData lifecycleRegistry = new MutableLiveData();
    /**
     * Frames are loaded from here by file name: frame n is the file named by n in decimal, so the
     * first frame is "0".
     */
    public BitmapSource storage;
    public ResourceHelper resourceHelper;
    public static final int initialValue = 0;
    static final String ENABLE_BORDER = "_enable_border_";
    static final String TOTAL_FRAMES = "_total_frame_";
    private static final String INTENT_DATA = "_intent_data_";
    /**
     * The theme flag is stored under a key read from string resources, and onCreate reads it back
     * with the same lookup.
     */
    public static Intent createIntent(Context context, boolean enableBorder, int totalFrames, boolean isLightTheme) {
        Intent intent = new Intent(context, MotionImageEditActivity.class);
        intent.putExtra(ENABLE_BORDER, enableBorder);
        intent.putExtra(TOTAL_FRAMES, totalFrames);
        intent.putExtra(context.getResources().getString(R.string.is_light_theme), isLightTheme);
        return intent;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_image_edit);

        ResultDispatcher resultDispatcher = new ResultDispatcher(this, 3);
        lifecycleRegistry.observe(this, resultDispatcher);
        storage = GlideManagerProvider.getInstance(this);
        resourceHelper = new ResourceHelper(this);

        // Saved state takes precedence over the launch intent so a recreated activity keeps its
        // IntentData; a missing extra gives a frame count of 0 and false for both flags.
        if (savedInstanceState != null) {
            intentData = savedInstanceState.getParcelable(INTENT_DATA);
        } else {
            Intent intent = getIntent();
            intentData = intent != null ? new IntentData(
                            intent.getIntExtra(MotionImageEditActivity.TOTAL_FRAMES, 0),
                            intent.getBooleanExtra(MotionImageEditActivity.ENABLE_BORDER, false),
                            intent.getBooleanExtra(getResources().getString(R.string.is_light_theme), false))
                    : null;
        }
        // borderController stays null when borders are off, so each later use of it is guarded by
        // this flag or a null check.
        if (intentData.borderEnabled) {
            borderController = new BorderController(this);
        }
        seekbarController = new MotionImageController(this);
        new DialogThemeBuilder(this, (byte) 0)
                .applyColors(R.color.edit_screen_bg, R.color.edit_screen_bg);
        backButton = findViewById(R.id.back_button);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_back_icon));
        backButton.setVisibility(View.VISIBLE);
        doneText = findViewById(2131363182);
        doneText.setTypeface(ResourcesCompat.getFont(this, 2131296265));
        doneText.setVisibility(View.VISIBLE);
        doneText.setTextColor(getResources().getColor(2131100619));

        TextView textView = titleText = findViewById(R.id.tv_toolbar_title);
        textView.setText(R.string.screen_title_image_edit);
        textView.setVisibility(View.VISIBLE);
        actionButton = findViewById(2131363183);
        actionButton.setImageDrawable(getResources().getDrawable(2131231194));
        previewImage = findViewById(R.id.imageView);

        // Finds the border views through the controller's own activity, registers the controller
        // for value changes from BorderView, and applies the view's current size and color once so
        // the controller starts in step with what the view shows.
        if (borderController != null) {
            CompatActivity borderActivity = borderController.activity;
            borderController.editButton = borderActivity.findViewById(R.id.editButton);
            LinearLayout borderButton = borderActivity.findViewById(2131361933);
            borderButton.setVisibility(View.VISIBLE);
            borderController.borderPanel = borderActivity.findViewById(2131361941);
            borderController.borderIcon = borderActivity.findViewById(2131361932);
            BorderView borderView = borderActivity.findViewById(R.id.borderView);
            borderView.setOnValueChangedListener(borderController);
            borderButton.setOnClickListener(new ItemClickListener(borderController, 2));
            borderController.applyBorder(borderView.getCurrentBorderSize(), borderView.getCurrentBorderColor());
        }
        MotionImageController controller = seekbarController;
        MotionImageEditActivity host = (MotionImageEditActivity) controller.activity;
        LinearLayout intervalButton = host.findViewById(2131361938);
        controller.toggleButton = host.findViewById(2131361937);
        controller.panel = host.findViewById(2131361935);
        MinMaxCompatSeekbar seekbar = host.findViewById(2131363035);
        // The interval is limited to 20 to 300 and starts at the IntentData interval, the same
        // value given to player.frameIntervalMs below, so slider and playback agree.
        seekbar.setRange(new IntPair(20, 300));
        seekbar.setProgress(host.intentData.frameInterval);
        seekbar.setOnSeekBarChangeListener(new SeekBarChangeHandler(controller, 5));
        intervalButton.setOnClickListener(new ItemClickListener(controller, 3));
        seekbarController.show();
        if (intentData.borderEnabled) {
            // View.post runs DeferredAction with code 12 later on the UI thread, once the preview
            // view is attached.
            previewImage.post(new DeferredAction(this, 12));
        }
        backButton.setOnClickListener(new ButtonClickListener(this,0));
        doneText.setOnClickListener(new ButtonClickListener(this,1));
        actionButton.setOnClickListener(new ButtonClickListener(this,2));

        // Without a border the preview keeps the image's aspect ratio by fitting it inside the
        // view, and the edit button is hidden.
        if (!intentData.borderEnabled) {
            previewImage.setAdjustViewBounds(true);
            previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            findViewById(R.id.editButton).setVisibility(View.GONE);
        }
        // The player draws into previewImage and takes its frame count and interval from
        // IntentData; its buffer direction is reset under frameLock before any frames are set up.
        player = new ImageSequencePlayer(previewImage);
        Direction direction = Direction.FORWARD;
        synchronized (player.frameLock) {
            player.frameBuffer.resetDirection();
        }
        player.setFrameCount(intentData.totalFrames);
        player.frameIntervalMs = intentData.frameInterval;
        // With a border, frames go through a CategoryAdapter built from storage and a handler
        // seeded with frame "0"; without one, index n loads the file named n, so index 3 loads
        // "3".
        player.setFrameProvider(intentData.borderEnabled ? new CategoryAdapter(
                this.storage,
                new MultiCallbackHandler(
                        this.storage.loadBitmapFromFile("0"))
        ) : index -> storage.loadBitmapFromFile(String.valueOf(index)));
        // Prepare the player once and start its playback thread
        if (player.prepared) {
            // prepared is set before the playback thread starts, so a second start on the same
            // player throws instead of running two playback threads.
            throw new IllegalStateException("Already prepared.");
        }
        player.prepared = true;
        (player.playbackThread = new PlaybackThread(player)).start();
    }
    public ImageView backButton;
    public TextView doneText;
    public TextView titleText;
    public ImageView actionButton;
    public ImageView previewImage;
    @Override
    public final void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public ImageSequencePlayer player;

    @Override
    public final void onResume() {
        super.onResume();
        // Frame "0" serves as a probe: if it cannot be loaded, a warning dialog is shown and play
        // is not called.
        if (storage.loadBitmapFromFile("0") == null) {
            Dialog dialog = AppUtils.createDialog(this);
            AppUtils.showDialog(
                    dialog,
                    "Warning!",
                    "Something went wrong!",
                    new ViewClickHandler(this, 6, dialog)
                    , null, "Ok", null, 
                    getResources().getColor(R.color.myAccentBlueColor), 0);
            return;
        }
        player.play();
    }

    @Override
    public final void onPause() {
        // Pausing before super stops frame updates as the activity leaves the foreground.
        player.pause();
        super.onPause();
    }


    @Override
    public final void onBackPressed() {
        // An open interval panel is hidden first, otherwise an open border panel is closed; only
        // when neither is open does back finish the activity with a slide animation. The visible
        // check comes first, so borderController is read only when borders are enabled and it
        // exists.
        if (intentData.borderEnabled || seekbarController.visible) {
            if (seekbarController.visible || borderController.enabled) {
                if (seekbarController.visible) {
                    if (seekbarController.visible) {
                        seekbarController.hide();
                    }
                } else if (borderController.enabled) {
                    if (borderController.enabled) {
                        borderController.close();
                    }
                }
                return;
            }
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Clearing after super drops what the framework saved, such as view state, leaving only
        // IntentData for onCreate to restore.
        bundle.clear();
        bundle.putParcelable(INTENT_DATA, intentData);
    }
}
