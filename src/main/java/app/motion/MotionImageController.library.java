// Library code that R8 merged into MotionImageController: the frame-player constructors, release() and
// renderFrame() of an animated-image library, moved here verbatim. It stays out of the build.
package app.motion;

import app.sticker.MultiCallbackHandler;
import frames.Frame;
import editor.BrushEditorView;
import logging.LogWriter;
import logging.Logger;
import permissions.PermissionResult;
import modes.EditorMode;
import modes.FrameBinder;
import utils.FrameUtils;
import toggles.ToggleView;
import android.graphics.Bitmap;
import android.util.Log;
import java.io.IOException;

final class MotionImageControllerLibrary {
    /**
     * Takes frame 1 from the view as toggleButton and builds a FrameBinder over the editor mode,
     * this controller and that frame.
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
        // hostRef is a MultiCallbackHandler of kind 21 wrapping this controller; the
        // BrushEditorView panel receives it along with toggleButton and useBottomSheet.
        hostRef = new MultiCallbackHandler(this, 21);
        panel = new BrushEditorView(toggleButton, useBottomSheet, (MultiCallbackHandler) hostRef);
    }

    public void release(){
        // Under the hostRef lock, a call that finds visible already true returns; otherwise it
        // sets visible, so of several calls only the first goes on to close and cancel.
        synchronized ((EditorMode)hostRef) {
            if (visible) return;
            visible = true;
        }
        // Close and cancel run outside the lock; an IOException from cancel() is dropped.
        FrameUtils.close((Frame) toggleButton);
        try{
            ((BrushEditorView) activity).cancel();
        }catch (IOException ignored){

        }
    }

    public boolean renderFrame(final Bitmap frame, final int frameNumber){
        // Returns true once the panel draws the frame and false on IllegalStateException, logged
        // at ERROR only when the logger allows that level; other exceptions reach the caller.
        try {
            ((BrushEditorView)panel).drawFrame(frame,frameNumber);
            return true;
        }catch (final IllegalStateException e){
            if(Logger.instance.isLoggable(Log.ERROR)){
                LogWriter.write(Log.ERROR, MotionImageController.class.getSimpleName(), "Rendering of frame unsuccessful. Frame number: " + frameNumber, e);
            }
            return false;
        }
    }

}
