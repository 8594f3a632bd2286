package motionedit;

/**
 * Marks a motion editor screen whose toolbar (the done and title texts) the panel controller
 * switches as its panels open and close.
 */
public interface ToolbarListener {
}
