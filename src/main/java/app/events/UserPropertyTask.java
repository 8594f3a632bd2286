/*
 * Runnable whose mode selects one of three jobs over a shared set of Object fields. Mode 0, built
 * by the first constructor, asks the connected service for user properties, converts the reply to
 * a Bundle and always hands a Bundle to the receiver. The other modes, built by the second
 * constructor, cast the same fields to other types and pass them to a listener method.
 */
package app.events;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Pair;

import app.dispatch.ListenerHolder;
import app.holder.TaggedHolder;
import app.util.Checks;

import com.google.android.gms.internal.ads.GF;
import com.google.android.gms.internal.ads.VF;
import com.google.android.gms.internal.ads.VG;
import com.google.android.gms.internal.ads.aH;
import com.google.android.gms.internal.ads.dH;
import com.google.android.gms.internal.ads.hH;

import java.io.IOException;

public final class UserPropertyTask implements Runnable {
    // 0: fetch user properties from the service; otherwise forward a load error to a listener
    public final int mode;
    /**
     * The Object fields change meaning per mode; each case in run casts them to the types its
     * constructor stored.
     */
    public final Object appId;

    public final boolean includeInternal;
    public final Object listener;
    public final Object owner;
    public final Object propertyName;

    public final Object state;

    public UserPropertyTask(ServiceClient client, String appId, String propertyName, AppMetadata metadata, boolean includeInternal, com.google.android.gms.internal.measurement.T_2 receiver) {
        this.mode = 0;
        this.appId = appId;
        this.propertyName = propertyName;
        this.state = metadata;
        this.includeInternal = includeInternal;
        this.listener = receiver;
        this.owner = client;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Bundle bundle = new Bundle();
                ServiceClient client = (ServiceClient) this.owner;
                // The inner try catches only RemoteException. The outer finally delivers the
                // bundle even when another exception escapes.
                try {
                    try {
                        RemoteService service = client.service;
                        // When not connected, the empty bundle created above is what gets
                        // delivered.
                        if (service == null) {
                            client.logger().error.logWithArgs("Failed to get user properties; not connected to service", (String) this.appId, (String) this.propertyName);
                        } else {
                            Checks.checkNotNull((AppMetadata) this.state);
                            bundle = PropertyUtils.toBundle(service.getUserProperties((String) this.appId, (String) this.propertyName, this.includeInternal, (AppMetadata) this.state));
                            // Recorded only after the remote call and the conversion both succeed.
                            client.recordServiceCall();
                        }
                    } catch (RemoteException e) {
                        client.logger().error.logWithArgs("Failed to get user properties; remote exception", (String) this.appId, e);
                    }
                } finally {
                    // the receiver always gets a bundle, empty on failure
                    client.utils().deliverBundle((com.google.android.gms.internal.measurement.T_2) this.listener, bundle);
                }
                return;
            case 1:
                // Here appId holds a TaggedHolder whose first element is a ListenerHolder,
                // propertyName holds a Pair of an Integer and a dH, and owner holds the
                // IOException.
                GF eventListener = (GF) ((ListenerHolder) ((TaggedHolder) this.appId).first).listener;
                Pair pair = (Pair) this.propertyName;
                int intValue = ((Integer) pair.first).intValue();
                dH periodId = (dH) pair.second;
                IOException error = (IOException) this.owner;
                eventListener.k(intValue, periodId, (VG) this.state, (aH) this.listener, error, this.includeInternal);
                return;
            // Unlike mode 1, this passes a fixed 0, takes the dH from the VF's r field and calls k
            // on the hH in propertyName.
            default:
                ((hH) this.propertyName).k(0, (dH) ((VF) this.appId).r, (VG) this.state, (aH) this.listener, (IOException) this.owner, this.includeInternal);
                return;
        }
    }

    /**
     * The mode must be nonzero, since mode 0 reads owner as a ServiceClient while this constructor
     * stores the IOException there.
     */
    public UserPropertyTask(Object first, Object second, VG info, aH data, IOException error, boolean flag, int mode) {
        this.mode = mode;
        this.appId = first;
        this.propertyName = second;
        this.state = info;
        this.listener = data;
        this.owner = error;
        this.includeInternal = flag;
    }
}
