/*
 * Holds the image assets keyed by name, the images folder and the Context of the hosting View, and
 * attaches decoded bitmaps to those assets under a lock shared by every instance. The constructor
 * fixes the folder and context once, and putBitmap later fills in the bitmaps.
 */
package app.image;

import asset.MarginProvider;

import util.BrushEditorView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class ImageAssetManager {
   public final Map imageAssets;
   public final Context context;
   public static final Object LOCK;
   public String imagesFolder;

   public ImageAssetManager(Drawable.Callback callback, String folder, Map assets) {
      this.imagesFolder = folder;
      // the folder is always kept with a trailing slash
      if (!TextUtils.isEmpty(folder) && folder.charAt(folder.length() - 1) != '/') {
         // For example "images" becomes "images/"; a null or empty folder is left as given.
         this.imagesFolder = folder.concat("/");
      }

      // Without a View host there is no Context, so the supplied assets map is dropped and an
      // empty one is used.
      if (!(callback instanceof View)) {
         BrushEditorView.warning("LottieDrawable must be inside of a view for images to work.");
         this.imageAssets = new HashMap();
         this.context = null;
         return;
      }

      this.context = ((View)callback).getContext();
      this.imageAssets = assets;
   }

   public final void putBitmap(String key, Bitmap bitmap) {
      // LOCK is static, so writes from all instances are serialized; a key absent from the map
      // makes get return null, and the field write then throws NullPointerException.
      synchronized(LOCK) {
         ((MarginProvider)this.imageAssets.get(key)).bitmap = bitmap;
      }
   }

   static {
      LOCK = new Object();
   }
}
