/*
 * Contract with three no-argument hooks named for resume, pause and destroy stages.
 */
package app.ads;

public interface LifecycleCallbacks {
    void onResume();
    void onPause();
    void onDestroy();
}
