/*
 * Holds one non-null Application. The class also has a static instance slot and a static
 * AppInitializer that is created when the class loads.
 */
package appstate;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the running Application.
 */
public final class AppHolder {

    public static AppHolder instance;

    /**
     * The [Application] holder.
     */
    public final Application application;

    public AppHolder(Application application) {
        // The Kotlin check throws at once if application is null.
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    public static final AppInitializer initializer = new AppInitializer();
}
