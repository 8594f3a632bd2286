package app.util3

import C1.LayoutUtils
import I3.BuildInfo
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.galdafen.droid.common.permission.data.Permission
import com.galdafen.droid.common.permission.data.PermissionResult
import com.galdafen.droid.common.permission.data.PermissionResult.Denied
import com.galdafen.droid.common.permission.data.PermissionResult.Granted
import com.galdafen.droid.common.permission.data.PermissionResult.PartialGranted
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Method
import java.util.Locale
import kotlin.math.max
import v0.ResourceLoader

@JvmField
var cachedList: ArrayList<Int>? = null

fun skipHeaderFlags(reader: P0.K_2) {
    reader.t(3)

    reader.t(8)

    val hasFirstField: Boolean = reader.h()
    val hasSecondField: Boolean = reader.h()

    // The optional fields are read only after both flags, so the flag order must stay ahead of
    // them.
    if (hasFirstField) {
        reader.t(5)
    }

    if (hasSecondField) {
        reader.t(6)
    }
}

fun skipBlockData(reader: P0.K_2) {
    // Mode 0 is a fixed six-bit field, mode 1 takes seven bits per block, and mode 2 is parsed
    // entry by entry; any other mode consumes nothing more.
    val mode = reader.i(2)
    if (mode == 0) {
        reader.t(6)
        return
    }

    // readVarBits returns -1 when bits run out, which makes the count zero here and skips the
    // loop.
    val numBlocks = 1 + readVarBits(reader, 5, 8, 16)

    if (mode == 1) {
        reader.t(7 * numBlocks)
        return
    }

    if (mode != 2) {
        return
    }

    val fourSided = reader.h()
    // With the flag set, values are read at a step of 1 over seven or eight bits; otherwise at a
    // step of 5 over five or six bits.
    val shift = if (fourSided) 1 else 5
    val bits = if (fourSided) 7 else 5
    val range = if (fourSided) 8 else 6

    var i = 0
    while (i < numBlocks) {
        val isZero = reader.h()
        val angle = if (isZero) {
            reader.t(7)
            0
        } else {
            val shouldAdjust = reader.i(2) == 3

            // The extra bit is present only when the adjust code is 3 and the scaled value read is
            // non-zero.
            if (shouldAdjust && reader.i(bits) * shift != 0) {
                reader.s()
            }

            val angle = reader.i(range) * shift

            // Angles other than 0 and 180 carry one more bit before the common trailing bit.
            if (angle != 0 && angle != 180) {
                reader.s()
            }

            reader.s()

            angle
        }

        // A set flag here also skips the next block's entry
        if (angle != 0 && angle != 180 && reader.h()) {
            i++
        }
        i++
    }
}

/**
 * Reads an escape-coded value: a field filled with ones continues into the next, wider field.
 * Returns -1 when fewer bits than needed are left.
 */
fun readVarBits(reader: P0.K_2, bits1: Int, bits2: Int, bits3: Int): Int {
    // Every width must fit in an Int shift; 1 shl 32 would wrap, so widths above 31 are rejected
    // up front.
    y0.a_2.d(max(max(bits1, bits2), bits3) <= 31)
    val maxFirst = (1 shl bits1) - 1
    val maxSecond = (1 shl bits2) - 1
    j9.l_2.b(j9.l_2.b(maxFirst, maxSecond), 1 shl bits3)
    // A short stream returns -1 before any bits are consumed from the field being checked.
    if (reader.b() < bits1) {
        return -1
    }
    var value = reader.i(bits1)
    // Only an all-ones first field escapes to the second; for widths 5, 8, 16 a first field of 31
    // followed by 4 gives 35.
    if (value == maxFirst) {
        if (reader.b() < bits2) {
            return -1
        }
        val second = reader.i(bits2)
        value += second
        // The third field is read only when the second is also all ones, so the largest result for
        // 5, 8, 16 is 31 + 255 + 65535.
        if (second == maxSecond) {
            if (reader.b() < bits3) {
                return -1
            }
            value += reader.i(bits3)
        }
    }
    return value
}

