/*
 * Declares the calls a client makes on the measurement service across a Binder connection;
 * MeasurementServiceProxy implements each one by packing the arguments into a Parcel and sending a
 * numbered transaction. Most calls take an AppInfo for the calling app, and every method may throw
 * RemoteException when the remote side fails or goes away.
 */
package app.events;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the measurement service.
 */
public interface IMeasurementService extends IInterface {
    void beginSession(AppInfo appInfo) throws RemoteException;

    void endSession(AppInfo appInfo) throws RemoteException;

    void storeEvent(EventParcel eventInfo, AppInfo appInfo) throws RemoteException;

    void uploadData(AppInfo appInfo) throws RemoteException;

    void resetSession(AppInfo appInfo) throws RemoteException;

    void setUserProperty(long timestamp, String origin, String name, String value)
            throws RemoteException;

    /**
     * The proxy writes the bundle before the AppInfo, the reverse of this parameter order, so the
     * service side has to read them in that order.
     */
    void sendEventBundle(AppInfo appInfo, Bundle eventBundle) throws RemoteException;

    List getUserPropertiesByName(String packageName, String origin, String name, boolean includeInternal)
            throws RemoteException;

    List getUserProperties(String packageName, String name, boolean includeInternal, AppInfo appInfo)
            throws RemoteException;

    String getAppInstanceId(AppInfo appInfo) throws RemoteException;

    SessionInfo getSessionInfo(AppInfo appInfo) throws RemoteException;

    List getConditionalUserPropertiesForApp(String uri, String packageName, AppInfo appInfo)
            throws RemoteException;

    void setConditionalUserProperty(UserPropertyParcel conditionalProperty, AppInfo appInfo)
            throws RemoteException;

    void clearStoredData(AppInfo appInfo) throws RemoteException;

    void setConditionalUserPropertyRecord(CheckerBoardType uri, AppInfo appInfo) throws RemoteException;

    List getConditionalUserProperties(String uri, String packageName, String expression)
            throws RemoteException;

    List getTrackedEvents(AppInfo appInfo, Bundle params) throws RemoteException;

    /**
     * The result is the byte array read straight from the reply, with no decoding on the client
     * side.
     */
    byte[] fetchEventBytes(EventParcel event, String packageName) throws RemoteException;

    void resetData(AppInfo appInfo) throws RemoteException;
}
