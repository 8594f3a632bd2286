package app.mediapreview

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import app.background.MultiActionFunction
import app.background.ToastHelper
import app.background.ToggleAction
import app.dispatch2.DispatchFunction
import app.nativeload.NativeLoaderUtil
import app.player.PlayerViewModel
import app.view.binding.SimpleMediaPreviewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.galdafen.droid.minovan.R
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.fragment.utils.preview.PreviewInfo
import delegate.SavedStateDelegate
import logging.Logger

/**
 * The picker's media preview, shown over the picker core on a long tap: an image, or an audio or video file played
 * by [PlayerViewModel] with a play button and a progress slider. It grows out of the tapped item and shrinks back
 * into it; a tap beside it or on the image closes it.
 */
class SimpleMediaPreviewFragment : BasePreviewFragment<SimpleMediaPreviewBinding>() {

    val viewModel: PlayerViewModel by viewModels()

    /** True while the show or dismiss animation runs. */
    @JvmField
    var isAnimating = false

    /** Whether the preview was playing when the screen stopped; a restored preview then plays on. */
    var wasPlaying: Boolean by SavedStateDelegate(
        "simple_media_preview_fragment_saved_key_was_playing",
        { handle: SavedStateHandle, key: String -> handle.get<Boolean>(key) ?: false },
        { handle: SavedStateHandle, key: String, value: Boolean -> handle[key] = value },
    )

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): SimpleMediaPreviewBinding =
        SimpleMediaPreviewBinding.inflate(inflater, container, false)

    override fun onBindingCreated(binding: SimpleMediaPreviewBinding, savedInstanceState: Bundle?) {
        binding.blurView.setOnClickListener(ClickHandler(binding.blurView, this, 0))
        binding.imageView.setOnClickListener(ClickHandler(binding.imageView, this, 1))
        binding.playButton.setOnClickListener(ClickHandler(binding.playButton, this, 2))
        binding.playerView.useController = false
        binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
        binding.playerView.player = viewModel.player
        val playing = BindingStateCallback(binding, 0)
        viewModel.playWhenReadyLive.observe(viewLifecycleOwner) { playing.invoke(it) }
        val loaded = BindingStateCallback(binding, 1)
        viewModel.isPlayingLive.observe(viewLifecycleOwner) { loaded.invoke(it) }
        val progress = MultiActionFunction(this, 4, binding)
        viewModel.progressLive.observe(viewLifecycleOwner) { progress.invoke(it) }
        binding.progressSlider.addOnChangeListener { slider, value, fromUser ->
            // A drag seeks to the same share of the duration as the slider's value of its range.
            if (fromUser) {
                // For example, a slider from 0 to 100 at 25 gives 0.25, and with an 80 000 ms
                // duration that seeks to 20 000 ms.
                val share = (value - slider.valueFrom) / (slider.valueTo - slider.valueFrom)
                viewModel.seekTo((viewModel.player.duration * share).toLong())
            }
        }
        // Back closes an open preview (DispatchFunction 7) and is handed on otherwise.
        val dispatcher = requireActivity().onBackPressedDispatcher
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and a
        // recreated view adds its own.
        dispatcher.addCallback(viewLifecycleOwner, ToggleAction(true, { _: Any? -> DispatchFunction(7).invoke(this) }, dispatcher))
        // Hidden until a preview starts; a preview kept in the saved state is shown again by onStart and bound here.
        val info = findMediaCore()?.previewInfo
        if (info == null) {
            NativeLoaderUtil.hideView(getPreviewLayout(), true)
        } else {
            // Posted so the bind runs after view creation finishes; an exception there is logged
            // and closes the preview rather than crashing.
            binding.root.post {
                try {
                    bindMedia(info.mediaFile)
                } catch (e: Exception) {
                    Logger.logError("Failed to perform preview", "bcl_file_picker", e)
                    scheduleDismiss()
                }
            }
        }
    }

    override fun onDestroyBinding(binding: SimpleMediaPreviewBinding) {
        // The player belongs to the view model and outlives this view, so the view lets go of it
        // here.
        binding.playerView.player = null
    }

    override fun onStop() {
        // Read before pausing, since pausing makes isPlaying false.
        wasPlaying = viewModel.player.isPlaying
        viewModel.player.pause()
        super.onStop()
    }

    /**
     * An image loads into the image view and shows the preview when it has loaded. Audio and video play in the card:
     * a video shows with its first frame as thumbnail; audio shows (with its cover, else the play icon) once the
     * player is ready. A failure shows a toast and closes the preview.
     */
    override fun bindMedia(mediaFile: MediaFile) {
        val binding = requireBinding()
        val autoPlay = wasPlaying
        // Both are hidden first so a rebind never leaves the other kind's view showing.
        NativeLoaderUtil.hideView(binding.imageView, true)
        NativeLoaderUtil.hideView(binding.audioVideoCardView, true)
        if (mediaFile.mimeType.startsWith("image/")) {
            viewModel.trimPlaylist()
            NativeLoaderUtil.setVisibilityChecked(3, binding.imageView, false)
            val request = MediaPreviewCallback(this, autoPlay, mediaFile, 2)
                .invoke(Glide.with(binding.imageView).load(mediaFile.uri)) as RequestBuilder<*>
            request.into(binding.imageView)
            return
        }
        val isAudio = mediaFile.mimeType.startsWith("audio/")
        NativeLoaderUtil.setVisibleOrGone(binding.playerView, !isAudio)
        NativeLoaderUtil.setVisibleOrGone(binding.visualizer, isAudio)
        viewModel.completionPending = isAudio
        // Audio shows once the player is ready; a video already shows with its thumbnail, so only a failure counts.
        val finished = MediaPreviewCallback(this, autoPlay, mediaFile, 1)
        // Assigning replaces any callback from an earlier bind, so only the current file's result
        // is handled.
        viewModel.onFinished = { loaded: Boolean ->
            if (isAudio) {
                finished.invoke(loaded)
            } else if (!loaded) {
                ToastHelper.showToast(context, R.string.bcl_file_picker_preview_failed)
                close()
            }
        }
        val request = MediaLoadCallback(this, isAudio, 0)
            .invoke(Glide.with(binding.audioThumbnailImageView).load(mediaFile.uri)) as RequestBuilder<*>
        request.into(binding.audioThumbnailImageView)
        // Started only after onFinished is set, so an early result reaches this file's callback.
        viewModel.playMediaFile(mediaFile)
    }

    /** Closes the preview. */
    fun close() = scheduleDismiss()

    private fun contentView(): View = requireBinding().let {
        // Anything but VISIBLE on the image view picks the audio/video card.
        if (it.imageView.visibility == View.VISIBLE) it.imageView else it.audioVideoCardView
    }

    /** Places [content] between the tapped item (0) and its own place (1). */
    private fun placeContent(content: View, position: PreviewInfo.Position, fraction: Float) {
        val itemWidth = position.itemRect?.width() ?: 0
        // For example, a 120 px item and 480 px content start at 0.25 and reach 0.625 at fraction
        // 0.5. Before layout a width is 0, so 0.5 is used instead of dividing by it.
        val startScale = if (itemWidth > 0 && content.width > 0) itemWidth.toFloat() / content.width else 0.5f
        val scale = startScale + (1f - startScale) * fraction
        content.scaleX = scale
        content.scaleY = scale
        // The offset puts the content's center on the item's at fraction 0 and shrinks to zero at
        // 1. An item center of 200 and a content center of 500 give -300, then -150 at 0.5.
        content.translationX = (position.itemCenterX - (content.left + content.width / 2f)) * (1f - fraction)
        content.translationY = (position.itemCenterY - (content.top + content.height / 2f)) * (1f - fraction)
    }

    /** Grows the content out of the tapped item while the overlay fades in; without a position it shows at once. */
    override fun onShowPreview(previewContainer: FrameLayout, mediaFilePosition: PreviewInfo.Position?): Boolean {
        val content = contentView()
        // With nothing to grow from, any transform left by an earlier animation is reset.
        if (mediaFilePosition == null) {
            content.scaleX = 1f
            content.scaleY = 1f
            content.translationX = 0f
            content.translationY = 0f
            NativeLoaderUtil.setVisibilityChecked(3, previewContainer, false)
            requireBinding().overlayView.alpha = 1f
            return true
        }
        isAnimating = true
        // Set to the start state before start() so the first frame does not flash the full-size
        // content.
        requireBinding().overlayView.alpha = 0f
        placeContent(content, mediaFilePosition, 0f)
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATION_DURATION)
        animator.addUpdateListener { placeContent(content, mediaFilePosition, it.animatedValue as Float) }
        animator.doOnStart { AnimatorEndCallback(previewContainer, this, 1).invoke(it) }
        // doOnEnd also runs after a cancel, so the flag is cleared either way.
        animator.doOnEnd { isAnimating = false }
        animator.start()
        return true
    }

    /** Shrinks the content back into the tapped item while the overlay fades out, then hides the container. */
    override fun onDismissPreview(previewContainer: FrameLayout, mediaFilePosition: PreviewInfo.Position?): Boolean {
        val content = contentView()
        isAnimating = true
        // Pausing first keeps playback from running on while the content shrinks and after it
        // hides.
        viewModel.player.pause()
        requireBinding().overlayView.animate().alpha(0f).setDuration(ANIMATION_DURATION).start()
        val animator = ValueAnimator.ofFloat(1f, 0f).setDuration(ANIMATION_DURATION)
        if (mediaFilePosition != null) {
            animator.addUpdateListener { placeContent(content, mediaFilePosition, it.animatedValue as Float) }
        } else {
            // Without a position the content only fades out.
            animator.addUpdateListener { content.alpha = it.animatedValue as Float }
        }
        animator.doOnEnd {
            // The fade path ends at alpha 0; restoring it keeps the next show from starting
            // invisible.
            content.alpha = 1f
            AnimatorEndCallback(previewContainer, this, 0).invoke(it)
        }
        animator.start()
        return true
    }

    companion object {
        /**
         * Shared by the show, the dismiss and the overlay fade so that they finish together.
         */
        const val ANIMATION_DURATION = 250L
    }
}