fun cachedResourceList(context: Context): ArrayList<Int> {
    val current = cachedList
    // An empty cached list is treated like a missing one and rebuilt, so a list cleared by a
    // caller is refilled on the next call.
    if (current == null || current.isEmpty()) {
        val created = ArrayList<Int>()
        // The new list is published before it is filled, so the same instance is returned once
        // loading finishes.
        cachedList = created
        ResourceLoader.addResource(context, 2131099649, created)
        ResourceLoader.addResource(context, 2131099660, created)
        ResourceLoader.addResource(context, 2131099666, created)
        ResourceLoader.addResource(context, 2131099667, created)
        ResourceLoader.addResource(context, 2131099668, created)
        ResourceLoader.addResource(context, 2131099669, created)
        ResourceLoader.addResource(context, 2131099670, created)
        ResourceLoader.addResource(context, 2131099671, created)
        ResourceLoader.addResource(context, 2131099672, created)
        ResourceLoader.addResource(context, 2131099650, created)
        ResourceLoader.addResource(context, 2131099651, created)
        ResourceLoader.addResource(context, 2131099652, created)
        ResourceLoader.addResource(context, 2131099653, created)
        ResourceLoader.addResource(context, 2131099654, created)
        ResourceLoader.addResource(context, 2131099655, created)
        ResourceLoader.addResource(context, 2131099656, created)
        ResourceLoader.addResource(context, 2131099657, created)
        ResourceLoader.addResource(context, 2131099658, created)
        ResourceLoader.addResource(context, 2131099659, created)
        ResourceLoader.addResource(context, 2131099661, created)
        ResourceLoader.addResource(context, 2131099662, created)
        ResourceLoader.addResource(context, 2131099663, created)
        ResourceLoader.addResource(context, 2131099664, created)
        ResourceLoader.addResource(context, 2131099665, created)
    }
    // The cache was assigned above, so the non-null assertion holds in this thread.
    return cachedList!!
}

fun primaryResourceList(context: Context): ArrayList<Int> {
    val list = ArrayList<Int>()
    LayoutUtils.addResourcePair(context, 2131099716, list, context, 2131099720)
    LayoutUtils.addResourcePair(context, 2131099721, list, context, 2131099722)
    LayoutUtils.addResourcePair(context, 2131099723, list, context, 2131099724)
    LayoutUtils.addResourcePair(context, 2131099725, list, context, 2131099726)
    LayoutUtils.addResourcePair(context, 2131099727, list, context, 2131099717)
    LayoutUtils.addResourcePair(context, 2131099718, list, context, 2131099719)
    return list
}

fun tagResourceList(context: Context): ArrayList<Int> {
    val list = ArrayList<Int>()
    LayoutUtils.addResourcePair(context, 2131100589, list, context, 2131100600)
    LayoutUtils.addResourcePair(context, 2131100611, list, context, 2131100612)
    LayoutUtils.addResourcePair(context, 2131100613, list, context, 2131100614)
    return list
}

fun themeResourceList(context: Context): ArrayList<Int> {
    val list = ArrayList<Int>()
    LayoutUtils.addResourcePair(context, 2131100615, list, context, 2131100616)
    LayoutUtils.addResourcePair(context, 2131100617, list, context, 2131100590)
    LayoutUtils.addResourcePair(context, 2131100591, list, context, 2131100592)
    LayoutUtils.addResourcePair(context, 2131100593, list, context, 2131100594)
    return list
}

fun settingResourceList(context: Context): ArrayList<Int> {
    val list = ArrayList<Int>()
    LayoutUtils.addResourcePair(context, 2131100595, list, context, 2131100596)
    LayoutUtils.addResourcePair(context, 2131100597, list, context, 2131100598)
    LayoutUtils.addResourcePair(context, 2131100599, list, context, 2131100601)
    ResourceLoader.addResource(context, 2131100602, list)
    return list
}

fun brushResourceList(context: Context): ArrayList<Int> {
    val list = ArrayList<Int>()
    LayoutUtils.addResourcePair(context, 2131100603, list, context, 2131100604)
    LayoutUtils.addResourcePair(context, 2131100605, list, context, 2131100606)
    LayoutUtils.addResourcePair(context, 2131100607, list, context, 2131100608)
    LayoutUtils.addResourcePair(context, 2131100609, list, context, 2131100610)
    return list
}

/**
 * Pairs are offset by one from the group lists, so the shared ids are grouped differently and the
 * last id is added alone.
 */
