/*
 * Contract with two no-argument actions named release and reset.
 */
package app.clicks;

public interface LifecycleActions {
     void release();

     void reset();
}
