package whatsapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * Checks for the messenger that sticker packs are added to and opens its store page when it is
 * missing. One instance serves the app; the screen that exports a pack clears the static listener
 * when it goes away. The share screen sends a pack's link to one app through it.
 */
public final class WhatsAppHelper {
    private static WhatsAppHelper instance;
    public static Object listener;

    /**
     * synchronized, so threads calling at the same moment still get the same instance.
     */
    public static synchronized WhatsAppHelper getInstance() {
        if (instance == null) instance = new WhatsAppHelper();
        return instance;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // From Android 11, a package not visible to this app also counts as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPlayStore(Context context, String packageName) {
        try {
            // The market scheme opens the store app; without one, the store's web page opens
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // With no browser either, ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Sends text to the app of packageName; when it isn't installed, says so by its label. */
    public void shareTo(Context context, String packageName, String label, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text).setPackage(packageName);
        try {
            // With setPackage only that app may answer, so a missing app throws here.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, label + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /** The screen that used the helper is gone: nothing is to be reported to it. */
    public void destroy() {
        listener = null;
    }
}
