/*
 * Runs a paged tutorial: a ViewPager with a spring dots indicator, heading, subtitle, skip and
 * next controls, and an optional ExoPlayer video view. onCreate binds the views and sets the
 * title, then posts a DeferredAction to the main looper to run after it returns. navigate moves
 * the pager one page at a time and wraps around at both ends, taking the length of tutorialPageIds
 * as the page count. The lifecycle methods start, stop and finally release the player, but only
 * once playerView has been set.
 */
package com.galdafen.droid.minovan.activity;

import androidx.media3.exoplayer.ExoPlayer;

import app.tasks2.DeferredAction;

import app.util3.AppUtils;

import app.sticker.callbacks.BaseActivity;

import theme.DialogThemeBuilder;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.viewpager.widget.ViewPager;

import com.galdafen.droid.minovan.R;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class TutorialActivity extends BaseActivity{

    public ViewPager viewPager;
    public boolean flag;
    public ImageView backButton;
    public PlayerView playerView;
    public ExoPlayer playerController;

    /**
     * Nine resource ids, one per page; navigate uses only the array's length, so its last index is
     * the last page.
     */
    public final int[] tutorialPageIds = {
            2131886081,
            2131886088,
            2131886087,
            2131886098,
            2131886102,
            2131886084,
            2131886089,
            2131886103,
            2131886099
    };
    public int currentPage = 0;
    public TextView headingText,subtitleText, skipText, nextText;
    /**
     * Any direction other than the exact string "Next" moves backward. With nine pages, Next from
     * index 8 goes to 0 and backward from 0 goes to 8, while from index 3 they go to 4 and 2.
     */
    public static void navigate(TutorialActivity activity, String direction) {
        if (direction.equals("Next")) {
            if (activity.viewPager.getCurrentItem() == activity.tutorialPageIds.length - 1) {
                activity.viewPager.setCurrentItem(0);
            } else {
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
            }
        } else {
            if (activity.viewPager.getCurrentItem() == 0) {
                activity.viewPager.setCurrentItem(activity.tutorialPageIds.length - 1);
            } else {
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
            }
        }
    }

    public String[] headings;
    public String[] descriptions;

    public SpringDotsIndicator dotsIndicator;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        new DialogThemeBuilder(this, (byte) 0)
                .applyColors(R.color.edit_screen_bg, R.color.edit_screen_bg);

        viewPager = findViewById(R.id.viewPager);
        backButton = findViewById(R.id.back_button);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_back_icon));
        backButton.setVisibility(View.VISIBLE);

        headingText = findViewById(R.id.headingTextView);
        subtitleText = findViewById(R.id.subtitleTextView);
        skipText = findViewById(R.id.skipButton);

        nextText = findViewById(R.id.nextButton);
        dotsIndicator = findViewById(R.id.dots_indicator);

        TextView textView = findViewById(R.id.tv_toolbar_title);
        textView.setText(R.string.screen_title_tutorial);
        textView.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).post(new DeferredAction(this, 10)
        );
    }
    @Override
    public final void onResume() {
        // playerView gates the use of playerController here and below, so both have to be set
        // together before playback can resume.
        if (playerView != null){
            playerController.setPlayWhenReady(true);
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        if (playerView != null){
            playerController.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Playback is stopped before release so the player is idle when it is torn down.
        if (playerView != null){
            playerController.setPlayWhenReady(false);
        }
        if (playerView != null){
            playerController.release();
            View surfaceView = playerView.getVideoSurfaceView();
            // A GL-backed video surface runs its own render thread, so it is paused here along
            // with releasing the player.
            if (surfaceView instanceof GLSurfaceView) {
                ((GLSurfaceView) surfaceView).onPause();
            }
            // Clearing playerView makes any later lifecycle call skip the player, so release is
            // not repeated.
            playerView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Always leaves the activity, whatever page the pager is on.
        super.onBackPressed();
        AppUtils.onBackNavigation(this);
    }
}
