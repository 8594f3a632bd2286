package app.player

import C0.K_2
import C0.o0_2
import E0.G_2
import Vb.a0_2
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.ExoPlaybackException
import com.galdafen.droid.common.startup.StartupInitializationProvider
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile
import com.galdafen.droid.picker.ui.fragment.preview.utils.data.Progress
import com.facebook.imagepipeline.nativecode.b_2
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import livedata.updateValue
import storage.contentLength
import v0.A_2
import v0.C_2
import v0.F_2
import v0.M_2
import v0.N_2
import v0.O_2
import v0.T_2
import v0.g_2
import v0.t_2
import v0.v_2
import v0.w_2
import v0.x_2
import v0.y_2
import v0.z_2
import y0.a_2
import y0.p_2

class PlayerViewModel(application: Application) : AndroidViewModel(application), M_2 {

    val playWhenReadyLive: LiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val progressLive: LiveData<Progress> by lazy {
        MutableLiveData<Progress>()
    }
    val isPlayingLive: LiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val player: O_2 by lazy {
        PlayerFactory.createPlayer(application, this)
    }

    var onFinished: ((Boolean) -> Unit)? = null
    var completionPending = false

    private var progressTimer: Timer? = null
    private fun startProgressTimer(viewModel: PlayerViewModel) {

        val player = viewModel.player as K_2

        player.f0()

        // Read once at start; a speed change only takes effect when the timer is restarted.
        val playbackSpeed = player.j0.o.a

        // Any earlier timer is cancelled first so only one ticks at a time.
        viewModel.progressTimer?.cancel()

        val totalDuration = b_2.e(player.B(), 0L)

        player.f0()
        // Starting position is clamped into 0..duration, with a negative duration floored to 0.
        var position = b_2.i(player.r(player.j0), 0L, totalDuration)

        // Ticks every 500 ms; position advances by 500 × speed, e.g. 750 ms per tick at 1.5×.
        val periodCount = 500L
        val delay = 0L


        // Not a daemon, so a timer left uncancelled keeps its thread alive until cancel.
        val timer = Timer(
            /* name =          */ "player_playback_progress_timer",
            /* isDaemon =      */ false
        ).apply {
            this.schedule(
                object : TimerTask() {
                    override fun run() {
                        viewModel.setProgress(Progress(position, totalDuration))
                        // Estimated locally between player events; clamped so it never passes the
                        // total duration.
                        position = b_2.i(
                            position + (periodCount * playbackSpeed).toLong(),
                            0L,
                            totalDuration
                        )
                    }
                },
                delay,
                periodCount
            )
        }
        // Stored so later events and onCleared can cancel it.
        viewModel.progressTimer = timer
    }

    override fun H(timeline: T_2, reason: Int) {
        if (reason == 1) {
            val flag = (player as g_2).f()
            (isPlayingLive as MutableLiveData<Boolean>).updateValue(flag)
            progressTimer?.cancel()
            progressTimer = null

            setProgress(
                progress = Progress.fromPlayer(player)
            )

            if ((player as g_2).g()) {
                startProgressTimer(viewModel = this)
            }
        }
    }

    fun playMediaFile(file: MediaFile) {

        val mediaFile = file

        if (mediaFile is LocalMediaFile) {

            val context =
                StartupInitializationProvider.application ?: throw IllegalStateException(
                    "Something went wrong. No application instance found."
                )
            val appContext = context.applicationContext
            val resolver = appContext.contentResolver

            val duration = resolver.contentLength(mediaFile.uri)

            // A local file with no content is reported as a failed play and dropped from the
            // playlist without being loaded.
            if (duration <= 0L) {
                onFinished?.invoke(false)
                // Cleared after invoking so the callback fires at most once per file.
                onFinished = null

                trimPlaylist()
                return
            }
        }

        val rangeBuilder = t_2()
        val configBuilder = G_2()
        val keys: List<Nothing> = Collections.emptyList()
        val extras = a0_2.B
        val settingsBuilder = x_2()
        val metadata = A_2.a
        val mimeType = mediaFile.mimeType
        val uri = mediaFile.uri
        val mediaId = mediaFile.id.toString()

        // A config with field e set requires field d as well; this check enforces that before the
        // item is built.
        a_2.j(configBuilder.e == null || configBuilder.d != null)
        val localItem = if (uri != null) {
            z_2(
                uri,
                mimeType,
                if (configBuilder.d != null) w_2(configBuilder) else null,
                keys,
                null,
                extras,
                null,
                -9223372036854775807L
            )
        } else {
            null
        }

        val mediaItem = C_2(
            mediaId,
            v_2(rangeBuilder),
            localItem,
            y_2(settingsBuilder),
            F_2.H,
            metadata
        )


        (player as K_2).Y()

        // Progress is reset before the new item loads so stale values from the previous file are
        // not shown.
        setProgress(
            progress = Progress.EMPTY
        )

        (player as g_2).m(mediaItem)
        (player as K_2).T(true)
        (player as K_2).L()
    }

