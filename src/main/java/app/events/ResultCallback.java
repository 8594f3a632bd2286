/*
 * Callback receiving an id, an integer status, a throwable, a byte array and a map of headers in
 * one call.
 */
package app.events;

import java.util.Map;

public interface ResultCallback {
    void onComplete(String id, int status, Throwable error, byte[] data, Map headers);
}
