/*
 * Bundles an Android context with sender settings in two public final fields that the constructor
 * sets once.
 */
package app.scheduling;

import app.config.SenderSettings;

import android.content.Context;

public final class ScheduledSender implements PermissionResult {

    public final Context context;

    public final SenderSettings settings;

    public ScheduledSender(Context context, SenderSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
