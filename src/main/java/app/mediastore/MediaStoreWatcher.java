/*
 * Watches the device's external image, video and audio collections and tells registered
 * UriCallback listeners about changed items. The constructor registers one MediaStoreObserver per
 * collection, including descendant URIs, and each observer routes into onMediaStoreChanged. That
 * method holds back items still being written. An existing item whose length is zero or less is
 * parked in pendingUris and not announced; once its length turns positive, it leaves the set and
 * is announced. A pending item that disappears is dropped without notice. Both sets are created
 * only on first use.
 */
package app.mediastore;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.galdafen.droid.common.extension.log.ToastUtils;

import app.dispatch3.PreferenceStore;

import app.links.UriCallback;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class MediaStoreWatcher {
    public static volatile MediaStoreWatcher instance;
    public final Context context;
    /**
     * A LinkedHashSet, so each listener is kept once and called in the order it was added.
     */
    public final Lazy listeners;
    public final Lazy pendingUris;

    public MediaStoreWatcher(Context context) {
        this.context = context;
        listeners = LazyKt.lazy(LinkedHashSet::new);
        pendingUris = LazyKt.lazy(HashSet::new);

        context.getContentResolver()
                .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true, (ContentObserver) (new MediaStoreObserver(this, 1)));
        context.getContentResolver()
                .registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true,
                        (ContentObserver) (new MediaStoreObserver(this, 2)));
        context.getContentResolver()
                .registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true,
                        (ContentObserver) (new MediaStoreObserver(this, 0)));
    }

    public static final void onMediaStoreChanged(MediaStoreWatcher watcher, Uri uri) {
        Context context = watcher.context;
        boolean exists;

        try {
            ContentResolver resolver = context.getContentResolver();
            Intrinsics.checkNotNullExpressionValue(resolver, "getContentResolver(...)");
            // If the lookup throws, the error is logged and no listener is told.
            exists = PreferenceStore.existsById(resolver, uri);
        } catch (Exception e) {
            ToastUtils.logError("Something went wrong while checking media store", "bcl_file_picker", e);
            return;
        }
        Lazy pendingUris = watcher.pendingUris;

        try {
            if (exists) {
                ContentResolver resolver = context.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(resolver, "getContentResolver(...)");

                // Example: a new photo reported at length 0 waits here; the next change with
                // length 2048 removes it from the set and reaches the listeners.
                if (PreferenceStore.getFileLength(resolver, uri) <= 0L) {
                    ((HashSet)pendingUris.getValue()).add(uri);
                    return;
                }

                ((HashSet)pendingUris.getValue()).remove(uri);
            } else if (((HashSet)pendingUris.getValue()).contains(uri)) {
                ((HashSet)pendingUris.getValue()).remove(uri);
                return;
            }

            // Reached for a live item of positive length and for a vanished item that was never
            // pending.
            Iterator listeners = ((LinkedHashSet) watcher.listeners.getValue()).iterator();

            while (listeners.hasNext()) {
                ((UriCallback)listeners.next()).onUriReceived(uri);
            }
        } catch (Exception e2) {
            ToastUtils.logError("Something went wrong while checking media store", "bcl_file_picker", e2);
        }
    }

    /** The listener hears each settled media change from now on. */
    public final void registerMediaStoreListener(UriCallback listener) {
        ((LinkedHashSet) listeners.getValue()).add(listener);
    }

    public final void unregisterMediaStoreListener(UriCallback listener) {
        ((LinkedHashSet) listeners.getValue()).remove(listener);
    }
}
