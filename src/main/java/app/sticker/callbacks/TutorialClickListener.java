/*
 * Handles the tutorial screen's buttons for a TutorialActivity, chosen by type. Type 0 stops and
 * releases the video player and closes the screen with a back transition. Type 1 and any other
 * type call navigate with on-screen text, then step currentPage back or forward, wrapping around
 * the headings array.
 */
package app.sticker.callbacks;

import com.galdafen.droid.minovan.R;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.galdafen.droid.minovan.activity.TutorialActivity;

public final class TutorialClickListener implements View.OnClickListener {
    public final int type;
    public final TutorialActivity activity;

    public TutorialClickListener(TutorialActivity activity, int variant) {
        type = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                TutorialActivity activity = this.activity;
                // Both steps check playerView rather than playerController; once this branch has
                // run, playerView is null.
                if (activity.playerView != null) {
                    activity.playerController.setPlayWhenReady(false);
                }
                TutorialActivity activity1 = this.activity;
                if (activity1.playerView != null) {
                    activity1.playerController.release();
                    View videoSurface = this.activity.playerView.getVideoSurfaceView();
                    if (videoSurface instanceof GLSurfaceView) {
                        ((GLSurfaceView) videoSurface).onPause();
                    }
                    this.activity.playerView = null;
                }
                this.activity.finish();
                // The back animations are applied right after finish so the screen leaves with the
                // reverse transition.
                this.activity.overridePendingTransition(R.anim.screen_enter_back, R.anim.screen_exit_back);
                break;
            }
            case 1: {
                TutorialActivity activity = this.activity;
                TutorialActivity.navigate(activity, activity.headingText.getText().toString());
                // Wraps backward: with 3 headings, page 0 becomes 3 and then 2, the last index;
                // navigate has already received the heading text before the page changes.
                if (this.activity.currentPage == 0) {
                    this.activity.currentPage = this.activity.headings.length;
                }
                TutorialActivity activity2 = this.activity;
                activity2.currentPage--;
                break;
            }
            default: {
                TutorialActivity activity = this.activity;
                TutorialActivity.navigate(activity, activity.subtitleText.getText().toString());
                // Wraps forward: with 3 headings, page 2 becomes 3, which is reset to 0.
                this.activity.currentPage++;
                if (this.activity.currentPage >= this.activity.headings.length) {
                    this.activity.currentPage = 0;
                }
                break;
            }
        }
    }
}
