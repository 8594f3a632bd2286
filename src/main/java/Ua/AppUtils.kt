/*
 * Collects static helpers around an abstract base whose subclasses handle member replacement,
 * member removal and transition setup, with window preparation and member assignment given
 * defaults. The companion holds a WorkManager enqueue limit check and a constraint-tracking
 * wrapper, sRGB-aware colour blending and clamping, gradient bitmaps, WebP RIFF chunk parsing over
 * a WebpReader, reflective clearing of a themed resource cache, reflective view setters and a
 * shared labeler cache. readChunks drives readChunk in a loop, and readChunk relies on each
 * chunk's parse staying inside its padded area. State shared between calls lives in companion
 * fields: the resource cache reflection lookups are resolved once and remembered, and labelers
 * come from one synchronized cache.
 */
package Ua

import A7.AnnotationValues
import A8.DataBuilder
import Be.LazyValue
import C1.GradientMapper
import C1.LayoutUtils
import F.PropertyValue
import H7.InvalidWebpException
import Qf.RemoteFlagSource
import Ze.AnnotationInvocationHandler
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.util.LongSparseArray
import android.view.View
import android.view.Window
import androidx.work.impl.WorkDatabase
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.input.Transition
import app.work.Configuration
import e2.ToastUtils
import e2.WorkContinuation
import ef.Member
import hd.LabelerCache
import j3.BitmapUtils
import app.holder.WorkSpec
import n9.ByteStream
import t9.AlphaChunk
import t9.AnimationChunk
import t9.ExifChunk
import t9.FrameChunk
import t9.IccChunk
import t9.ImageChunk
import t9.MetadataChunk
import t9.RiffChunk
import t9.WebpChunk
import t9.XmpChunk
import v9.WebpReader
import y.ValueType
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.UUID
import kotlin.math.pow

abstract class AppUtils {
    abstract fun onMemberReplaced(member: Member, replacement: Member)

    abstract fun onMemberRemoved(member: Member)

    open fun onPrepareWindow(window: Window?) {}

    /**
     * The default just forwards the collection, which may be null, to the member's setAll.
     */
    open fun setMembers(member: Member, collection: Collection<*>?) {
        member.setAll(collection)
    }

    abstract fun onTransitionSetup(
        start: Transition,
        end: Transition,
        window: Window?,
        startView: View,
        entering: Boolean,
        returning: Boolean
    )

