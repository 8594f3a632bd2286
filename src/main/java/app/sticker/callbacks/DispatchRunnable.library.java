// Library code that R8 merged into DispatchRunnable, moved here verbatim; it stays out of the build: AndroidX's
// permission-result fallback (1), activity-result dispatch (2), WorkManager's foreground notification (3),
// BottomSheetBehavior settling (4) and a TextView typeface (5). Kind 0, ShapeActivity's mask, is in DispatchRunnable.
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

public final class DispatchRunnable implements Runnable {

    /**
     * type picks the branch in run(). index, payload and owner mean something different in each
     * branch: a request code, result code, notification id, bottom-sheet argument, typeface style
     * or sticker layer.
     */
    public final int type;
    public final int index;
    public final Object payload;
    public final Object owner;


    /**
     * This builds a type 3 task: when run, it posts the notification under startId through the
     * service's B field.
     */
    public DispatchRunnable(SystemForegroundService service, int startId, Notification notification) {
        this.type = 3;
        this.owner = service;
        this.index = startId;
        this.payload = notification;
    }
    @Override
    public final void run() {
        // A type without a case does nothing when run.
        switch (type) {
            case 1: {
                String[] permissions = (String[]) this.payload;
                int[] results = new int[permissions.length];
                // owner must be an Activity that also implements PermissionListener, since it is
                // cast to both.
                Context context = (Activity) this.owner;
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                // Each permission's current grant state comes from the package manager, so results
                // matches permissions in length and order. An empty array gives an empty results
                // array.
                for (int i = 0; i < permissions.length; i++) {
                    results[i] = packageManager.checkPermission(permissions[i], packageName);
                }
                ((PermissionListener) context).onRequestPermissionsResult(this.index, permissions, results);
                break;
            }
            case 2: {
                // In this branch, index carries the result code and owner the Intent passed with
                // it to the dispatcher.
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
                // index serves as the style argument, which setTypeface applies on top of the
                // given typeface.
                int style = this.index;
                ((TextView) this.payload).setTypeface(typeface, style);
                break;
            }
            case 6: {
                TextSticker sticker = (TextSticker) this.payload;
                // index gives the layer at which the sticker is added to the view.
                int layer = this.index;
                ((StickerView) this.owner).addSticker(sticker, layer);
                break;
            }
        }
    }
}
