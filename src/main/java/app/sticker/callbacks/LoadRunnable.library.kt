// Library code that R8 merged into LoadRunnable, moved here verbatim; it stays out of the build: Mobile Ads
// loads and cache service (kinds 7 to 10, 13, 16, 17, the default branch and the ManagerLoadRequest constructor),
// Firebase measurement (kinds 1 to 6), WorkManager progress (kind 12), AppCompat's cascading menu (kind 14) and
// an HTML entry collector (kind 15). Kind 0, the lasso screen's canvas set-up, is the app's own, but nothing
// builds it: LassoActivity, whose onCreate would post it, is not in the tree.
package app.sticker.callbacks

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.RemoteException
import android.util.Size
import android.view.MenuItem
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.impl.WorkDatabase
import core.TaskBase
import app.adflags.AdFlags
import app.adlog.AdLog
import app.admanager.ManagerLoadRequest
import app.adrequest.LoadRequest
import app.availability.ApiAvailability
import app.checks.Checks
import app.connection.CacheConnection
import app.core.Dispatcher
import app.dao.EntityInserter
import app.database.Database
import app.events.AnalyticsEvent
import app.events.AnalyticsRuntime
import app.events.AppMetadata
import app.events.EventLogger
import app.events.MeasurementService
import app.events.ServiceClient
import app.events.UserPropertiesTask
import app.future.ResultFuture
import app.view.children.GestureDetectorWrapper
import app.gif.GifFrameExtractor
import app.holder.AdTaskHolder
import app.holder.DispatchHolder
import app.holder.IndexedCallback
import app.holder.WorkSpecProgress
import app.lasso.LassoViewCallback
import app.layout.ConstraintParams
import app.loader.ExportResult
import app.loader2.LoadCallback
import app.loader2.LoadTask
import app.media6.BitmapSource
import app.menu.CascadingPopup
import app.menu.MenuModel
import app.menu.PopupMenuInfo
import app.parser.EntryCollector
import app.progress.ProgressUpdater
import app.remote.RemoteProxy
import app.sticker.util.StickerEventHandler
import app.minovan.ui.LassoGestureListener
import app.minovan.ui.LassoView
import app.tasks.ServiceRequestTask
import app.util.AppUtils
import app.work.WorkData
import app.work.WorkLogger
import com.galdafen.droid.minovan.activity.LassoActivity
import com.galdafen.droid.minovan.view.MagnifierView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.android.gms.internal.ads.Al
import com.google.android.gms.internal.ads.Ec_2
import com.google.android.gms.internal.ads.Ib_2
import com.google.android.gms.internal.ads.J5_2
import com.google.android.gms.internal.ads.J9_2
import com.google.android.gms.internal.ads.Jc_2
import com.google.android.gms.internal.ads.Ko
import com.google.android.gms.internal.ads.M5_2
import com.google.android.gms.internal.ads.N5_2
import com.google.android.gms.internal.ads.O5_2
import com.google.android.gms.internal.ads.P5_2
import com.google.android.gms.internal.ads.Pf_2
import com.google.android.gms.internal.ads.S5_2
import com.google.android.gms.internal.ads.T5_2
import com.google.android.gms.internal.ads.Tn
import com.google.android.gms.internal.ads.Wr
import com.google.android.gms.internal.ads.bs
import com.google.android.gms.internal.ads.e5
import com.google.android.gms.internal.ads.k7_2
import com.google.android.gms.internal.ads.ls
import com.google.android.gms.internal.ads.lt
import com.google.android.gms.internal.ads.qm
import com.google.android.gms.internal.ads.wd_2
import com.google.android.gms.internal.measurement.T_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import java.io.IOException
import java.lang.reflect.Field
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt

/**
 * Carries a kind and four untyped slots, first to fourth; run() casts the slots to whatever its
 * kind's branch needs, so a slot of the wrong type throws ClassCastException only when the
 * runnable runs.
 */
