/*
 * Hides the selection panel in two stages. A kind 0 instance is an animator callback that defers
 * the work by passing a kind 1 instance to whenBindingReady. The kind 1 instance receives the view
 * binding and hides the selection container unless it should stay visible. When asked, it also
 * wipes the whole selection: saved media, running downloads, the on-disk media directory, the
 * listener counts, the adapter and the selection fragment's saved state.
 */
package app.media.picker2;

import reflect.FragmentSlot;

import lang.Unit;

import collections.MapExt;

import io.FileUtils;

import functions.Function1;

import intrinsics.Intrinsics;

import app.nativeload.NativeLoaderUtil;

import app.media.internal.MediaAdapter;

import media.selection.MediaSelectionManager;

import moments.MediaListAdapter;

import download.DownloadHandle;

import listeners.SelectionListener;

import coroutines.Job;

import app.view.binding.ProgressCardGridBinding;

import android.animation.Animator;
import android.widget.FrameLayout;

import com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data.SavedSelectedMedia;
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;
import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class FragmentExitAction implements Function1 {

    public final int kind;
    public final MediaFragmentCore fragment;
    public final boolean selectionVisible;
    public final boolean clearSelection;

    /**
     * Kind 0 constructor. Its argument order (fragment first) differs from the kind 1 constructor,
     * which is how the two are told apart.
     */
    public FragmentExitAction(MediaFragmentCore mediaFragmentCore, boolean bl, boolean bl2) {
        this.kind = 0;
        this.fragment = mediaFragmentCore;
        this.selectionVisible = bl;
        this.clearSelection = bl2;
    }

    /**
     * Kind 1 constructor, taking selectionVisible and clearSelection before the fragment.
     */
    public FragmentExitAction(boolean bl, boolean bl2, MediaFragmentCore mediaFragmentCore) {
        this.kind = 1;
        this.selectionVisible = bl;
        this.clearSelection = bl2;
        this.fragment = mediaFragmentCore;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        MediaFragmentCore mediaFragmentCore = this.fragment;
        boolean bl = this.clearSelection;
        boolean bl2 = this.selectionVisible;
        switch (this.kind) {
            default: {
                ProgressCardGridBinding progressCardGridBinding = (ProgressCardGridBinding)object;
                FragmentSlot[] mediaFragmentCoreArray = MediaFragmentCore.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(progressCardGridBinding, "$this$doOnMediaViewBinding");
                // When the panel should not stay visible, the container frame is set to gone,
                // whether or not the selection is cleared.
                if (!bl2) {
                    FrameLayout frameLayout = progressCardGridBinding.frameSix;
                    Intrinsics.checkNotNullExpressionValue(frameLayout, "selectionContainerFrameLayout");
                    NativeLoaderUtil.setVisibleOrGone(frameLayout, false);
                }
                if (!bl) return unit;
                MediaSelectionFragment selectionFragment = mediaFragmentCore.getSelectionFragment();
                MediaSelectionManager selectionManager = selectionFragment.getSelectionManager();
                // silent is raised for the whole reset and lowered again on both the empty and the
                // non-empty path.
                selectionManager.silent = true;
                LinkedHashMap mediaMap = MapExt.toMutableMap(selectionManager.getSavedSelection().getMediaMap());
                // An empty saved selection needs no reset of the manager, but the adapter and
                // fragment state below are still cleared.
                if (mediaMap.isEmpty()) {
                    selectionManager.silent = false;
                } else {
                    mediaMap.clear();
                    // Download handles on every adapter of every pager entry are cancelled before
                    // the media directory is deleted and recreated empty.
                    Iterator iterator2 = selectionManager.getPagerEntries().entrySet().iterator();
                    while (iterator2.hasNext()) {
                        for (MediaListAdapter mediaListAdapter : (Iterable<MediaListAdapter>)((Map.Entry)iterator2.next()).getValue()) {
                            DownloadHandle downloadHandle = mediaListAdapter.getSelectionHolder().downloadHandle;
                            if (downloadHandle != null) {
                                downloadHandle.cancel();
                            }
                        }
                    }
                    FileUtils.deleteRecursively(selectionManager.getMediaDir());
                    selectionManager.getMediaDir().mkdirs();
                    selectionManager.lastCount = 0;
                    // Each listener is cast to MediaFragmentCore, so a listener of any other type
                    // throws ClassCastException. Each one is told the count is 0, matching
                    // lastCount.
                    for (SelectionListener listener : (LinkedHashSet<SelectionListener>)selectionManager.getListeners()) {
                        Intrinsics.checkNotNullParameter(listener, "it");
                        ((MediaFragmentCore)listener).onSelectionChanged(0);
                    }
                    // The map saved here is the cleared copy, so the stored selection becomes
                    // empty.
                    selectionManager.saveSelection(new SavedSelectedMedia(mediaMap));
                    selectionManager.silent = false;
                }
                MediaAdapter mediaAdapter = selectionFragment.mediaAdapter;
                if (mediaAdapter != null) {
                    mediaAdapter.clear();
                }
                Job downloadJob = selectionFragment.downloadJob;
                if (downloadJob != null) {
                    downloadJob.cancel(null);
                }
                selectionFragment.getDownloadingUris().clear();
                // A fresh SelectionSavedState is saved under the fragment's state key, and then
                // updateSelectionState runs.
                MediaSelectionFragment.SelectionSavedState state = new MediaSelectionFragment.SelectionSavedState(null, null, 3, null);
                selectionFragment.getSavedStateHandle().save(state, "media_selection_fragment_saved_key_fragment_state");
                selectionFragment.updateSelectionState();
                return unit;
            }
            case 0: 
        }
        Animator animator = (Animator)object;
        FragmentSlot[] mediaFragmentCoreArray = MediaFragmentCore.$$delegatedProperties;
        Intrinsics.checkNotNullParameter(animator, "it");
        // The fields are passed as (selectionVisible, clearSelection, fragment), matching the
        // order of the kind 1 constructor.
        mediaFragmentCore.whenBindingReady((Function1)new FragmentExitAction(bl2, bl, mediaFragmentCore));
        return unit;
    }
}
