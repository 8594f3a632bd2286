package whatsapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Checks for the messenger that sticker packs are added to and opens its store page when it is
 * missing. One instance serves the app; the screen that exports a pack clears the static listener
 * when it goes away.
 */
public final class WhatsAppHelper {
    private static WhatsAppHelper instance;
    public static Object listener;

    public static synchronized WhatsAppHelper getInstance() {
        if (instance == null) instance = new WhatsAppHelper();
        return instance;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
