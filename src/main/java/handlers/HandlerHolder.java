package handlers;

import android.os.Handler;

/**
 * A screen's UI executor (AnimatedTextEditActivity.uiExecutor): the main-thread Handler that a
 * background task (BackgroundTask kind 27, the animated-text export) posts its result to.
 */
public final class HandlerHolder {
    /**
     * Work posted here runs on the thread of the handler's looper.
     */
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
