/*
 * Requests the AppSet feature through a remote call and returns a Task that the AppSetCallback
 * handler completes. When the availability check fails, it returns an already-failed Task instead.
 * The static API descriptor is built once per class load and passed to the superclass.
 */
package app.core3;

import app.sticker.ModelSource;

import util.Tasks;

import request.ApiRequest;

import android.content.Context;

import api.ApiClient;
import api.ApiSettings;
import api.DefaultOptions;

import appsetapi.AppSetFeature;
import appsetapi.FeatureSource;

import availability.ApiAvailability;
import availability.ApiFeature;

import builder.ClientBuilder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import handler.AppSetCallback;

import tasks.Task;

import app.holder.CategoryAdapter;

public final class AppSetIdClient extends ApiClient implements FeatureSource {
    public static final CategoryAdapter API;
    public final Context appContext;
    public final ApiAvailability apiAvailability;

    static {
        ModelSource modelSource = new ModelSource(2);
        ClientBuilder clientBuilder = new ClientBuilder(1);
        API = new CategoryAdapter("AppSet.API", clientBuilder, modelSource);
    }

    public AppSetIdClient(Context context, ApiAvailability apiAvailability) {
        super(context, API, DefaultOptions.NONE, ApiSettings.DEFAULT);
        this.appContext = context;
        this.apiAvailability = apiAvailability;
    }

    @Override
    public final Task loadModelFromHub() {
        // Only a zero result from the check with 212800000 sends the request.
        if (this.apiAvailability.checkAvailability(this.appContext, 212800000) == 0) {
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.features = new ApiFeature[]{AppSetFeature.FEATURE};
            apiRequest.handler = new AppSetCallback(this, 4);
            apiRequest.autoResolve = false;
            apiRequest.methodKey = 27601;
            // The request is filled in field by field. Its features, autoResolve flag and method
            // key are then copied into a new ApiRequest that is handed to execute.
            return execute(0, new ApiRequest(apiRequest, (ApiFeature[]) apiRequest.features, apiRequest.autoResolve, apiRequest.methodKey));
        }
        // Failure is returned through the Task rather than thrown, so callers handle both outcomes
        // the same way.
        return Tasks.forException(new ApiException(new Status(17, null, null, null)));
    }
}
