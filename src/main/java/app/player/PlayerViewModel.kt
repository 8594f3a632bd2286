/*
 * Wraps one lazily built ExoPlayer and republishes its play-when-ready, is-playing and progress
 * state through LiveData. While the player is playing, a Timer estimates the position every 500 ms
 * from the last real position and the playback speed. On pauses, seeks, source updates and the
 * ready state, that estimate is dropped and progress is re-read from the player. The one-shot
 * onFinished callback reports whether the current item succeeded and is set to null after each
 * call, and onCleared releases the player.
 */
package app.player

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import app.dispatch3.PreferenceStore
import com.galdafen.droid.common.startup.StartupInitializationProvider
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile
import com.galdafen.droid.picker.ui.fragment.preview.utils.data.Progress
import java.util.Timer
import java.util.TimerTask

/** Sets the value at once on the main thread; from another thread (the progress timer) it is posted. */
private fun <T> MutableLiveData<T>.updateValue(value: T) =
    if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)

/** The player's position and duration, each 0 while unknown. */
private fun progressOf(player: Player) = Progress(player.currentPosition.coerceAtLeast(0L), player.duration.coerceAtLeast(0L))

/**
 * The view model registers itself as a listener of its own player when that player is first built,
 * so the callbacks below run on that player's events.
 */
class PlayerViewModel(application: Application) : AndroidViewModel(application), Player.Listener {

    val playWhenReadyLive: LiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val progressLive: LiveData<Progress> by lazy {
        MutableLiveData<Progress>()
    }
    val isPlayingLive: LiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val player: ExoPlayer by lazy {
        ExoPlayer.Builder(application).build().also { it.addListener(this) }
    }

    // Called with true when the item shows a first frame, or, while completionPending is set, when
    // the player gets ready. Called with false on a player error or on a local file of length 0 or
    // less, and nulled after every call.
    var onFinished: ((Boolean) -> Unit)? = null
    var completionPending = false

    private var progressTimer: Timer? = null
    // Replaces any running timer with one that publishes an estimate at once and then every 500
    // ms, each time advancing by 500 ms times the speed, clamped to the duration. At speed 1.5
    // from 9500 of 10000 it publishes 9500, then 10000, and stays there, while an unknown duration
    // keeps the estimate at 0.
    private fun startProgressTimer(viewModel: PlayerViewModel) {

        val player = viewModel.player

        val playbackSpeed = player.playbackParameters.speed

        viewModel.progressTimer?.cancel()

        val totalDuration = player.duration.coerceAtLeast(0L)

        var position = player.currentPosition.coerceIn(0L, totalDuration)

        val periodCount = 500L
        val delay = 0L


        val timer = Timer(
            /* name =          */ "player_playback_progress_timer",
            /* isDaemon =      */ false
        ).apply {
            this.schedule(
                object : TimerTask() {
                    override fun run() {
                        viewModel.setProgress(Progress(position, totalDuration))
                        position = (position + (periodCount * playbackSpeed).toLong()).coerceIn(
                            0L,
                            totalDuration
                        )
                    }
                },
                delay,
                periodCount
            )
        }
        viewModel.progressTimer = timer
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // 1 is Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE, meaning the source reported new
        // information such as a duration, so is-playing and progress are re-read and the timer
        // restarts with the new values.
        if (reason == 1) {
            val flag = player.isPlaying
            (isPlayingLive as MutableLiveData<Boolean>).updateValue(flag)
            progressTimer?.cancel()
            progressTimer = null

            setProgress(
                progress = progressOf(player)
            )

            if (player.isPlaying) {
                startProgressTimer(viewModel = this)
            }
        }
    }

    fun playMediaFile(file: MediaFile) {

        val mediaFile = file

        // A local file with a length of 0 or less fails through onFinished(false) and clears the
        // playlist instead of being prepared. An IllegalStateException is thrown when no
        // application instance is available.
        if (mediaFile is LocalMediaFile) {

            val context =
                StartupInitializationProvider.application ?: throw IllegalStateException(
                    "Something went wrong. No application instance found."
                )
            val appContext = context.applicationContext
            val resolver = appContext.contentResolver

            val duration = PreferenceStore.getFileLength(resolver, mediaFile.uri)

            if (duration <= 0L) {
                onFinished?.invoke(false)
                onFinished = null

                trimPlaylist()
                return
            }
        }

        val mimeType = mediaFile.mimeType
        val uri = mediaFile.uri
        val mediaId = mediaFile.id.toString()

        val mediaItem = MediaItem.Builder().setMediaId(mediaId).setUri(uri).setMimeType(mimeType).build()


        // Stopping and publishing EMPTY first keeps the previous item's progress from showing
        // while the new item prepares.
        player.stop()

        setProgress(
            progress = Progress.EMPTY
        )

        player.setMediaItem(mediaItem)
        player.playWhenReady = true
        player.prepare()
    }

    fun trimPlaylist() {

        player.stop()

        // Every item of the playlist is removed; an empty playlist leaves nothing to remove.
        player.clearMediaItems()
    }

    // Nothing happens while the duration is unknown or 0; otherwise the position is clamped, so
    // with 60000 ms, seekTo(75000) goes to 60000.
    fun seekTo(positionMs: Long) {

        val totalDurationMs = player.duration

        if (totalDurationMs <= 0L) return

        player.seekTo(
            positionMs.coerceIn(0L, totalDurationMs),
        )
    }

    fun setProgress(progress: Progress) {
        (progressLive as MutableLiveData<Progress>).updateValue(progress)
    }

    override fun onCleared() {
        super.onCleared()

        // The timer is cancelled before release so it publishes nothing more, and the LiveData
        // finish on EMPTY progress and not playing.
        progressTimer?.cancel()
        progressTimer = null
        player.release()
        player.removeListener(this)
        onFinished = null
        completionPending = false
        setProgress(
            progress = Progress.EMPTY
        )
        (isPlayingLive as MutableLiveData<Boolean>).updateValue(false)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {

        when (playbackState) {
            // 3 is Player.STATE_READY: a pending completion is reported here, then progress is
            // re-read from the player.
            3 -> {
                if (completionPending) {
                    onFinished?.invoke(true)
                    onFinished = null
                }
                progressTimer?.cancel()
                progressTimer = null

                setProgress(
                    progress = progressOf(player)
                )

                if (player.isPlaying) {
                    startProgressTimer(viewModel = this)
                }
            }

            4 -> {
                // 4 is Player.STATE_ENDED, and the position is rewound to 0.
                seekTo(positionMs = 0)
            }
        }
    }
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // 1 and 2 are the seek and seek-adjustment reasons, so the estimate stops and the real
        // position is published.
        if (reason == 1 || reason == 2) {
            progressTimer?.cancel()
            progressTimer = null

            setProgress(
                progress = progressOf(player)
            )
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        (isPlayingLive as MutableLiveData<Boolean>).updateValue(isPlaying)
        // Starting replaces any running timer, and stopping publishes the exact position at the
        // pause.
        if (isPlaying) {
            startProgressTimer(viewModel = this)
        } else {
            progressTimer?.cancel()
            progressTimer = null

            setProgress(
                progress = progressOf(player)
            )
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        onFinished?.invoke(false)
        onFinished = null
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        (playWhenReadyLive as MutableLiveData<Boolean>).updateValue(playWhenReady)
    }

    override fun onRenderedFirstFrame() {
        // While completionPending is set, success is reported on the ready state instead of here.
        if (!completionPending) {
            onFinished?.invoke(true)
            onFinished = null
        }
    }
}
