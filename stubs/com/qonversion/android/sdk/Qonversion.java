// Stand-in for the Qonversion SDK (not served by the registry): purchases synced with it stay
// unpaid; syncing sends nothing.
package com.qonversion.android.sdk;

public final class Qonversion {
    private static Qonversion instance;

    public static synchronized Qonversion getSharedInstance() {
        if (instance == null) {
            instance = new Qonversion();
        }
        return instance;
    }

    public void syncPurchases() {
    }
}
