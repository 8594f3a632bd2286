package appstate;

import android.app.Application;

import app.sticker.callbacks.BitmapTranscoder;

import Pe.k_2;

/**
 * Holds the running Application.
 */
public final class AppHolder {

    /**
     * Static and never set here; it stays null until code outside this class assigns it.
     */
    public static AppHolder instance;

    /**
     * The [Application] holder.
     */
    public final Application application;

    /**
     * The application must not be null; the check rejects null before the field is set.
     */
    public AppHolder(Application application) {
        k_2.f(application, "application");
        this.application = application;
    }

    public static final BitmapTranscoder initializer = new BitmapTranscoder(14);
}
