/*
 * Forwards content-change notifications for one media collection to a MediaStoreWatcher, on the
 * handler that BuildInfo.getMainHandler() supplies. The type number only records which collection
 * the observer was registered for. Every type takes the same path: call the base onChange, then
 * pass a non-null URI to MediaStoreWatcher.onMediaStoreChanged.
 */
package app.mediastore;

import android.database.ContentObserver;
import android.net.Uri;

import app.background.BuildInfo;

public final class MediaStoreObserver extends ContentObserver {
    public final int observerType;
    public final MediaStoreWatcher watcher;

    public MediaStoreObserver(MediaStoreWatcher mediaStoreWatcher, int type) {
        super(BuildInfo.getMainHandler());
        observerType = type;
        switch (type) {
            case 1 -> watcher = mediaStoreWatcher;
            case 2 -> watcher = mediaStoreWatcher;
            default -> watcher = mediaStoreWatcher;
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        switch (observerType) {
            case 1:
            default:
                super.onChange(selfChange, uri);
                // Notifications without a URI stop here, since the watcher looks each item up by
                // its URI.
                if (uri != null) {
                    MediaStoreWatcher.onMediaStoreChanged(watcher, uri);
                }
                break;
            case 2:
                super.onChange(selfChange, uri);
                if (uri != null) {
                    MediaStoreWatcher.onMediaStoreChanged(watcher, uri);
                }
                break;
            case 0:
                super.onChange(selfChange, uri);
                if (uri != null) {
                    MediaStoreWatcher.onMediaStoreChanged(watcher, uri);
                }
        }
    }
}
