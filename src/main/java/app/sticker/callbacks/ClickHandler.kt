package app.sticker.callbacks

import android.view.View
import app.delegates.ComponentDelegate
import com.galdafen.droid.minovan.activity.SubscriptionActivity
import com.elnofen.pickerandroid.photopicker.presentation.PhotoShowActivity
import com.elnofen.pickerandroid.photopicker.presentation.UnsplashFragment

/**
 * kind picks the branch, and target must have the type that branch casts to or a
 * ClassCastException is thrown. Kinds 0, 5 and 6 are the app's; the library kinds that R8 merged
 * into this class are in ClickHandler.library.kt.
 */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                ComponentDelegate.getInstance().collectReviewItems(target as SubscriptionActivity)
            }

            5 -> {
                val activity: PhotoShowActivity = target as PhotoShowActivity
                PhotoShowActivity.handleClick(activity, view)
            }

            6 -> {
                val fragment: UnsplashFragment = target as UnsplashFragment
                UnsplashFragment.handleClick(fragment, view)
            }
        }
    }
}
