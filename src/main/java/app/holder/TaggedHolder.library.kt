/*
 * Bundles many small callback and helper roles into one class that keeps only two untyped slots,
 * first and second, whose contents depend on kind and are set by whichever constructor built the
 * instance. Each method casts the slots to the types its role expects, so it must only be called
 * on an instance built for that role; a mismatch fails with a ClassCastException. Roles include
 * removing finished task sources from queues, forwarding ad and remote-service results, building
 * caption track outputs, forwarding media load events, trimming stack traces, showing a consent
 * form, limiting video track sizes, image memory-cache lookup and key building, preference
 * storage, resource string lookup and analytics event routing.
 */
package app.holder

import adapter.InsertingAdapter

import ads.ClientLog
import ads.UrlHandler

import adsclient.AdsSettings

import adsutil.AdsLog
import adsutil.ErrorParcel
import adsutil.ServerInfo

import app.analytics.AnalyticsIdentifier

import billing.MarginProvider

import callbacks.ResultCallback

import collections.StatesLookup

import consent.FormLoadedListener

import consentcallbacks.DismissListener

import consentform.ConsentFormHost
import consentform.FormLifecycleCallbacks
import consentform.FormRunnable
import consentform.ThreadChecks

import crypto.CryptoPatterns

import diskcache.DiskStorage
import diskcache.StorageEntry

import dispatch.EventRunnable

import eventlog.EventSubscriber

import app.events.UserPropertyTask

import filetree.FileVisitor

import growth.Capacities

import identity.IdentitySource

import imageloader.ImageLoaderImpl
import imageloader.LoadEvents

import imageservice.RequestValidator

import imageutil.RequestUtils

import insert.EntityInserter

import interceptor.InterceptorChain

import keys.KeyMaker

import media.DecoderStats
import media.MediaSourceRegistry

import memcache.CacheKey
import memcache.CachedValue
import memcache.TwoLevelCache

import memo.LockedStorage

import nullability.AnnotationStates

import placement.InsertionRule

import queue.TaskQueue

import refresh.RefreshRunnable

import request.LoadOptions
import request.LoadRequest
import request.LoadSuccess

import scale.ScaleMath

import size.PixelDimension
import size.ScaleMode
import size.TargetSize

import source.DataOrigin

import storage.SqlDatabase
import storage.SqlQuery

import support.Casts

import tasks.CompleteListener
import tasks.Task
import tasks.TaskSource

import trace.StackTrimmer

import transform.CheckerboardTransform

import trimming.MiddleOutTrimmer

import util.Checks

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.media.MediaCodec
import android.os.Bundle
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import android.util.Pair

import androidx.work.impl.WorkDatabase

import com.google.android.gms.internal.ads.Cn
import com.google.android.gms.internal.ads.Dk
import com.google.android.gms.internal.ads.Dt
import com.google.android.gms.internal.ads.E_2
import com.google.android.gms.internal.ads.Ha_2
import com.google.android.gms.internal.ads.Il
import com.google.android.gms.internal.ads.Jh
import com.google.android.gms.internal.ads.LH
import com.google.android.gms.internal.ads.Mv
import com.google.android.gms.internal.ads.OH
import com.google.android.gms.internal.ads.Q2_2
import com.google.android.gms.internal.ads.QH
import com.google.android.gms.internal.ads.VG
import com.google.android.gms.internal.ads.V_2
import com.google.android.gms.internal.ads.W1_2
import com.google.android.gms.internal.ads.Xu
import com.google.android.gms.internal.ads.Yb_2
import com.google.android.gms.internal.ads.aH
import com.google.android.gms.internal.ads.bc_2
import com.google.android.gms.internal.ads.bt
import com.google.android.gms.internal.ads.bw
import com.google.android.gms.internal.ads.dC
import com.google.android.gms.internal.ads.dH
import com.google.android.gms.internal.ads.hH
import com.google.android.gms.internal.ads.hx
import com.google.android.gms.internal.ads.ix
import com.google.android.gms.internal.ads.k7_2
import com.google.android.gms.internal.ads.mF
import com.google.android.gms.internal.ads.oF
import com.google.android.gms.internal.ads.oG
import com.google.android.gms.internal.ads.p_2
import com.google.android.gms.internal.ads.r1_2
import com.google.android.gms.internal.ads.sm
import com.google.android.gms.internal.ads.vu
import com.google.android.gms.internal.ads.ya_2
import com.google.android.gms.internal.ads.zq
import com.google.android.gms.internal.consent_sdk.zzg

