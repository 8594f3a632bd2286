/*
 * Mutable holder for one ColorDrawable, null until assigned.
 */
package drawable;

import android.graphics.drawable.ColorDrawable;

public final class DrawableHolder {

  public ColorDrawable drawable;
}
