package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Blur strategy used by BlurViewHelper. blurBitmap may hand back the input bitmap itself, as
 * RenderEffectBlur does.
 */
public interface BlurImpl {

  /**
   * Method that blurs the passed bitmap image.
   *
   * @param bitmap bitmap to blur
   * @param blurRadius blur radius
   * @return the bitmap to draw afterwards
   */
  Bitmap blurBitmap(Bitmap bitmap, float blurRadius);

  /**
   * Method that draws the previously blurred bitmap into canvas from {@link BlurViewHelper#drawBlur(Canvas)}
   *
   * @param canvas canvas on which to draw a bitmap
   * @param blurredBitmap bitmap blurred by method {@link #blurBitmap(Bitmap, float)}
   */
  void drawBlurred(Canvas canvas, Bitmap blurredBitmap);

  /**
   * @return the color configuration of the bitmap that should be created.
   */
  Bitmap.Config getConfig();

  /**
   * Method called from {@link BlurController#destroy()}.
   */
  void destroy();
}
