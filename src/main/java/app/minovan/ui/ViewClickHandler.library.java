// Library code that R8 merged into ViewClickHandler: kind 19 goes through a GMS ads class, moved here
// verbatim. It stays out of the build.
package app.minovan.ui;

import com.google.android.gms.internal.ads.VF;

/**
 * Only kind 19 acts; every other kind returns without effect.
 */
final class ViewClickHandlerLibrary {
    public void onClick(View view) {
        switch (this.kind) {
            // The search fragment's clickTime is reset to 0 before obj is dismissed as a Dialog; a
            // wrong type in obj2, its y field or obj throws ClassCastException.
            case 19:
                ((SearchResultFragment) ((VF) obj2).y).clickTime = 0L;
                ((Dialog) obj).dismiss();
                return;
        }
    }
}

// Kind 12 of ViewClickHandler (close the permission sheet of a media list fragment): constructed
// nowhere in the tree (the media list fragments close their permission sheet themselves); moved
// here verbatim.
// import W5.BaseMediaListFragment;
// import app.picker.host.SheetFragmentHost;
final class ViewClickHandlerSheetKind {
    /**
     * Only kind 12 acts; every other kind returns without effect.
     */
    public void onClick(View view) {
        switch (this.kind) {
            case 12:
                SheetFragmentHost sheetFragmentHost = (SheetFragmentHost) obj2;
                // A fragment nested in a collection closes its parent's permission sheet; a
                // standalone one closes its own.
                MediaCollectionFragment mediaCollectionFragment = ((BaseMediaListFragment) sheetFragmentHost).parentPickerFragment;
                if (mediaCollectionFragment != null) {
                    SheetController sheetControllerEnsurePermissionFragment = mediaCollectionFragment.ensurePermissionFragment();
                    // With a parent whose controller is null, the tap does nothing; it never falls
                    // back to the fragment's own sheet.
                    if (sheetControllerEnsurePermissionFragment != null) {
                        sheetControllerEnsurePermissionFragment.dismiss();
                        return;
                    }
                    return;
                }
                // Reached only when parentPickerFragment is null.
                SheetController sheetControllerEnsurePermissionFragment2 = ((BaseMediaListFragment) sheetFragmentHost).ensurePermissionFragment();
                if (sheetControllerEnsurePermissionFragment2 != null) {
                    sheetControllerEnsurePermissionFragment2.dismiss();
                    return;
                }
                return;
        }
    }
}

// Kinds 18 (start the picker selection job) and 20 (a sticker edited in the media list) of
// ViewClickHandler: constructed nowhere in the tree (MediaSelectionViewFragment's button starts its
// MediaListDispatcher itself); moved here verbatim.
final class ViewClickHandlerPickerKinds {
    /**
     * Only kinds 18 and 20 act; every other kind returns without effect.
     */
    public void onClick(View view) {
        switch (this.kind) {
            case 18:
                // Starts a new selection job in the view's lifecycle scope, handing it the previous one.
                MediaSelectionViewFragment mediaSelectionViewFragment = (MediaSelectionViewFragment) obj2;
                // Read before launch, because the field is overwritten with the new job below.
                Job previousJob = mediaSelectionViewFragment.selectionJob;
                LifecycleOwner viewLifecycleOwner = mediaSelectionViewFragment.getViewLifecycleOwner();
                // The previous job is passed to the new coroutine, which is scoped to the view
                // lifecycle, so it ends when the view is destroyed.
                mediaSelectionViewFragment.selectionJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (Function2) new MediaListDispatcher(previousJob, mediaSelectionViewFragment, null, null));
                return;
            case 20:
                // obj2 must be a StickerTextEditor, or the cast throws ClassCastException.
                MediaFileViewHolder.onStickerEdited((StickerTextEditor) obj2);
                return;
        }
    }
}

// Kinds 11 (close the album picker sheet), 13 (confirm the permission dialog) and 15 (leave the
// moments screen) of ViewClickHandler: constructed nowhere in the tree; moved here verbatim with
// their imports.
import app.mediapicker.LocalMediaPickerFragment;
import app.dialog.PermissionDialogFragment;
import moments.MomentsFragment;
import app.picker.sheet.SheetController;

/**
 * Only kinds 11, 13 and 15 act; every other kind returns without effect.
 */
final class ViewClickHandlerUnusedKinds {
    public void onClick(View view) {
        switch (this.kind) {
            case 11:
                // Close the picker sheet if there is one; with no sheet the tap does nothing.
                SheetController sheetController = ((LocalMediaPickerFragment) obj2).getSheetController();
                if (sheetController != null) {
                    sheetController.dismiss();
                    return;
                }
                return;
            case 13:
                ((PermissionDialogFragment) obj2).onConfirm();
                return;
            case 15:
                ((MomentsFragment) obj2).requireHostActivity().onBackPressed();
                return;
        }
    }
}
