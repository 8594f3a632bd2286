/*
 * Turns an ITextAnimation drawn on an AnimatedTextView into bitmaps at a steady output rate.
 * nextFrame renders one source frame per call and stamps it with a time offset. getFrameBitmap
 * keeps a current/next pair, moves them forward to the requested output time and returns the
 * nearer one scaled into a 720-pixel box. Both methods advance the animation, so frames must be
 * pulled in order by one caller.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

import com.privizo.animation.text.ITextAnimation;
import com.privizo.animation.view.AnimatedTextView;

public final class TextAnimationFrames {
   public final ITextAnimation animation;
   public final int frameDuration;
   public final int frameStep;
   public int outputIndex = 0;
   public final AnimatedTextView view;
   public AnimationFrame next;
   public AnimationFrame current;

   public TextAnimationFrames(AnimatedTextView view, ITextAnimation textAnimation) {
      this.view = view;
      this.animation = textAnimation;
      textAnimation.init(view);
      // For 60 source frames: the duration is 2000, frameStep is 33 and frameRate is 30. Because
      // 60 is at least 30, the rate becomes round(1000/(2000/30)) = 15, so frameDuration is 67.
      int totalFrame = textAnimation.totalFrame();
      float frameCount = (float)totalFrame;
      // Each source frame lasts about 33.3 ms
      float animationDuration = (float)Math.round(33.333332F * frameCount);
      this.frameStep = Math.round(1.0F / frameCount * animationDuration);
      float durationMs = animationDuration * 1.0F;
      int frameRate = Math.round(1000.0F / (durationMs / frameCount));
      int targetFrameRate = 30;
      this.frameDuration = Math.round(1000.0F / (totalFrame >= targetFrameRate ? (float)Math.round(1000.0F / (durationMs / (float)targetFrameRate)) : (float)frameRate));
   }

   public final AnimationFrame nextFrame() {
      AnimationFrame frame = null;
      ITextAnimation animation = this.animation;
      // Returns null once the next index would reach totalFrame.
      if(animation.getCurrentFrameIndex() + 1 >= animation.totalFrame()) {
         frame = null;
      } else {
         AnimatedTextView view = this.view;
         Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         try {
            // The fill only happens when the background is a ColorDrawable; otherwise the bitmap
            // stays transparent.
            canvas.drawColor(((ColorDrawable)view.getBackground()).getColor());
         } catch(Exception e) {
            // No solid background color to fill with
         }

         animation.onRender(canvas);
         int currentFrameIndex = animation.getCurrentFrameIndex();
         animation.advance();
         frame = new AnimationFrame();
         frame.bitmap = bitmap;
         // The index is read before advance, so the offset is the start time of the frame just
         // drawn.
         frame.timeOffset = currentFrameIndex * this.frameStep;
      }

      return frame;
   }

   public final Bitmap getFrameBitmap() {
      // Each call asks for the next output time: index 3 with frameDuration 67 is time 201.
      int outputTime = this.frameDuration * this.outputIndex;
      ++this.outputIndex;
      // The first frame is fitted to the 720 box like every later one, so all frames share one
      // size.
      if(this.current == null) {
         this.current = this.nextFrame();
      }

      if(this.next == null) {
         this.next = this.nextFrame();
      }

      while(true) {
         AnimationFrame candidate = this.next;
         // Moves forward while the next frame starts at or before the output time. With frameStep
         // 33 and time 201, current ends at offset 198.
         if(candidate != null && candidate.timeOffset <= outputTime) {
            this.current = candidate;
            this.next = this.nextFrame();
            continue;
         }

         AnimationFrame closestFrame = this.current;
         // Picks whichever frame is nearer in time; on a tie the next frame wins.
         if(candidate != null && Math.abs(outputTime - closestFrame.timeOffset) >= Math.abs(outputTime - candidate.timeOffset)) {
            closestFrame = this.next;
         }

         Bitmap frameBitmap = closestFrame.bitmap;
         float targetSize = 720.0F;
         RectF sourceRect = new RectF(0.0F, 0.0F, (float)frameBitmap.getWidth(), (float)frameBitmap.getHeight());
         RectF targetRect = new RectF(0.0F, 0.0F, targetSize, targetSize);
         Matrix matrix = new Matrix();
         // CENTER keeps the aspect ratio, so a 1080×540 frame becomes 720×360.
         matrix.setRectToRect(sourceRect, targetRect, Matrix.ScaleToFit.CENTER);
         return Bitmap.createBitmap(frameBitmap, 0, 0, frameBitmap.getWidth(), frameBitmap.getHeight(), matrix, true);
      }
   }
}
