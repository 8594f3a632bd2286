/*
 * Keeps nine untyped slots that each method casts to the role it needs. That lets one class act as
 * a builder for process and device records, a deserialization context, a cached-settings reader,
 * an upload-job factory, a paging loader, a pingback batcher, a request executor and a report
 * sender. Callers must fill the slots with the types a method expects before calling it, or that
 * method fails with ClassCastException at its cast. The paging methods form a loop: fetchAppend
 * and fetchPrepend launch a PageLoadCoroutine with this owner, and dispatchResult calls them again
 * while items are still requested in that direction. flushEvents groups pingbacks into sessions
 * kept in the sessions map, and flushSessions sends and clears whatever remains there.
 */
package app.telemetry

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import backend.BackendLookup
import parcel.creators.ResultCallback
import clock.TimeSource
import com.giphy.sdk.analytics.models.AnalyticsEvent
import com.giphy.sdk.analytics.models.Session
import com.google.android.gms.internal.ads.Cn
import com.google.android.gms.internal.ads.Fo
import com.google.android.gms.internal.ads.Io
import com.google.android.gms.internal.ads.Og_2
import com.google.android.gms.internal.ads.Wr
import com.google.android.gms.internal.ads.bs
import com.google.android.gms.internal.ads.kt
import com.google.android.gms.internal.ads.l7_2
import com.google.android.gms.internal.ads.n7_2
import com.google.android.gms.internal.ads.sx
import com.google.android.gms.internal.ads.wo
import com.google.android.gms.internal.ads.zzdyi
import com.google.android.gms.internal.ads.zzekh
import config.PageConfig
import coroutines.TaskDispatcher
import coroutines.TaskLauncher
import coroutines.TaskScope
import declarations.MemberDescriptor
import descriptors.DeclarationDescriptor
import eventstore.ClientHealthMetricsStore
import eventstore.EventStore
import factory.InstanceFactory
import guard.CriticalSection
import history.EventHistory
import logging.AdsLog
import metadata.MetadataVersion
import metadata.NameResolver
import metadata.TypeTable
import metadata.VersionRequirementTable
import model.DeviceInfo
import model.ProcessDetails
import net.PingSender
import org.json.JSONObject
import paging.AppendParams
import paging.ContiguousList
import paging.IdleState
import paging.LoadStateTracker
import paging.LoadType
import paging.LoadedPage
import paging.LoadingState
import paging.PageLoadCoroutine
import paging.PagedStorage
import paging.PrependParams
import pingback.PingbackSubmitter
import pingback.PingbackWrapper
import provider.InstanceSource
import services.ServiceRegistry
import settings.CachedSettings
import settings.SettingsParser
import settingsio.SettingsFileStore
import sources.ContainerSource
import strings.StringOps
import tasks.DispatchRunnable
import tracking.TrackingRegistry
import typing.TypeDeserializer
import upload.UploadJob
import upload.WorkScheduler
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.LinkedList
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The slots have no fixed type, so the same slot means different things per method: handler is a
 * pid or an arch in the builders, a Components in withContext, a PingbackSubmitter in flushEvents
 * and an Executor in dispatchTask.
 */
