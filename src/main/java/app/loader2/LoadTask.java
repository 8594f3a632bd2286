/*
 * Runs a LoadRunnable on a worker thread, handing it the request builder, the bitmap source, this
 * task and the dispatcher. The Future is kept so that cancel can interrupt the work.
 */
package app.loader2;

import app.core.Dispatcher;
import app.media6.BitmapSource;
import app.sticker.callbacks.LoadRunnable;

import com.bumptech.glide.RequestBuilder;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class LoadTask implements LoadHandle {
    public Future future;
    public final BitmapSource requestManager;
    public final RequestBuilder requestBuilder;
    public boolean cancelled;
    public int frameCount;
    public int currentFrame;


    public LoadTask(BitmapSource requestManager, RequestBuilder requestBuilder) {
        this.requestManager = requestManager;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public void cancel() {
        cancelled = true;
        Future future = this.future;
        if (future != null) {
            // cancel(true) interrupts the worker if it is already running; the flag is set first,
            // whether or not a load was started.
            future.cancel(true);
        }
        this.future = null;
    }

    @Override
    public void load(Dispatcher callback) {
        // Each call submits to a newly created cached thread pool and replaces any earlier Future.
        Future<?> future = Executors.newCachedThreadPool().submit(new LoadRunnable(requestBuilder, requestManager, this, callback));
        this.future = future;
    }
}
