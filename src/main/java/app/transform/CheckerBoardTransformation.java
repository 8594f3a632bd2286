/*
 * A Glide transformation that draws the image over a checkerboard of two light grays on a new
 * bitmap the size of the input, so transparent areas show the pattern. outWidth, outHeight and the
 * pool are not used. The disk cache key is a fixed string, so every instance shares one cache
 * entry for the same source.
 */
package app.transform;

import app.checkerboard.CheckerConfig;
import app.checkerboard.CheckerboardDrawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import java.security.MessageDigest;

public final class CheckerBoardTransformation extends BitmapTransformation {
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(toTransform, "toTransform");
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        Bitmap backdrop = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backdrop);
        // Despite their names, both values are colors, and they are handed to CheckerConfig in
        // this order.
        int squareSizeIndex = Color.parseColor("#C8C8C8");
        int squareSizeValue = Color.parseColor("#FAFAFA");
        CheckerConfig checkerConfig = new CheckerConfig(squareSizeIndex, squareSizeValue);
        CheckerboardDrawable checkerboardDrawable = new CheckerboardDrawable(checkerConfig);
        checkerboardDrawable.setBounds(0, 0, toTransform.getWidth(), toTransform.getHeight());
        checkerboardDrawable.draw(canvas);
        // The source is drawn at the origin at its own size over the finished pattern, so it
        // covers the backdrop exactly.
        canvas.drawBitmap(toTransform, 0.0f, 0.0f, paint);
        return backdrop;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        String str = "picker.CheckerBoardGlideTransformation";
        Charset c = Charsets.UTF_8;
        byte[] bytes = str.getBytes(c);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // Only these UTF-8 bytes feed the digest, and no parameters are added.
        messageDigest.update(bytes);
    }
}
