/*
 * Background task that asks the sticker backend to update (action 0) or refresh (any other action)
 * the pack named by packCode, passing the backend_security_key string resource as the first
 * argument. doInBackground only hands the call to enqueue with an UpdateCallback or
 * RefreshCallback, and returns "Complete" whatever the request's outcome.
 */
package app.sticker.callbacks;

import android.os.AsyncTask;

import api.StickerApi;

import client.ApiClient;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.LandingSingleItemActivity;

import refresh.RefreshCallback;

import updates.UpdateCallback;

public final class PackUpdateTask extends AsyncTask {
    public final int action;
    public final LandingSingleItemActivity activity;
    public final String packCode;

    public PackUpdateTask(LandingSingleItemActivity landingSingleItemActivity, String str, int i) {
        this.action = i;
        this.activity = landingSingleItemActivity;
        // Identifies the pack on the server and is sent unchanged with either request.
        this.packCode = str;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (this.action) {
            case 0:
                ((StickerApi) ApiClient.getInstance().create(StickerApi.class)).updatePack(this.activity.getResources().getString(R.string.backend_security_key), this.packCode).enqueue(new UpdateCallback(2));
                return "Complete";
            default:
                ((StickerApi) ApiClient.getInstance().create(StickerApi.class)).refreshPack(this.activity.getResources().getString(R.string.backend_security_key), this.packCode).enqueue(new RefreshCallback(2));
                return "Complete";
        }
    }
}
