// Stand-in for the outside startup step that the landing screen runs at the end of onCreate
// (create(activity), mode, start()); its code is not in the tree, so start() has nothing to run.
package startup;

import android.app.Activity;

public final class StartupLoader {
    public final Activity activity;
    public int mode;

    private StartupLoader(Activity activity) {
        this.activity = activity;
    }

    public static StartupLoader create(Activity activity) {
        return new StartupLoader(activity);
    }

    public void start() {
    }
}
