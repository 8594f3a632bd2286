/*
 * Static wrappers that each make one Android call: receiver registration with flags, optionally
 * limited to permitted senders, a sticky-intent lookup, and clearing color-space or config fields
 * of BitmapFactory.Options.
 */
package animation2;

import app.tasks.ReceiverHandler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;

public abstract class CompatUtils {
    public static void registerBillingReceiver(final Context context, final ReceiverHandler receiverHandler, final IntentFilter intentFilter, final int n) {
        // Only senders holding this permission can deliver to the receiver, and the null scheduler
        // runs onReceive on the main thread.
        context.registerReceiver(receiverHandler, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, n);
    }

    public static void clearOutColorSpace(final BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(final BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static Intent registerSticky(final Context context, final IntentFilter intentFilter) {
        // With a null receiver nothing stays registered; the call only returns the current sticky
        // intent matching the filter, or null.
        return context.registerReceiver(null, intentFilter, 4);
    }

    public static void registerReceiver(final Context context, final ReceiverHandler receiverHandler, final IntentFilter intentFilter, final int n) {
        context.registerReceiver(receiverHandler, intentFilter, n);
    }

    public static void clearPreferredColorSpace(final BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }
}
