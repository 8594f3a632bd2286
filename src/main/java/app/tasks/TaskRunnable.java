package app.tasks;

import app.frames.FrameRetriever;

/** Work that the loaders hand to an executor; kind 5 runs a FrameRetriever's retrieval. */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 5 does anything. Any other kind returns at once without touching target, so
        // its type is never checked.
        switch (kind) {
            case 5:
                ((FrameRetriever) target).retrieve();
                return;
            default:
        }
    }
}
