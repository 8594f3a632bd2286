/*
 * Forwards lifecycle events to an AppLifecycleHandler: ON_START runs onMoveToForeground and
 * ON_STOP runs onMoveToBackground. Other events and onAny calls are ignored.
 */
package com.qonversion.android.sdk.internal;

import androidx.lifecycle.D_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.u_2;

/** @noinspection ALL*/
public class AppLifecycleHandler_LifecycleAdapter {
    final AppLifecycleHandler mReceiver;

    public AppLifecycleHandler_LifecycleAdapter(AppLifecycleHandler receiver) {
        mReceiver = receiver;
    }

    public void callMethods(u_2 owner, l_2 event, boolean onAny, D_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == l_2.ON_START) {
            // With no D_2 given, the call always runs; with one, it runs only when logger.a
            // returns true for the method's name.
            if (!hasLogger || logger.a("onMoveToForeground")) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
        if (event == l_2.ON_STOP) {
            if (!hasLogger || logger.a("onMoveToBackground")) {
                mReceiver.onMoveToBackground();
            }
        }
    }
}
