/*
 * Runs one of the lasso editor's menu actions against the LassoView held by the gesture listener,
 * with the action chosen by the index given at construction. Action 0 deletes the selected point
 * and 1 closes the point menu. Action 2 inserts the magnifier point into the nearest outline
 * segment, and any other value closes the outline menu.
 */
package app.minovan.ui;

import android.graphics.Point;
import android.view.View;

public final class PathEditClickListener implements View.OnClickListener {

    public PathEditClickListener(LassoGestureListener gestureListener, int btnIndex) {
        this.action = btnIndex;
        this.editorHolder = gestureListener;
    }

    public final int action;
    public final LassoGestureListener editorHolder;

    @Override
    public final void onClick(View button) {
        int action = this.action;
        LassoGestureListener holder = this.editorHolder;
        LassoView lassoView;
        switch (action) {
            case 0:
                lassoView = holder.lassoView;
                lassoView.taggedPoints.remove(lassoView.selectedPointIndex);
                lassoView = holder.lassoView;
                lassoView.pointMenuDialog.dismiss();
                lassoView.menuShown = false;
                lassoView.invalidate();
                // If exactly one point remains after the deletion, the selection is cleared and
                // the lasso is reset.
                if (lassoView.taggedPoints.size() == 1) {
                    lassoView.selectedPointIndex = -1;
                    lassoView.resetLasso();
                }
                break;
            case 1:
                lassoView = holder.lassoView;
                lassoView.pointMenuDialog.dismiss();
                lassoView.menuShown = false;
                lassoView.invalidate();
                break;
            case 2:
                // insert the magnifier point into the segment closest to it
                lassoView = holder.lassoView;
                // Starts near Integer.MAX_VALUE so that any finite segment distance replaces it.
                float minDistance = 2.1474836E09F;
                int insertIndex = -1;

                // Each point i is paired with i+1, and the last point wraps back to 0, so every
                // segment of the closed outline is tested. The end index of the best segment is
                // the insert position, which places the new point between that segment's two ends.
                for (int index = 0; index < lassoView.taggedPoints.size(); ++index) {
                    int nextIndex = index + 1;
                    if (nextIndex == lassoView.taggedPoints.size()) {
                        nextIndex = 0;
                    }

                    Point start = (Point) lassoView.taggedPoints.get(index);
                    Point end = (Point) lassoView.taggedPoints.get(nextIndex);
                    Point target = lassoView.magnifierPoint;
                    float dx = end.x - start.x;
                    float dy = end.y - start.y;
                    // t is the target's projection onto the segment, clamped to 0..1 so the
                    // nearest point stays on the segment. For example, start (0,0), end (10,0) and
                    // target (4,3) give t=0.4, nearest point (4,0) and distance 3.
                    float t = ((target.y - start.y) * dy + (target.x - start.x) * dx) / (dy * dy + dx * dx);
                    if (t > 1.0F) {
                        t = 1.0F;
                    } else if (t < 0.0F) {
                        t = 0.0F;
                    }

                    float offsetX = dx * t + start.x - target.x;
                    float offsetY = t * dy + start.y - target.y;
                    float distance = (float) Math.sqrt(offsetY * offsetY + offsetX * offsetX);
                    if (distance < minDistance) {
                        minDistance = distance;
                        insertIndex = nextIndex;
                    }
                }

                if (insertIndex != -1) {
                    // A copy of magnifierPoint is inserted, so later moves of the magnifier leave
                    // the stored point unchanged. With no tagged points, insertIndex stays -1 and
                    // nothing is added.
                    lassoView.taggedPoints.add(insertIndex, new Point(lassoView.magnifierPoint));
                }

                lassoView.invalidate();
                lassoView.outlineMenuDialog.dismiss();
                break;
            default:
                holder.lassoView.outlineMenuDialog.dismiss();
                break;
        }

    }
}