    companion object {
        @JvmField
        var cachedLabeler: LabelerCache? = null

        // Reflection slots that none of the helpers below read.
        @JvmField
        var primaryCacheField: Field? = null

        @JvmField
        var primaryCacheFieldFetched: Boolean = false

        @JvmField
        var themedResourceCacheClass: Class<*>? = null

        @JvmField
        var themedResourceCacheClassSet: Boolean = false

        @JvmField
        var unthemedEntriesField: Field? = null

        @JvmField
        var unthemedEntriesFieldFetched: Boolean = false

        @JvmField
        var secondaryCacheField: Field? = null

        @JvmField
        var secondaryCacheFieldFetched: Boolean = false

        // Walks the continuation and all of its ancestors depth-first, counting requests whose
        // constraints have content URI triggers. It then rejects the enqueue when that count plus
        // the non-finished ones already stored would exceed the configured limit. A parent reached
        // through two children is pushed twice, so its requests are counted twice. Example: limit
        // 8, 6 already enqueued and 3 in this batch gives 9 > 8 and throws; 2 in this batch gives
        // exactly 8 and passes.
        @JvmStatic
        fun enforceContentUriTriggerLimit(
            database: WorkDatabase,
            configuration: Configuration,
            continuation: WorkContinuation
        ) {
            // Below API 24 no check is made at all, so nothing is counted or thrown.
            if (Build.VERSION.SDK_INT < 24) return
            val continuations = mutableListOf(continuation)
            var batchSize = 0
            while (continuations.isNotEmpty()) {
                val current = continuations.removeLast()
                batchSize += current.work.count { request ->
                    request.workSpec.constraints.hasContentUriTriggers()
                }
                current.parents?.let { continuations.addAll(it) }
            }
            // A batch without content URI triggers returns before the database query.
            if (batchSize == 0) return
            val alreadyEnqueuedCount = database.workSpecDao().countNonFinishedContentUriTriggerWorkers()
            val limit = configuration.contentUriTriggerWorkersLimit
            if (alreadyEnqueuedCount + batchSize > limit) {
                throw IllegalArgumentException(
                    "Too many workers with contentUriTriggers are enqueued:\n" +
                            "contentUriTrigger workers limit: $limit;\n" +
                            "already enqueued count: $alreadyEnqueuedCount;\n" +
                            "current enqueue operation count: $batchSize.\n" +
                            "To address this issue you can: \n" +
                            "1. enqueue less workers or batch some of workers with content uri " +
                            "triggers together;\n" +
                            "2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" +
                            "Please beware that workers with content uri triggers immediately occupy slots in " +
                            "JobScheduler so no updates to content uris are missed."
                )
            }
        }

        // Pins an int to the 0..255 byte range, so 300 becomes 255 and -5 becomes 0;
        // setInterpolatedValue uses it for every colour channel.
        @JvmStatic
        fun clampColorComponent(value: Int): Int {
            return value.coerceIn(0, 255)
        }

        // Builds a dynamic proxy that implements annotationClass. The value map, the method list
        // and two lazy values go to the invocation handler, which answers every call made on the
        // proxy. The lazies do no work until the handler first reads them. The cast is sound
        // because annotationClass is the proxy's only interface.
        @JvmStatic
        fun <T : Any> createAnnotationInstance(
            annotationClass: Class<T>,
            values: Map<String, Any>?,
            methods: List<Method>
        ): T {
            val lazyFromValues = LazyValue(AnnotationValues(values, 26))
            val lazyFromClass = LazyValue(RemoteFlagSource(annotationClass, 6, values))
            val result = Proxy.newProxyInstance(
                annotationClass.classLoader,
                arrayOf<Class<*>>(annotationClass),
                AnnotationInvocationHandler(annotationClass, values, lazyFromClass, lazyFromValues, methods)
            )
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        // Blends two ARGB colours. Red, green and blue are decoded from sRGB to linear light,
        // every channel including alpha goes through LayoutUtils.interpolate with progress, and
        // the colour channels are re-encoded to sRGB before packing. Alpha stays on its plain 0..1
        // scale. Equal colours are returned unchanged, which skips the float round trip.
        @JvmStatic
        fun interpolateColors(start: Int, progress: Float, end: Int): Int {
            if (start == end) {
                return start
            }
            // ushr keeps the alpha byte unsigned, so 0xFF000000 gives 255 rather than a negative
            // number.
            val startA: Float = (start ushr 24) / 255.0f
            val startR: Float = srgbToLinear(((start ushr 16) and 0xFF) / 255.0f)
            val startG: Float = srgbToLinear(((start ushr 8) and 0xFF) / 255.0f)
            val startB: Float = srgbToLinear((start and 0xFF) / 255.0f)
            val endA: Float = (end ushr 24) / 255.0f
            val endR: Float = srgbToLinear(((end ushr 16) and 0xFF) / 255.0f)
            val endG: Float = srgbToLinear(((end ushr 8) and 0xFF) / 255.0f)
            val endB: Float = srgbToLinear((end and 0xFF) / 255.0f)
            val a: Float = LayoutUtils.interpolate(endA, startA, progress, startA)
            val r: Float = LayoutUtils.interpolate(endR, startR, progress, startR)
            val g: Float = LayoutUtils.interpolate(endG, startG, progress, startG)
            val b: Float = LayoutUtils.interpolate(endB, startB, progress, startB)
            // Each channel is rounded back to 0..255 and shifted into its byte, with alpha in the
            // top byte.
            return (Math.round(a * 255.0f) shl 24) or
                    (Math.round(
                        linearToSrgb(r) * 255f
                    ) shl 16) or
                    (Math.round(
                        linearToSrgb(g) * 255f
                    ) shl 8) or
                    Math.round(
                        linearToSrgb(b) * 255f
                    )
        }

        // Standard sRGB decoding: a linear segment up to 0.04045 and a 2.4 power curve above it.
        // Example: 0.5 gives (0.555 / 1.055)^2.4 ≈ 0.214.
        @JvmStatic
        fun srgbToLinear(c: Float): Float {
            return (if (c <= 0.04045f) c / 12.92f else ((c + 0.055f) / 1.055f).pow(2.4f)).toFloat()
        }

        // Inverse of srgbToLinear, so 0.214 encodes back to about 0.5. Values up to 0.0031308 are
        // only scaled by 12.92.
        @JvmStatic
        fun linearToSrgb(c: Float): Float {
            return (if (c <= 0.0031308f) c * 12.92f
            else (c.toDouble().pow((1.0f / 2.4f).toDouble()) * 1.055f.toDouble() - 0.055f.toDouble()).toFloat())
        }

        // Fills a square ARGB_8888 bitmap from consecutive RGB triples. Pixel i takes floats 3i,
        // 3i+1 and 3i+2 after each is mapped through a GradientMapper built from the array's
        // minimum and range. A trailing float that does not complete a triple is ignored, and
        // pixels past the last triple stay 0.
        @JvmStatic
        fun createGradientBitmap(floatArray: FloatArray, size: Int): Bitmap =
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                .apply {
                    val pixels = IntArray(size * size)
                    val max = floatArray.maxOrNull()
                    val min = floatArray.minOrNull()
                    // range is null only when the array is empty, and min is then null too, so the
                    // !! cannot fail.
                    val range = if (max != null) max - min!! else null
                    GradientMapper(min, 10, range).let { transformer ->
                        for (i in 0 until floatArray.size / 3) {
                            pixels[i] = Color.rgb(
                                /* red = */ transformer(floatArray[3 * i]).toInt(),
                                /* green = */ transformer(floatArray[3 * i + 1]).toInt(),
                                /* blue = */ transformer(floatArray[3 * i + 2]).toInt()
                            )
                        }
                    }
                    BitmapUtils.setPixels(this, pixels)
                }

        // Clears the mUnthemedEntries map of a ThemedResourceCache through reflection. The class
        // and the field are each looked up at most once, because the flag is set even when a
        // lookup fails. A missing class or field is therefore logged once, and every later call
        // returns at once. cache must be a non-null instance of that class for Field.get to accept
        // it.
        @JvmStatic
        fun flushThemedResourceCache(cache: Any?) {
            if (!themedResourceCacheClassSet) {
                try {
                    themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
                } catch (e: ClassNotFoundException) {
                    Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
                }
                themedResourceCacheClassSet = true
            }
            if (themedResourceCacheClass == null) return
            if (!unthemedEntriesFieldFetched) {
                try {
                    unthemedEntriesField = themedResourceCacheClass!!.getDeclaredField("mUnthemedEntries")
                    unthemedEntriesField!!.isAccessible = true
                } catch (e: NoSuchFieldException) {
                    Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
                }
                unthemedEntriesFieldFetched = true
            }
            if (unthemedEntriesField == null) return
            var unthemedEntries: LongSparseArray<*>? = null
            try {
                unthemedEntries = unthemedEntriesField!!.get(cache) as LongSparseArray<*>?
            } catch (e: IllegalAccessException) {
                Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
            }
            // Null here covers both a null field value and a failed read; in either case nothing
            // is cleared.
            if (unthemedEntries != null) {
                unthemedEntries.clear()
            }
        }

        // Checks the RIFF and WEBP tags, then reads chunks back to back until the underlying
        // ByteStream has no bytes left. Any other header throws InvalidWebpException.
        @JvmStatic
        fun readChunks(reader: WebpReader): ArrayList<WebpChunk> {
            if (!reader.isTag("RIFF")) {
                throw InvalidWebpException()
            }
            // Skips the four-byte RIFF size field between the two tags; the loop below stops when
            // the stream is exhausted, not at that size.
            reader.skip(4L)
            if (!reader.isTag("WEBP")) {
                throw InvalidWebpException()
            }
            val chunks = ArrayList<WebpChunk>()
            while ((reader.stream as ByteStream).available() > 0) {
                chunks.add(readChunk(reader))
            }
            return chunks
        }

        // Reads one chunk header and picks the chunk type by its FourCC, falling back to a plain
        // WebpChunk for unknown tags. It then lets the chunk parse its body and checks how far the
        // stream moved.
        @JvmStatic
        fun readChunk(reader: WebpReader): WebpChunk {
            val offset = (reader.stream as ByteStream).position()
            val tag = reader.readTag()
            val size = reader.readSize()
            val chunk: WebpChunk = when (tag) {
                RiffChunk.ID -> RiffChunk()
                AlphaChunk.ID -> AlphaChunk()
                AnimationChunk.ID -> AnimationChunk()
                FrameChunk.ID -> FrameChunk()
                MetadataChunk.ID -> MetadataChunk()
                ExifChunk.ID -> ExifChunk()
                XmpChunk.ID -> XmpChunk()
                IccChunk.ID -> IccChunk()
                ImageChunk.ID -> ImageChunk()
                else -> WebpChunk()
            }
            chunk.fourCC = tag
            chunk.size = size
            chunk.offset = offset
            // Comparing the available bytes before and after parse gives the bytes the chunk
            // consumed, without the chunk having to report them.
            val available = (reader.stream as ByteStream).available()
            chunk.parse(reader)
            val consumed = available - (reader.stream as ByteStream).available()
            // Read after parse, so the check uses whatever size the chunk holds once parsing is
            // done.
            val chunkSize = chunk.size
            // Chunks are padded to an even length.
            val paddedSize = chunkSize + (chunkSize and 1)
            // Example: size 5 pads to 6. A parse that consumed 5 bytes leaves 1 byte to skip; one
            // that consumed 7 throws.
            if (consumed > paddedSize) {
                throw IOException("Out of chunk area")
            }
            if (consumed < paddedSize) {
                reader.skip((paddedSize - consumed).toLong())
            }
            return chunk
        }

        // Assembles an int from byteCount bytes. Little-endian puts byte i at bit 8*i, while
        // big-endian shifts the running value left before each new byte. Example: bytes 0x01, 0x02
        // give 0x0201 = 513 little-endian and 0x0102 = 258 big-endian. A stream that ends early
        // throws IOException.
        @JvmStatic
        fun readInt(stream: InputStream, byteCount: Int, littleEndian: Boolean): Int {
            var value = 0
            for (index in 0 until byteCount) {
                val read = stream.read()
                if (read == -1) {
                    throw IOException("no more bytes")
                }
                val part: Int
                if (littleEndian) {
                    part = (read and 0xff) shl (index * 8)
                } else {
                    value = value shl 8
                    part = read and 0xff
                }
                value = value or part
            }
            return value
        }

        // Calls the view's public set<name> method, chosen by the property's value type. Ints
        // truncate values[0], floats pass it unchanged, and booleans are true above 0.5. The two
        // colour kinds build an ARGB int from four floats. A missing or inaccessible setter is
        // logged and printed, and an exception thrown inside the setter is only printed. The
        // string type throws a RuntimeException that is not caught here.
        @JvmStatic
        fun setInterpolatedValue(property: PropertyValue, view: View, values: FloatArray) {
            val viewClass = view.javaClass
            val methodName = "set" + property.name
            try {
                when (ValueType.ordinal(property.type)) {
                    0 -> viewClass.getMethod(methodName, Int::class.javaPrimitiveType).invoke(view, values[0].toInt())
                    1 -> viewClass.getMethod(methodName, Float::class.javaPrimitiveType).invoke(view, values[0])
                    2 -> {
                        val method = viewClass.getMethod(methodName, Int::class.javaPrimitiveType)
                        // Colour channels are gamma-encoded with exponent 1/2.2 and then clamped,
                        // while alpha in values[3] is scaled linearly. Example: 0.5 gives
                        // 0.5^(1/2.2) ≈ 0.73, which times 255 truncates to 186.
                        val red = clampColorComponent((values[0].toDouble().pow(1.0 / 2.2).toFloat() * 255.0f).toInt())
                        val green = clampColorComponent((values[1].toDouble().pow(1.0 / 2.2).toFloat() * 255.0f).toInt())
                        val blue = clampColorComponent((values[2].toDouble().pow(1.0 / 2.2).toFloat() * 255.0f).toInt())
                        method.invoke(
                            view,
                            (red shl 16) or (clampColorComponent((values[3] * 255.0f).toInt()) shl 24) or (green shl 8) or blue
                        )
                    }
                    3 -> {
                        // Packs the colour as in the previous case, but wraps it in a new
                        // ColorDrawable for a setter that takes a Drawable.
                        val method = viewClass.getMethod(methodName, Drawable::class.java)
                        val red = clampColorComponent((values[0].toDouble().pow(1.0 / 2.2).toFloat() * 255.0f).toInt())
                        val green = clampColorComponent((values[1].toDouble().pow(1.0 / 2.2).toFloat() * 255.0f).toInt())
                        val blue = clampColorComponent((values[2].toDouble().pow(1.0 / 2.2).toFloat() * 255.0f).toInt())
                        val color = (green shl 8) or
                                ((red shl 16) or (clampColorComponent((values[3] * 255.0f).toInt()) shl 24)) or
                                blue
                        val drawable = ColorDrawable()
                        drawable.color = color
                        method.invoke(view, drawable)
                    }
                    4 -> throw RuntimeException("unable to interpolate strings " + property.name)
                    5 -> viewClass.getMethod(methodName, Boolean::class.javaPrimitiveType).invoke(view, values[0] > 0.5f)
                    6 -> viewClass.getMethod(methodName, Float::class.javaPrimitiveType).invoke(view, values[0])
                    else -> {}
                }
            } catch (e: NoSuchMethodException) {
                Log.e("CustomSupport", "no method $methodName on View \"${ToastUtils.getName(view)}\"")
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                Log.e("CustomSupport", "cannot access method $methodName on View \"${ToastUtils.getName(view)}\"")
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }

        // Derives a name-based UUID (MD5, version 3) from the decimal text of the number, so equal
        // inputs always map to the same UUID. null is formatted as the text null and gets its own
        // fixed UUID.
        @JvmStatic
        fun integerToUuid(toConvert: Int?): UUID = "$toConvert"
            .toByteArray()
            .let { array ->
                UUID.nameUUIDFromBytes(array)
            }

        // Returns the spec unchanged when it already runs ConstraintTrackingWorker or needs
        // neither battery-not-low nor storage-not-low. Otherwise it returns a copy that runs
        // ConstraintTrackingWorker, with the original worker class name added to the input under
        // the ARGUMENT_CLASS_NAME key.
        @JvmStatic
        fun wrapWithConstraintTracking(spec: WorkSpec): WorkSpec {
            val constraints = spec.constraints
            val className = ConstraintTrackingWorker::class.java.name
            val workerClassName = spec.workerClassName
            if (workerClassName == className
                || (!constraints.requiresBatteryNotLow && !constraints.requiresStorageNotLow)
            ) return spec
            val data = spec.input
            return spec.copy(
                workerClassName = ConstraintTrackingWorker::class.java.name,
                input = DataBuilder()
                    .apply {
                        // The old input goes in first, so the class-name entry written after it
                        // replaces any existing value under that key.
                        putAll(data.values)
                        putString(
                            "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME",
                            workerClassName
                        )
                    }
                    .build()
            )
        }

        // Synchronized so that concurrent first calls create only one LabelerCache; every labeler
        // is then fetched from that cache with the given options.
        @JvmStatic
        @Synchronized
        fun getLabeler(options: LabelerOptions): Labeler {
            if (cachedLabeler == null) {
                cachedLabeler = LabelerCache(2)
            }
            return cachedLabeler!!.getOrCreate(options) as Labeler
        }

        // Requests the labeler for fixed image-labeling options through getLabeler.
        @JvmStatic
        @Synchronized
        fun initImageLabeler() {
            // Bit flags of the option properties that have been set.
            val setProperties = (1 or 2).toByte()
            if (setProperties.toInt() == 3) {
                getLabeler(LabelerOptions("image-labeling", 1, true))
                return
            }
            val missing = StringBuilder()
            if ((setProperties.toInt() and 1) == 0) {
                missing.append(" enableFirelog")
            }
            if ((setProperties.toInt() and 2) == 0) {
                missing.append(" firelogEventType")
            }
            throw IllegalStateException("Missing required properties:" + missing.toString())
        }
    }
}
