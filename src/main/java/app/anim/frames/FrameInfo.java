/*
 * Timing and size queries for an animation: durations, loops and frame count.
 */
package app.anim.frames;

public interface FrameInfo {

  int getDurationMs();

  int getFrameDurationMs(int frameIndex);

  int getLoopCount();

  int getFrameCount();
}