fun allResourceList(context: Context): ArrayList<Int> {
    val list = ArrayList<Int>()
    LayoutUtils.addResourcePair(context, 2131100589, list, context, 2131100600)
    LayoutUtils.addResourcePair(context, 2131100611, list, context, 2131100612)
    LayoutUtils.addResourcePair(context, 2131100613, list, context, 2131100614)
    LayoutUtils.addResourcePair(context, 2131100615, list, context, 2131100616)
    LayoutUtils.addResourcePair(context, 2131100617, list, context, 2131100590)
    LayoutUtils.addResourcePair(context, 2131100591, list, context, 2131100592)
    LayoutUtils.addResourcePair(context, 2131100593, list, context, 2131100594)
    LayoutUtils.addResourcePair(context, 2131100595, list, context, 2131100596)
    LayoutUtils.addResourcePair(context, 2131100597, list, context, 2131100598)
    LayoutUtils.addResourcePair(context, 2131100599, list, context, 2131100601)
    LayoutUtils.addResourcePair(context, 2131100602, list, context, 2131100603)
    LayoutUtils.addResourcePair(context, 2131100604, list, context, 2131100605)
    LayoutUtils.addResourcePair(context, 2131100606, list, context, 2131100607)
    LayoutUtils.addResourcePair(context, 2131100608, list, context, 2131100609)
    ResourceLoader.addResource(context, 2131100610, list)
    return list
}

fun checkPermissionsGranted(
    context: Context,
    permissions: Collection<String>,
): HashMap<String, Boolean> {
    val result = hashMapOf<String, Boolean>()
    // Duplicate names are checked once; a name absent from the input maps to nothing rather than
    // false.
    permissions.toSet().forEach {
        result[it] = J.j.a(context, it) == PackageManager.PERMISSION_GRANTED
    }
    return result
}


fun checkPermissionResult(context: Context, permission: Permission): PermissionResult {
    return when (permission) {
        is Permission.Audios -> {
            val permissionMap = checkPermissionsGranted(context, permission.names)

            when {

                // A granted media permission wins over partial and legacy storage checks, which
                // are then tried in order.
                BuildInfo.isSdkAtLeast(33) && permissionMap["android.permission.READ_MEDIA_AUDIO"] == true -> Granted(
                    permission
                )

                permissionMap[Manifest.permission.READ_EXTERNAL_STORAGE] == true || permissionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true -> Granted(
                    permission
                )

                else -> Denied(permission)
            }
        }

        is Permission.Notification -> {
            // Below SDK 33 notification posting needs no runtime grant, so it is reported as
            // granted without a check.
            if (BuildInfo.isSdkAtLeast(33)) {
                val permissionMap = checkPermissionsGranted(context, permission.names)
                when (permissionMap[Manifest.permission.POST_NOTIFICATIONS]) {

                    true -> Granted(permission)

                    else -> Denied(permission)
                }
            } else {
                Granted(permission)
            }
        }

        is Permission.Photos -> {
            val permissionMap = checkPermissionsGranted(context, permission.names)
            when {

                BuildInfo.isSdkAtLeast(33) && permissionMap["android.permission.READ_MEDIA_IMAGES"] == true -> Granted(
                    permission
                )

                // The user-selected grant is only a partial result and is consulted after a full
                // media grant fails.
                BuildInfo.isSdkAtLeast(34) && permissionMap["android.permission.READ_MEDIA_VISUAL_USER_SELECTED"] == true -> PartialGranted(
                    permission
                )

                // Legacy storage grants count as full access on any SDK level.
                permissionMap[Manifest.permission.READ_EXTERNAL_STORAGE] == true || permissionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true -> Granted(
                    permission
                )

                else -> Denied(permission)
            }
        }

        is Permission.Videos -> {
            val permissionMap = checkPermissionsGranted(context, permission.names)
            when {

                BuildInfo.isSdkAtLeast(33) && permissionMap["android.permission.READ_MEDIA_VIDEO"] == true -> Granted(
                    permission
                )

                BuildInfo.isSdkAtLeast(34) && permissionMap["android.permission.READ_MEDIA_VISUAL_USER_SELECTED"] == true -> PartialGranted(
                    permission
                )

                permissionMap[Manifest.permission.READ_EXTERNAL_STORAGE] == true || permissionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true -> Granted(
                    permission
                )

                else -> Denied(permission)
            }
        }
    }
}


fun checkPermissionResults(
    context: Context,
    permissions: ArrayList<Permission>,
): ArrayList<PermissionResult> = permissions.toSet().let { unique ->
    unique.mapTo(ArrayList(unique.size)) {
        checkPermissionResult(context, it)
    }
}

fun ef.e_2.isBuiltInAnnotated(): Boolean {
    if (Gf.e_2.l(this)) {
        val classId = Kf.e_2.f(this)
        if (classId?.g() in bf.d_2.a) {
            return true
        }
    }
    return false
}

