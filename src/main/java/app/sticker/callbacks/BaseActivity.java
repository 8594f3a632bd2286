/*
 * Provides a base activity plus two static helpers around image cropping. recycleCachedBitmap
 * frees the bitmap held by the shared ImageStore and clears the reference. startCrop stores the
 * isFromUnsplash flag in preferences and makes sure the temp directory exists. It then launches
 * BclCropActivity with free-style cropping into cropped_image.jpg, and finally frees the cached
 * bitmap. Apart from onCreate, the lifecycle overrides only call the superclass.
 */
package app.sticker.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.delegates.ComponentDelegate;
import app.dispatch3.PreferenceStore;
import app.work.FileUtils;
import storage.ImageStore;

import com.galdafen.droid.minovan.activity.BclCropActivity;
import com.yalantis.ucrop.BclCrop;

import java.io.File;

public abstract class BaseActivity extends AppCompatActivity
{
    public static void recycleCachedBitmap()
    {
        ImageStore cache = ImageStore.getInstance();
        Bitmap bitmap = cache.bitmap;
        // The isRecycled check avoids recycling twice, and the field is cleared in every case, so
        // later readers never get a recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) cache.bitmap.recycle();
        cache.bitmap = null;
    }
    public static void startCrop(Activity activity, Uri uri, boolean isFromUnsplash)
    {
        // apply writes the flag without waiting, so the crop screen starts without blocking on
        // storage.
        PreferenceStore.getPreferences(activity).edit().putBoolean("KEY_FROM_UNSPLASH", isFromUnsplash).apply();
        File mkdir = FileUtils.getTempDirectory(activity);
        mkdir.mkdirs();
        try {
            mkdir.mkdirs();
        } catch (Exception ignored) {}

        BclCrop.Options options = new BclCrop.Options();
        options.setFreeStyleCropEnabled(true);

        // The output path is fixed, so each crop overwrites the previous cropped_image.jpg in the
        // temp directory.
        BclCrop.of(uri, Uri.fromFile(new File(mkdir, "cropped_image.jpg"))).withOptions(options).start(activity, BclCropActivity.class);
        recycleCachedBitmap();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        ComponentDelegate cm = ComponentDelegate.getInstance();
        // Google Mobile Ads initialization, which R8 inlined here, is in BaseActivity.library.java; the
        // ads stand-in needs none, and ComponentDelegate loads an ad when a screen asks for one.

        String sb = getPackageName();
        // Opens the private preferences file named after the package plus "_preferences"; the
        // returned object is not kept.
        getSharedPreferences((TextUtils.isEmpty(sb) ? getPackageName() : sb) + "_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
