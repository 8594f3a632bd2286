/*
 * Pairs a rendered frame bitmap with its time offset in the animation.
 */
package app.gif;

import android.graphics.Bitmap;

public final class AnimationFrame {
   public Bitmap bitmap;
   public int timeOffset;
}
