/*
 * Runs one of several jobs chosen by type, each reading its inputs from the owner, payload and
 * index fields set at construction. Type 0 shows a drawable resource in an ImageView and uses the
 * resulting bitmap as the mask of both shape views of a ShapeActivity. Type 6 adds a sticker to a
 * StickerView at the layer given by index. Any other type runs an image-style model over a square
 * bitmap, crops the square output to the source photo's aspect ratio, and saves it to the
 * activity's outputUri. It then posts a ResultRunnable to the main looper with code 0 on success,
 * or with code 1 after 200 ms on failure.
 */
package app.sticker.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import app.holder.DispatchHolder;
import app.imaging.BitmapTools;
import app.models.ModelWrapper;
import app.results.ResultRunnable;
import android.widget.ImageView;
import sticker.Sticker;
import app.util3.AppUtils;
import com.galdafen.droid.minovan.activity.ShapeActivity;
import com.galdafen.droid.minovan.text_sticker.StickerView;
import com.galdafen.droid.minovan.tfliteCartoonify.AnimListActivity;

import helpers.ListUtils;
import theme.DialogThemeBuilder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.model.Model;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch of run(); the same index field is read as a drawable resource id, a
     * sticker layer or a model number depending on this value.
     */
    public final int type;
    public final int index;
    public final Object payload;
    public final Object owner;

    /**
     * Takes the payload first and the owner second, the reverse order of the four-argument
     * constructor; the boolean argument is not stored.
     */
    public DispatchRunnable(Object data, Object host, int param, int type, boolean unused) {
        this.type = type;
        this.payload = data;
        this.owner = host;
        this.index = param;
    }

    /**
     * Fixes type 6 and layer 1, so run() adds this sticker to the view at layer 1.
     */
    public DispatchRunnable(StickerView stickerView, Sticker sticker) {
        this.type = 6;
        this.owner = stickerView;
        this.payload = sticker;
        this.index = 1;
    }

    public DispatchRunnable(Object host, Object data, int param, int type) {
        this.type = type;
        this.owner = host;
        this.payload = data;
        this.index = param;
    }

    @Override
    public final void run() {
        // Any type other than 0 and 6 falls to the default branch, which runs model inference and
        // expects an AnimListActivity owner and a Bitmap payload (kinds 1 to 5 are in
        // DispatchRunnable.library.java).
        switch (type) {
            case 0: {
                // For type 0, index is a drawable resource id; the bitmap is read back from the
                // ImageView only after the resource is set, so both masks get the image now on
                // screen.
                int resId = this.index;
                ImageView imageView = (ImageView) this.payload;
                imageView.setImageResource(resId);
                Bitmap bitmap = AppUtils.getImageBitmap(imageView);
                ShapeActivity shapeActivity = (ShapeActivity) this.owner;
                shapeActivity.baseShapeView.setMask(bitmap);
                shapeActivity.maskShapeView.setMask(bitmap);
                break;
            }
            case 6: {
                Sticker sticker = (Sticker) this.payload;
                // For type 6, index is passed straight through as the layer argument of
                // addSticker.
                int layer = this.index;
                ((StickerView) this.owner).addSticker(sticker, layer);
                break;
            }
            default: {
                // Runs the style model picked by index over the input bitmap
                AnimListActivity activity = (AnimListActivity) this.owner;
                // Mean 0.5 and std 0.5 map each channel from 0..255 onto -1..1: 255 gives (1 -
                // 0.5) / 0.5 = 1, 0 gives -1, and 128 gives about 0.004.
                float[] normMean = {0.5f, 0.5f, 0.5f};
                float[] normStd = {0.5f, 0.5f, 0.5f};
                Bitmap inputBitmap = (Bitmap) this.payload;
                float[] tensor = bitmapToFloat32(inputBitmap, normMean, normStd);
                int size = activity.targetSize;
                int resultType = this.index;
                TensorBuffer outputQ2 = null;
                TensorBuffer rgbArr;
                // Batch 1, size by size, three channels; the bitmap must be targetSize by
                // targetSize so that the size * size * 3 floats from bitmapToFloat32 fill this
                // shape exactly.
                int[] rgbShape = {1, size, size, 3};
                DataType dataType = DataType.FLOAT32;
                rgbArr = TensorBuffer.createFixedSize(rgbShape, dataType);
                rgbArr.loadArray(tensor, rgbArr.getShape());
                DialogThemeBuilder builder = activity.adBanner;
                Context context = builder.context;
                // Index 0 to 8 each load a different bundled model file; 9 and 10 take the output
                // from lookups on the builder, either of which may give null; any other index
                // leaves the output null and takes the failure path.
                if (resultType == 0) {
                    outputQ2 = runModel(context, "AnimeGANv3_Disney_v1.5.tflite", rgbArr);
                } else if (resultType == 1) {
                    outputQ2 = runModel(context, "AnimeGANv3_light_Arcane.tflite", rgbArr);
                } else if (resultType == 2) {
                    outputQ2 = runModel(context, "AnimeGANv3_light_Comic.tflite", rgbArr);
                } else if (resultType == 3) {
                    outputQ2 = runModel(context, "AnimeGANv3_light_Nordic_myth1.tflite", rgbArr);
                } else if (resultType == 4) {
                    outputQ2 = runModel(context, "AnimeGANv3_light_Nordic_myth2.tflite", rgbArr);
                } else if (resultType == 5) {
                    outputQ2 = runModel(context, "AnimeGANv3_light_Trump_v1.9.tflite", rgbArr);
                } else if (resultType == 6) {
                    outputQ2 = runModel(context, "AnimeGANv3_light_USA.tflite", rgbArr);
                } else if (resultType == 7) {
                    outputQ2 = runModel(context, "AnimeGANv3_tiny_Nordic_myth1.tflite", rgbArr);
                } else if (resultType == 8) {
                    outputQ2 = runModel(context, "AnimeGANv3_tiny_Nordic_myth2.tflite", rgbArr);
                } else if (resultType == 9) {
                    DispatchHolder modelLoader = builder.lookupDispatch(rgbArr);
                    if (modelLoader != null) {
                        outputQ2 = (TensorBuffer) modelLoader.target;
                    }
                } else if (resultType == 10) {
                    ModelWrapper modelLoader = builder.lookupWrapper(rgbArr);
                    if (modelLoader != null) {
                        outputQ2 = modelLoader.output;
                    }
                }
                if (outputQ2 != null) {
                    // The result bitmap is built from the output floats and targetSize; the crop
                    // below treats it as a targetSize square.
                    Bitmap convertedBitmap = BitmapTools.createGradientBitmap(outputQ2.getFloatArray(), activity.targetSize);
                    Bitmap sourceBitmap = activity.sourceBitmap;
                    int finalSize = activity.targetSize;
                    Canvas canvas = new Canvas();
                    int srcWidth = sourceBitmap.getWidth();
                    int srcHeight = sourceBitmap.getHeight();
                    // Crop the square model output back to the source aspect ratio
                    int destWidth, destHeight;
                    // Fits the source's longer side to targetSize: a 400x300 source with
                    // targetSize 256 gives scale 0.64, a 256-wide and 192-tall crop; square and
                    // portrait sources take the other branch and keep the full height instead.
                    if (srcWidth > srcHeight) {
                        float scale = (float) finalSize / srcWidth;
                        destWidth = finalSize;
                        destHeight = (int) (srcHeight * scale);
                    } else {
                        float scale = (float) finalSize / srcHeight;
                        destWidth = (int) (srcWidth * scale);
                        destHeight = finalSize;
                    }
                    Bitmap scaledBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(scaledBitmap);
                    if (srcWidth > srcHeight) {
                        // Shifts the square up by half the surplus so its middle band is kept:
                        // with 256 and 192 the offset is -(64) / 2 = -32, dropping 32 rows at the
                        // top and 32 at the bottom.
                        int yOffset = -(finalSize - destHeight) / 2;
                        canvas.drawBitmap(convertedBitmap, 0.0f, yOffset, null);
                    } else {
                        int xOffset = -(finalSize - destWidth) / 2;
                        canvas.drawBitmap(convertedBitmap, xOffset, 0.0f, null);
                    }
                    // The saved location is kept on the activity before the success code is posted
                    // to the main looper.
                    activity.outputUri = AppUtils.saveBitmap(scaledBitmap, activity);
                    new Handler(Looper.getMainLooper()).post(new ResultRunnable(this, 0));
                } else {
                    // On a null output, reportEmpty is called and code 1 reaches the main looper
                    // 200 ms later rather than at once.
                    ListUtils.reportEmpty();
                    new Handler(Looper.getMainLooper()).postDelayed(new ResultRunnable(this, 1), 200L);
                }
            }
        }
    }

    /**
     * Runs one bundled style model over the input. A missing asset or an unloadable native library
     * gives null; any other exception escapes run().
     */
    static TensorBuffer runModel(Context context, String assetName, TensorBuffer rgbArr) {
        // Key 0 in the output map names output tensor 0, whose shape is also used to size
        // tensorOut.
        Integer modelKey = 0;
        try {
            // Each call loads the model anew with one thread and closes it after a single
            // inference, so nothing is kept between runs.
            Model interpreter = Model.createModel(context, assetName, new Model.Options.Builder().setNumThreads(1).build());
            TensorBuffer tensorOut = TensorBuffer.createFixedSize(interpreter.getOutputTensorShape(0), DataType.FLOAT32);
            // The input goes in as the raw ByteBuffer behind rgbArr, in the channels-last float
            // layout it was loaded with.
            Object[] inputBuffer = {(ByteBuffer) rgbArr.getBuffer()};
            HashMap<Integer, Object> modelOutputs = new HashMap<>();
            modelOutputs.put(modelKey, (ByteBuffer) tensorOut.getBuffer());
            // Inference writes into the buffer held by tensorOut, so the output is read after this
            // call returns.
            interpreter.run(inputBuffer, modelOutputs);
            interpreter.close();
            return tensorOut;
        } catch (IOException | UnsatisfiedLinkError loadException) {
            return null;
        }
    }

    /** The bitmap's RGB channels, channels-last, each normalised as (value / 255 - mean) / std. */
    static float[] bitmapToFloat32(Bitmap bitmap, float[] normMean, float[] normStd) {
        // getPixels fills the array row by row with stride width, so pixel (x, y) sits at y *
        // width + x and its three floats start at three times that index; alpha is dropped.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] values = new float[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            values[i * 3] = (Color.red(pixels[i]) / 255.0f - normMean[0]) / normStd[0];
            values[i * 3 + 1] = (Color.green(pixels[i]) / 255.0f - normMean[1]) / normStd[1];
            values[i * 3 + 2] = (Color.blue(pixels[i]) / 255.0f - normMean[2]) / normStd[2];
        }
        return values;
    }
}
