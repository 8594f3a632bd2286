/*
 * Declares a frame-drawing backend that adds a frame source, drawing, color filter, bounds and
 * frame-position control to the timing queries it inherits from FrameInfo.
 */
package app.anim.frames;

import animation.FrameSource;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public interface AnimationBackend extends FrameInfo {

  public void setFrameSource(FrameSource frameSource);

  public boolean drawFrame(Drawable dr, Canvas canvas, int flags);

  public void setColorFilter(ColorFilter colorFilter);


  void setFrameIndex(int frameNumber);


  public int getNextFrameIndex();

  public void clear();

  public int getCurrentFrameIndex();

  public void setBounds(Rect bounds);
}
