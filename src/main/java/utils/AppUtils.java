package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's helpers. A pack's stickers are kept as one string, a JSON array of their paths, in
 * PackDatabase's column stickers_list.
 */
public final class AppUtils {

    /** Null for a null or empty string, as for the "null" that a null list was stored as. */
    public static ArrayList<String> parseStickerList(String stickerList) {
        return new Gson().fromJson(stickerList, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static String joinStickerList(ArrayList<String> stickers) {
        return new Gson().toJson(stickers);
    }

    /** Whether the active network reaches the internet. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