fun View.findViewInChildren(@IdRes id: Int): View? {
    // Only direct children are searched, each through its own subtree, so a match on this view
    // itself is never returned.
    if (this !is ViewGroup) return null
    for (index in 0 until childCount) {
        val found = getChildAt(index).findViewById<View>(id)
        if (found != null) {
            return found
        }
    }
    return null
}

//Creates an emoji consistency set.
@Suppress("UNCHECKED_CAST")
fun loadEmojiConsistencySet(): Set<IntArray> {
    try {
        val emojiConsistencyClass: Class<*> = Class.forName("android.text.EmojiConsistency")
        val getMethod: Method = emojiConsistencyClass.getMethod("getEmojiConsistencySet")
        // Any failure, including a missing class or method on older platforms, yields an empty
        // set.
        val result = getMethod.invoke(null) ?: return emptySet()
        val set = result as Set<Any?>
        // Only a set made entirely of code point arrays is accepted
        for (element in set) {
            if (element !is IntArray) {
                return emptySet()
            }
        }
        return set as Set<IntArray>
    } catch (ignored: Throwable) {
        return emptySet()
    }
}

fun Float.roundFloatToInt(): Int {
    if (isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Math.round on a float clamps to the Int range instead of overflowing.
    return Math.round(this)
}

fun copyValueParameters(
    targetParams: ArrayList<Uf.y_2>,
    oldValueParameters: Collection<hf.T_2>,
    newOwner: ef.b_2,
): ArrayList<hf.T_2> {
    // zip stops at the shorter list, so extra types or old parameters are dropped.
    val pairs = targetParams.zip(oldValueParameters)
    val copied = ArrayList<hf.T_2>(pairs.size)
    for ((newType, oldParameter) in pairs) {
        // A substituted type is built only when the old parameter had one in R.
        val substitute =
            if (oldParameter.R != null) Kf.e_2.j(newOwner).q().f(newType) else null

        copied.add(
            hf.T_2(
                newOwner,
                null,
                oldParameter.N,
                oldParameter.v(),
                oldParameter.name,
                newType,
                oldParameter.h1(),
                oldParameter.P,
                oldParameter.Q,
                substitute,
                oldParameter.g()
            )
        )
    }
    return copied
}

@Throws(IOException::class)
fun InputStream.copyStream(to: OutputStream) {
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    var read = read(buffer)

    // read returns -1 only at end of stream; a zero-length read keeps looping.
    while (read >= 0) {
        to.write(buffer, 0, read)
        read = read(buffer)
    }
}

fun Double.roundToInt(): Int {
    if (isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Out-of-range values are clamped to the Int bounds instead of wrapping.
    return if (this > Int.MAX_VALUE) {
        Int.MAX_VALUE
    } else if (this < Int.MIN_VALUE) {
        Int.MIN_VALUE
    } else {
        Math.round(this).toInt()
    }
}

private const val UNKNOWN = "Unknown"

fun Context.getAppLabel(): String {
    val local = applicationInfo

    val label = when {
        // A label resource takes priority over the plain label, and "Unknown" covers both being
        // absent.
        local == null -> UNKNOWN

        local.labelRes != 0 -> {
            getString(local.labelRes)
        }

        local.nonLocalizedLabel != null -> {
            local.nonLocalizedLabel.toString()
        }

        else -> {
            UNKNOWN
        }
    }
    return label
}

fun findNearestClassDescriptor(descriptor: ef.e_2): rf.C_2? {
    val foundDescriptor =
        descriptor.u().T().t().firstNotNullOfOrNull { supertype ->
            if (bf.h_2.x(supertype)) return@firstNotNullOfOrNull null

            val classifier = supertype.T().s()

            when {
                Gf.e_2.n(classifier, 1) -> classifier as ef.e_2

                Gf.e_2.n(classifier, 3) -> classifier as ef.e_2

                else -> null
            }
        } ?: return null

    // When the found supertype is not an rf.C_2, the search continues up from that supertype.
    return foundDescriptor.V() as? rf.C_2 ?: findNearestClassDescriptor(foundDescriptor)
}

fun ef.h_2.collectTypeParameters(): List<ef.Q_2> {
    val declaredParameters = z()
    // Only descriptors with p() set or whose parent is an ef.b_2 can capture outer type
    // parameters.
    if (!p() && r_3() !is ef.b_2) {
        return declaredParameters
    }

    val outerFunctionParameters = eg.k_2.z(
        eg.g_2(
            eg.k_2.t(Me.h_2(eg.k_2.s(eg.k_2.w(Kf.d_2.g, this), 1)), ef.r_2.B),
            ef.r_2.M,
            eg.n_2.Q
        )
    )

    // Nearest enclosing class among the parents
    val parents = eg.k_2.s(eg.k_2.w(Kf.d_2.g, this), 1).iterator()
    var containingClass: ef.e_2? = null
    while (parents.hasNext()) {
        val parent = parents.next()
        if (parent is ef.e_2) {
            containingClass = parent
            break
        }
    }
    val outerClassParameters = containingClass?.C()?.r() ?: emptyList()

    // With nothing captured, z() is returned as is.
    if (outerFunctionParameters.isEmpty() && outerClassParameters.isEmpty()) {
        return z()
    }

    val capturedParameters = (outerFunctionParameters + outerClassParameters).map {
        // Captured parameters are numbered after the declared ones, so the first gets index
        // declaredParameters.size.
        ef.d_2(it, this, declaredParameters.size)
    }
    return declaredParameters + capturedParameters
}


fun buildTypeParameterChain(
    metadata: Uf.C_2,
    descriptor: ef.h_2?,
    startIndexInMetadata: Int,
): Y7.e_2? {
    if (descriptor == null || Wf.i_2.f(descriptor)) return null

    // Each level takes its own parameter count from the metadata list, starting where the inner
    // level ended.
    val endIndexInMetadata = startIndexInMetadata + descriptor.z().size

    return if (descriptor.p()) {
        Y7.e_2(
            descriptor,
            metadata.l().subList(startIndexInMetadata, endIndexInMetadata),
            buildTypeParameterChain(
                metadata = metadata,
                descriptor = descriptor.r_3() as? ef.h_2,
                startIndexInMetadata = endIndexInMetadata,
            )
        )
    } else {
        // The outermost level takes the rest of the list even when counts do not match, after
        // calling Gf.e_2.o on the mismatch.
        if (endIndexInMetadata != metadata.l().size) {
            Gf.e_2.o(descriptor)
        }

        Y7.e_2(
            descriptor,
            metadata.l().subList(startIndexInMetadata, metadata.l().size),
            null,
        )
    }
}

fun formatDuration(context: Context, duration: Long?, isDub: Boolean): String {
    // A null duration throws; a negative one is shown as "-".
    val rawSeconds = duration!!.toDouble().div(1000.0)

    // The unit chosen is the largest below its next step, truncated; 90 seconds gives 1 minute.
    if (rawSeconds < 0) return "-"

    if (isDub) {
        if (rawSeconds < 60) {
            val seconds = rawSeconds.toInt()
            return context.resources.getQuantityString(
                2131820550,
                seconds,
                seconds
            )
        }

        val minutes = rawSeconds.div(60.0)

        if (minutes < 60) {
            val m = minutes.toInt()
            return context.resources.getQuantityString(2131820549, m, m)
        }

        val hours = minutes.div(60.0)

        if (hours < 24) {
            val h = hours.toInt()

            return context.resources.getQuantityString(2131820548, h, h)
        }

        val days = hours.div(24.0)

        if (days < 7) {

            val d = days.toInt()

            return context.resources.getQuantityString(2131820547, d, d)
        }

        // Anything from 7 days up is shown in whole weeks; 20 days gives 2.
        val weeks = days.div(7.0).toInt()

        return context.resources.getQuantityString(2131820551, weeks, weeks)
    }

    val minutes = rawSeconds.div(60.0).toInt()
    // Seconds are truncated, so 125.9 s shows as 02:05 and 3725 s as 01:02:05.
    val seconds = rawSeconds.rem(60.0).toInt()

    return if (minutes < 60) {
        "%02d:%02d".format(
            Locale.getDefault(),
            minutes,
            seconds
        )
    } else {
        val totalMinutes = minutes.toDouble()

        "%02d:%02d:%02d".format(
            Locale.getDefault(),
            totalMinutes.div(60.0).toInt(),
            totalMinutes.rem(60.0).toInt(),
            seconds
        )
    }
}


fun openAppSettings(context: Context, packageName: String) {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package name goes in the scheme-specific part of a package URI naming the
            // details screen to open.
            data = Uri.fromParts("package", packageName, null)
        }
    )
}
