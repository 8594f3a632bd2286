/*
 * Static one-line forwarders to platform APIs for notification channels, canvas clipping, audio
 * focus requests and receiver registration, so callers reach those APIs through this one class;
 * none of them keeps state.
 */
package app.minovan.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import app.receiver.ConnectivityReceiver;

public abstract class PlatformCompat {

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        // Uses the same channel id that createAvailabilityChannel assigns, so a channel created
        // there can be looked up here.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void clipOutRectangle(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static void noOp() {
    }

    public static AudioFocusRequest.Builder disallowPauseWhenDucked(AudioFocusRequest.Builder builder) {
        // Returns the same builder so that calls can be chained.
        return builder.setWillPauseWhenDucked(false);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static void abandonAudioFocus(AudioManager manager, AudioFocusRequest request) {
        manager.abandonAudioFocusRequest(request);
    }

    public static void registerReceiverExported(Context context, ConnectivityReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    /**
     * Starts a builder from the settings of an existing request, so one setting can be changed and
     * a new request built from it.
     */
    public static AudioFocusRequest.Builder copyAudioFocusRequestBuilder(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }
}