import java.io.File
import java.io.IOException
import java.util.Arrays

/**
 * Multi-purpose holder; [kind] selects which role the two slots [first] and [second] play.
 */
class TaggedHolder(
    @JvmField val kind: Int
) : FileVisitor, CompleteListener, FormLoadedListener, ResultCallback, hx, hH, oG, OH, UrlHandler, AnnotationStates, StackTrimmer {
    /**
     * Role depends on kind: for example the caption output array for kind 13, the fallback trimmer
     * for kind 28, the disk storage for kind 5 or the resource package name for kind 4.
     */
    @JvmField
    var first: Any? = null

    /**
     * Partner of first, usually the object a method acts on or calls back into: a handler, queue,
     * database, service, context or resources, depending on kind.
     */
    @JvmField
    var second: Any? = null

    /**
     * Assigns both slots straight from the arguments; note that second is passed before first.
     */
    constructor(second: Any?, kind: Int, first: Any?) : this(kind) {
        this.second = second
        this.first = first
    }

    constructor(first: Any?, second: Any?, kind: Int, flag: Boolean) : this(kind) {
        this.second = second
        this.first = first
    }

    /**
     * Kind 13 keeps the caption formats in second and a same-sized output array in first; the
     * entries stay null until createTracks fills them, and consume writes through that array.
     */
    constructor(formats: List<*>) : this(13) {
        this.second = formats
        this.first = arrayOfNulls<V_2>(formats.size)
    }


    /**
     * Kind 28 is used by trim: strategies are tried in order and the MiddleOutTrimmer in first is
     * the last resort.
     */
    constructor(strategies: Array<StackTrimmer>) : this(28) {
        this.second = strategies
        this.first = MiddleOutTrimmer(19)
    }

    /**
     * Kind 0 pairs the database with an EntityInserter bound to it, which insertPreference runs
     * inside a transaction on that same database.
     */
    constructor(dataBase: WorkDatabase) : this(0) {
        this.second = dataBase
        this.first = EntityInserter(dataBase, 2)
    }

    constructor(value: String?, source: IdentitySource?, firebaseInstallations: AnalyticsIdentifier?) : this(9) {
        this.second = value
        this.first = source
    }

    /**
     * Kind 4 prepares getString, kind 25 stores only the context with first cleared, and every
     * other kind stores the context while leaving first at its default null, which handleUrl then
     * passes on as the string argument.
     */
    constructor(context: Context?, kind: Int) : this(kind) {
        when (kind) {
            4 -> {
                // Kind 4 reads resources from the context, so a null context is rejected here
                // rather than failing later.
                Checks.notNull(context)
                val resources = context!!.resources
                this.second = resources
                this.first = resources.getResourcePackageName(2131951722)
            }
            25 -> {
                this.second = context
                this.first = null
            }
            else -> {
                this.second = context
            }
        }
    }

    /**
     * Kind 27 keeps the map in second and puts in first the function returned by memoizedFunction,
     * built over a StatesLookup that refers back to this holder.
     */
    constructor(states: Map<*, *>) : this(27) {
        this.second = states
        this.first = LockedStorage("Java nullability annotation states").memoizedFunction(StatesLookup(this, 29))
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo) : this(2) {
        this.second = cryptoInfo
        this.first = CryptoPatterns.newPattern()
    }

    /**
     * Kind 5 starts with an empty list that visitFile appends matching entries to while a
     * directory walk runs.
     */
    constructor(storage: DiskStorage) : this(5) {
        this.first = storage
        this.second = ArrayList<Any?>()
    }

    /**
     * Reads first under this instance's monitor and casts it to String, so it throws if first
     * holds any other type.
     */
    val firstString: String?
        @Synchronized get() = first as String?

    private fun removeFromQueue(task: Task<*>) {
        // The source is removed from the queue's pending collection while holding the queue's own
        // lock, so it cannot race with code that adds or drains entries under that lock.
        val queue = second as TaskQueue
        val source = first as TaskSource
        synchronized(queue.lock) {
            queue.pending.remove(source)
        }
    }

    /**
     * Logs the failure with the class name of the object held by the Ha_2 in first, then reports
     * it to the callback in second three ways: with the converted failure, with code and message,
     * and with the code alone. A RemoteException from any of these calls is logged and the
     * remaining calls are skipped.
     */
    override fun B(failure: bt) {
        val callback = second as ya_2
        try {
            val canonicalName = (first as Ha_2).g.javaClass.canonicalName
            val code = failure.b
            val message = failure.c as String?
            ClientLog.debug(
                canonicalName + "failed to loaded mediation ad: ErrorCode = " + code + ". ErrorMessage = " + message +
                    ". ErrorDomain = " + (failure.d as String?)
            )
            callback.V0(failure.c())
            callback.I0(code, message)
            callback.D(code)
        } catch (e: RemoteException) {
            ClientLog.error("", e)
        }
    }

    /**
     * Creates one output per caption format, in index order, and stores it in the array held by
     * first. The loop ends when the index reaches the array size set by the constructor, so two
     * formats yield exactly two outputs. Each output receives a format whose MIME type and copied
     * fields come from the format at the same index.
     */
    fun createTracks(extractorOutput: E_2, idGenerator: Q2_2) {
        var i = 0
        while (true) {
            val outputs = first as Array<V_2?>
            if (i >= outputs.size) {
                return
            }
            idGenerator.d()
            idGenerator.e()
            val output = extractorOutput.s(idGenerator.A, 3)
            val format = (second as List<*>)[i] as W1_2
            val mimeType = format.l
            // True only for the two CEA caption MIME types; this value and a message naming the
            // offending type are passed to the check on the next line.
            val isClosedCaption = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            sm.O("Invalid closed caption MIME type provided: " + mimeType.toString(), isClosedCaption)
            val builder = r1_2()
            idGenerator.e()
            builder.a = idGenerator.B as String?
            builder.f(mimeType)
            builder.d = format.d
            builder.c = format.c
            builder.C = format.D
            builder.m = format.n
            output.b(W1_2(builder))
            // Keeping the output at the same index as its format lets consume write caption data
            // to the matching tracks.
            outputs[i] = output
            i++
        }
    }

    fun postDecoderStats(stats: DecoderStats) {
        synchronized(stats) {}
        // With no handler in second the stats are dropped without being posted.
        val handler = second as Handler?
        if (handler != null) {
            handler.post(ix(this, 28, stats))
        }
    }

    /**
     * Maps a period id to a pair of holder.d and a resolved id. A null id gives a pair with a null
     * second element. Otherwise holder.c is searched linearly for an entry whose d matches; for
     * example if the entries have d values 5 and 7 and the id has 7, i stops at 1 and the id is
     * resolved. If nothing matches, null is returned and the calling event method drops the event.
     */
    fun resolveRequest(periodId: dH?): Pair<*, *>? {
        val holder = second as oF
        var resolved: dH? = null
        if (periodId != null) {
            var i = 0
            while (i < holder.c.size && (holder.c[i] as dH).d != periodId.d) {
                i++
            }
            resolved = if (i < holder.c.size) periodId.a(Pair.create(holder.b, periodId.a)) else null
            if (resolved == null) {
                return null
            }
        }
        return Pair.create(holder.d, resolved)
    }

    fun postEvent(event: Dk) {
        // Events are only posted when a handler was stored; otherwise they are ignored.
        val handler = second as Handler?
        if (handler != null) {
            handler.post(EventRunnable(this, 28, event))
        }
    }

    /**
     * Kind 7 removes the source from a TaskQueue; all other kinds remove it from an Xu under that
     * object's lock f.
     */
    override fun onComplete(task: Task<*>) {
        when (kind) {
            7 -> {
                removeFromQueue(task)
            }
            else -> {
                val queue = second as Xu
                val source = first as TaskSource
                synchronized(queue.f) {
                    queue.e.remove(source)
                }
            }
        }
    }

    /**
     * Forwards a load event for a known period to the registry's handler; g and j follow the same
     * path and differ only in the last integer passed to mF (2 and 0 instead of 1).
     */
    override fun a(windowIndex: Int, periodId: dH?, loadInfo: VG?, mediaLoad: aH?) {
        val pair = resolveRequest(periodId)
        if (pair != null) {
            val handler = (first as MediaSourceRegistry).eventHandler as zq
            val runnable = mF(this, pair, loadInfo, mediaLoad, 1)
            (handler as vu).b(runnable)
        }
    }

    /**
     * Only files whose storage info reports the ".cnt" type are collected, with their resource id;
     * files with no info are skipped.
     */
    override fun visitFile(file: File) {
        val info = DiskStorage.getFileInfo(first as DiskStorage, file)
        if (info != null && info.type === ".cnt") {
            (second as ArrayList<Any?>).add(StorageEntry(file, info.resourceId))
        }
    }

    /**
     * Traces of 1024 elements or fewer are returned unchanged. Otherwise strategies run until one
     * yields at most 1024; for example with 3000 elements, if the first gives 1500 and the second
     * 900, the loop stops and returns 900. If every strategy leaves more than 1024, the
     * MiddleOutTrimmer in first trims the last result.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        }
        val strategies = second as Array<StackTrimmer>
        var trimmed = elements
        for (strategy in strategies) {
            if (trimmed.size <= 1024) {
                break
            }
            // Each strategy works on the untrimmed trace.
            trimmed = strategy.trim(elements)
        }
        return if (trimmed.size > 1024) (first as MiddleOutTrimmer).trim(trimmed) else trimmed
    }

    /**
     * Must run on the main thread. The compareAndSet lets only the first call show the form; later
     * calls report error code 3 to the listener in first, with a message that depends on whether
     * this is the privacy options form. The first call wires lifecycle callbacks to the activity
     * in second and shows the form in a full-screen, translucent, non-cancelable dialog.
     */
    override fun onFormLoaded(form: ConsentFormHost) {
        ThreadChecks.assertMainThread()
        val firstShow = form.shown.compareAndSet(false, true)
        val listener = first as DismissListener
        if (!firstShow) {
            listener.onDismissed(
                zzg(
                    3,
                    if (form.privacyOptions)
                        "Privacy options form is being loading. Please try again later."
                    else
                        "ConsentForm#show can only be invoked once."
                ).a()
            )
        } else {
            val formView = form.formView
            val client = formView.formClient
            val runnable = FormRunnable(client, 0)
            formView.mainHandler.post(runnable)
            val activity = second as Activity
            val callbacks = FormLifecycleCallbacks(form, activity)
            form.application.registerActivityLifecycleCallbacks(callbacks)
            form.lifecycleCallbacks.set(callbacks)
            form.activityHolder.activity = activity
            val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
            dialog.setContentView(form.formView)
            dialog.setCancelable(false)
            val window = dialog.window
            if (window == null) {
                // Without a window the dialog cannot be sized or shown, so the listener is told
                // instead and nothing is displayed.
                listener.onDismissed(zzg(3, "Activity with null windows is passed in.").a())
            } else {
                // Both dimensions are set to match the parent so the form covers the whole window,
                // and the background is made transparent.
                window.setLayout(-1, -1)
                window.setBackgroundDrawable(ColorDrawable(0))
                window.setFlags(16777216, 16777216)
                // The listener is stored before showing so a dismissal from the form can reach it.
                form.dismissListener.set(listener)
                dialog.show()
                form.dialog = dialog
                form.formView.sendEvent("UMP_messagePresented", "")
            }
        }
    }

    /**
     * Picks a pixel-count limit and wraps each track of the group with an eligibility flag. The
     * limit is the smallest pixel count of any format that covers at least 98% of the largest size
     * fitting the viewport at the format's aspect ratio. If the viewport is unlimited in either
     * direction or no format qualifies, the limit stays Int.MAX_VALUE and every track is eligible.
     */
    override fun e(rendererIndex: Int, group: Jh, supports: IntArray): bw {
        val mixedMimeSupport = (first as IntArray)[rendererIndex]
        val params = second as LH
        val maxWidth = params.a
        var maxPixelCount = Int.MAX_VALUE
        if (maxWidth != Int.MAX_VALUE) {
            val maxHeight = params.b
            if (maxHeight != Int.MAX_VALUE) {
                for (i in 0 until group.a) {
                    val format = group.d[i]
                    val width = format.q
                    if (width > 0) {
                        val height = format.r
                        if (height > 0) {
                            val viewportWidth: Int
                            val viewportHeight: Int
                            // Swap the viewport when the orientation may change and does not match the video.
                            if (params.c && (if (width <= height) 0 else 1) != (if (maxWidth <= maxHeight) 0 else 1)) {
                                viewportHeight = maxWidth
                                viewportWidth = maxHeight
                            } else {
                                viewportWidth = maxWidth
                                viewportHeight = maxHeight
                            }
                            // Cross-multiplying compares aspect ratios without division: for a
                            // 1280x720 format in a 1920x1080 viewport both products are 1382400,
                            // so the width-bound branch gives 1920x1080.
                            val scaledWidth = width * viewportHeight
                            val scaledHeight = height * viewportWidth
                            val maxSize: Point = if (scaledWidth >= scaledHeight) {
                                // Adding the divisor minus one rounds the division up, so the
                                // fitted size never falls short of the true ratio.
                                Point(viewportWidth, (scaledHeight + width - 1) / width)
                            } else {
                                Point((scaledWidth + height - 1) / height, viewportHeight)
                            }
                            val formatWidth = format.q
                            val pixelCount = formatWidth * height
                            // Continuing the example, 1280x720 fails because 1280 is below 1881
                            // (98% of 1920), while a 1920x1080 format passes and sets the limit to
                            // 2073600.
                            if (formatWidth >= (maxSize.x * 0.98f).toInt() && height >= (maxSize.y * 0.98f).toInt() && pixelCount < maxPixelCount) {
                                maxPixelCount = pixelCount
                            }
                        }
                    }
                }
            }
        }
        var tracks = arrayOfNulls<Any>(4)
        var i = 0
        var count = 0
        while (i < group.a) {
            val currPixelCount = group.d[i].a()
            // Once a limit exists, a track with an unknown pixel count (-1) is not eligible.
            val eligible = maxPixelCount == Int.MAX_VALUE || currPixelCount != -1 && currPixelCount <= maxPixelCount
            val support = supports[i]
            val info = QH(rendererIndex, group, i, params, support, eligible)
            val needed = count + 1
            val length = tracks.size
            // The track array starts with room for 4 and grows via expandedCapacity only when the
            // next entry would not fit.
            if (length < needed) {
                tracks = Arrays.copyOf(tracks, Capacities.expandedCapacity(length, needed))
            }
            tracks[count] = info
            i++
            count = needed
        }
        return Mv.B(count, tracks)
    }

    override fun handleUrl(url: String?): Boolean {
        // The ping uses the context in second and the string in first; the URL is always reported
        // as handled.
        ServerInfo.sendPing(second as Context, first as String?, url)
        return true
    }

    override fun g(windowIndex: Int, periodId: dH?, loadInfo: VG?, mediaLoad: aH?) {
        val pair = resolveRequest(periodId)
        if (pair != null) {
            val handler = (first as MediaSourceRegistry).eventHandler as zq
            val runnable = mF(this, pair, loadInfo, mediaLoad, 2)
            (handler as vu).b(runnable)
        }
    }

    override fun onResult(result: Any?) {
        val descriptor = result as ParcelFileDescriptor?
        try {
            // The flag read from the settings store chooses between the call that also passes the
            // object in first and the one that passes only the descriptor.
            val useExtended = AdsSettings.INSTANCE.flagStore.read(k7_2.R1) as Boolean
            val service = second as Yb_2
            if (useExtended) {
                service.P1(descriptor, first as bc_2)
            } else {
                service.U(descriptor)
            }
        } catch (e: RemoteException) {
            AdsLog.error("Service can't call client", e)
        }
    }

    /**
     * Validates before construction: first may not be "first_party", then second and first must
     * both be non-null; otherwise an IllegalArgumentException is thrown.
     */
    fun buildProduct(): MarginProvider {
        if ("first_party" == first as String?) {
            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
        }
        if (second as String? == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }
        if (first as String? == null) {
            throw IllegalArgumentException("Product type must be provided.")
        }
        return MarginProvider(this)
    }

    override fun j(windowIndex: Int, periodId: dH?, loadInfo: VG?, mediaLoad: aH?) {
        val pair = resolveRequest(periodId)
        if (pair != null) {
            val handler = (first as MediaSourceRegistry).eventHandler as zq
            val runnable = mF(this, pair, loadInfo, mediaLoad, 0)
            (handler as vu).b(runnable)
        }
    }

    /**
     * Same forwarding as a, but the runnable also carries the load error and whether the load was
     * canceled.
     */
    override fun k(
        windowIndex: Int, periodId: dH?, loadInfo: VG?, mediaLoad: aH?, error: IOException?, wasCanceled: Boolean
    ) {
        val pair = resolveRequest(periodId)
        if (pair != null) {
            val handler = (first as MediaSourceRegistry).eventHandler as zq
            val userPropertyTask = UserPropertyTask(this, pair, loadInfo, mediaLoad, error, wasCanceled, 1)
            (handler as vu).b(userPropertyTask)
        }
    }

    /**
     * Directory callbacks need no action; only files are inspected.
     */
    override fun enterDirectory(directory: File) {}

    override fun leaveDirectory(directory: File) {}

    /**
     * Same forwarding as a, for events that carry no load info.
     */
    override fun n(windowIndex: Int, periodId: dH?, mediaLoad: aH?) {
        val pair = resolveRequest(periodId)
        if (pair != null) {
            val handler = (first as MediaSourceRegistry).eventHandler as zq
            val runnable = p_2(this, pair, mediaLoad, 9)
            (handler as vu).b(runnable)
        }
    }


    /**
     * Returns a memory-cached value only if reads are enabled and the cached bitmap suits this
     * request. The strong cache is checked before the weak one. A hit is rejected when its config
     * cannot be transformed, when a sampled bitmap is used for an original-size request, or when
     * its size does not fit the target closely enough.
     */
    fun pickMemoryCached(request: LoadRequest, key: CacheKey, size: TargetSize, scale: ScaleMode): CachedValue? {
        if (!request.memoryCachePolicy.readEnabled) {
            return null
        }
        val cache = (second as ImageLoaderImpl).memoryCacheLazy.value as TwoLevelCache?
        val cached: CachedValue?
        if (cache != null) {
            cached = cache.strong.get(key) ?: cache.weak.get(key)
        } else {
            cached = null
        }
        if (cached != null) {
            val bitmap = cached.bitmap
            val config = bitmap.config ?: Bitmap.Config.ARGB_8888
            val valid: Boolean = run check@{
                if (!RequestValidator.isConfigValidForTransformation(request, config)) {
                    return@check false
                }
                // A missing or non-boolean extra counts as not sampled.
                val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false
                if (size == TargetSize.ORIGINAL) {
                    return@check !isSampled
                }
                // Transformed entries carry the size they were keyed with by newCacheKey, and must
                // match the requested size string exactly.
                val sizeKey = key.extras["coil#transformation_size"] as String?
                if (sizeKey != null) {
                    return@check sizeKey == size.toString()
                }
                val width = bitmap.width
                val height = bitmap.height
                val widthDimension = size.width
                // Non-pixel dimensions become Int.MAX_VALUE, which the exact branch below treats
                // as unconstrained.
                val targetWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                val heightDimension = size.height
                val targetHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                val multiplier = ScaleMath.sizeMultiplier(width, height, targetWidth, targetHeight, scale)
                val inexact = RequestUtils.allowInexactSize(request)
                if (inexact) {
                    // Never scales up: if the multiplier were 0.5 for a 500x500 bitmap and a
                    // 250x250 target, the downsampled width 250 is within 1 pixel and the hit is
                    // accepted.
                    val downsample = if (multiplier > 1.0) 1.0 else multiplier
                    if (Math.abs(targetWidth - width * downsample) <= 1.0 || Math.abs(targetHeight - downsample * height) <= 1.0) {
                        return@check true
                    }
                } else if ((targetWidth == Int.MIN_VALUE || targetWidth == Int.MAX_VALUE || Math.abs(targetWidth - width) <= 1) &&
                    (targetHeight == Int.MIN_VALUE || targetHeight == Int.MAX_VALUE || Math.abs(targetHeight - height) <= 1)
                ) {
                    return@check true
                }
                // Fallback: rejected if the size would change while inexact sizes are not allowed,
                // or if a sampled bitmap would need scaling up.
                !(multiplier != 1.0 && !inexact || multiplier > 1.0 && isSampled)
            }
            if (valid) {
                return cached
            }
        }
        return null
    }


    /**
     * Returns null when no row matches or the stored value is NULL. It must not run on the main
     * thread, and the finally block closes the cursor and releases the query even if reading
     * fails.
     */
    fun getLongValue(key: String?): Long? {
        val query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, key)
        val db = second as SqlDatabase
        db.assertNotMainThread()
        val cursor = db.query(query, null)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun getString(name: String?): String? {
        val packageName = first as String?
        val resources = second as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        // An identifier of 0 means no string with that name exists in the package, so null is
        // returned instead of throwing.
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    /**
     * setTransactionSuccessful is reached only if the insert does not throw, so a failed insert is
     * rolled back when the transaction ends.
     */
    fun insertPreference(preference: PreferenceEntry) {
        val db = second as SqlDatabase
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            (first as EntityInserter).insert(preference)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * An explicit memory cache key on the request wins. Otherwise the first keyer whose registered
     * class accepts the data and returns a non-null key supplies the base, and with no such keyer
     * the result is null. Transformations add indexed extras plus the target size; for example two
     * transforms with tile sizes 8 and 16 add "coil#transformation_0" and "coil#transformation_1"
     * entries with those sizes.
     */
    fun newCacheKey(request: LoadRequest, data: Any, options: LoadOptions, eventListener: LoadEvents?): CacheKey? {
        val memoryCacheKey = request.memoryCacheKey
        if (memoryCacheKey != null) {
            return memoryCacheKey
        }
        val keyers = (second as ImageLoaderImpl).components.keyers
        val count = keyers.size
        var i = 0
        var base: String?
        while (true) {
            if (i >= count) {
                base = null
                break
            }
            val pair = keyers[i] as kotlin.Pair<*, *>
            val keyer = pair.first as KeyMaker<Any>
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                base = keyer.key(data, options)
                if (base != null) {
                    break
                }
            }
            i++
        }
        if (base == null) {
            return null
        }
        val parameterMap = request.parameters.entryMap
        val extras: Map<String, String>
        if (parameterMap.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = parameterMap.entries.iterator()
            // No parameter entry is expected to carry a memory cache key here.
            if (iterator.hasNext()) {
                Casts.failCast(iterator.next().value)
                throw NullPointerException()
            }
        }
        val transformations = request.transformations
        if (transformations.isEmpty() && extras.isEmpty()) {
            return CacheKey(base, emptyMap<String, String>())
        }
        val keyExtras = extras.toMutableMap()
        if (!transformations.isEmpty()) {
            val transformationCount = transformations.size
            for (index in 0 until transformationCount) {
                val transformation = transformations[index] as CheckerboardTransform
                keyExtras["coil#transformation_$index"] = "checkerboard_transformation_" + transformation.tileSize
            }
            // The size is recorded so pickMemoryCached can reject a transformed entry made for a
            // different size.
            keyExtras["coil#transformation_size"] = options.size.toString()
        }
        return CacheKey(base, keyExtras)
    }

    fun onAnalyticsMessage(id: Int, extras: Bundle) {
        val message = "Analytics listener received message. ID: " + id + ", Extras: " + extras
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        // Messages without a name are dropped; a missing params bundle is replaced by an empty
        // one.
        val name = extras.getString("name")
        if (name != null) {
            var params = extras.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            // Events that originate from Crashlytics go to the second subscriber.
            val subscriber: EventSubscriber? = if ("clx" == params.getString("_o")) {
                second as EventSubscriber?
            } else {
                first as EventSubscriber?
            }
            if (subscriber != null) {
                subscriber.onEvent(name, params)
            }
        }
    }


    /**
     * Buffers with fewer than 9 bytes left are ignored. Otherwise two values and a type code are
     * read, and the buffer is passed on with the caption outputs only when all three match the
     * expected constants.
     */
    fun consume(timeUs: Long, buffer: Dt) {
        if (buffer.n() >= 9) {
            val startCode = buffer.q()
            val identifier = buffer.q()
            val typeCode = buffer.v()
            if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
                dC.s(timeUs, buffer, first as Array<V_2?>)
            }
        }
    }

    /**
     * Converts the throwable, chooses between its own message and the converted error's message
     * based on Cn.s, and sends the message and code to the service in second; a RemoteException is
     * only logged.
     */
    override fun zza(e: Throwable) {
        try {
            val service = second as Yb_2
            val error = Il.f(e)
            val message = if (Cn.s(e.message)) error.message else e.message
            service.b0(ErrorParcel(message, error.code))
        } catch (re: RemoteException) {
            AdsLog.error("Service can't call client", re)
        }
    }

    companion object {
        @JvmStatic
        fun toImageResult(request: InterceptorChain?, result: LoadRequest, cacheResult: CacheKey, decodeResult: CachedValue): LoadSuccess {
            val resources = result.context.resources
            val drawable = BitmapDrawable(resources, decodeResult.bitmap)
            val extras = decodeResult.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val isPlaceholderCached = request is InterceptorChain && request.placeholderCached
            return LoadSuccess(drawable, result, DataOrigin.MEMORY_CACHE, cacheResult, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }
}
