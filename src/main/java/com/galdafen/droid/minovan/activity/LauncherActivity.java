package com.galdafen.droid.minovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.dispatch3.PreferenceStore;
import app.minovan.ui.FlagRunnable;
import app.sticker.callbacks.BaseActivity;

import com.galdafen.droid.minovan.onboarding.OnBoardingActivity;

/**
 * The screen the app starts on: after a short delay it opens onboarding until that has been shown,
 * then the landing screen; a launcher stopped before the delay ends finishes instead.
 */
public class LauncherActivity extends BaseActivity {
    public static final long DELAY_MILLIS = 1500L;

    public boolean stopped;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The posted runnable runs once on the main looper 1500 ms later. It is not removed in
        // onStop, so it still fires after the screen has stopped.
        new Handler(Looper.getMainLooper()).postDelayed(new FlagRunnable(1, this, true), DELAY_MILLIS);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop and never cleared, so a launcher that comes back to the foreground
        // keeps it true.
        this.stopped = true;
    }

    /** Opens the next screen; fromSplash is what the landing screen reads as key_from_splash. */
    public static void openNext(LauncherActivity activity, boolean fromSplash) {
        Intent intent;
        // A missing key reads as false, so a first run goes to onboarding, which is not given
        // fromSplash.
        if (PreferenceStore.getPreferences(activity).getBoolean("KEY_ON_BOARDING_SHOWN", false)) {
            intent = new Intent(activity, LandingActivity.class);
            intent.putExtra("key_from_splash", fromSplash);
        } else {
            intent = new Intent(activity, OnBoardingActivity.class);
        }
        activity.startActivity(intent);
        // Finishing takes the launcher off the back stack, so back from the next screen does not
        // return here.
        activity.finish();
    }
}
