package app.frames;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stops a running frame retrieval once set; VideoFrameLoader.cancel sets it. */
public final class CancelToken {
    /**
     * Atomic so that a cancel set from another thread is seen at the loop's next frame check.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
}
