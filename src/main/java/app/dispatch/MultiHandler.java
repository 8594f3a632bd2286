package app.dispatch;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds two values whose meaning depends on the constructor: kind 1 the ad-consent preferences
 * (state) and the consent SDK's consent information (secondary), kind 5 the file a WebP export
 * writes (state) and its click listener (secondary), kind 6 an activity (state). The library
 * callbacks that R8 merged into this class are in MultiHandler.library.java.
 */
public final class MultiHandler {
   // selects which of the bundled behaviours this instance provides
   public final int kind;
   public Object state;
   public Object secondary;

   public MultiHandler(Object second, Object first, int kind, boolean flag) {
      super();
      this.kind = kind;
      this.secondary = second;
      this.state = first;
   }

   public MultiHandler(Activity activity) {
      super();
      this.kind = 6;
      this.state = activity;
   }

   public MultiHandler(Context context) {
      super();
      this.kind = 1;
      Intrinsics.checkNotNullParameter(context, "context");
      this.state = context.getSharedPreferences("com.galdafen.droid.minovan_adsconsent", 0);
      // The consent SDK's one shared consent information.
      this.secondary = UserMessagingPlatform.getConsentInformation(context);
   }
}
