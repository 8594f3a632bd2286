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
