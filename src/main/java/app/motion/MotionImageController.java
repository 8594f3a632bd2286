package app.motion;

import app.util3.AppUtils;

import motionedit.ToolbarListener;

import motionedit.BorderController;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;

/**
 * Fields hold different types depending on the constructor used, so each method casts and works
 * only for the matching constructor.
 */
public final class MotionImageController {
    /**
     * The editing activity, or the owner given to the other constructors.
     */
    public final Object activity;
    /**
     * The panel layout, or the helper built by the other constructors.
     */
    public Object panel;
    /**
     * The toggle image view, or the value given to the other constructors.
     */
    public Object toggleButton;
    /**
     * Tells if the panel is visible; {@link #release()} uses it as a done flag.
     */
    public boolean visible = false;

    public final Object hostRef;

    /**
     * Leaves panel and toggleButton unset, so the view methods need them assigned elsewhere first.
     */
    public MotionImageController(final MotionImageEditActivity activity) {
        this.activity = activity;
        if (activity instanceof ToolbarListener) {
            // The passed Activity implements ToolbarListener.
            hostRef = activity;
        } else {
            // A null host makes hide and show skip the done and title text updates.
            hostRef = null;
        }
    }

    public void hide(){

        if(hostRef != null){
            final MotionImageEditActivity host = (MotionImageEditActivity) hostRef;
            host.doneText.setVisibility(View.INVISIBLE);
            host.titleText.setVisibility(View.VISIBLE);
        }
         // Collapse runs before the flag and visibility change, so the animation starts from the
         // shown state.
         AppUtils.collapse((ConstraintLayout) panel);
        visible = false;
        ((ConstraintLayout) panel).setVisibility(View.GONE);
        ((ImageView) toggleButton).setSelected(false);
        // The height is read after the panel is set to gone, so the tray target uses whatever
        // height the layout still reports.
        float photoTrayHeight = ((ConstraintLayout) panel).getHeight();
        ((MotionImageEditActivity) activity)
                .findViewById(R.id.photoTrayPopup)
                .animate()
                .setDuration(500)
                .y(photoTrayHeight - 30);
    }

    public void show(){
        if(hostRef != null){
            final MotionImageEditActivity host = (MotionImageEditActivity) hostRef;
            BorderController textBorderController = host.borderController;
            // An active border controller is cleared so text editing does not stay open under the
            // panel.
            if (textBorderController!= null && textBorderController.enabled) {
                textBorderController.close();
            }
            host.doneText.setVisibility(View.VISIBLE);
            host.titleText.setVisibility(View.INVISIBLE);
        }

        ((ImageView)toggleButton).setSelected(true);
         AppUtils.expand((ConstraintLayout) panel);
        visible = true;
        ((ConstraintLayout) panel).setVisibility(View.VISIBLE);
        // The tray moves up by a sixth of the panel height, e.g. 600 px gives y = -100.
        float photoTrayHeight = ((ConstraintLayout) panel).getHeight();
        ((MotionImageEditActivity) activity)
                .findViewById(R.id.photoTrayPopup)
                .animate()
                .setDuration(500)
                .y(-(photoTrayHeight / 6f));
    }
}
