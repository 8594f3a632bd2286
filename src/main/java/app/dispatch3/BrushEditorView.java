/*
 * Routes three kinds of events to one object. They are resetting the four color grids of a style
 * fragment, refreshing a video preview's trim range when a load attempt ends, and re-enabling a
 * web import screen's next button. The methods share only the target field, which each reads
 * through its own cast.
 */
package app.dispatch3;

import app.minovan.ui.OnboardingListener;

import app.loader2.LoadCallback;
import app.loader2.LoadResult;

import app.stickers.ui.StyleOptionsFragment;
import app.landing2.ColorPickerAdapter;
import app.sticker.callbacks.ImportPackWebClient;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.activity.ImportPackWebViewActivity;
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity;

import java.util.Objects;

/**
 * One class serves several unrelated callbacks. The constructor picks what target holds, and each
 * method casts target to the type it expects. Calling a method on an instance built for another
 * purpose fails with a ClassCastException. The library callbacks that R8 merged into this class
 * are in BrushEditorView.library.java.
 */
public final class BrushEditorView implements OnboardingListener, LoadCallback {

    public final int type;
    /**
     * Object whose fields each method reads and updates; it must be of the class the called method
     * casts it to.
     */
    public Object target;

    public BrushEditorView(Object o, final int type) {
        this.type = type;
        this.target = o;
    }

    /**
     * Clears the selection in the first, second, third and fourth grids, in that order, by setting
     * selectedIndex to -1 and notifying, so every item rebinds as unselected. A grid with no
     * adapter throws NullPointerException at requireNonNull, leaving the grids before it already
     * cleared.
     */
    public void resetAdapters() {
        final StyleOptionsFragment obj = (StyleOptionsFragment) target;
        RecyclerView.Adapter adapter = obj.firstGrid.getAdapter();
        Objects.requireNonNull(adapter);
        final ColorPickerAdapter colorPickerAdapter = (ColorPickerAdapter) adapter;
        colorPickerAdapter.selectedIndex = -1;
        colorPickerAdapter.notifyDataSetChanged();
        adapter = obj.secondGrid.getAdapter();
        Objects.requireNonNull(adapter);
        final ColorPickerAdapter colorPickerAdapter2 = (ColorPickerAdapter) adapter;
        colorPickerAdapter2.selectedIndex = -1;
        colorPickerAdapter2.notifyDataSetChanged();
        adapter = obj.thirdGrid.getAdapter();
        Objects.requireNonNull(adapter);
        final ColorPickerAdapter colorPickerAdapter3 = (ColorPickerAdapter) adapter;
        colorPickerAdapter3.selectedIndex = -1;
        colorPickerAdapter3.notifyDataSetChanged();
        adapter = obj.fourthGrid.getAdapter();
        Objects.requireNonNull(adapter);
        final ColorPickerAdapter colorPickerAdapter4 = (ColorPickerAdapter) adapter;
        colorPickerAdapter4.selectedIndex = -1;
        colorPickerAdapter4.notifyDataSetChanged();
    }

    @Override
    public void onResult(final Object o) {
        final LoadResult loadResult = (LoadResult) o;
        final NewVideoPreviewActivity obj = (NewVideoPreviewActivity) target;
        obj.lifecycleCallbacks.onLoaded(loadResult);
        obj.refreshTrim(obj.trimStartMs, obj.trimEndMs, true);
    }

    @Override
    public void onError(final Exception ex) {
        final NewVideoPreviewActivity obj = (NewVideoPreviewActivity) target;
        obj.refreshTrim(obj.trimStartMs, obj.trimEndMs, true);
    }

    @Override
    public void onComplete() {
        final NewVideoPreviewActivity obj = (NewVideoPreviewActivity) target;
        obj.refreshTrim(obj.trimStartMs, obj.trimEndMs, true);
    }

    @Override
    public void onProgress(final float n) {
    }

    @Override
    public void onDone() {
        final ImportPackWebViewActivity activity = ((ImportPackWebClient) target).activity;
        activity.nextButton.setAlpha(1.0F);
        activity.nextButton.setClickable(true);
        activity.nextButton.setEnabled(true);
    }
}