    fun trimPlaylist() {

        (player as K_2).Y()

        val player = player as K_2

        player.f0()

        val items = player.o

        val size = items.size
        val itemLengthSafe = size.coerceAtMost(Int.MAX_VALUE)
        // An empty playlist leaves nothing to remove.
        if (size <= 0 || itemLengthSafe == 0) return

        val state = player.j0

        val offset = player.A(state)
        val position = player.r(state)

        val itemCount = items.size

        // Counts a pending operation before the state change below is applied.
        player.H++

        player.O(itemLengthSafe)

        val timeline = o0_2(
            items, player.L
        )

        var newState = player.I(
            state,
            timeline,
            player.C(state.a, timeline, offset, position)
        )

        val playbackState = newState.e
        // If every item was removed and the current index is at or past the new end, the state is
        // forced to 4.
        if (playbackState != 1 && playbackState != 4 && itemLengthSafe > 0 && itemLengthSafe == itemCount && offset >= newState.a.p()) {
            newState = newState.g(4)
        }

        val order = player.L

        val handler = player.k.O

        val message = p_2.b()
        message.a = handler.a.obtainMessage(
            20, 0, itemLengthSafe, order
        )
        message.b()

        player.c0(
            newState,
            0,
            newState.b.a != player.j0.b.a,
            4,
            player.x(newState),
            -1,
            false
        )
    }

    fun seekTo(positionMs: Long) {

        val totalDurationMs = (player as g_2).a()

        // Without a known positive duration there is nothing to clamp against, so the seek is
        // skipped.
        if (totalDurationMs <= 0L) return

        (player as g_2).i(
            b_2.i(positionMs, 0L, totalDurationMs),
            5,
        )
    }

    fun setProgress(progress: Progress) {
        (progressLive as MutableLiveData<Progress>).updateValue(progress)
    }

    override fun onCleared() {
        super.onCleared()

        (player as K_2).M()
        (player as K_2).N(this)
        // Dropping the callback and pending flag keeps a late player event from reaching a cleared
        // owner.
        onFinished = null
        completionPending = false
        setProgress(
            progress = Progress.EMPTY
        )
        (isPlayingLive as MutableLiveData<Boolean>).updateValue(false)
    }

    override fun t(playbackState: Int) {

        when (playbackState) {
            3 -> {
                // With completionPending set, reaching state 3 counts as a successful finish.
                if (completionPending) {
                    onFinished?.invoke(true)
                    onFinished = null
                }
                // The timer is restarted from the player's real position instead of the drifted
                // estimate.
                progressTimer?.cancel()
                progressTimer = null

                setProgress(
                    progress = Progress.fromPlayer(player)
                )

                if ((player as g_2).g()) {
                    startProgressTimer(viewModel = this)
                }
            }

            4 -> {
                // State 4 rewinds to the start; the player is not released.
                seekTo(positionMs = 0)
            }
        }
    }
    override fun h(
        reason: Int,
        oldPosition: N_2,
        newPosition: N_2
    ) {
        // Only reasons 1 and 2 resync progress; other discontinuities keep the running timer.
        if (reason == 1 || reason == 2) {
            progressTimer?.cancel()
            progressTimer = null

            setProgress(
                progress = Progress.fromPlayer(player)
            )
        }
    }

    override fun S(isPlaying: Boolean) {
        if (isPlaying) {
            startProgressTimer(viewModel = this)
        } else {
            progressTimer?.cancel()
            progressTimer = null

            setProgress(
                progress = Progress.fromPlayer(player)
            )
        }
    }

    override fun z(error: ExoPlaybackException) {
        onFinished?.invoke(false)
        onFinished = null
    }

    override fun r(reason: Int, playWhenReady: Boolean) {
        (playWhenReadyLive as MutableLiveData<Boolean>).updateValue(playWhenReady)
    }

    override fun D() {
        // Without a pending completion, this event counts as the finish, reported once.
        if (!completionPending) {
            onFinished?.invoke(true)
            onFinished = null
        }
    }
}
