/*
 * Opens LassoView's context menus on a long press. LassoView's onTouch feeds its gesture detector,
 * and this listener then reads the view's touchPoint and selectedPointIndex. It shows the point
 * menu when a handle is selected and the outline menu otherwise. Each menu entry is wired to a
 * PathEditClickListener that gets this listener and a distinct code from 0 to 3.
 */
package app.minovan.ui;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.galdafen.droid.minovan.R;

public final class LassoGestureListener extends GestureDetector.SimpleOnGestureListener {

  public final LassoView lassoView;

  public LassoGestureListener(LassoView lassoView) {
    this.lassoView = lassoView;
  }

  @Override
  public final boolean onDown(MotionEvent motionEvent) {
    // Returning true from onDown keeps the detector tracking the gesture, which it needs before it
    // can report a long press at all.
    return true;
  }

  @Override
  public final void onLongPress(MotionEvent motionEvent) {
    super.onLongPress(motionEvent);
    LassoView lassoView = this.lassoView;
    WindowManager.LayoutParams attributes = lassoView.pointMenuDialog.getWindow().getAttributes();
    WindowManager.LayoutParams attributes2 = lassoView.outlineMenuDialog.getWindow().getAttributes();
    attributes.gravity = 8388659;
    int i = lassoView.touchPoint.x;
    attributes.x = i;
    int i2 = lassoView.touchPoint.y;
    attributes.y = i2;
    attributes2.gravity = 8388659;
    attributes2.x = i;
    attributes2.y = i2;
    lassoView.menuShown = false;
    // LassoView sets this on each press once the outline is closed; -1 means no handle lay within
    // 45px of the press.
    if (lassoView.selectedPointIndex != -1) {
      lassoView.pointMenuDialog.show();
      lassoView.menuShown = true;
      lassoView.invalidate();
      lassoView.pointMenuDialog.findViewById(R.id.menu_add_point).setOnClickListener(new PathEditClickListener(this, 0));
      lassoView.pointMenuDialog.findViewById(R.id.menu_delete_point).setOnClickListener(new PathEditClickListener(this, 1));
      lassoView.pointMenuDialog.setOnDismissListener(new DialogDismissListener(this));
      return;
    }
    if (lassoView.taggedPoints.size() > 1) {
      lassoView.outlineMenuDialog.show();
    }
    lassoView.outlineMenuDialog.findViewById(R.id.menu_close_outline).setOnClickListener(new PathEditClickListener(this, 2));
    lassoView.outlineMenuDialog.findViewById(R.id.menu_cancel).setOnClickListener(new PathEditClickListener(this, 3));
  }
}
