package app.motion;

import app.sticker.MultiCallbackHandler;

import views.AppUtils;

import frames.Frame;

import editor.BrushEditorView;

import host.ActivityHost;

import host.BorderController;

import logging.LogWriter;

import logging.Logger;

import permissions.PermissionResult;

import modes.EditorMode;

import modes.FrameBinder;

import utils.FrameUtils;

import toggles.ToggleView;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.animatedImage.MotionImageEditActivity;

import java.io.IOException;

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
        if (activity instanceof ActivityHost) {
            // The passed Activity implements ActivityHost.
            hostRef = activity;
        } else {
            // A null host makes hide and show skip the done and title text updates.
            hostRef = null;
        }
    }

    /**
     * Here the host is the editor mode, which release locks on.
     */
    public MotionImageController(EditorMode editorMode, BrushEditorView view) {
        this.hostRef = editorMode;
        this.activity = view;
        Frame frame = view.getFrame(1);
        this.toggleButton = frame;
        this.panel = new FrameBinder(editorMode,this,frame);
    }

    public MotionImageController(final PermissionResult activity, final ToggleView toggleButton, final boolean useBottomSheet) {
        this.activity = activity;
        this.toggleButton = toggleButton;
        visible = useBottomSheet;
        // The handler is built before the panel so the panel can receive it.
        hostRef = new MultiCallbackHandler(this, 21);
        panel = new BrushEditorView(toggleButton, useBottomSheet, (MultiCallbackHandler) hostRef);
    }

    /**
     * Runs its cleanup at most once: the check and set happen under the host lock, so a second
     * call returns early.
     */
    public void release(){
        synchronized ((EditorMode)hostRef) {
            if (visible) return;
            visible = true;
        }
        // Closing the frame and cancelling happen outside the lock, after the flag is already set.
        FrameUtils.close((Frame) toggleButton);
        try{
            ((BrushEditorView) activity).cancel();
        }catch (IOException ignored){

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
            if (textBorderController!= null && textBorderController.active) {
                textBorderController.clear();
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

    /**
     * Returns false instead of throwing when the panel rejects the frame, so callers can skip it.
     */
    public boolean renderFrame(final Bitmap frame, final int frameNumber){
        try {
            ((BrushEditorView)panel).drawFrame(frame,frameNumber);
            return true;
        }catch (final IllegalStateException e){
            // The message string is built only when error logging is enabled.
            if(Logger.instance.isLoggable(Log.ERROR)){
                LogWriter.write(Log.ERROR, MotionImageController.class.getSimpleName(), "Rendering of frame unsuccessful. Frame number: " + frameNumber, e);
            }
            return false;
        }
    }

}