class LoadRunnableLibrary {
    /**
     * Fixes kind 16, whose branch reads the context, ad unit id, request and callback back from
     * first to fourth in this same order.
     */
    constructor(context: Context, request: ManagerLoadRequest, callback: TaskBase) {
        kind = 16
        first = context
        second = "ca-app-pub-0000000000000000/0000000000"
        third = request
        fourth = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kind 11 and any value not listed fall to the else branch, which needs a qm callback in
        // fourth.
        when (kind) {
            0 -> {
                // Kind 0 builds the lasso canvas from the image shown in first, with second as the
                // view's root layout, third as the container it is added to and fourth as the
                // activity.
                val bitmap = AppUtils.getImageBitmap(first as ImageView)
                val activity = fourth as LassoActivity
                activity.sourceBitmap = bitmap
                val sourceBitmap = activity.sourceBitmap
                val lassoView = LassoView(activity)
                // The new view starts with closed false, the magnifier hidden and
                // selectedPointIndex at -1, which matches no list position.
                lassoView.closed = false
                lassoView.magnifierPoint = Point()
                Size(200, 200)
                lassoView.magnifierVisible = false
                lassoView.selectedPointIndex = -1
                lassoView.menuShown = false
                lassoView.toggleState = 0
                val gestureListener = LassoGestureListener(lassoView)
                lassoView.gestureDetector = GestureDetectorWrapper(activity, gestureListener)
                lassoView.rootLayout = second as ConstraintLayout
                lassoView.sourceBitmap = sourceBitmap
                lassoView.setFocusable(true)
                lassoView.setFocusableInTouchMode(true)
                // Paint(1) sets Paint.ANTI_ALIAS_FLAG; the stroke is 8 units wide with round joins
                // and caps, so corners and ends of the path are drawn rounded.
                lassoView.strokePaint = Paint(1)
                lassoView.strokePaint.setStyle(Paint.Style.STROKE)
                lassoView.strokePaint.setStrokeWidth(8.0f)
                lassoView.strokePaint.setColor(-16776961)
                lassoView.strokePaint.setStrokeJoin(Paint.Join.ROUND)
                lassoView.strokePaint.setStrokeCap(Paint.Cap.ROUND)
                lassoView.selectivePath = Path()
                lassoView.circlePaint = Paint()
                lassoView.circlePaint.setColor(-1)
                lassoView.setOnTouchListener(lassoView)
                lassoView.rawPoints = ArrayList<Any>()
                lassoView.taggedPoints = ArrayList<Any>()
                lassoView.pointMenuDialog = Dialog(lassoView.getContext())
                // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before
                // setContentView, which is why it comes first for both dialogs.
                lassoView.pointMenuDialog.requestWindowFeature(1)
                val window = lassoView.pointMenuDialog.getWindow()!!
                window.setBackgroundDrawable(ColorDrawable(0))
                lassoView.pointMenuDialog.setContentView(2131558484)
                lassoView.outlineMenuDialog = Dialog(lassoView.getContext())
                lassoView.outlineMenuDialog.requestWindowFeature(1)
                val loadingWindow = lassoView.outlineMenuDialog.getWindow()!!
                loadingWindow.setBackgroundDrawable(ColorDrawable(0))
                lassoView.outlineMenuDialog.setContentView(2131558467)
                // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the canvas is rendered in software
                // rather than through hardware acceleration.
                lassoView.setLayerType(1, null)
                // The canvas is stored on the activity first, because the following lines reach it
                // only through activity.lassoCanvas.
                activity.lassoCanvas = lassoView
                val magnifierView = activity.findViewById<MagnifierView>(2131362561)
                activity.lassoCanvas.setMagnifierView(magnifierView)
                val layoutParams = ConstraintParams(-1, -1)
                (third as ConstraintLayout).addView(activity.lassoCanvas, layoutParams)
                activity.lassoCanvas.setListener(IndexedCallback(this, 3, magnifierView))
                activity.lassoCanvas.setLassoViewObeserver(LassoViewCallback(this))
            }
            1 -> {
                // Kind 1 bundles an analytics event for the receiver in first; the worker-thread
                // and initialization checks come before any other use of the client.
                val client = (fourth as AppMeasurementDynamiteService).g.getServiceClient()
                client.ensureWorkerThread()
                client.ensureInitialized()
                val utils = client.getUtils()
                // Any non-zero availability result sends an empty byte array to the receiver, so
                // the caller still gets an answer; a zero result queues a LoadRunnable built from
                // the client, the event, the app id and the receiver.
                val availability = ApiAvailability.instance.isAvailable((utils.runtime as AnalyticsRuntime).context, 12451000)
                val receiver = first as T_2?
                if (availability != 0) {
                    client.getLogger().warn.log("Not bundling data. Service unavailable or out of date")
                    client.getUtils().sendBytes(receiver, ByteArray(0))
                } else {
                    val event = second as AnalyticsEvent?
                    val appId = third as String?
                    client.runOnService(LoadRunnable(client, event, appId, receiver, 5))
                }
            }
            2 -> {
                // Kinds 2 and 3 queue service work with app metadata fetched at run time; kind 2
                // hands the AtomicReference in first to a UserPropertiesTask, while kind 3 gives a
                // ServiceRequestTask the receiver in first.
                val client = ((fourth as MeasurementService).runtime as AnalyticsRuntime).getServiceClient()
                client.ensureWorkerThread()
                client.ensureInitialized()
                val metadata = client.getAppMetadata(false)
                client.runOnService(
                    UserPropertiesTask(client, first as AtomicReference<*>?, second as String?, third as String?, metadata)
                )
            }
            3 -> {
                val client = (fourth as AppMeasurementDynamiteService).g.getServiceClient()
                client.ensureWorkerThread()
                client.ensureInitialized()
                val metadata = client.getAppMetadata(false)
                client.runOnService(
                    ServiceRequestTask(client, second as String?, third as String?, metadata, first as T_2?, 1, false)
                )
            }
            4 -> {
                // Kind 4 fills the AtomicReference in first with trigger URIs while holding its
                // monitor; notify() sits in finally, so a thread waiting on that reference is
                // woken on success, on a missing service and on RemoteException alike.
                val reference = first as AtomicReference<Any?>
                synchronized(reference) {
                    try {
                        val client = fourth as ServiceClient
                        val service = client.service
                        // With no connected service the reference keeps its old value and only an
                        // error is logged.
                        if (service != null) {
                            // The metadata in second must be non-null before the remote call is
                            // made.
                            Checks.notNull(second as AppMetadata?)
                            (first as AtomicReference<Any?>).set(
                                service.getTriggerUris(second as AppMetadata?, third as Bundle?)
                            )
                            (fourth as ServiceClient).markActive()
                        } else {
                            client.getLogger().error.log("Failed to get trigger URIs; not connected to service")
                        }
                    } catch (e: RemoteException) {
                        (fourth as ServiceClient).getLogger().error.logCause(e, "Failed to get trigger URIs; remote exception")
                    } finally {
                        (first as java.lang.Object).notify()
                    }
                }
            }
            5 -> {
                // In kind 5, bundled stays null if there is no service or the call throws
                // RemoteException, and the finally block passes whatever it holds to the receiver
                // in third, so sendBytes is called once on every path.
                val receiver = third as T_2?
                val client = fourth as ServiceClient
                var bundled: ByteArray? = null
                try {
                    val service = client.service
                    if (service != null) {
                        bundled = service.bundleEvent(first as AnalyticsEvent?, second as String?)
                        client.markActive()
                    } else {
                        client.getLogger().error.log("Discarding data. Failed to send event to service to bundle")
                    }
                } catch (e: RemoteException) {
                    client.getLogger().error.logCause(e, "Failed to send event to the service to bundle")
                } finally {
                    client.getUtils().sendBytes(receiver, bundled)
                }
            }
            6 -> {
                // Kind 6 builds an event named by second with the Bundle in third, origin "auto"
                // and the current time, then logs it with the string in first; Checks.notNull
                // stops the run if createEvent returns null.
                val holder = fourth as DispatchHolder
                val eventUtils = (holder.target as EventLogger).getEventUtils()
                val logger = holder.target as EventLogger
                val currentTimeMillis = System.currentTimeMillis()
                val params = third as Bundle?
                val event = eventUtils.createEvent(second as String?, params, "auto", currentTimeMillis, false)
                Checks.notNull(event)
                logger.logEvent(event, first as String?)
            }
            7 -> {
                // Kind 7 answers the future in fourth with a cache entry for the request in third;
                // any IOException or RemoteException, here or below, logs the error, fails the
                // future, releases the request's connection and returns.
                val request = first as ls
                val connection = second as N5_2
                val future = fourth as wd_2
                val proxy: RemoteProxy
                val isSecondary: Boolean
                try {
                    proxy = connection.t() as P5_2
                    // A() picks the transaction code used below, 2 when true and 1 otherwise; the
                    // parcel and reply handling is the same for both.
                    isSecondary = connection.A()
                } catch (e: IOException) {
                    AdLog.error("Unable to obtain a cache service instance.", e)
                    future.c(e)
                    CacheConnection.release(request.A as CacheConnection)
                    return
                } catch (e: RemoteException) {
                    AdLog.error("Unable to obtain a cache service instance.", e)
                    future.c(e)
                    CacheConnection.release(request.A as CacheConnection)
                    return
                }
                val cacheRequest = third as O5_2
                try {
                    val entry: M5_2
                    if (isSecondary) {
                        val parcel = proxy.obtainParcel()
                        e5.c(parcel, cacheRequest)
                        val reply = proxy.transactAndRead(2, parcel)
                        entry = e5.a(reply, M5_2.CREATOR) as M5_2
                        // Each reply Parcel is recycled once the entry has been read from it.
                        reply.recycle()
                    } else {
                        val parcel = proxy.obtainParcel()
                        e5.c(parcel, cacheRequest)
                        val reply = proxy.transactAndRead(1, parcel)
                        entry = e5.a(reply, M5_2.CREATOR) as M5_2
                        reply.recycle()
                    }
                    // An entry for which A() is false fails the future with "No entry contents."
                    // and releases the connection.
                    if (!entry.A()) {
                        future.c(RuntimeException("No entry contents."))
                        CacheConnection.release(request.A as CacheConnection)
                        return
                    }
                    val stream = entry.x()
                    val input = S5_2(request, stream)
                    // One byte is read to detect an empty stream: -1 means end of stream and
                    // throws IOException, which the catch below turns into a failed future;
                    // otherwise unread() pushes the byte back so the consumer sees the stream from
                    // its first byte.
                    val read = input.read()
                    if (read == -1) {
                        throw IOException("Unable to read from cache.")
                    }
                    input.unread(read)
                    // On success the connection is not released in this branch; the stream wrapper
                    // built from the request goes to the future.
                    future.b(T5_2(input, entry.z(), entry.C(), entry.g(), entry.B()))
                    return
                } catch (e: IOException) {
                    AdLog.error("Unable to obtain a cache service instance.", e)
                    future.c(e)
                    CacheConnection.release(request.A as CacheConnection)
                    return
                } catch (e: RemoteException) {
                    AdLog.error("Unable to obtain a cache service instance.", e)
                    future.c(e)
                    CacheConnection.release(request.A as CacheConnection)
                    return
                }
            }
            8 -> {
                // Kind 8 reports the error in second under one of two labels chosen by the h9
                // flag: true creates reporter field i and uses the plain label, false creates
                // field h and the label with "Sampled"; either way the string in fourth then goes
                // to third with null.
                val enabled = AdFlags.instance.store.lookup(k7_2.h9) as Boolean
                val request = first as ls
                val error = second as Throwable?
                if (enabled) {
                    val reporter = request.A as Pf_2
                    reporter.i = Ib_2.h(reporter.a)
                    (request.A as Pf_2).i.a("AttributionReporting.registerSourceAndPingClickUrl", error)
                } else {
                    val reporter = request.A as Pf_2
                    reporter.h = Ib_2.c(reporter.a)
                    (request.A as Pf_2).h.a("AttributionReportingSampled.registerSourceAndPingClickUrl", error)
                }
                (third as lt).a(fourth as String?, null)
            }
            9 -> {
                (first as AdTaskHolder).value
                // Kind 9 passes the second, third and fourth slots to Ko.c.
                Ko.c(second as bs?, third as Wr?, fourth as Tn?)
            }
            10 -> {
                // Kinds 10, 13, 16, 17 and the else branch share one shape: context, ad unit id,
                // request and callback from first to fourth, with an IllegalStateException from
                // the load reported under a label naming the ad type instead of escaping run().
                val context = first as Context
                val adUnitId = second as String?
                val request = third as LoadRequest
                val callback = fourth as TaskBase?
                try {
                    val params = request.params
                    J5_2(context, adUnitId, params, 3, callback).f()
                } catch (e: IllegalStateException) {
                    Ib_2.c(context).a("AppOpenAd.load", e)
                }
            }
            12 -> {
                val future = third as ResultFuture
                // Kind 12 records progress for the work UUID in first inside one transaction on
                // the updater's database; database and workDatabase below are the same object seen
                // as two types.
                val workId = first as UUID
                val workSpecId = workId.toString()
                val logger = WorkLogger.get()
                val tag = ProgressUpdater.TAG
                val data = second as WorkData?
                logger.debug(tag, "Updating progress for " + workId + " (" + data + ")")
                val updater = fourth as ProgressUpdater
                val database: Database = updater.workDatabase
                val workDatabase: WorkDatabase = updater.workDatabase
                database.beginTransaction()
                try {
                    val workSpec = workDatabase.u().getWorkSpec(workSpecId)
                    // A missing WorkSpec throws, and the catch below turns that into a failed
                    // future.
                    if (workSpec == null) {
                        throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    }
                    // Only state 2 stores progress; any other state logs a warning, and the future
                    // still completes with null.
                    if (workSpec.state == 2) {
                        val progress = WorkSpecProgress(workSpecId, data)
                        val progressDao = workDatabase.t()
                        val daoDatabase = progressDao.database as Database
                        // checkNotMainThread runs before the nested insert transaction, which is
                        // ended in its own finally whether the insert succeeds or not.
                        daoDatabase.checkNotMainThread()
                        daoDatabase.beginTransaction()
                        try {
                            (progressDao.inserter as EntityInserter).insert(progress)
                            daoDatabase.setTransactionSuccessful()
                        } finally {
                            daoDatabase.endTransaction()
                        }
                    } else {
                        WorkLogger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.")
                    }
                    // The future is completed and the transaction marked successful only when
                    // nothing above threw.
                    future.set(null)
                    workDatabase.setTransactionSuccessful()
                } catch (e: Throwable) {
                    WorkLogger.get().error(ProgressUpdater.TAG, "Error updating Worker progress", e)
                    // Any Throwable fails the future; if it came before setTransactionSuccessful,
                    // endTransaction in finally rolls the transaction back.
                    future.setException(e)
                } finally {
                    workDatabase.endTransaction()
                }
            }
            13 -> {
                val context = first as Context
                val adUnitId = second as String?
                val request = third as LoadRequest
                val callback = fourth as TaskBase?
                try {
                    J9_2(context, adUnitId).c(request.params, callback)
                } catch (e: IllegalStateException) {
                    Ib_2.c(context).a("InterstitialAd.load", e)
                }
            }
            14 -> {
                // In kind 14, when the info in first is non-null, its menu is closed with
                // closingImmediately set only during that close; the item in second then goes
                // through performItemAction with flag 4 only if it is enabled and has a submenu.
                val info = first as PopupMenuInfo?
                if (info != null) {
                    val handler = fourth as StickerEventHandler
                    (handler.target as CascadingPopup).closingImmediately = true
                    info.menu.close(false)
                    (handler.target as CascadingPopup).closingImmediately = false
                }
                val item = second as MenuItem
                if (item.isEnabled() && item.hasSubMenu()) {
                    (third as MenuModel).performItemAction(item, null, 4)
                }
            }
            15 -> {
                // Kind 15 collects the entry in second twice, once with the deque in third under
                // "to" and once with the deque in fourth under "of".
                val collector = first as EntryCollector
                val entry = second as Al?
                collector.collect(entry, third as ArrayDeque<*>?, "to")
                collector.collect(entry, fourth as ArrayDeque<*>?, "of")
            }
            16 -> {
                // Kind 16 is the kind set by the constructor above; it requires third to be a
                // ManagerLoadRequest and uses the same loader as kind 17 under its own error
                // label.
                val context = first as Context
                val adUnitId = second as String?
                val request: LoadRequest = third as ManagerLoadRequest
                val callback = fourth as TaskBase?
                try {
                    Ec_2(context, adUnitId).c(request.params, callback)
                } catch (e: IllegalStateException) {
                    Ib_2.c(context).a("RewardedAd.loadAdManager", e)
                }
            }
            17 -> {
                val context = first as Context
                val adUnitId = second as String?
                val request = third as LoadRequest
                val callback = fourth as TaskBase?
                try {
                    Ec_2(context, adUnitId).c(request.params, callback)
                } catch (e: IllegalStateException) {
                    Ib_2.c(context).a("RewardedAd.load", e)
                }
            }
            else -> {
                // The else branch takes a qm callback rather than a TaskBase and loads through
                // Jc_2.
                val context = first as Context
                val adUnitId = second as String?
                val request = third as LoadRequest
                val callback = fourth as qm?
                try {
                    Jc_2(context, adUnitId).b(request.params, callback)
                } catch (e: IllegalStateException) {
                    Ib_2.c(context).a("RewardedInterstitialAd.load", e)
                }
            }
        }
    }
}
