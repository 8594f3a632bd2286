/*
 * Static holders for the SDK name, the version string, a shared cache map and the API client.
 * getApiClient returns apiClient once it is assigned; otherwise it passes "apiClient" to k_2.l
 * and, if that returns, throws a NullPointerException through throw null.
 */
package core.sdk;

import Pe.k_2;

import core.client.EditorMode;

import java.util.HashMap;

public abstract class CoreSdk {

    public static String sdkName = "CoreSDK";
    public static String sdkVersion = "3.1.12";

    public static EditorMode apiClient = null;

    public static HashMap cache = new HashMap();

    static {
        new HashMap<>();
    }

    public static EditorMode getApiClient() {
        EditorMode client = apiClient;
        if (client != null) {
            return client;
        }
        k_2.l("apiClient");
        throw null;
    }

}
