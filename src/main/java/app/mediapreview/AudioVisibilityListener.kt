package app.mediapreview

import android.view.ViewGroup
import com.galdafen.droid.picker.R
import extensions.runOnChildViewAnimation
import resources.DrawableLoader
import slider.SliderValue

class AudioVisibilityListener(
    val fragment: SimpleMediaPreviewFragment,
    val isVideo: Boolean
) : (SliderValue, Boolean) -> Unit {
    override fun invoke(value: SliderValue, bool: Boolean) {
        val context = fragment.context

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
        // Video refreshes the visualizer. Audio instead posts a show-preview onto the root view.
        if (isVideo) {
            fragment.requireBinding().visualizer.refresh()
        } else {
            fragment.scheduleShowPreview()
        }
    }
}
