package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.sticker.callbacks.AnimatedTextEditClickListener;

import com.galdafen.droid.minovan.activity.AnimatedTextEditActivity;
import com.galdafen.droid.minovan.activity.SaveActivity;

import com.google.android.ump.UserMessagingPlatform;

import java.io.File;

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

   /**
    * Kind 5: the animated-text WebP is written (null when the export failed). The loading dialog
    * closes and the sticker goes on to the save step, as the motion editor's does.
    */
   public void onExported(File file) {
      AnimatedTextEditActivity activity = ((AnimatedTextEditClickListener) this.secondary).activity;
      if (activity.dialog != null && activity.dialog.isShowing()) {
         activity.dialog.dismiss();
      }
      if (file == null) {
         Toast.makeText(activity, "Export failed", Toast.LENGTH_SHORT).show();
         activity.animator.play();
         return;
      }
      Intent intent = new Intent(activity, SaveActivity.class);
      intent.putExtra("resId", Uri.fromFile(file));
      intent.putExtra("animated_sticker", true);
      activity.startActivity(intent);
   }
}
