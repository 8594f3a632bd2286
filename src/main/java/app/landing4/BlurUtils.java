/*
 * Blurs a bitmap with the RenderScript intrinsic blur, which works on four-byte pixels, so RGB_565
 * input is first swapped for a mutable ARGB_8888 copy. The blurred bitmap is returned, or null if
 * RenderScript throws its runtime exception.
 */
package app.landing4;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public abstract class BlurUtils {
    public static Bitmap blur(Bitmap bitmap, int radius, Activity activity) {
        if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        try {
            RenderScript renderScript = RenderScript.create(activity);
            Allocation input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurScript.setRadius(radius);
            blurScript.setInput(input);
            blurScript.forEach(output);
            // The output allocation is written back over the working bitmap, so the caller gets
            // the passed-in bitmap or its converted copy, not a new one.
            output.copyTo(bitmap);
            return bitmap;
        } catch (RSRuntimeException e) {
            Log.e("c", "RenderScript known error : https://code.google.com/p/android/issues/detail?id=71347 continue with the FastBlur approach.");
            return null;
        }
    }
}