class ScheduledOwner(
    var handler: Any?, var resolver: Any?, var sessions: Any?,
    var cache: Any?, var requester: Any?, var version: Any?,
    var pending: Any?, var listener: Any?, var callback: Any?
) : InstanceFactory {

    /**
     * Puts a queue capped at 100 entries in handler, an insertion-ordered map in resolver, a hash
     * map in sessions and a set of four event names in pending. The remaining slots start null.
     */
    constructor() : this(
        ArrayBlockingQueue<Any>(100), LinkedHashMap<Any, Any>(), HashMap<Any, Any>(),
        null, null, null,
        HashSet(Arrays.asList("noop", "activeViewPingSent", "viewabilityChanged", "visibilityChanged")),
        null, null
    )

    /**
     * Fills the first seven slots through the primary constructor first, because the two
     * deserializers built below take this owner and read from it. typeParameters goes only to the
     * TypeDeserializer.
     */
    constructor(
        components: Components,
        nameResolver: NameResolver,
        containingDeclaration: DeclarationDescriptor,
        typeTable: TypeTable,
        versionRequirementTable: VersionRequirementTable,
        metadataVersion: MetadataVersion,
        containerSource: ContainerSource?,
        parentTypeDeserializer: TypeDeserializer?,
        typeParameters: List<*>
    ) : this(
        components, nameResolver, containingDeclaration,
        typeTable, versionRequirementTable, metadataVersion,
        containerSource, null, null
    ) {
        val debugName = "Deserializer for \"" + containingDeclaration.name + "\""
        // When no container source is given, a fixed placeholder text replaces its description in
        // the deserializer's name.
        val containerName = containerSource?.describe() ?: "[container not found]"
        listener = TypeDeserializer(this, parentTypeDeserializer, typeParameters, debugName, containerName)
        callback = DeclarationDeserializer(this)
    }

    /**
     * Starts with every slot null so a caller can assign fields one by one before calling
     * buildProcessDetails or buildDeviceInfo.
     */
    constructor(@Suppress("UNUSED_PARAMETER") variant: Int) : this(null, null, null, null, null, null, null, null, null)

    /**
     * Checks all seven required fields before failing, so one exception names every missing one.
     * listener (name) and callback (list) are optional and may stay null. Example: with pid and
     * pss unset the message ends in " pid pss".
     */
    fun buildProcessDetails(): ProcessDetails {
        var missing = ""
        if (handler as Int? == null) missing += " pid"
        if (resolver as String? == null) missing += " processName"
        if (sessions as Int? == null) missing += " reasonCode"
        if (cache as Int? == null) missing += " importance"
        if (requester as Long? == null) missing += " pss"
        if (version as Long? == null) missing += " rss"
        if (pending as Long? == null) missing += " timestamp"
        // The check runs before the constructor so ProcessDetails is never built with a required
        // field null.
        if (!missing.isEmpty()) throw IllegalStateException("Missing required properties:$missing")
        return ProcessDetails(
            handler as Int?, resolver as String?,
            sessions as Int?, cache as Int?,
            requester as Long?, version as Long?,
            pending as Long?, listener as String?,
            callback as List<*>?
        )
    }

    /**
     * Unlike buildProcessDetails, all nine slots are required here, including manufacturer and
     * modelClass.
     */
    fun buildDeviceInfo(): DeviceInfo {
        var missing = ""
        if (handler as Int? == null) missing += " arch"
        if (resolver as String? == null) missing += " model"
        if (sessions as Int? == null) missing += " cores"
        if (cache as Long? == null) missing += " ram"
        if (requester as Long? == null) missing += " diskSpace"
        if (version as Boolean? == null) missing += " simulator"
        if (pending as Int? == null) missing += " state"
        if (listener as String? == null) missing += " manufacturer"
        if (callback as String? == null) missing += " modelClass"
        if (!missing.isEmpty()) throw IllegalStateException("Missing required properties:$missing")
        return DeviceInfo(
            handler as Int?, resolver as String?, sessions as Int?,
            cache as Long?, requester as Long?, version as Boolean?,
            pending as Int?, listener as String?, callback as String?
        )
    }

    companion object {
        /**
         * Reuses the owner's name resolver, type table, requirement table and metadata version,
         * and changes only the declaration and its type parameters.
         */
        @JvmStatic
        fun createFrom(owner: ScheduledOwner, descriptor: MemberDescriptor, descriptors: List<*>): ScheduledOwner =
            owner.withContext(
                descriptor, descriptors, owner.resolver as NameResolver,
                owner.cache as TypeTable, owner.requester as VersionRequirementTable,
                owner.version as MetadataVersion
            )

        /**
         * The message is prefixed to the JSON text. Output is written only when debug level 3 is
         * loggable for the tag, though the string is built either way.
         */
        @JvmStatic
        fun logJson(obj: JSONObject, message: String): Unit {
            val sb = StringOps.builderOf(message).append(obj.toString())
            if (Log.isLoggable("FirebaseCrashlytics", 3)) Log.d("FirebaseCrashlytics", sb.toString(), null)
        }
    }

    fun withContext(
        descriptor: DeclarationDescriptor,
        descriptors: List<*>,
        nameResolver: NameResolver, typeTable: TypeTable,
        versionRequirementTable: VersionRequirementTable,
        metadataVersion: MetadataVersion
    ): ScheduledOwner {
        val major = metadataVersion.major
        // The passed requirement table applies only to metadata 1.4 or newer. Older versions keep
        // this owner's table. Example: 1.3 keeps requester; 1.4 and 2.0 both take the argument.
        val requirements =
            if ((major == 1 && metadataVersion.minor >= 4) || major > 1) versionRequirementTable
            else requester as VersionRequirementTable
        // This owner's TypeDeserializer becomes the parent, so type lookups in the child context
        // can fall back to the enclosing one.
        return ScheduledOwner(
            handler as Components, nameResolver, descriptor, typeTable, requirements, metadataVersion,
            pending as ContainerSource?, listener as TypeDeserializer?, descriptors
        )
    }

    /**
     * behavior 2 skips the cache and returns null. behavior 3 returns cached settings even when
     * expired. Any other value returns them only if they have not yet expired.
     */
    fun loadCachedSettings(behavior: Int): CachedSettings? {
        var cached: CachedSettings? = null
        try {
            if (StringOps.sameValue(2, behavior)) {
                return null
            }
            val obj: JSONObject? = (requester as SettingsFileStore).readCachedSettings()
            if (obj == null) {
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "No cached settings data found.", null)
                }
                return null
            }
            val settings = (sessions as SettingsParser).parse(obj)
            logJson(obj, "Loaded cached settings: ")
            val currentTimeMillis = System.currentTimeMillis()
            // Example: expiresAtMillis 1000 with the clock at 1500 gives null for behavior 0 but
            // returns the settings for behavior 3.
            if (!StringOps.sameValue(3, behavior) && settings.expiresAtMillis < currentTimeMillis) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Cached settings have expired.", null)
                }
                return null
            }
            // Assigned only after every check passes, so any earlier return or exception leaves
            // the result null.
            cached = settings
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Returning cached settings.", null)
            }
        } catch (e: Exception) {
            // A failure while reading or parsing is logged and turned into a null result instead
            // of propagating to the caller.
            Log.e("FirebaseCrashlytics", "Failed to get cached settings", e)
        }
        return cached
    }

    /**
     * Returns whatever was last stored in the listener slot's AtomicReference, or null if nothing
     * has been stored.
     */
    fun getCurrentSettings(): CachedSettings? = (listener as AtomicReference<*>).get() as CachedSettings?

    override fun get(): Any {
        // Every slot here is a provider, and each is asked for its value on each call, in the
        // order the UploadJob constructor takes its arguments.
        val context = (handler as InstanceSource).get() as Context
        val backends = (resolver as InstanceSource).get() as BackendLookup
        val eventStore = (sessions as InstanceSource).get() as EventStore
        val workScheduler = (cache as InstanceSource).get() as WorkScheduler
        val executor = (requester as InstanceSource).get() as Executor
        val guard = (version as InstanceSource).get() as CriticalSection
        val wallClock = (pending as InstanceSource).get() as TimeSource
        val uptimeClock = (listener as InstanceSource).get() as TimeSource
        val clientHealthMetricsStore = (callback as InstanceSource).get() as ClientHealthMetricsStore
        return UploadJob(context, backends, eventStore, workScheduler, executor, guard, wallClock, uptimeClock, clientHealthMetricsStore)
    }

    fun dispatchResult(loadType: LoadType, page: LoadedPage) {
        // Once the listener flag is set, late results are dropped and the list and load state stay
        // unchanged.
        if ((listener as AtomicBoolean).get()) return
        val list = version as ContiguousList
        val storage = list.storage
        val pages = storage.pages
        val data = page.data
        if (loadType == LoadType.APPEND) {
            val count = data.size
            if (count != 0) {
                pages.add(page)
                storage.storageCount += count
                // Appended items first fill trailing placeholders and the rest are inserted.
                // Example: placeholdersAfter 3, count 5, placeholdersBefore 10, storageCount 25
                // after adding gives changed 3 and added 2. Position 30 results, so 30–32 change
                // and 33–34 are inserted.
                val changed = Math.min(storage.placeholdersAfter, count)
                val added = count - changed
                if (changed != 0) storage.placeholdersAfter -= changed
                // Computed after storageCount grows, so subtracting count gives the index of the
                // page's first item.
                val position = (storage.placeholdersBefore + storage.storageCount) - count
                list.notifyChanged(position, changed)
                list.notifyInserted(position + changed, added)
            }
            list.appendItemsRequested -= data.size
            // An empty page means the source has nothing more, so the state is COMPLETE. Reaching
            // the requested count with data left sets INCOMPLETE. Both stop further loading.
            if (list.appendItemsRequested <= 0 || data.isEmpty()) {
                (callback as LoadStateTracker).setState(loadType, if (data.isEmpty()) IdleState.COMPLETE else IdleState.INCOMPLETE)
                return
            }
        } else {
            // Only APPEND and PREPEND results are accepted, and anything else throws before the
            // storage is touched.
            if (loadType != LoadType.PREPEND) throw IllegalArgumentException("unexpected result type $loadType")
            val count = data.size
            if (count != 0) {
                pages.add(0, page)
                storage.storageCount += count
                // Example: placeholdersBefore 2 and count 5 give changed 2 and added 3.
                // placeholdersBefore drops to 0 and positionOffset drops by 3. Indices 0–1 are
                // reported changed, then 3 items are inserted at 0.
                val changed = Math.min(storage.placeholdersBefore, count)
                val added = count - changed
                if (changed != 0) storage.placeholdersBefore -= changed
                storage.positionOffset -= added
                list.notifyChanged(storage.placeholdersBefore, changed)
                list.notifyInserted(0, added)
                // Access bounds move by the inserted count so they still point at the same items
                // after new ones appear in front of them.
                list.lowestIndexAccessed += added
                list.highestIndexAccessed += added
            }
            list.prependItemsRequested -= data.size
            if (list.prependItemsRequested <= 0 || data.isEmpty()) {
                (callback as LoadStateTracker).setState(loadType, if (data.isEmpty()) IdleState.COMPLETE else IdleState.INCOMPLETE)
                return
            }
        }
        // More items are still wanted in this direction, so keep loading.
        when (loadType) {
            LoadType.PREPEND -> fetchPrepend()
            LoadType.APPEND -> fetchAppend()
            else -> throw IllegalStateException("Can only fetch more during append/prepend")
        }
    }

    fun flushEvents() {
        val eventList = ArrayList<PingbackWrapper>()
        // The pending list is copied and cleared under its own lock, so producers can keep adding
        // while this batch is processed.
        synchronized(pending as ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            eventList.addAll(pending as ArrayList<PingbackWrapper>)
            (pending as ArrayList<*>).clear()
        }

        for (wrapper in eventList) {
            val attributes = HashMap<String, String>()
            if (wrapper.layoutType != null) attributes["layout_type"] = wrapper.layoutType!!
            // A negative position means none and is left out of the attributes.
            if (wrapper.position >= 0) attributes["position"] = wrapper.position.toString()
            if (wrapper.placement != null) attributes["placement"] = wrapper.placement!!
            val sessionId = wrapper.sessionId
            val userId = wrapper.userId
            // Events with no session id are grouped per user under "user:" plus the user id. A
            // null user id gives the key "user:null".
            val sessionKey = if (sessionId != null && !sessionId.isEmpty()) sessionId else "user:$userId"
            @Suppress("UNCHECKED_CAST")
            val sessionMap = sessions as HashMap<String, Session>
            var session = sessionMap[sessionKey]
            if (session == null) {
                // The new Session keeps the raw session id, which is null or empty for user-keyed
                // groups.
                session = Session(sessionId)
                sessionMap[sessionKey] = session
            }
            session.events.add(
                AnalyticsEvent(
                    wrapper.analyticsResponsePayload, wrapper.eventType, wrapper.actionType,
                    wrapper.mediaId, wrapper.trackingId, wrapper.timestamp,
                    attributes, wrapper.userId, wrapper.loggedInUserId, wrapper.randomId
                )
            )
            @Suppress("UNUSED_VARIABLE")
            val registered = TrackingRegistry.collector

            // At 100 events the session is handed to the submitter's executor and removed from the
            // map, so the next event with that key starts a new Session.
            if (session.events.size >= 100) {
                val submitter = handler as PingbackSubmitter
                (submitter.executor as ScheduledExecutorService).execute(DispatchRunnable(submitter, 16, session))
                // The removal key is rebuilt from the session id and this event's user id by the
                // same rule as the grouping key.
                var sid = session.sessionId
                val owner = userId
                if (sid == null || sid.length == 0) sid = "user:$owner"
                sessionMap.remove(sid)
            }
        }

        // Every flushed wrapper is also appended to the event history under its lock, after
        // batching has finished.
        synchronized(version as EventHistory) {
            for (wrapper in eventList) {
                @Suppress("UNCHECKED_CAST")
                ((version as EventHistory).events as LinkedList<PingbackWrapper>).add(wrapper)
            }
        }
    }

    /**
     * No key is sought when the total is known and no trailing placeholders remain. Otherwise the
     * next key comes from the last loaded page. A null key dispatches the empty page, which marks
     * APPEND COMPLETE.
     */
    fun fetchAppend() {
        val storage = pending as PagedStorage
        val key: Any? =
            if (storage.counted && storage.placeholdersAfter <= 0) null
            else (storage.pages.last() as LoadedPage).nextKey
        val append = LoadType.APPEND
        if (key == null) {
            dispatchResult(append, LoadedPage.EMPTY)
            return
        }
        (callback as LoadStateTracker).setState(append, LoadingState.INSTANCE)
        val params = AppendParams((resolver as PageConfig).pageSize, key, true)
        val block = PageLoadCoroutine(this, params, append, null)
        TaskLauncher.launch(handler as TaskScope, requester as TaskDispatcher, null, block, 2)
    }

    /**
     * Leading placeholders plus positionOffset tell whether items remain before the first page.
     * Example: both 0 with a known count gives no key, so PREPEND completes at once.
     */
    fun fetchPrepend() {
        val storage = pending as PagedStorage
        val key: Any? =
            if (storage.counted && storage.placeholdersBefore + storage.positionOffset <= 0) null
            else (storage.pages.first() as LoadedPage).prevKey
        val prepend = LoadType.PREPEND
        if (key == null) {
            dispatchResult(prepend, LoadedPage.EMPTY)
            return
        }
        (callback as LoadStateTracker).setState(prepend, LoadingState.INSTANCE)
        val params = PrependParams((resolver as PageConfig).pageSize, key, true)
        val block = PageLoadCoroutine(this, params, prepend, null)
        TaskLauncher.launch(handler as TaskScope, requester as TaskDispatcher, null, block, 2)
    }

    /**
     * Sends every non-empty session and removes all entries, empty or not, so the map ends up
     * empty.
     */
    fun flushSessions() {
        @Suppress("UNCHECKED_CAST")
        val iterator = (sessions as HashMap<String, Session>).entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val session = entry.value
            if (session.events.isNotEmpty()) {
                @Suppress("UNUSED_VARIABLE")
                val registered = TrackingRegistry.collector
                val submitter = handler as PingbackSubmitter
                (submitter.executor as ScheduledExecutorService).execute(DispatchRunnable(submitter, 16, session))
            }
            // Removing through the iterator keeps the walk free of
            // ConcurrentModificationException.
            iterator.remove()
        }
    }

    /**
     * The pending flag lets only the first call do any work, and later calls return the same
     * version object. An empty request.b.r passes a zzekh to version.g. Otherwise the request and
     * a new wo are stored, cache gets the list, and wo.a() results are dispatched while wo.e() is
     * true.
     */
    @Synchronized
    fun executeRequest(request: bs): sx {
        if (!(pending as AtomicBoolean).getAndSet(true)) {
            if ((request.b.r as List<*>).isEmpty()) {
                (version as sx).g(zzekh(3, Io.a(request)))
            } else {
                // callback must hold the request before dispatchTask runs, because dispatchTask
                // casts callback to bs.
                callback = request
                listener = wo(request, cache as Fo, version as sx)
                (cache as Fo).e(request.b.r as List<*>)
                while ((listener as wo).e()) {
                    dispatchTask((listener as wo).a())
                }
            }
        }
        return version as sx
    }

    /**
     * Works on a copy of params, so the input map is not changed and new keys go to the end of the
     * order. For each override a merger from the sessions map, or l7_2.b when none is registered,
     * combines the current and new values.
     */
    fun mergeParams(
        params: LinkedHashMap<String, String?>,
        overrides: LinkedHashMap<String, String?>
    ): LinkedHashMap<String, String?> {
        val merged = LinkedHashMap(params)
        for (entry in overrides.entries) {
            val key = entry.key
            val value = entry.value
            val current = merged[key]
            @Suppress("UNCHECKED_CAST")
            var merger = (sessions as HashMap<String, l7_2>)[key]
            if (merger == null) {
                merger = l7_2.b
            }
            merged[key] = merger.a(current, value) as String?
        }
        return merged
    }

    /**
     * Under this object's lock, the names in wr.a are walked and the first adapter from sessions
     * that exists and accepts the request is used. Its result goes to Cn.Y with wr.R milliseconds
     * and the resolver scheduler. If none accepts, the future comes from Cn.Q instead.
     */
    fun dispatchTask(wr: Wr?) {
        if (wr == null) return
        val future = synchronized(this) {
            val iterator = wr.a.iterator()
            while (iterator.hasNext()) {
                val name = iterator.next() as String
                val adapter = (sessions as Og_2).a(wr.b, name)
                if (adapter == null || !adapter.a(callback as bs, wr)) continue
                val result = adapter.b(callback as bs, wr)
                val scheduledExecutorService = resolver as ScheduledExecutorService
                return@synchronized Cn.Y(result, wr.R.toLong(), TimeUnit.MILLISECONDS, scheduledExecutorService)
            }
            Cn.Q(zzdyi(3))
        }
        (cache as Fo).b(callback as bs, wr, future, requester as kt)
        // The lock is released before cache receives the future, and then a ResultCallback is
        // attached to it, running on the handler executor.
        Cn.b0(future, ResultCallback(this, 23, wr), handler as Executor)
    }

    /**
     * Each param is added as a query parameter to the base URL in cache, and Uri.Builder encodes
     * the values. The it and blat extras are then appended as raw text when non-empty.
     */
    fun sendReport(params: LinkedHashMap<String, String?>, extras: n7_2?) {
        val spec = Uri.parse(cache as String).buildUpon()
        for ((key, value) in params) {
            spec.appendQueryParameter(key, value)
        }
        var report = spec.build().toString()
        if (extras != null) {
            val sb = StringBuilder(report)
            val it = extras.a
            if (!TextUtils.isEmpty(it)) {
                sb.append("&it=").append(it)
            }
            val blat = extras.b
            if (!TextUtils.isEmpty(blat)) {
                sb.append("&blat=").append(blat)
            }
            report = sb.toString()
        }
        // When the listener flag is set, the report is written to the file in callback instead of
        // being sent.
        if ((listener as AtomicBoolean).get()) {
            val file = callback as File?
            if (file == null) {
                AdsLog.warn("CsiReporter: File doesn't exist. Cannot write CSI data to file.")
                return
            }
            var fileOutputStream: FileOutputStream? = null
            try {
                fileOutputStream = FileOutputStream(file, true)
                fileOutputStream.write(report.toByteArray())
                // Byte 10 is a newline, so each report takes one line in the appended file.
                fileOutputStream.write(10)
            } catch (e: IOException) {
                AdsLog.error("CsiReporter: Cannot write to file: sdk_csi_data.txt.", e)
            } finally {
                // The stream is closed in finally even after a write error, and a failed close is
                // only logged.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close()
                    } catch (e: IOException) {
                        AdsLog.error("CsiReporter: Cannot close file: sdk_csi_data.txt.", e)
                    }
                }
            }
            return
        }
        @Suppress("UNUSED_VARIABLE")
        val pinger = ServiceRegistry.shared.pinger
        // Otherwise the report is sent through PingSender, using the context in requester and the
        // string in version.
        PingSender.send(requester as Context, version as String, report)
    }
}
