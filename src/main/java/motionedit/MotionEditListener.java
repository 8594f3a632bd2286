package motionedit;

/**
 * Marks the screen that the motion editor's panels (interval and border) belong to.
 */
public interface MotionEditListener {
}
