package app.sticker.callbacks;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.Q_2;
import androidx.work.impl.foreground.SystemForegroundService;

import app.adapters.TaggedDelegate;
import app.anime.ModelHolder;
import app.core3.SdkHelper;
import app.dialogs.DialogThemeBuilder;
import app.dispatch.ResultDispatcher;
import app.events.IndexCallback;
import app.holder.DispatchHolder;
import app.imaging.BitmapTools;
import app.input.ImeListenerHolder;
import app.lists.ListUtils;
import app.models.ModelWrapper;
import app.output.OutputHolder;
import app.permissions.PermissionListener;
import app.results.ResultRunnable;
import app.sticker.ImageLoadCallback;
import app.sticker.ModelSource;
import app.sticker.MultiCallbackHandler;
import app.stickers.TextSticker;
import app.styles.StyleWrapper;
import app.util2.AppUtils;
import com.galdafen.droid.minovan.activity.ShapeActivity;
import com.galdafen.droid.minovan.text_sticker.StickerView;
import com.galdafen.droid.minovan.tfliteCartoonify.AnimListActivity;
import com.google.android.gms.internal.ads.VF;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.util.HashMap;

import org.pytorch.MemoryFormat;
import org.pytorch.Tensor;
import org.pytorch.torchvision.TensorImageUtils;
import org.tensorflow.lite.DataType;

/**
 * Runnable whose behaviour is chosen by type; owner, payload and index are reinterpreted per case,
 * so the casts in run() only hold when the constructor that built it matched the case.
 */
public final class DispatchRunnable implements Runnable {

    public final int type;
    public final int index;
    public final Object payload;
    public final Object owner;

    /**
     * The trailing boolean is never read; this overload exists only to differ in signature from
     * the four-argument one, which takes host and data in the opposite order.
     */
    public DispatchRunnable(Object data, Object host, int param, int type, boolean unused) {
        this.type = type;
        this.payload = data;
        this.owner = host;
        this.index = param;
    }

    /**
     * Fixed to case 6: adds the sticker to the view at layer 1.
     */
    public DispatchRunnable(StickerView stickerView, TextSticker sticker) {
        this.type = 6;
        this.owner = stickerView;
        this.payload = sticker;
        this.index = 1;
    }

    /**
     * Fixed to case 3: posts the notification under the given id through the service's notifier.
     */
    public DispatchRunnable(SystemForegroundService service, int startId, Notification notification) {
        this.type = 3;
        this.owner = service;
        this.index = startId;
        this.payload = notification;
    }

    public DispatchRunnable(Object host, Object data, int param, int type) {
        this.type = type;
        this.owner = host;
        this.payload = data;
        this.index = param;
    }

