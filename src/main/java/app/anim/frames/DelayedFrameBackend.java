/*
 * Wraps another backend and passes each call through when the delegate is non-null, returning 0,
 * -1 or false otherwise. Each drawFrame records the clock time before drawing, then calls
 * scheduleInvalidate, which queues the deferred task one second later on the shared scheduler. The
 * invalidateScheduled flag keeps at most one task queued. Only code outside this class can clear
 * the flag, so later draws schedule nothing until it is cleared.
 */
package app.anim.frames;

import animation.FrameSource;

import time.Clock;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.tasks.DeferredTask;
import cache.CachedFrames;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Forwards all methods to the underlying backend and schedules a deferred task after drawing.
 */
public final class DelayedFrameBackend implements AnimationBackend {

  /**
   * Typed as the interface but filled from the constructor's CachedFrames argument; every
   * forwarding method null-checks it.
   */
  public final AnimationBackend delegate;
  /**
   * In this class it is read and set only inside the synchronized scheduleInvalidate.
   */
  public boolean invalidateScheduled;
  /**
   * The clock reading taken at the start of each drawFrame, before the delegate draws.
   */
  public long lastDrawTime;
  /**
   * Created once, with this backend passed in, and reused for every schedule call.
   */
  public final DeferredTask invalidateTask;
  public final CachedFrames fallbackBackend;
  public final Clock clock;
  public final ScheduledExecutorService scheduler;

  public DelayedFrameBackend(
      CachedFrames delegate,
      CachedFrames fallbackBackend,
      Clock clock,
      ScheduledExecutorService scheduledExecutorService) {
    this.delegate = delegate;
    this.invalidateScheduled = false;
    this.invalidateTask = new DeferredTask(this, 21);
    this.fallbackBackend = fallbackBackend;
    this.clock = clock;
    this.scheduler = scheduledExecutorService;
  }

  @Override
  public final int getFrameCount() {
    AnimationBackend nullable = this.delegate;
    return nullable == null ? 0 : nullable.getFrameCount();
  }

  @Override
  public final void setFrameSource(FrameSource frameSource) {
    AnimationBackend nullable2 = this.delegate;
    if (nullable2 != null) {
        nullable2.setFrameSource(frameSource);
    }
    return;
  }

  @Override
  public final boolean drawFrame(Drawable drawable, Canvas canvas, int flags) {
    // The time is stamped even when the delegate is null, so every draw attempt updates
    // lastDrawTime.
    this.lastDrawTime = this.clock.now();
    AnimationBackend nullable = this.delegate;
    boolean result = nullable == null ? false : nullable.drawFrame(drawable, canvas, flags);
    // Scheduling happens after the draw and whatever the draw's result.
    this.scheduleInvalidate();
    return result;
  }

  /**
   * Synchronized so that two threads cannot both see the flag unset and queue two tasks.
   */
  public final synchronized void scheduleInvalidate() {
    if (!this.invalidateScheduled) {
      this.invalidateScheduled = true;
      this.scheduler.schedule(this.invalidateTask, 1000, TimeUnit.MILLISECONDS);
    }
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
    AnimationBackend nullable = this.delegate;
    if (nullable != null) {
        nullable.setColorFilter(colorFilter);
    }
    return;
  }

  @Override
  public final int getDurationMs() {
    FrameInfo nullable = this.delegate;
    return nullable == null ? 0 : nullable.getDurationMs();
  }

  @Override
  public final int getLoopCount() {
    FrameInfo nullable = this.delegate;
    return nullable == null ? 0 : nullable.getLoopCount();
  }

  @Override
  public final int getFrameDurationMs(int frameIndex) {
    FrameInfo nullable = this.delegate;
    return nullable == null ? 0 : nullable.getFrameDurationMs(frameIndex);
  }

  @Override
  public final void setFrameIndex(int frameNumber) {
    AnimationBackend nullable = this.delegate;
    if (nullable != null) {
        nullable.setFrameIndex(frameNumber);
    }
    return;
  }

  @Override
  public final int getNextFrameIndex() {
    AnimationBackend nullable = this.delegate;
    // -1 means no frame when there is no delegate, unlike the 0 that the counting queries return.
    return nullable == null ? -1 : nullable.getNextFrameIndex();
  }

  @Override
  public final void clear() {
    AnimationBackend nullable = this.delegate;
    if (nullable != null) {
        nullable.clear();
    }
    return;
  }

  @Override
  public final int getCurrentFrameIndex() {
    AnimationBackend nullable = this.delegate;
    return nullable == null ? -1 : nullable.getCurrentFrameIndex();
  }

  @Override
  public final void setBounds(Rect bounds) {
    AnimationBackend nullable = this.delegate;
    if (nullable != null) {
        nullable.setBounds(bounds);
    }
    return;
  }
}
