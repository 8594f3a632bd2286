package app.sticker.callbacks

import app.core.Dispatcher
import app.gif.GifFrameExtractor
import app.loader2.LoadResult
import app.loader2.LoadCallback
import app.loader2.LoadTask
import app.media6.BitmapSource
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.lang.reflect.Field
import kotlin.math.roundToInt

/**
 * Runnable whose [kind] selects which of several queued tasks it performs.
 */
class LoadRunnable : Runnable {
    /**
     * The four slots are untyped and each branch casts them, so a slot of the wrong type throws
     * ClassCastException when run() executes, not when the object is built. Kind 11 is the app's
     * one; the library kinds are in LoadRunnable.library.kt, and any other kind does nothing.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(fourth: Any?, first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.fourth = fourth
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Takes the same slots in plain order; the Boolean is never stored and only gives this
     * overload a signature distinct from the one above.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int, unused: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Fixes kind to 11 and fills the slots in the order run() reads them: request builder, bitmap
     * store, task, then the last argument.
     */
    constructor(
        gifDrawableRequestBuilder: RequestBuilder<*>,
        diskLruImageCache: BitmapSource,
        frameExporter: LoadTask,
        dispatcher: Dispatcher?
    ) {
        kind = 11
        first = gifDrawableRequestBuilder
        second = diskLruImageCache
        third = frameExporter
        fourth = dispatcher
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            11 -> {
                val frameExporter = third as LoadTask
                val future = (first as RequestBuilder<*>).submit()
                // Blocks the running thread until Glide has loaded the drawable, so a failed load
                // throws here before any callback is reached.
                val drawable = future.get()
                val constantState = (drawable as GifDrawable).getConstantState()
                var decoderField: Field? = null
                // Glide keeps the GIF decoder private, so it is reached through reflection.
                val frameLoaderField: Field? = try {
                    // A failed field lookup is only printed, and the resulting null makes the
                    // following !! throw NullPointerException, so run() exits before any callback
                    // is called.
                    constantState!!.javaClass.getDeclaredField("frameLoader")
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                    null
                }
                frameLoaderField!!.setAccessible(true)
                val frameLoader: Any? = try {
                    frameLoaderField.get(constantState)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    null
                }
                try {
                    decoderField = frameLoader!!.javaClass.getDeclaredField("gifDecoder")
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                }
                decoderField!!.setAccessible(true)
                val decoder = decoderField.get(frameLoader) as StandardGifDecoder
                val frames = GifFrameExtractor(decoder)
                // Runs only after the decoder has been pulled out of the drawable; the false
                // argument means a running load is not interrupted.
                future.cancel(false)
                val callback = fourth as LoadCallback
                // Progress is reported once, at zero; the loop below reports no further progress.
                callback.onProgress(0.0f)
                var savedFrames = 0
                var roundedCount = 0
                try {
                    while (true) {
                        val position = frames.elapsed
                        var frame = 0
                        var totalDelay = 0
                        // The summed delays are recomputed on every pass of the outer loop; for
                        // frame delays of 100, 100 and 100 the total is 300.
                        while (frame < frames.decoder.getFrameCount()) {
                            totalDelay += frames.decoder.getDelay(frame)
                            frame++
                        }
                        // With a total of 300 and a frameDuration of 50 the limit is 6, so frames
                        // are pulled until elapsed reaches 6. The saved count and the rounded
                        // target count are then stored on the task.
                        if (position >= Math.round(totalDelay * 1.0f / frames.frameDuration)) {
                            frameExporter.currentFrame = savedFrames
                            roundedCount = frames.targetFrameCount.roundToInt()
                            frameExporter.frameCount = roundedCount
                            break
                        }
                        // A null frame is skipped without advancing savedFrames, so the stored
                        // keys stay consecutive: "0", "1", "2" and so on.
                        val bitmap = frames.nextFrame()
                        if (bitmap != null) {
                            (second as BitmapSource).saveBitmap(savedFrames.toString(), bitmap)
                            savedFrames++
                        }
                    }
                } catch (e: Exception) {
                    // An Exception goes to onError and never produces a result, and onComplete
                    // follows only when the task is cancelled. If onError itself throws, that
                    // throwable is rethrown unless the task is cancelled.
                    try {
                        callback.onError(e)
                    } catch (t: Throwable) {
                        if (frameExporter.cancelled) {
                            callback.onComplete()
                            return
                        }
                        throw t
                    }
                    if (frameExporter.cancelled) {
                        callback.onComplete()
                    }
                    return
                } catch (t: Throwable) {
                    // Other throwables send a result built from the counts last stored on the task
                    // and are then rethrown, unless the task is cancelled.
                    if (frameExporter.cancelled) {
                        callback.onComplete()
                        return
                    }
                    callback.onResult(LoadResult(frameExporter.frameCount, frameExporter.currentFrame))
                    throw t
                }
                // On normal exit a result is sent only when the task is not cancelled; a cancelled
                // task gets onComplete instead.
                if (!frameExporter.cancelled) {
                    callback.onResult(LoadResult(roundedCount, frameExporter.currentFrame))
                    return
                }
                callback.onComplete()
            }
        }
    }
}
