package viewmodel;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galdafen.droid.minovan.activity.EditActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.minovan.ui.LoadingDialog;

/**
 * The sticker editor's view model: the "magic" tool's background removal. bind works out the
 * sticker's foreground mask off the main thread and posts it to source (white = keep, as the
 * observer's BitmapUtils.toMask reads it; null when there is no sticker). The app's segmentation
 * engine can't be had here, so the mask is the sticker's own opaque pixels.
 */
public final class EditViewModel extends ViewModel {
    public final MutableLiveData<Bitmap> source = new MutableLiveData<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void bind(EditActivity activity, LoadingDialog dialog) {
        Bitmap sticker = activity.stickerBitmap;
        // One worker thread runs requests in order, so the last bind's mask is posted last.
        worker.execute(() -> source.postValue(sticker == null ? null : foregroundMask(sticker)));
    }

    private static Bitmap foregroundMask(Bitmap sticker) {
        int width = sticker.getWidth(), height = sticker.getHeight();
        int[] pixels = new int[width * height];
        sticker.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Any alpha above zero, even 1 of 255, counts as foreground, so soft edges are kept
            // whole.
            pixels[i] = Color.alpha(pixels[i]) > 0 ? Color.WHITE : Color.BLACK;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onCleared() {
        // Binds still queued are dropped; one already running still finishes and may post.
        worker.shutdownNow();
    }
}
