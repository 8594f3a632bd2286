/*
 * Acts as a lazy factory that builds one of three objects from the shared EventStore, chosen by
 * kind. Kind 0 returns the system ConnectivityManager and kind 1 builds an OkHttpClient with long
 * timeouts. Any other kind returns a LiveData holding whether the active network can reach the
 * internet, and registers a network callback that is handed the same LiveData. That last branch
 * reads the manager through the store's connectivityLazy rather than asking the system again.
 */
package app.download;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import connectivity.NetworkCallbackAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class ConnectivityProvider implements Function0 {
    public final int kind;
    public final EventStore store;

    public ConnectivityProvider(EventStore eventStore, int kind) {
        this.kind = kind;
        this.store = eventStore;
    }

    @Override
    public final Object invoke() {
        EventStore eventStore = store;
        switch (kind) {
            case 0:
                ConnectivityManager manager = ContextCompat.getSystemService((Context) eventStore.context, ConnectivityManager.class);
                if (manager != null) {
                    return manager;
                }
                // Callers get an exception rather than a null manager when the service is
                // unavailable.
                throw new IllegalStateException("No ConnectivityManager found!");
            case 1:
                Object context = eventStore.context;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(timeUnit, "unit");
                // The whole-call timeout is disabled, connect is three minutes and read and write are
                // five; long downloads need the wider window.
                builder.callTimeout(0L, timeUnit);
                builder.connectTimeout(3L, timeUnit);
                builder.readTimeout(5L, timeUnit);
                builder.writeTimeout(5L, timeUnit);
                return builder.build();
            default:
                ConnectivityManager m = (ConnectivityManager) ((Lazy) eventStore.connectivityLazy).getValue();
                Intrinsics.checkNotNullParameter(m, "<this>");
                // From API 23 (M) the check uses NetworkCapabilities of the active network; older
                // releases fall back to NetworkInfo.isConnected.
                int i = Build.VERSION.SDK_INT;
                int versionCode = Build.VERSION_CODES.M;
                boolean isConnected = false;
                if (i >= versionCode) {
                    NetworkCapabilities networkCapabilities = m.getNetworkCapabilities(m.getActiveNetwork());
                    // Capability 12 is NET_CAPABILITY_INTERNET. Missing capabilities, for example
                    // with no active network, leave isConnected false.
                    if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
                        isConnected = true;
                    }
                } else {
                    NetworkInfo activeNetworkInfo = m.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        isConnected = true;
                    }
                }
                Boolean valueOf = Boolean.valueOf(isConnected);
                // The LiveData is seeded with the current state, so an observer gets a value at
                // once instead of waiting for the first callback.
                MutableLiveData liveData = new MutableLiveData(valueOf);
                // The request asks for the same internet capability that the initial check tested,
                // so the seeded value and later updates describe the same condition.
                m.requestNetwork(new NetworkRequest.Builder().addCapability(12).build(), 
                new NetworkCallbackAdapter(liveData));
                return liveData;
        }
    }
}
