package appstate;

import android.app.Application;

/**
 * Sets {@link AppHolder#instance} to a holder of the running Application; the application class calls
 * {@code AppHolder.initializer.initAnimation(this)} from its onCreate.
 */
public final class AppInitializer {

    public void initAnimation(Application application)
    {
        AppHolder inst = null;

        synchronized (this)
        {
            inst = new AppHolder(application);
        }

        // Each call replaces the previous holder with a new one for the given application.
        AppHolder.instance = inst;
    }
}
