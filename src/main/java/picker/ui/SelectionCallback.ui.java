/*
 * Dispatches one callback on its type code: type 2 reacts to the paging load states of a
 * MediaCollectionFragment's list, type 3 to those of a BaseMediaListFragment's list, and any other
 * type removes a media item from the selection sheet. The three Object fields are cast according
 * to the type, so a callback must be built with a source, kind and context of the types its branch
 * expects, or invoke fails with a ClassCastException. In the load-state branches the refresh state
 * decides pendingReload, the empty view and a layout task deferred to the next draw. The append
 * and prepend states only pass their errors on to the fragment.
 */
package picker.ui;

// The kinds of SelectionCallback whose targets are the load states of the collection and media list fragments
// and removing an item from the selection sheet, moved here verbatim from SelectionCallback.java; nothing
// constructs them with these kinds. This file stays out.

import Be.g_2;
import ui.adapter.collection.MediaCollectionListAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import binding.MediaListBinding;
import children.PreDrawRunner;
import app.picker.collection.MediaCollectionFragment;
import com.galdafen.droid.picker.provider.media.MediaFile;
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;
import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment;
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia;
import com.google.android.gms.internal.ads.ix;
import handler.SelectionHandler;
import java.util.Iterator;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import W5.BaseMediaListFragment;
import media.bitmap.BitmapInfo;
import moments.MediaListAdapter;
import app.nativeload.NativeLoaderUtil;
import paging.LoadStates;
import paging.LoadStatus;
import paging.LoadStatusError;
import paging.LoadStatusLoading;
import paging.LoadStatusNotLoading;
import media.selection.MediaSelectionManager;
import app.state2.CachedLoaderViewModel;
import app.sticker.DispatchTask;
import tasks.ViewTask;
import viewbinding.ViewBindingHolder;

final class SelectionCallbackUi {
    /**
     * Picks the branch of invoke: 2 and 3 handle load states, and every other value handles
     * removal from the selection sheet.
     */
    public final int type;
    /**
     * The adapter whose item count decides emptiness in types 2 and 3, and otherwise the result
     * key that is compared with "key_remove_item".
     */
    public final Object source;
    /**
     * The fragment acted on: a MediaCollectionFragment for type 2, a BaseMediaListFragment for
     * type 3 and a MediaSelectionFragment otherwise.
     */
    public final Object kind;
    /**
     * A ViewBindingHolder for type 2, a MediaListBinding for type 3 and the MediaFile to remove
     * otherwise.
     */
    public final Object context;

    /**
     * The type comes last, after the three objects, so callers pass source, kind and context in
     * that order and then the code.
     */
    public SelectionCallbackUi(Object source, Object kind, Object context, int type) {
        this.type = type;
        this.source = source;
        this.kind = kind;
        this.context = context;
    }

