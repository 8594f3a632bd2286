/*
 * Contract with two no-argument actions named start and stop.
 */
package app.clicks;

public interface SimpleActions {
     void start();
     void stop();
}
