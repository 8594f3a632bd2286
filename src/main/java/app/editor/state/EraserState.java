/*
 * Holds the eraser editor's shared state in static fields. These are the origin, magic, active and
 * preview bitmaps, two coroutine scopes, LiveData counters, and undo and redo stacks whose entries
 * are arrays of (pixel index, pixel value) pairs. init must run before getActiveBitmap, which
 * throws while activeBitmap is null. addDiff pushes a change set onto one stack. undo and redo pop
 * the last set, write its values into every registered EditorCanvasView and post the new stack
 * size. release recycles the bitmaps, empties the stacks, caches and view set, and cancels the
 * editor scope's jobs.
 */
package app.editor.state;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import androidx.collection.CircularArray;
import androidx.core.os.HandlerCompat;
import androidx.lifecycle.MutableLiveData;

import app.eraser.EditorCanvasView;
import app.eraser.ThemeMode;
import graphics.BitmapUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.android.HandlerDispatcherKt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class EraserState {
    /**
     * Runs on Dispatchers.Default; release cancels only its children, so the scope itself stays
     * usable afterwards.
     */
    public static final CoroutineScope editorScope;
    public static Bitmap originBitmap = null;
    public static Bitmap scaledOriginBitmap = null;
    public static Bitmap activeBitmap;
    public static final Size workingSize;
    public static Bitmap magicBitmap;
    public static final CoroutineScope handlerScope;
    public static final MutableLiveData previewBitmap;
    public static final MutableLiveData undoCount;
    public static final MutableLiveData redoCount;
    public static ThemeMode theme;
    /**
     * Each entry is a Pair[] built by addDiff, and the last one added is the first one popped.
     */
    public static final CircularArray undoStack;
    public static final CircularArray redoStack;
    /**
     * undo and redo cast every member to EditorCanvasView, so any other implementation fails there
     * with ClassCastException.
     */
    public static final HashSet<EditorStateListener> editorViews;
    public static final HashMap bitmapCache;
    public static final HashMap maskCache;
    public static final HashMap resultCache;

    static {
        editorScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        HandlerThread thread = new HandlerThread("image_editor_thread");
        // The thread has to be started before getLooper, which would otherwise return null;
        // coroutines in handlerScope then run one by one on this thread.
        thread.start();
        Handler handler = HandlerCompat.createAsync(thread.getLooper());
        Intrinsics.checkNotNullExpressionValue(handler, "createAsync(...)");
        handlerScope = CoroutineScopeKt.CoroutineScope(HandlerDispatcherKt.from(handler));
        previewBitmap = new MutableLiveData();
        undoCount = new MutableLiveData(0);
        redoCount = new MutableLiveData(0);
        theme = ThemeMode.DARK;
        undoStack = new CircularArray();
        redoStack = new CircularArray();
        editorViews = new HashSet<>();
        // The fixed 720x720 size that init passes to scaleToFit for every working bitmap.
        workingSize = new Size(720, 720);
        bitmapCache = new HashMap<>();
        maskCache = new HashMap<>();
        resultCache = new HashMap<>();
    }

    public static final Bitmap getActiveBitmap() {
        Bitmap bitmap = activeBitmap;
        if (bitmap != null) {
            return bitmap;
        }
        throw new IllegalStateException("Active Eraser Bitmap is not prepared.");
    }

    /**
     * Compares the two arrays over the shorter length and records (index, newPixels value) for
     * each pixel whose change passes the threshold. It returns false and pushes nothing when
     * newPixels is null or when no pixel passes.
     */
    public static final boolean addDiff(int[] bitmapData, int[] newPixels, boolean fromRedo, boolean clearRedo) {
        Intrinsics.checkNotNullParameter(bitmapData, "bitmapData");
        if (newPixels == null) {
            return false;
        }
        int length = Math.min(bitmapData.length, newPixels.length);
        HashSet<Pair> diffs = new HashSet<>();
        for (int i = 0; i < length; i++) {
            int origin = bitmapData[i];
            int current = newPixels[i];
            // Each channel is shifted and then masked with 255, so the sign bit of the alpha byte
            // cannot leak into the difference.
            int alphaDiff = ((origin >> 24) & 255) - ((current >> 24) & 255);
            int redDiff = ((origin >> 16) & 255) - ((current >> 16) & 255);
            int greenDiff = ((origin >> 8) & 255) - ((current >> 8) & 255);
            int blueDiff = (origin & 255) - (255 & current);
            // Squared color distance, alpha weighted twice
            int diff = (redDiff * redDiff) + (alphaDiff * 2 * alphaDiff) + (greenDiff * greenDiff) + (blueDiff * blueDiff);
            // Example: a change of 10 in red alone gives 100 and is ignored, while 11 gives 121
            // and is kept; alpha dropping from 255 to 0 gives 2*255*255 = 130050.
            if (diff > 100) {
                Integer numX = i;
                Integer numY = current;
                diffs.add(new Pair(numX, numY));
            }
        }
        if (diffs.isEmpty()) {
            return false;
        }
        MutableLiveData countLiveData = redoCount;
        CircularArray stack = redoStack;
        // A redo entry leaves the undo stack alone and returns at once, so clearRedo is ignored on
        // this path.
        if (fromRedo) {
            Pair[] data = diffs.toArray(new Pair[0]);
            Intrinsics.checkNotNullParameter(data, "data");
            stack.addLast(data);
            BitmapUtils.postValueSafely(countLiveData, stack.size());
            return true;
        }
        Pair[] data2 = diffs.toArray(new Pair[0]);
        Intrinsics.checkNotNullParameter(data2, "data");
        CircularArray undoStackLocal = undoStack;
        undoStackLocal.addLast(data2);
        Integer size = undoStackLocal.size();
        BitmapUtils.postValueSafely(undoCount, size);
        // Emptying the redo stack after a new edit keeps old redo entries from being replayed over
        // it; the redo count is posted as 0.
        if (clearRedo) {
            stack.clear();
            BitmapUtils.postValueSafely(countLiveData, 0);
        }
        return true;
    }

    public static final void init(Bitmap originBitmap, Bitmap magicBitmap) {
        Intrinsics.checkNotNullParameter(originBitmap, "originBitmap");
        Intrinsics.checkNotNullParameter(magicBitmap, "magicBitmap");
        Bitmap.Config argb8888 = Bitmap.Config.ARGB_8888;
        // Both copies are mutable ARGB_8888. If copy returns null, scaledOriginBitmap is left null
        // as well.
        Bitmap copy = originBitmap.copy(argb8888, true);
        EraserState.originBitmap = copy;
        scaledOriginBitmap = copy != null ? BitmapUtils.scaleToFit(copy, workingSize) : null;
        Bitmap bitmapCopy = magicBitmap.copy(argb8888, true);
        Intrinsics.checkNotNullExpressionValue(bitmapCopy, "copy(...)");
        EraserState.magicBitmap = BitmapUtils.scaleToFit(bitmapCopy, workingSize);
        // activeBitmap is built from the already scaled magicBitmap, not from the origin bitmap.
        activeBitmap = BitmapUtils.scaleToFit(EraserState.magicBitmap, workingSize);
    }

    public static final void clearStacks() {
        CircularArray undoStackLocal = undoStack;
        undoStackLocal.clear();
        Integer countLiveData = 0;
        BitmapUtils.postValueSafely(undoCount, countLiveData);
        CircularArray redoStackLocal = redoStack;
        redoStackLocal.clear();
        BitmapUtils.postValueSafely(redoCount, countLiveData);
    }

    public static final void undo() {
        CircularArray stack = undoStack;
        if (stack.isEmpty()) {
            return;
        }
        // The entry is popped before the loop, so it is used up even when no view is registered.
        Pair[] diffData = (Pair[]) stack.popLast();
        Iterator<EditorStateListener> it = editorViews.iterator();
        while (it.hasNext()) {
            EditorStateListener editorStateListener = it.next();
            EditorCanvasView view = (EditorCanvasView) editorStateListener;
            // Each view reloads and backs up its pixel array before the stored values overwrite
            // it. The pair indices point straight into that array, so it must be at least as long
            // as the arrays given to addDiff.
            view.readBitmapPixels();
            view.backupBitmapData();
            for (Pair diff : diffData) {
                view.getBitmapData()[((Number) diff.getFirst()).intValue()] = ((Number) diff.getSecond()).intValue();
            }
            BitmapUtils.applyPixels(view.getBitmap(), view.getBitmapData());
            view.invalidate();
            // Passing true here and false in redo is the only difference between the two replay
            // loops.
            view.restoreBitmapData(true, false);
        }
        Integer size = stack.size();
        BitmapUtils.postValueSafely(undoCount, size);
    }

    public static final void redo() {
        CircularArray stack = redoStack;
        if (stack.isEmpty()) {
            return;
        }
        // The same replay as undo, but taken from the redo stack, and the redo count is posted
        // afterwards.
        Pair[] diffData = (Pair[]) stack.popLast();
        Iterator<EditorStateListener> it = editorViews.iterator();
        while (it.hasNext()) {
            EditorStateListener editorStateListener = it.next();
            EditorCanvasView view = (EditorCanvasView) editorStateListener;
            view.readBitmapPixels();
            view.backupBitmapData();
            for (Pair diff : diffData) {
                view.getBitmapData()[((Number) diff.getFirst()).intValue()] = ((Number) diff.getSecond()).intValue();
            }
            BitmapUtils.applyPixels(view.getBitmap(), view.getBitmapData());
            view.invalidate();
            view.restoreBitmapData(false, false);
        }
        Integer size = stack.size();
        BitmapUtils.postValueSafely(redoCount, size);
    }

    public static final void resetToMagic() {
        Bitmap magicBitmapLocal = magicBitmap;
        // A fresh mutable copy keeps later edits to activeBitmap from reaching magicBitmap. Both
        // stacks are cleared because their diffs no longer match this bitmap.
        activeBitmap = magicBitmapLocal != null ? magicBitmapLocal.copy(Bitmap.Config.ARGB_8888, true) : null;
        clearStacks();
    }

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
        // With the set cleared, later undo or redo calls update no views.
        editorViews.clear();
        CoroutineScope coroutineScope = editorScope;
        // Cancel every child job of the editor scope
        JobKt.cancelChildren(coroutineScope.getCoroutineContext(), null);
        Bitmap previewLocal = (Bitmap) previewBitmap.getValue();
        if (previewLocal != null) {
            previewLocal.recycle();
        }
        // LiveData.setValue must be called on the main thread, so release has to run there.
        previewBitmap.setValue(null);
    }
}