    /**
     * Each branch that completes returns Unit; the argument is a LoadStates for types 2 and 3 and
     * a ViewBindingHolder otherwise, and it is cast without a check.
     */
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        boolean isEmpty;
        switch (this.type) {
            case 2:
                LoadStates loadStates = (LoadStates) arg;
                int defaultFlags = MediaCollectionFragment.defaultFlags;
                // Rejects a null LoadStates before any view is touched.
                Intrinsics.checkNotNullParameter(loadStates, "it");
                MediaCollectionListAdapter collectionAdapter = (MediaCollectionListAdapter) source;
                // An adapter with no items counts as empty, and that result drives both
                // pendingReload and the empty views.
                if (collectionAdapter.getItemCount() <= 0) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }
                // Only the refresh state changes pendingReload and the views; append and prepend
                // are read after it, whichever branch refresh took.
                LoadStatus refreshState = loadStates.refresh;
                boolean isError = refreshState instanceof LoadStatusError;
                // Loading is a single instance, so the states below are compared with it by
                // equality rather than by type.
                LoadStatusLoading loading = LoadStatusLoading.INSTANCE;
                MediaCollectionFragment collectionFragment = (MediaCollectionFragment) kind;
                // A refresh error marks the list for reload, hides the empty view and reports the
                // error.
                if (isError) {
                    // An error requests a reload here whether or not the list already holds items.
                    collectionFragment.pendingReload = true;
                    FrameLayout frameLayout = collectionFragment.getBinding().emptyMediaContainer;
                    Intrinsics.checkNotNullExpressionValue(frameLayout, "emptyMediaContainer");
                    NativeLoaderUtil.setVisibleOrGone(frameLayout, false);
                    collectionFragment.onLoadError(((LoadStatusError) refreshState).error);
                    // The view model's cached entry is compared with this fragment's id; when the
                    // cache is null the comparison succeeds only if the id is null too.
                    CachedLoaderViewModel mediaViewModel = collectionFragment.getMediaViewModel();
                    String collectionFragmentId = collectionFragment.getCollectionFragmentId();
                    g_2 primaryCache = mediaViewModel.primaryCache;
                    // Layout work runs before the next draw, but only when the cached id matches
                    // this fragment, and the parent is used when there is one.
                    if (Intrinsics.areEqual(primaryCache != null ? (String) primaryCache.g : null, collectionFragmentId)) {
                        ViewParent parent = ((ViewBindingHolder) context).getRoot().getParent();
                        View view2 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        if (view2 == null) {
                            view2 = ((ViewBindingHolder) context).getRoot();
                        }
                        Intrinsics.checkNotNull(view2);
                        PreDrawRunner.add(view2, new ViewTask(view2, 6, collectionFragment));
                        // Requests a new draw, so the queued pre-draw task is reached without
                        // waiting for some other change to the view.
                        view2.invalidate();
                    }
                } else {
                    // While refreshing, the empty view is hidden and pendingReload keeps its
                    // value.
                    if (Intrinsics.areEqual(refreshState, loading)) {
                        FrameLayout frameLayout2 = collectionFragment.getBinding().emptyMediaContainer;
                        Intrinsics.checkNotNullExpressionValue(frameLayout2, "emptyMediaContainer");
                        NativeLoaderUtil.setVisibleOrGone(frameLayout2, false);
                    } else if (refreshState instanceof LoadStatusNotLoading) {
                        // Without media permission, a finished load leaves pendingReload and every
                        // container untouched.
                        if (MediaCollectionFragment.isMediaPermitted(collectionFragment)) {
                            // Example: a finished load with 0 items sets pendingReload to true,
                            // and one with 12 items sets it to false.
                            collectionFragment.pendingReload = isEmpty;
                            if (!isEmpty) {
                                // Only a non-empty list touches the collection and search
                                // containers, and each is skipped when its field is null.
                                FrameLayout frameLayout3 = collectionFragment.collectionContainer;
                                if (frameLayout3 != null) {
                                    NativeLoaderUtil.setVisibilityChecked((int) 3, (View) frameLayout3, false);
                                }
                                FrameLayout frameLayout4 = collectionFragment.searchContainer;
                                if (frameLayout4 != null) {
                                    // The search container's visibility follows searchActive
                                    // rather than the load result.
                                    NativeLoaderUtil.setVisibilityChecked((int) 2, (View) frameLayout4, collectionFragment.searchActive);
                                }
                            } else {
                                // An empty list touches only the empty-media container.
                                FrameLayout frameLayout5 = collectionFragment.getBinding().emptyMediaContainer;
                                Intrinsics.checkNotNullExpressionValue(frameLayout5, "emptyMediaContainer");
                                NativeLoaderUtil.setVisibilityChecked((int) 3, (View) frameLayout5, false);
                            }
                        }
                    } else {
                        // Any load state other than error, loading or not-loading is rejected
                        // here.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                LoadStatus appendState = loadStates.append;
                // Errors from append and prepend are reported as well, and every other state is
                // checked to be one of the three known kinds.
                if (appendState instanceof LoadStatusError) {
                    collectionFragment.onLoadError(((LoadStatusError) appendState).error);
                } else if (!Intrinsics.areEqual(appendState, loading) && !(appendState instanceof LoadStatusNotLoading)) {
                    throw new NoWhenBranchMatchedException();
                }
                // Prepend ends the branch: every known prepend state returns Unit, and an error is
                // first passed to onLoadError, so a single call can report up to three errors.
                LoadStatus prependState = loadStates.prepend;
                if (prependState instanceof LoadStatusError) {
                    collectionFragment.onLoadError(((LoadStatusError) prependState).error);
                    return unit;
                } else if (Intrinsics.areEqual(prependState, loading) || (prependState instanceof LoadStatusNotLoading)) {
                    return unit;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            case 3:
                LoadStates mediaStates = (LoadStates) arg;
                int defaultIndex = BaseMediaListFragment.DEFAULT_INDEX;
                // The same null check as type 2, applied to the media list's states.
                Intrinsics.checkNotNullParameter(mediaStates, "it");
                MediaListAdapter mediaAdapter = (MediaListAdapter) source;
                if (mediaAdapter.getItemCount() <= 0) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }
                LoadStatus mediaRefreshState = mediaStates.refresh;
                boolean isMediaError = mediaRefreshState instanceof LoadStatusError;
                BaseMediaListFragment listFragment = (BaseMediaListFragment) kind;
                // The binding supplies the root view and the recycler view that is shown or hidden
                // below.
                MediaListBinding binding = (MediaListBinding) context;
                if (isMediaError) {
                    // When reload is locked, pendingReload keeps its current value even after an
                    // error.
                    if (!listFragment.isReloadLocked()) {
                        listFragment.pendingReload = true;
                    }
                    FrameLayout frameLayout6 = listFragment.getBinding().emptyMediaContainer;
                    Intrinsics.checkNotNullExpressionValue(frameLayout6, "emptyMediaContainer");
                    NativeLoaderUtil.setVisibleOrGone(frameLayout6, false);
                    listFragment.showLoadError(((LoadStatusError) mediaRefreshState).error);
                    // After the error is shown, the progress indicator is turned off, so it does
                    // not stay visible after the failed refresh.
                    listFragment.showProgress(false);
                    ViewParent parent2 = binding.rootView.getParent();
                    View view3 = parent2 instanceof ViewGroup ? (ViewGroup) parent2 : null;
                    if (view3 == null) {
                        View root = binding.rootView;
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        view3 = root;
                    }
                    // The task is queued on the parent when there is one, and otherwise on the
                    // root, and runs before the next draw.
                    PreDrawRunner.add(view3, new ix(view3, 13, listFragment));
                    view3.invalidate();
                } else {
                    // Any LoadStatusLoading counts here, because it is checked by type rather than
                    // against the single instance that type 2 uses.
                    if (mediaRefreshState instanceof LoadStatusLoading) {
                        FrameLayout frameLayout7 = listFragment.getBinding().emptyMediaContainer;
                        Intrinsics.checkNotNullExpressionValue(frameLayout7, "emptyMediaContainer");
                        NativeLoaderUtil.setVisibleOrGone(frameLayout7, false);
                        // The progress indicator is shown only while the list is still empty, so
                        // reloading a filled list keeps its items visible.
                        if (isEmpty) {
                            listFragment.showProgress(true);
                        }
                    } else if (mediaRefreshState instanceof LoadStatusNotLoading) {
                        // A finished refresh first hides the progress indicator.
                        listFragment.showProgress(false);
                        if (!listFragment.isReloadLocked()) {
                            // Example: a finished load with 0 items sets pendingReload to true
                            // when reload is not locked, while a locked fragment keeps its old
                            // value.
                            listFragment.pendingReload = isEmpty;
                        }
                        // Only one of the empty view and the list is shown, according to isEmpty,
                        // and the empty view changes only when empty states are enabled.
                        if (listFragment.isEmptyStateEnabled(listFragment.getEmptyStateSource())) {
                            FrameLayout frameLayout8 = listFragment.getBinding().emptyMediaContainer;
                            Intrinsics.checkNotNullExpressionValue(frameLayout8, "emptyMediaContainer");
                            NativeLoaderUtil.setVisibilityChecked((int) 2, (View) frameLayout8, isEmpty);
                        }
                        RecyclerView recyclerView = binding.recyclerView;
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
                        NativeLoaderUtil.setVisibilityChecked((int) 2, (View) recyclerView, !isEmpty);
                        View root2 = binding.rootView;
                        ViewParent parent3 = root2.getParent();
                        if (parent3 instanceof ViewGroup) {
                            root2 = (ViewGroup) parent3;
                        }
                        // The same deferral as in the error case: the task goes on the parent when
                        // that is a ViewGroup and otherwise on the root, and invalidate asks for
                        // the draw.
                        PreDrawRunner.add(root2, new ViewTask(root2, 14, listFragment));
                        root2.invalidate();
                    }
                }
                // Unlike type 2, append and prepend states other than an error are ignored rather
                // than rejected, so this branch never throws on an unknown state.
                LoadStatus mediaAppendState = mediaStates.append;
                if (mediaAppendState instanceof LoadStatusError) {
                    listFragment.showLoadError(((LoadStatusError) mediaAppendState).error);
                }
                LoadStatus mediaPrependState = mediaStates.prepend;
                if (mediaPrependState instanceof LoadStatusError) {
                    listFragment.showLoadError(((LoadStatusError) mediaPrependState).error);
                }
                return unit;
            default:
                // The selection-sheet branch receives the view binding holder, which it only
                // checks for null.
                ViewBindingHolder holder = (ViewBindingHolder) arg;
                int initialIndex = MediaSelectionFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(holder, "$this$doOnViewBinding");
                // Only the "key_remove_item" key does anything here, and every other key returns
                // without changes.
                if (Intrinsics.areEqual((String) source, "key_remove_item")) {
                    MediaSelectionFragment selectionFragment = (MediaSelectionFragment) kind;
                    MediaSelectionManager selectionManager = selectionFragment.getSelectionManager();
                    // The media id is compared and removed in its string form, both by the page
                    // handlers and by the selection manager.
                    String mediaId = ((MediaFile) context).getId().toString();
                    Intrinsics.checkNotNullExpressionValue(mediaId, "toString(...)");
                    // Removal goes through the first page adapter whose handler matches the id,
                    // and then returns at once.
                    Iterator iterator = selectionManager.getPagerEntries().entrySet().iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            // No page adapter holds the item, so deselect it directly.
                            selectionManager.deselect(mediaId);
                            break;
                        }
                        // Each pager entry's value is walked as a collection of MediaListAdapter
                        // pages, in the map's iteration order.
                        Iterator iterator2 = ((Iterable) ((Map.Entry) iterator.next()).getValue()).iterator();
                        while (iterator2.hasNext()) {
                            MediaListAdapter pageAdapter = (MediaListAdapter) iterator2.next();
                            SelectionHandler selectionHandler = pageAdapter.getSelectionHolder().handler;
                            // An adapter without a handler is skipped rather than failing.
                            if (selectionHandler != null && selectionHandler.matches(mediaId)) {
                                // The handler is read again and checked for null before removeItem
                                // is called.
                                SelectionHandler selectionHandler2 = pageAdapter.getSelectionHolder().handler;
                                if (selectionHandler2 != null) {
                                    selectionHandler2.removeItem(mediaId);
                                }
                                // Returning here skips the direct deselect, so a matched item is
                                // removed only through its handler.
                                return unit;
                            }
                        }
                    }
                }
                // Reached for any other key, and also after the direct deselect breaks out of the
                // loop.
                return unit;
        }
    }
}
