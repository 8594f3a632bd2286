/*
 * Runs one of three UI tasks on a target object, picked by id. Id 0 shrinks a TextView to 10 sp
 * when its text spans more than four lines. Id 1 calls openLandingActivity on the onboarding
 * activity. Any other id hides a PlayerEventListener's image view, captures the current video
 * frame into its image holder, and paints the surrounding layouts with one pixel's colour.
 */
package app.boarding;

import android.view.View;
import android.graphics.Bitmap;
import android.view.TextureView;
import android.widget.TextView;

import com.galdafen.droid.minovan.onboarding.OnBoardingActivity;

public final class PostRunnable implements Runnable {
    public final int id;
    public final Object target;

    public PostRunnable(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    public final void run() {
        switch (this.id) {
            case 0:
                TextView textView = (TextView) this.target;
                // getLineCount reflects the laid-out text, so this needs the view to have been
                // measured. Example: 5 lines switches to 10 sp; 4 lines keeps the size.
                if (textView.getLineCount() > 4) {
                    textView.setTextSize(2, 10.0f);
                }
                break;
            case 1:
                OnBoardingActivity onBoardingActivity = (OnBoardingActivity) this.target;
                int defaultPosition = OnBoardingActivity.DEFAULT_POSITION;
                onBoardingActivity.openLandingActivity();
                break;
            default:
                PlayerEventListener listener = (PlayerEventListener) this.target;
                listener.imageView.setVisibility(View.INVISIBLE);
                // If a frame was already captured, the task stops after hiding the image. An
                // exception while reading the flag is swallowed and the capture goes ahead.
                try {
                    if (listener.imageHolder.loaded) {
                        return;
                    }
                } catch (Exception unused) {
                }
                // The cast assumes the video surface is a TextureView. copy makes a mutable
                // ARGB_8888 bitmap of the current frame, which is kept in the holder.
                Bitmap bitmapCopy = ((TextureView) listener.playerView.getVideoSurfaceView()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                bitmapCopy.setHasAlpha(true);
                listener.imageHolder.bitmap = bitmapCopy;
                // The pixel at (10, 10), near the top-left corner, supplies the background colour,
                // so the frame has to be at least 11 pixels wide and tall.
                int pixel = bitmapCopy.getPixel(10, 10);
                try {
                    listener.contentLayout.setBackgroundColor(pixel);
                    listener.overlayView.setBackgroundColor(pixel);
                    listener.footerLayout.setBackgroundColor(pixel);
                    // loaded is set only after all three colour calls succeed, so a failure lets a
                    // later run capture again.
                    listener.imageHolder.loaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
