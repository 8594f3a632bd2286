/*
 * Callable whose kind picks one of four jobs, with first, second and third cast to different types
 * per kind, so the constructor arguments must match the kind. Kind 0 looks up an image by key,
 * first in the store's staging area and then on disk. Kind 1 runs an ACRA report interaction. Kind
 * 2 reads work records for an id. Any other kind submits a wrapped callable to an executor and
 * returns its result.
 */
package app.sticker;

import android.content.Context;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import buffer.PooledBuffer;

import cachekey.ImageKey;

import config.ReportConfig;

import executors.CallbackExecutor;
import executors.WrappedCallable;

import ime.ImeListenerHolder;

import image.ImageData;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.DebugLog;
import logging.LogPrinter;

import logimpl.AndroidReportLog;

import logsupport.ReportLog;

import org.acra.ACRA;
import org.acra.interaction.ReportInteraction;

import refs.SharedRef;

import report.ReportExecutor;

import workimpl.WorkProcessor;

public final class DispatchCallable implements Callable {
    public final int kind;

    public final Object first;

    public final Object second;
    public final Object third;

    @Override
    public final Object call() throws InterruptedException {
        switch (kind) {
            case 0: {
                AtomicBoolean isCancelled = (AtomicBoolean) this.first;
                EventStore store = (EventStore) this.second;
                ImageKey key = (ImageKey) this.third;
                // Checked before any lookup, so a cancelled request does no staging or disk work.
                if (isCancelled.get()) {
                    throw new CancellationException();
                }
                ImageData imageData = store.stagingArea.get(key);
                CacheStatsTracker tracker = store.statsTracker;
                if (imageData != null) {
                    DebugLog.verbose(EventStore.class, "Found image for %s in staging area", key.getKeyString());
                    tracker.getClass();
                } else {
                    DebugLog.verbose(EventStore.class, "Did not find image for %s in staging area", key.getKeyString());
                    tracker.getClass();
                    imageData = null;
                    try {
                        // A null buffer means the disk holds nothing for the key, and null is
                        // returned.
                        PooledBuffer buffer = store.readFromDisk(key);
                        if (buffer == null) {
                            return imageData;
                        }
                        SharedRef ref = SharedRef.of(buffer);
                        ImageData loaded;
                        try {
                            loaded = new ImageData(ref);
                        } finally {
                            // The local reference is closed in finally whether building ImageData
                            // succeeds or throws.
                            SharedRef.closeSafely(ref);
                        }
                        imageData = loaded;
                    } catch (Exception e) {
                        return imageData;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // Thread.interrupted also clears the interrupt flag. On interrupt the found image
                // is closed before throwing, so it is never returned.
                if (Thread.interrupted()) {
                    if (DebugLog.logger.isLoggable(2)) {
                        LogPrinter.print(2, EventStore.class.getSimpleName(), "Host thread was interrupted, decreasing reference count");
                    }
                    imageData.close();
                    throw new InterruptedException();
                }
                return imageData;
            }
            case 1: {
                ReportExecutor executor = (ReportExecutor) this.first;
                executor.getClass();
                if (ACRA.DEV_LOGGING) {
                    ReportLog log = ACRA.log;
                    String tag = ACRA.LOG_TAG;
                    String message = "Calling ReportInteraction of class ".concat(((ReportInteraction) this.second).getClass().getName());
                    ((AndroidReportLog) log).getClass();
                    Log.d(tag, message);
                }
                // Returns the interaction's result, using the executor's context and config and
                // the report file taken from third.
                return ((ReportInteraction) this.second).performInteraction(((Context) executor.context), ((ReportConfig) executor.config), ((File) this.third));
            }
            case 2: {
                WorkDatabase workDatabase = ((WorkProcessor) this.first).database;
                // Records for the id in third are appended to the caller's list in second, and
                // then the spec for the same id is returned.
                ArrayList all = workDatabase.v().listForId(((String) this.third));
                ((ArrayList) this.second).addAll(all);
                return workDatabase.u().getSpec(((String) this.third));
            }
            default: {
                // Returns the delegate executor's submit result for second, wrapped with mode 1
                // and the holder from third.
                return ((CallbackExecutor) this.first).delegate.submit(new WrappedCallable((Callable) this.second, 1, (ImeListenerHolder) this.third));
            }
        }
    }

    public DispatchCallable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