    @Override
    public final void run() {
        // Any type above 6 falls to the default branch, which runs model inference and expects an
        // AnimListActivity owner and a Bitmap payload.
        switch (type) {
            case 0: {
                int resId = this.index;
                ImageView imageView = (ImageView) this.payload;
                // The resource must be set before the view is converted to a bitmap, since the
                // conversion reads what the view currently shows.
                imageView.setImageResource(resId);
                Bitmap bitmap = AppUtils.toBitmap(imageView);
                ShapeActivity shapeActivity = (ShapeActivity) this.owner;
                // Both shape views get the same mask bitmap, so they stay in step.
                shapeActivity.baseShapeView.setMask(bitmap);
                shapeActivity.maskShapeView.setMask(bitmap);
                break;
            }
            case 1: {
                String[] permissions = (String[]) this.payload;
                // Results are built here from current grants rather than by asking the user, and
                // must line up index for index with permissions; an empty array gives an empty
                // result.
                int[] results = new int[permissions.length];
                // The owner must be both an Activity and a PermissionListener, or one of the casts
                // below throws.
                Context context = (Activity) this.owner;
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                for (int i = 0; i < permissions.length; i++) {
                    results[i] = packageManager.checkPermission(permissions[i], packageName);
                }
                ((PermissionListener) context).onRequestPermissionsResult(this.index, permissions, results);
                break;
            }
            case 2: {
                int resultCode = this.index;
                ((ResultDispatcher) this.payload).dispatchResult(resultCode, (Intent) this.owner);
                break;
            }
            case 3: {
                ((SystemForegroundService) this.owner).B.notify(this.index, (Notification) this.payload);
                break;
            }
            case 4: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.owner;
                View view = (View) this.payload;
                bottomSheetBehavior.K(this.index, view, false);
                break;
            }
            case 5: {
                Typeface typeface = (Typeface) this.owner;
                int style = this.index;
                ((TextView) this.payload).setTypeface(typeface, style);
                break;
            }
            case 6: {
                TextSticker sticker = (TextSticker) this.payload;
                int layer = this.index;
                ((StickerView) this.owner).addSticker(sticker, layer);
                break;
            }
            default: {
                // Runs the style model picked by index over the input bitmap
                AnimListActivity activity = (AnimListActivity) this.owner;
                // Mean and std of 0.5 map 0..1 channel values to -1..1, e.g. 1.0 becomes
                // (1.0-0.5)/0.5 = 1.0 and 0.0 becomes -1.0.
                float[] normMean = {0.5f, 0.5f, 0.5f};
                float[] normStd = {0.5f, 0.5f, 0.5f};
                Bitmap inputBitmap = (Bitmap) this.payload;
                // Channels-last layout matches the {1, size, size, 3} shape used for the input
                // buffer below.
                Tensor tensor = TensorImageUtils.bitmapToFloat32Tensor(inputBitmap, normMean, normStd, MemoryFormat.CHANNELS_LAST);
                int size = activity.targetSize;
                int resultType = this.index;
                Q_2 outputQ2 = null;
                Q_2 rgbArr;
                // The input bitmap must be size x size, or the tensor's float count differs from
                // 1*size*size*3; for size 256 that is 196608 floats.
                int[] rgbShape = {1, size, size, 3};
                DataType dataType = DataType.FLOAT32;
                rgbArr = Q_2.c(rgbShape);
                rgbArr.u(tensor.getDataAsFloatArray(), (int[]) rgbArr.c);
                DialogThemeBuilder builder = activity.adBanner;
                // Key 0 is the output index the results are written to; each model is fed and read
                // through a single tensor.
                Integer modelKey = 0;
                Context context = builder.context;
                // resultType picks the style: 0 to 8 load a bundled model asset, 9 and 10 delegate
                // to the builder, and any other value leaves outputQ2 null and takes the failure
                // path.
                if (resultType == 0) {
                    ModelWrapper modelLoader;
                    try {
                        // A missing asset or an unloadable native library is caught and turns into
                        // a null loader; any other exception escapes run().
                        SdkHelper interpreter = SdkHelper.loadModelFromAssets(context, "AnimeGANv3_Disney_v1.5.tflite", new ModelSource(14));
                        new VF((MappedByteBuffer) interpreter.secondary);
                        modelLoader = new ModelWrapper();
                        Q_2 tensorOut = Q_2.c(interpreter.getOutputShape());
                        modelLoader.output = tensorOut;
                        Object[] inputBuffer = {(ByteBuffer) rgbArr.b};
                        HashMap<Integer, Object> modelOutputs = new HashMap<>();
                        modelOutputs.put(modelKey, (ByteBuffer) tensorOut.b);
                        // Inference writes into the buffer held by tensorOut, which the loader
                        // already references, so the output is read after this call returns.
                        interpreter.runInference(inputBuffer, modelOutputs);
                    } catch (IOException | UnsatisfiedLinkError loadException) {
                        modelLoader = null;
                    }
                    if (modelLoader != null) {
                        outputQ2 = modelLoader.output;
                    }
                } else if (resultType == 1) {
                    StyleWrapper modelLoader;
                    try {
                        SdkHelper interpreter = SdkHelper.loadModelFromAssets(context, "AnimeGANv3_light_Arcane.tflite", new ModelSource(14));
                        new VF((MappedByteBuffer) interpreter.secondary);
                        modelLoader = new StyleWrapper();
                        Q_2 tensorOut = Q_2.c(interpreter.getOutputShape());
                        modelLoader.output = tensorOut;
                        Object[] inputBuffer = {(ByteBuffer) rgbArr.b};
                        HashMap<Integer, Object> modelOutputs = new HashMap<>();
                        modelOutputs.put(modelKey, (ByteBuffer) tensorOut.b);
                        interpreter.runInference(inputBuffer, modelOutputs);
                    } catch (IOException | UnsatisfiedLinkError loadException) {
                        modelLoader = null;
                    }
                    if (modelLoader != null) {
                        outputQ2 = (Q_2) modelLoader.output;
                    }
                } else if (resultType == 2) {
                    ImeListenerHolder modelLoader;
                    try {
                        SdkHelper interpreter = SdkHelper.loadModelFromAssets(context, "AnimeGANv3_light_Comic.tflite", new ModelSource(14));
                        new VF((MappedByteBuffer) interpreter.secondary);
                        modelLoader = new ImeListenerHolder(28, false);
                        Q_2 tensorOut = Q_2.c(interpreter.getOutputShape());
                        modelLoader.output = tensorOut;
                        Object[] inputBuffer = {(ByteBuffer) rgbArr.b};
                        HashMap<Integer, Object> modelOutputs = new HashMap<>();
                        modelOutputs.put(modelKey, (ByteBuffer) tensorOut.b);
                        interpreter.runInference(inputBuffer, modelOutputs);
                    } catch (IOException | UnsatisfiedLinkError loadException) {
                        modelLoader = null;
                    }
                    if (modelLoader != null) {
                        outputQ2 = (Q_2) modelLoader.output;
                    }
                } else if (resultType == 3) {
                    ImageLoadCallback modelLoader;
                    try {
                        SdkHelper interpreter = SdkHelper.loadModelFromAssets(context, "AnimeGANv3_light_Nordic_myth1.tflite", new ModelSource(14));
                        new VF((MappedByteBuffer) interpreter.secondary);
                        modelLoader = new ImageLoadCallback();
                        Q_2 tensorOut = Q_2.c(interpreter.getOutputShape());
                        modelLoader.output = tensorOut;
                        Object[] inputBuffer = {(ByteBuffer) rgbArr.b};
                        HashMap<Integer, Object> modelOutputs = new HashMap<>();
                        modelOutputs.put(modelKey, (ByteBuffer) tensorOut.b);
                        interpreter.runInference(inputBuffer, modelOutputs);
                    } catch (IOException | UnsatisfiedLinkError loadException) {
                        modelLoader = null;
                    }
                    if (modelLoader != null) {
                        outputQ2 = (Q_2) modelLoader.output;
                    }
                } else if (resultType == 4) {
                    MultiCallbackHandler modelLoader;
                    try {
                        SdkHelper interpreter = SdkHelper.loadModelFromAssets(context, "AnimeGANv3_light_Nordic_myth2.tflite", new ModelSource(14));
                        new VF((MappedByteBuffer) interpreter.secondary);
                        modelLoader = new MultiCallbackHandler(23, false);
                        Q_2 tensorOut = Q_2.c(interpreter.getOutputShape());
                        modelLoader.target = tensorOut;
                        Object[] inputBuffer = {(ByteBuffer) rgbArr.b};
                        HashMap<Integer, Object> modelOutputs = new HashMap<>();
                        modelOutputs.put(modelKey, (ByteBuffer) tensorOut.b);
                        interpreter.runInference(inputBuffer, modelOutputs);
                    } catch (IOException | UnsatisfiedLinkError loadException) {
                        modelLoader = null;
                    }
                    if (modelLoader != null) {
                        outputQ2 = (Q_2) modelLoader.target;
                    }
                } else if (resultType == 5) {
                    IndexCallback modelLoader;
                    try {
                        SdkHelper interpreter = SdkHelper.loadModelFromAssets(context, "AnimeGANv3_light_Trump_v1.9.tflite", new ModelSource(14));
                        new VF((MappedByteBuffer) interpreter.secondary);
                        modelLoader = new IndexCallback(26, false);
                        Q_2 tensorOut = Q_2.c(interpreter.getOutputShape());
                        modelLoader.output = tensorOut;
                        Object[] inputBuffer = {(ByteBuffer) rgbArr.b};
                        HashMap<Integer, Object> modelOutputs = new HashMap<>();
                        modelOutputs.put(modelKey, (ByteBuffer) tensorOut.b);
                        interpreter.runInference(inputBuffer, modelOutputs);
                    } catch (IOException | UnsatisfiedLinkError loadException) {
                        modelLoader = null;
                    }
                    if (modelLoader != null) {
                        outputQ2 = (Q_2) modelLoader.output;
                    }
                } else if (resultType == 6) {
                    OutputHolder modelLoader;
                    try {
                        SdkHelper interpreter = SdkHelper.loadModelFromAssets(context, "AnimeGANv3_light_USA.tflite", new ModelSource(14));
                        new VF((MappedByteBuffer) interpreter.secondary);
                        modelLoader = new OutputHolder();
                        Q_2 tensorOut = Q_2.c(interpreter.getOutputShape());
                        modelLoader.output = tensorOut;
                        Object[] inputBuffer = {(ByteBuffer) rgbArr.b};
                        HashMap<Integer, Object> modelOutputs = new HashMap<>();
                        modelOutputs.put(modelKey, (ByteBuffer) tensorOut.b);
                        interpreter.runInference(inputBuffer, modelOutputs);
                    } catch (IOException | UnsatisfiedLinkError loadException) {
                        modelLoader = null;
                    }
                    if (modelLoader != null) {
                        outputQ2 = (Q_2) modelLoader.output;
                    }
                } else if (resultType == 7) {
                    ModelHolder modelLoader;
                    try {
                        SdkHelper interpreter = SdkHelper.loadModelFromAssets(context, "AnimeGANv3_tiny_Nordic_myth1.tflite", new ModelSource(14));
                        new VF((MappedByteBuffer) interpreter.secondary);
                        modelLoader = new ModelHolder(27, false);
                        Q_2 tensorOut = Q_2.c(interpreter.getOutputShape());
                        modelLoader.output = tensorOut;
                        Object[] inputBuffer = {(ByteBuffer) rgbArr.b};
                        HashMap<Integer, Object> modelOutputs = new HashMap<>();
                        modelOutputs.put(modelKey, (ByteBuffer) tensorOut.b);
                        interpreter.runInference(inputBuffer, modelOutputs);
                    } catch (IOException | UnsatisfiedLinkError loadException) {
                        modelLoader = null;
                    }
                    if (modelLoader != null) {
                        outputQ2 = (Q_2) modelLoader.output;
                    }
                } else if (resultType == 8) {
                    TaggedDelegate modelLoader;
                    try {
                        SdkHelper interpreter = SdkHelper.loadModelFromAssets(context, "AnimeGANv3_tiny_Nordic_myth2.tflite", new ModelSource(14));
                        new VF((MappedByteBuffer) interpreter.secondary);
                        modelLoader = new TaggedDelegate(24, false);
                        Q_2 tensorOut = Q_2.c(interpreter.getOutputShape());
                        modelLoader.target = tensorOut;
                        Object[] inputBuffer = {(ByteBuffer) rgbArr.b};
                        HashMap<Integer, Object> modelOutputs = new HashMap<>();
                        modelOutputs.put(modelKey, (ByteBuffer) tensorOut.b);
                        interpreter.runInference(inputBuffer, modelOutputs);
                    } catch (IOException | UnsatisfiedLinkError loadException) {
                        modelLoader = null;
                    }
                    if (modelLoader != null) {
                        outputQ2 = (Q_2) modelLoader.target;
                    }
                } else if (resultType == 9) {
                    // Types 9 and 10 run through the builder, which may return null; null is
                    // handled like a failed load.
                    DispatchHolder modelLoader = builder.lookupDispatch(rgbArr);
                    if (modelLoader != null) {
                        outputQ2 = (Q_2) modelLoader.target;
                    }
                } else if (resultType == 10) {
                    ModelWrapper modelLoader = builder.lookupWrapper(rgbArr);
                    if (modelLoader != null) {
                        outputQ2 = modelLoader.output;
                    }
                }
                if (outputQ2 != null) {
                    // The model output is always square at targetSize, whatever the source aspect
                    // ratio.
                    Bitmap convertedBitmap = BitmapTools.createGradientBitmap(outputQ2.l(), activity.targetSize);
                    Bitmap sourceBitmap = activity.sourceBitmap;
                    int finalSize = activity.targetSize;
                    Canvas canvas = new Canvas();
                    int srcWidth = sourceBitmap.getWidth();
                    int srcHeight = sourceBitmap.getHeight();
                    // Crop the square model output back to the source aspect ratio
                    int destWidth, destHeight;
                    // Fit the longer side to finalSize; e.g. a 2000x1000 source with finalSize 512
                    // gives 512x256.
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
                        // Negative offset centres the square output and crops the overflow; in the
                        // 512x256 example the draw starts at y = -128.
                        int yOffset = -(finalSize - destHeight) / 2;
                        canvas.drawBitmap(convertedBitmap, 0.0f, yOffset, null);
                    } else {
                        int xOffset = -(finalSize - destWidth) / 2;
                        canvas.drawBitmap(convertedBitmap, xOffset, 0.0f, null);
                    }
                    activity.outputUri = AppUtils.saveBitmapToUri(scaledBitmap, activity);
                    // The result callback is posted to the main thread because this runs off it
                    // and the callback touches UI.
                    new Handler(Looper.getMainLooper()).post(new ResultRunnable(this, 0));
                } else {
                    ListUtils.reportEmpty();
                    // On failure the error callback is posted after 200 ms rather than at once.
                    new Handler(Looper.getMainLooper()).postDelayed(new ResultRunnable(this, 1), 200L);
                }
            }
        }
    }
}
