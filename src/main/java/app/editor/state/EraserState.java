package app.editor.state;

import Be.g_2;

import Pe.k_2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import androidx.collection.h_2;
import androidx.lifecycle.E_2;

import app.eraser.EditorCanvasView;
import app.eraser.ThemeMode;
import graphics.BitmapUtils;

import eg.j;

import hg.D_2;
import hg.L_2;
import hg.f0_2;
import hg.n0_2;
import hg.o0_2;
import hg.z_2;

import ig.c_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import mg.e_2;

/**
 * Process-wide editor state held in static fields; every method reads and writes the same bitmaps,
 * history stacks and caches, so one editing session at a time.
 */
public final class EraserState {
    public static final e_2 editorScope;
    public static Bitmap originBitmap = null;
    public static Bitmap scaledOriginBitmap = null;
    public static Bitmap activeBitmap;
    public static final Size workingSize;
    public static Bitmap magicBitmap;
    public static final e_2 handlerScope;
    public static final E_2 previewBitmap;
    public static final E_2 undoCount;
    public static final E_2 redoCount;
    public static ThemeMode theme;
    public static final h_2 undoStack;
    public static final h_2 redoStack;
    public static final HashSet<EditorStateListener> editorViews;
    public static final HashMap bitmapCache;
    public static final HashMap maskCache;
    public static final HashMap resultCache;

    static {
        editorScope = D_2.b(L_2.b);
        // A dedicated thread whose looper backs handlerScope, so work posted there runs in order
        // off the main thread.
        HandlerThread thread = new HandlerThread("image_editor_thread");
        thread.start();
        Handler handler = ah.a_2.f(thread.getLooper());
        k_2.e(handler, "createAsync(...)");
        handlerScope = D_2.b(new c_2(handler, null, false));
        previewBitmap = new E_2();
        undoCount = new E_2(0);
        redoCount = new E_2(0);
        theme = ThemeMode.DARK;
        undoStack = new h_2(0);
        redoStack = new h_2(0);
        editorViews = new HashSet<>();
        // All working bitmaps are scaled to this 720x720 size, so pixel indices stored in diffs
        // refer to this grid.
        workingSize = new Size(720, 720);
        bitmapCache = new HashMap<>();
        maskCache = new HashMap<>();
        resultCache = new HashMap<>();
    }

    /**
     * Fails fast instead of returning null, so callers need init or resetToMagic to have run
     * first.
     */
    public static final Bitmap getActiveBitmap() {
        Bitmap bitmap = activeBitmap;
        if (bitmap != null) {
            return bitmap;
        }
        throw new IllegalStateException("Active Eraser Bitmap is not prepared.");
    }

    /**
     * Records the pixels that differ noticeably between the two arrays as one history entry.
     * Returns false when newPixels is null or nothing differs, and no stack changes then.
     */
    public static final boolean addDiff(int[] bitmapData, int[] newPixels, boolean fromRedo, boolean clearRedo) {
        k_2.f(bitmapData, "bitmapData");
        if (newPixels == null) {
            return false;
        }
        // Arrays of different length are compared only over the shorter one; extra pixels are
        // ignored.
        int length = Math.min(bitmapData.length, newPixels.length);
        HashSet<g_2> diffs = new HashSet<>();
        for (int i = 0; i < length; i++) {
            int origin = bitmapData[i];
            int current = newPixels[i];
            int alphaDiff = ((origin >> 24) & 255) - ((current >> 24) & 255);
            int redDiff = ((origin >> 16) & 255) - ((current >> 16) & 255);
            int greenDiff = ((origin >> 8) & 255) - ((current >> 8) & 255);
            int blueDiff = (origin & 255) - (255 & current);
            // Squared color distance, alpha weighted twice
            int diff = (redDiff * redDiff) + (alphaDiff * 2 * alphaDiff) + (greenDiff * greenDiff) + (blueDiff * blueDiff);
            // Threshold of 100 ignores tiny color shifts; for example a red change of 10 alone
            // gives exactly 100 and is not recorded, while 11 gives 121 and is.
            if (diff > 100) {
                // Each entry pairs the pixel index with the pixel value from newPixels, which undo
                // and redo write back verbatim.
                Integer numX = i;
                Integer numY = current;
                diffs.add(new g_2(numX, numY));
            }
        }
        if (diffs.isEmpty()) {
            return false;
        }
        E_2 countLiveData = redoCount;
        h_2 stack = redoStack;
        // A redo entry goes only to the redo stack and leaves the undo stack and its count
        // untouched.
        if (fromRedo) {
            g_2[] data = diffs.toArray(new g_2[0]);
            k_2.f(data, "data");
            stack.b(data);
            BitmapUtils.postValueSafely(countLiveData, stack.f());
            return true;
        }
        g_2[] data2 = diffs.toArray(new g_2[0]);
        k_2.f(data2, "data");
        h_2 undoStackLocal = undoStack;
        undoStackLocal.b(data2);
        Integer size = undoStackLocal.f();
        BitmapUtils.postValueSafely(undoCount, size);
        // A fresh edit normally clears redo, since the old redo chain no longer applies after new
        // changes.
        if (clearRedo) {
            stack.c();
            BitmapUtils.postValueSafely(countLiveData, 0);
        }
        return true;
    }

