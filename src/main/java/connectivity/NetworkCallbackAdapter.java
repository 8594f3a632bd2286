package connectivity;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.MutableLiveData;

/**
 * Keeps a connectivity flag current: true once a network with internet is available, false when
 * it is lost.
 */
public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    private final MutableLiveData<Boolean> connected;

    public NetworkCallbackAdapter(MutableLiveData<Boolean> connected) {
        this.connected = connected;
    }

    @Override
    public void onAvailable(Network network) {
        // postValue rather than setValue, because these callbacks may run off the main thread.
        // Quick successive posts keep only the last value.
        connected.postValue(true);
    }

    @Override
    public void onLost(Network network) {
        connected.postValue(false);
    }
}
