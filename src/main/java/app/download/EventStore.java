package app.download;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.lifecycle.LiveData;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;

/**
 * The network component of the common layer: a context with the connectivity manager, the HTTP
 * client that downloads use and a live "has internet" flag, each built on first use.
 */
public final class EventStore {
    public final Context context;
    /**
     * Each value is built on its first read. Kotlin's lazy defaults to synchronized mode, so each
     * value is created only once, even across threads.
     */
    public final Lazy<ConnectivityManager> connectivityLazy = LazyKt.lazy(new ConnectivityProvider(this, 0));
    public final Lazy<OkHttpClient> httpClient = LazyKt.lazy(new ConnectivityProvider(this, 1));
    public final Lazy<LiveData<Boolean>> isConnected = LazyKt.lazy(new ConnectivityProvider(this, 2));

    public EventStore(Context context) {
        this.context = context;
    }
}
