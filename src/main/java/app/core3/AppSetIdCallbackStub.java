/*
 * Receives one binder callback holding a status and an optional feature parcel, then completes the
 * held task with a FeatureResult built from the parcel's id and scope, or with an exception built
 * from the status.
 */
package app.core3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import appsetapi.FeatureParcel;
import appsetapi.FeatureResult;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import tasks.TaskCompletionSource;

public final class AppSetIdCallbackStub extends Binder implements IInterface {
    public final TaskCompletionSource callback;

    public AppSetIdCallbackStub(TaskCompletionSource observingCallback) {
        this.callback = observingCallback;
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel data, Parcel reply, int flags) throws RemoteException {
        Status status;
        FeatureResult adInfo = null;
        // Codes above 16777215 fall outside the user transaction range, so the Binder superclass
        // handles them. User codes must first carry the matching interface token.
        if (i > 16777215) {
            if (super.onTransact(i, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (i != 1) {
            return false;
        }
        Parcelable.Creator<Status> creator = Status.CREATOR;
        int i2 = Permission.code;
        // Each parcelable is preceded by an int flag, and zero means it was written as null.
        int readInt = data.readInt();
        if (readInt == 0) {
            status = null;
        } else {
            status = creator.createFromParcel(data);
        }
        Parcelable.Creator<FeatureParcel> creator2 = FeatureParcel.CREATOR;
        FeatureParcel featureParcel = null;
        int readInt2 = data.readInt();
        if (readInt2 != 0) {
            featureParcel = creator2.createFromParcel(data);
        }
        // Without a feature parcel, adInfo stays null, so a success status completes the task with
        // null.
        if (featureParcel != null) {
            adInfo = new FeatureResult(featureParcel.id, featureParcel.scope);
        }
        if (status.g <= 0) {
            this.callback.setResult(adInfo);
        } else {
            // A non-null y on the status yields a ResolvableApiException; otherwise a plain
            // ApiException is set.
            this.callback.setException(status.y != null ? new ResolvableApiException(status) : new ApiException(status));
        }
        return true;
    }
}
