package app.download;

import Pe.k_2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.lifecycle.E_2;

import connectivity.NetworkCallbackAdapter;

import java.util.concurrent.TimeUnit;

/**
 * Provider whose result depends on kind: 0 yields the ConnectivityManager, 1 builds an HTTP
 * client, any other value yields a live connectivity flag.
 */
public final class ConnectivityProvider implements Oe.a_2 {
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
                ConnectivityManager manager = (ConnectivityManager) J.j.g((Context) eventStore.context, ConnectivityManager.class);
                if (manager != null) {
                    return manager;
                }
                // Callers expect a non-null manager, so a missing service fails here rather than
                // later.
                throw new IllegalStateException("No ConnectivityManager found!");
            case 1:
                Object context = eventStore.context;
                tg.y_2 builder = new tg.y_2();
                TimeUnit timeUnit = TimeUnit.MINUTES;
                k_2.f(timeUnit, "unit");
                // Timeouts are three minutes for the first two settings and five for the last two;
                // long downloads need the wider window.
                builder.s = ug.b_2.b(3L, timeUnit);
                builder.t = ug.b_2.b(3L, timeUnit);
                builder.u = ug.b_2.b(5L, timeUnit);
                builder.v = ug.b_2.b(5L, timeUnit);
                return new tg.z_2(builder);
            default:
                ConnectivityManager m = (ConnectivityManager) ((Be.k_2) eventStore.connectivityLazy).getValue();
                k_2.f(m, "<this>");
                // Before API 23 there is no getActiveNetwork, so the older NetworkInfo path is
                // used.
                int i = Build.VERSION.SDK_INT;
                int versionCode = Build.VERSION_CODES.M;
                boolean isConnected = false;
                if (i >= versionCode) {
                    NetworkCapabilities networkCapabilities = m.getNetworkCapabilities(m.getActiveNetwork());
                    // Capability 12 is NET_CAPABILITY_INTERNET; a null result means no active
                    // network.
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
                // The initial value reflects the state at creation; later changes arrive through
                // the registered callback.
                E_2 liveData = new E_2(valueOf);
                // The request is never unregistered here, so each call adds another callback.
                m.requestNetwork(new NetworkRequest.Builder().addCapability(12).build(), 
                new NetworkCallbackAdapter(liveData));
                return liveData;
        }
    }
}
