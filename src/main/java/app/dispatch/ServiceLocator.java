package app.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galdafen.droid.minovan.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the sticker backend. Its base URL is the string resource
 * sticker_api_url, or the system property sticker.api.url when that is set. MyApplication calls
 * init once; getInstance().create(ApiService.class) then gives the API. Its callbacks run on the
 * main thread, as Retrofit delivers them on a device, since the callers touch views.
 */
public final class ServiceLocator {
    public static final String BASE_URL_PROPERTY = "sticker.api.url";
    private static ServiceLocator instance;
    private final Retrofit retrofit;

    private ServiceLocator(String baseUrl) {
        // The callback executor posts each callback through a Handler on the main Looper, so
        // responses reach callers on the main thread whichever thread finished the call.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static synchronized void init(Context context) {
        // Only the first init has any effect. A later context, or a property set after that call,
        // is ignored.
        if (instance == null) {
            // Retrofit's build throws IllegalArgumentException unless the chosen base URL ends in
            // "/".
            instance = new ServiceLocator(System.getProperty(BASE_URL_PROPERTY,
                    context.getString(R.string.sticker_api_url)));
        }
    }

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ServiceLocator.init was not called");
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
