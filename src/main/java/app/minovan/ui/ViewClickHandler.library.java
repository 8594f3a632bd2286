// Library code that R8 merged into ViewClickHandler: kind 19 goes through a GMS ads class, moved here
// verbatim. It stays out of the build.
package app.minovan.ui;

import com.google.android.gms.internal.ads.VF;

final class ViewClickHandlerLibrary {
    public void onClick(View view) {
        switch (this.kind) {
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
    public void onClick(View view) {
        switch (this.kind) {
            case 12:
                SheetFragmentHost sheetFragmentHost = (SheetFragmentHost) obj2;
                // A fragment nested in a collection closes its parent's permission sheet; a
                // standalone one closes its own.
                MediaCollectionFragment mediaCollectionFragment = ((BaseMediaListFragment) sheetFragmentHost).parentPickerFragment;
                if (mediaCollectionFragment != null) {
                    SheetController sheetControllerEnsurePermissionFragment = mediaCollectionFragment.ensurePermissionFragment();
                    if (sheetControllerEnsurePermissionFragment != null) {
                        sheetControllerEnsurePermissionFragment.dismiss();
                        return;
                    }
                    return;
                }
                SheetController sheetControllerEnsurePermissionFragment2 = ((BaseMediaListFragment) sheetFragmentHost).ensurePermissionFragment();
                if (sheetControllerEnsurePermissionFragment2 != null) {
                    sheetControllerEnsurePermissionFragment2.dismiss();
                    return;
                }
                return;
        }
    }
}
