/*
 * Tidies up after the point menu closes. LassoGestureListener attaches this listener, and clearing
 * menuShown then invalidating makes LassoView draw the selected handle as a plain circle again.
 */
package app.minovan.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

  public final LassoGestureListener gestureListener;

  public DialogDismissListener(LassoGestureListener lassoGestureListener) {
    this.gestureListener = lassoGestureListener;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    LassoView lassoView = this.gestureListener.lassoView;
    lassoView.pointMenuDialog.dismiss();
    lassoView.menuShown = false;
    lassoView.invalidate();
  }
}