    public static final void init(Bitmap originBitmap, Bitmap magicBitmap) {
        k_2.f(originBitmap, "originBitmap");
        k_2.f(magicBitmap, "magicBitmap");
        Bitmap.Config argb8888 = Bitmap.Config.ARGB_8888;
        Bitmap copy = originBitmap.copy(argb8888, true);
        EraserState.originBitmap = copy;
        // The full-size copy is kept as is; only a scaled copy joins the working-size set.
        scaledOriginBitmap = copy != null ? BitmapUtils.scaleToFit(copy, workingSize) : null;
        Bitmap bitmapCopy = magicBitmap.copy(argb8888, true);
        k_2.e(bitmapCopy, "copy(...)");
        EraserState.magicBitmap = BitmapUtils.scaleToFit(bitmapCopy, workingSize);
        // Scaling an already working-size bitmap, so activeBitmap is a separate bitmap from
        // magicBitmap, not a shared reference.
        activeBitmap = BitmapUtils.scaleToFit(EraserState.magicBitmap, workingSize);
    }

    public static final void clearStacks() {
        h_2 undoStackLocal = undoStack;
        undoStackLocal.c();
        Integer countLiveData = 0;
        BitmapUtils.postValueSafely(undoCount, countLiveData);
        h_2 redoStackLocal = redoStack;
        redoStackLocal.c();
        BitmapUtils.postValueSafely(redoCount, countLiveData);
    }

    public static final void undo() {
        h_2 stack = undoStack;
        // Equal head and tail mean an empty stack; undo then does nothing and the count stays
        // unchanged.
        if (stack.a == stack.b) {
            return;
        }
        // The popped entry is applied to every registered view, each refreshing its pixel array
        // first so the writes land on current data.
        g_2[] diffData = (g_2[]) stack.d();
        Iterator<EditorStateListener> it = editorViews.iterator();
        while (it.hasNext()) {
            EditorStateListener editorStateListener = it.next();
            EditorCanvasView view = (EditorCanvasView) editorStateListener;
            view.prepareBitmapData();
            for (g_2 diff : diffData) {
                view.getBitmapData()[((Number) diff.g).intValue()] = ((Number) diff.r).intValue();
            }
            BitmapUtils.applyPixels(view.getBitmap(), view.getBitmapData());
            view.invalidate();
            // The flags tell the view this change came from undo, not from redo.
            view.notifyHistoryChanged(true, false);
        }
        // The count is updated after all views are patched, so observers see the new size only
        // after the pixels change.
        Integer size = stack.f();
        BitmapUtils.postValueSafely(undoCount, size);
    }

    public static final void redo() {
        h_2 stack = redoStack;
        if (stack.a == stack.b) {
            return;
        }
        g_2[] diffData = (g_2[]) stack.d();
        Iterator<EditorStateListener> it = editorViews.iterator();
        while (it.hasNext()) {
            EditorStateListener editorStateListener = it.next();
            EditorCanvasView view = (EditorCanvasView) editorStateListener;
            view.prepareBitmapData();
            for (g_2 diff : diffData) {
                view.getBitmapData()[((Number) diff.g).intValue()] = ((Number) diff.r).intValue();
            }
            BitmapUtils.applyPixels(view.getBitmap(), view.getBitmapData());
            view.invalidate();
            // Same as undo but from the redo stack, with the flags marking it as a redo.
            view.notifyHistoryChanged(false, false);
        }
        Integer size = stack.f();
        BitmapUtils.postValueSafely(redoCount, size);
    }

    public static final void resetToMagic() {
        Bitmap magicBitmapLocal = magicBitmap;
        // Restores a fresh copy so later edits never touch the magic bitmap itself; history is
        // dropped because diffs no longer match.
        activeBitmap = magicBitmapLocal != null ? magicBitmapLocal.copy(Bitmap.Config.ARGB_8888, true) : null;
        clearStacks();
    }

    /**
     * Clears history and caches before recycling bitmaps, and then cancels editor jobs so none
     * keeps running on released state.
     */
    public static final void release() {
        clearStacks();
        bitmapCache.clear();
        maskCache.clear();
        resultCache.clear();
        Bitmap originLocal = originBitmap;
        if (originLocal != null) {
            originLocal.recycle();
        }
        originBitmap = null;
        Bitmap scaledOriginLocal = scaledOriginBitmap;
        if (scaledOriginLocal != null) {
            scaledOriginLocal.recycle();
        }
        scaledOriginBitmap = null;
        Bitmap magicBitmapLocal = magicBitmap;
        if (magicBitmapLocal != null) {
            magicBitmapLocal.recycle();
        }
        magicBitmap = null;
        Bitmap activeBitmapLocal = activeBitmap;
        if (activeBitmapLocal != null) {
            activeBitmapLocal.recycle();
        }
        activeBitmap = null;
        editorViews.clear();
        e_2 coroutineScope = editorScope;
        f0_2 jobLocal = (f0_2) coroutineScope.g.o(z_2.r);
        if (jobLocal != null) {
            // Cancel every child job of the editor scope
            n0_2 childrenBlock = new n0_2(null, (o0_2) jobLocal);
            j iterator = new j();
            iterator.A = Q8.a_2.e(iterator, childrenBlock, iterator);
            while (iterator.hasNext()) {
                ((f0_2) iterator.next()).d(null);
            }
        }
        Bitmap previewLocal = (Bitmap) previewBitmap.d();
        if (previewLocal != null) {
            previewLocal.recycle();
        }
        // Sets the live value to null after recycling so observers never draw a recycled bitmap.
        previewBitmap.f(null);
    }
}
