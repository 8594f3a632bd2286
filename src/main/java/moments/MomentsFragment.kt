/*
 * Hosts a media picker core inside momentListView and turns a pick into an image-loading run. A
 * tap on the close button posts a result to the parent fragment manager; a pick reads the first
 * selected item's media files and hands their URIs to a loading dialog. shouldActivityStart lets
 * one pick through at a time: onMediaFilesPicked sets it before loading, and each onResume
 * launches DelayedResetCoroutine to clear it after 500 ms.
 */
package moments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.sticker.ImageLoadCallback
import databinding.MomentsBinding
import app.background.SavedStateSelector
import delegate.SavedStateDelegate
import com.galdafen.droid.picker.provider.media.MediaFile
import app.loader2.LoadingDialogObserver
import app.media.picker2.PagerBindingFragment
import params.LoaderParams
import provider.GlideManagerProvider
import app.media6.BitmapSource
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore
import com.galdafen.droid.minovan.feature.moments.MomentsMediaItem

class MomentsFragment: PagerBindingFragment<MomentsBinding>() {
     companion object {
          /** The fragment result key under which this screen reports to its parent. */
          const val VIEW_STATE = "moments_fragment_view_state"
          /** Set in that result when the close button was tapped. */
          const val CLOSE_BUTTON_CLICKED = "moments_fragment_close_button_clicked"
     }
     /**
      * Guards onSavedStateRestored so the loader starts once; reads false until set, and stays
      * true until onResume resets it.
      */
     var shouldActivityStart: Boolean by SavedStateDelegate("MomentsFragment", SavedStateSelector.instance, { false })
     /**
      * Each call returns a new MomentsPickerFragment instance.
      */
     override fun getFragmentCore(): MediaFragmentCore {
          return MomentsPickerFragment()
     }

     override fun getRootGroup(binding: MomentsBinding): FrameLayout {
          return binding.momentListView
     }

     override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): MomentsBinding {
          val binding = MomentsBinding.inflate(inflater, container, false)
          return binding
     }

     // Back from the editor, the guard clears after 500 ms, so a second pick starts a load again.
     override fun onResume() {
          super.onResume()
          lifecycleScope.launch { DelayedResetCoroutine(this@MomentsFragment).execute() }
     }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
          super.onViewCreated(view, savedInstanceState)
          // Only reports the tap; closing is left to whatever listens for VIEW_STATE on the parent
          // fragment manager.
          requiredBinding.closeButton.setOnClickListener {
               parentFragmentManager.setFragmentResult(VIEW_STATE, Bundle().apply {
                    putBoolean(CLOSE_BUTTON_CLICKED, true)
               })
          }
     }

     override fun onMediaFilesPicked(selectionList: List<MediaFile>) {
          // Picks that arrive while the flag is true are ignored, so two quick picks before
          // onResume clears it start a single load.
          if(!shouldActivityStart) {
               shouldActivityStart = true
               // Expects a non-empty list whose first entry is a MomentsMediaItem, otherwise this
               // cast throws; only that first item's mediaFiles are loaded.
               val selectedItem = selectionList.firstOrNull() as MomentsMediaItem
               val items = selectedItem.mediaFiles
               val mediaList = items.map {it.uri}
               val fragmentContext = context
               val glideManager = GlideManagerProvider.getInstance(fragmentContext)
               // Bitmaps come from the URIs of all of the item's media files, in list order.
               val mediaSource = BitmapSource(fragmentContext, mediaList)
               val loaderParams = LoaderParams().apply {
                    this.glideManager = glideManager
                    this.mediaSource = mediaSource
               }
               // The observer starts right away, with an ImageLoadCallback bound to this fragment
               // as its listener.
               LoadingDialogObserver(context, this, loaderParams, null).apply {
                    listener = ImageLoadCallback(this@MomentsFragment)
                    start()
               }
          }
     }
}
