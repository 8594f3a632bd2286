package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's helpers. A pack's stickers are kept as one string, a JSON array of their paths, in
 * PackDatabase's column stickers_list.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Null for a null or empty string, as for the "null" that a null list was stored as. */
    public static ArrayList<String> parseStickerList(String stickerList) {
        // A string that is not JSON for a list of strings throws Gson's JsonSyntaxException rather
        // than returning null.
        return new Gson().fromJson(stickerList, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static String joinStickerList(ArrayList<String> stickers) {
        // A null list becomes the text "null", which parseStickerList reads back as null, not as
        // an empty list.
        return new Gson().toJson(stickers);
    }

    /** Whether the active network reaches the internet. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network rather than throwing.
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Only the INTERNET capability is asked for; the network need not be validated to pass.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Sharing a pack's link needs the network. */
    public static boolean canShare(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The files of a folder under the external pictures folder, sorted by name: their names, or
     * with namesOnly false their paths; none when the folder is missing.
     */
    public static ArrayList<String> getFileNames(Context context, String relativeFolder, boolean namesOnly) {
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null when the folder is missing or cannot be read, and that case yields
        // the empty list.
        java.io.File[] files = new java.io.File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), relativeFolder).listFiles();
        if (files != null) {
            // File order compares whole paths as text, so "Image_10.png" sorts before
            // "Image_2.png".
            java.util.Arrays.sort(files);
            for (java.io.File file : files) {
                names.add(namesOnly ? file.getName() : file.getPath());
            }
        }
        return names;
    }

    /**
     * Removes one side's constraint (a ConstraintSet side: 3 top, 4 bottom) of a child of layout.
     */
    public static void clearConstraint(int viewId, int side, ConstraintLayout layout) {
        ConstraintSet set = new ConstraintSet();
        // The clone starts the set from the layout's present constraints, so only the named side
        // changes when it is applied.
        set.clone(layout);
        set.clear(viewId, side);
        set.applyTo(layout);
    }

    /**
     * Ties one side of a child of layout to a side of another child.
     */
    public static void connectConstraint(int viewId, int side, int otherId, int otherSide, ConstraintLayout layout) {
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.connect(viewId, side, otherId, otherSide);
        set.applyTo(layout);
    }

    /**
     * Pads a screen's root layout by the system bars' insets, so its content stays clear of the
     * status and navigation bars when the window draws behind them.
     */
    public static void adjustLayout(ConstraintLayout layout, android.app.Activity activity) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(layout, (view, insets) -> {
            androidx.core.graphics.Insets bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            // This replaces any padding the layout already had, on every inset pass.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // The insets are returned unconsumed, so the children still receive them.
            return insets;
        });
    }
}
