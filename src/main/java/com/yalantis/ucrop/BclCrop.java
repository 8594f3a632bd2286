// The crop screen's request (the app's crop screen, BclCropActivity, is a fork of uCrop, which the registry does not
// serve): the intent that starts it with the source and output images and the options, and the readers of its result,
// under uCrop's extra names.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class BclCrop {
    /**
     * start passes this code, so onActivityResult must compare against it.
     */
    public static final int REQUEST_CROP = 69;
    /**
     * getOutput and getOriginalImage read the result intent under these same keys, so renaming one
     * breaks the round trip.
     */
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Bundle extras = new Bundle();

    private BclCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static BclCrop of(Uri source, Uri destination) {
        return new BclCrop(source, destination);
    }

    public BclCrop withOptions(Options options) {
        // putAll overwrites keys already set, and a later withOptions replaces earlier values of
        // the same option.
        extras.putAll(options.optionBundle);
        return this;
    }

    /**
     * Carries every option merged so far, together with both uris.
     */
    public Intent getIntent(Context context, Class<?> cropActivity) {
        return new Intent(context, cropActivity).putExtras(extras);
    }

    /** The crop screen answers through the activity's onActivityResult with REQUEST_CROP. */
    public void start(Activity activity, Class<?> cropActivity) {
        activity.startActivityForResult(getIntent(activity, cropActivity), REQUEST_CROP);
    }

    /**
     * Null when the intent has no output uri extra.
     */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * The source uri read back from the result intent, or null when it is absent.
     */
    public static Uri getOriginalImage(Intent intent) {
        return intent.getParcelableExtra(EXTRA_INPUT_URI);
    }

    public static final class Options {
        public static final String EXTRA_FREE_STYLE_CROP = "com.yalantis.ucrop.FreeStyleCrop";

        public final Bundle optionBundle = new Bundle();

        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled);
        }
    }
}
