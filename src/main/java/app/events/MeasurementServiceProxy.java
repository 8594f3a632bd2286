/*
 * Implements the measurement service interface on the client side of a Binder connection. Each
 * method takes a fresh request Parcel from obtainRequest, writes its arguments in a fixed order
 * and sends them with a transaction code. Methods with no result use call. Methods that return a
 * value use callForReply, read the result from the reply and recycle it before returning.
 * Parcelable arguments go through G_2.c, and booleans are written as the ints 1 or 0. The write
 * order in each method must match the order in which the service reads, so reordering the writes
 * breaks the exchange.
 */
package app.events;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseBinderProxy;

import java.util.ArrayList;
import java.util.List;

/** Binder proxy for {@link IMeasurementService}. */
public final class MeasurementServiceProxy extends BaseBinderProxy implements IMeasurementService {
    public MeasurementServiceProxy(IBinder binder) {
        // Binder services conventionally check this descriptor string against their own before
        // handling a transaction; the second argument is passed to BaseBinderProxy as is.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 3);
    }

    @Override
    public final void setUserProperty(long timestamp, String origin, String name, String value) throws RemoteException {
        // The values are written as one long and three strings, in the order timestamp, origin,
        // name, value, under code 10, and nothing is read back.
        Parcel data = this.obtainRequest();
        data.writeLong(timestamp);
        data.writeString(origin);
        data.writeString(name);
        data.writeString(value);
        this.call(10, data);
    }

    @Override
    public final void resetData(AppInfo appInfo) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, appInfo);
        this.call(26, data);
    }

    @Override
    public final List getConditionalUserProperties(String name, String origin, String type) throws RemoteException {
        Parcel data = this.obtainRequest();
        data.writeString(name);
        data.writeString(origin);
        data.writeString(type);
        // createTypedArrayList rebuilds each element with CheckerBoardType.CREATOR. The reply is
        // recycled only after the list is built, because the list is read from it.
        Parcel reply = this.callForReply(17, data);
        ArrayList result = reply.createTypedArrayList(CheckerBoardType.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final String getAppInstanceId(AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        // The reply's first value is read as a string, and the reply is recycled once the string
        // has been taken out.
        Parcel reply = this.callForReply(11, data);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final List getUserProperties(String subscription, String secret, boolean z, AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        data.writeString(subscription);
        data.writeString(secret);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.G_2.a;
        // The boolean travels as an int, 1 for true and 0 for false, between the two strings and
        // the AppInfo.
        data.writeInt(z ? 1 : 0);
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        Parcel reply = this.callForReply(14, data);
        ArrayList result = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final SessionInfo getSessionInfo(AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        Parcel reply = this.callForReply(21, data);
        // The single SessionInfo is read through G_2.a with its CREATOR and then cast.
        SessionInfo result = (SessionInfo) com.google.android.gms.internal.measurement.G_2.a(reply, SessionInfo.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void storeEvent(EventParcel event, AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        // The event is written before the AppInfo, matching the parameter order.
        com.google.android.gms.internal.measurement.G_2.c(data, event);
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        this.call(1, data);
    }

    @Override
    public final List getUserPropertiesByName(String subscription, String origin, String type, boolean z) throws RemoteException {
        Parcel data = this.obtainRequest();
        data.writeString(subscription);
        data.writeString(origin);
        data.writeString(type);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.G_2.a;
        // Unlike getUserProperties, no AppInfo follows the flag, so the request ends with the
        // boolean.
        data.writeInt(z ? 1 : 0);
        Parcel reply = this.callForReply(15, data);
        ArrayList result = reply.createTypedArrayList(UserPropertyParcel.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void beginSession(AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        this.call(18, data);
    }

    @Override
    public final void setConditionalUserProperty(UserPropertyParcel property, AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, property);
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        this.call(2, data);
    }

    @Override
    public final void clearStoredData(AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        this.call(25, data);
    }

    @Override
    public final void setConditionalUserPropertyRecord(CheckerBoardType record, AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, record);
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        this.call(12, data);
    }

    @Override
    public final List getTrackedEvents(AppInfo firebaseStore, Bundle bundle) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        // Here the AppInfo comes before the bundle, whereas sendEventBundle writes the bundle
        // first.
        com.google.android.gms.internal.measurement.G_2.c(data, bundle);
        Parcel reply = this.callForReply(24, data);
        ArrayList result = reply.createTypedArrayList(TrackedEvent.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final List getConditionalUserPropertiesForApp(String name, String origin, AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        data.writeString(name);
        data.writeString(origin);
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        Parcel reply = this.callForReply(16, data);
        ArrayList result = reply.createTypedArrayList(CheckerBoardType.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void endSession(AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        this.call(6, data);
    }

    @Override
    public final byte[] fetchEventBytes(EventParcel event, String string) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, event);
        // The package name string follows the event. Parcel.createByteArray returns null if the
        // service wrote a null array.
        data.writeString(string);
        Parcel reply = this.callForReply(9, data);
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final void uploadData(AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        this.call(4, data);
    }

    @Override
    public final void resetSession(AppInfo firebaseStore) throws RemoteException {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        this.call(20, data);
    }

    @Override
    public final void sendEventBundle(AppInfo firebaseStore, Bundle bundle) throws RemoteException {
        Parcel data = this.obtainRequest();
        // The bundle is written before the AppInfo even though the method takes them in the
        // opposite order.
        com.google.android.gms.internal.measurement.G_2.c(data, bundle);
        com.google.android.gms.internal.measurement.G_2.c(data, firebaseStore);
        this.call(19, data);
    }
}
