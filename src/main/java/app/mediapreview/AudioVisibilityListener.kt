package app.mediapreview

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader
import app.nativeload.NativeLoaderUtil.setVisibilityChecked as runOnChildViewAnimation
import com.galdafen.droid.minovan.R

class AudioVisibilityListener(
    val fragment: SimpleMediaPreviewFragment,
    val isAudio: Boolean
) : (Drawable?, Boolean) -> Unit {
    override fun invoke(value: Drawable?, bool: Boolean) {
        val context = fragment.requireContext()

        val wasPlaying: Boolean = bool

        // Size the thumbnail to the card's width and show the placeholder drawable
        if (!wasPlaying) {
            val playIcon = DrawableLoader.getDrawable(context, R.drawable.ic_play_circle_outline_white)
            val imageView = fragment.requireBinding().audioThumbnailImageView

            val layoutParams = imageView.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = fragment.requireBinding().audioVideoCardView.width
            layoutParams.height = fragment.requireBinding().audioVideoCardView.width
            imageView.layoutParams = layoutParams

            fragment.requireBinding().audioThumbnailImageView.setImageDrawable(playIcon)
        }

        // The card animation runs whether or not playback was active.
        runOnChildViewAnimation(3, fragment.requireBinding().audioVideoCardView, false)
        // Audio refreshes the visualizer (its preview shows when the player is ready). Video instead
        // posts a show-preview onto the root view.
        if (isAudio) {
            fragment.requireBinding().visualizer.invalidate()
        } else {
            fragment.scheduleShowPreview()
        }
    }
}
