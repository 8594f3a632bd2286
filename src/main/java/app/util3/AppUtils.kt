/*
 * Collects app-wide helpers: colour palettes resolved from resource ids into colour ints,
 * runtime-permission checks that turn each Permission variant into a PermissionResult, duration
 * formatting, filling and showing the common dialog, short view animations, constraint edits and
 * sticker file handling across the cache, the assets and the external pictures folder. Most
 * functions are stateless; the shared state is the top-level cachedList, built lazily by
 * getCachedResourceList, and lastClickTime. The dialog helpers need a Dialog made by createDialog,
 * because they look up its title, message and button views by id. Sticker paths are stored as a
 * JSON array written by joinStickerList and read back by parseStickerList, and createDefaultPack
 * chains the file, database and preference steps for a first start.
 */
@file:JvmName("AppUtils")

package app.util3

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.galdafen.droid.common.permission.data.Permission
import com.galdafen.droid.common.permission.data.PermissionResult
import com.galdafen.droid.common.permission.data.PermissionResult.Denied
import com.galdafen.droid.common.permission.data.PermissionResult.Granted
import com.galdafen.droid.common.permission.data.PermissionResult.PartialGranted
import java.util.Locale

/**
 * Shared palette cache: null or empty makes getCachedResourceList rebuild it, so clearing it
 * forces a rebuild. The colours are resolved with the context of the first build, and later calls
 * with another context get those same values.
 */
@JvmField
var cachedList: ArrayList<Int>? = null

// The palettes below add their colours one at a time, or two at a time from a pair of ids.
private object ResourceLoader {
    /**
     * ContextCompat.getColor resolves the id against the context's theme and throws
     * Resources.NotFoundException for an id that isn't a colour; the resolved int is appended at
     * the end of the list.
     */
    fun addResource(context: Context, @ColorRes id: Int, list: ArrayList<Int>) {
        list.add(ContextCompat.getColor(context, id))
    }
}

private object LayoutUtils {
    /**
     * Appends the first colour, then the second, so the list keeps the order in which the pairs
     * are written, and each colour is resolved with its own context.
     */
    fun addResourcePair(context: Context, @ColorRes first: Int, list: ArrayList<Int>, otherContext: Context, @ColorRes second: Int) {
        ResourceLoader.addResource(context, first, list)
        ResourceLoader.addResource(otherContext, second, list)
    }
}

/**
 * Returns the cached list instance itself, not a copy, so a caller that changes it changes what
 * every later caller sees; a first build appends 24 colours in the order written below.
 */
fun getCachedResourceList(context: Context): ArrayList<Int> {
    val current = cachedList
    if (current == null || current.isEmpty()) {
        val created = ArrayList<Int>()
        // The list is stored before it is filled, so if a lookup throws, the cache keeps a partly
        // filled list that later calls, seeing it non-empty, return as it is.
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
    // Reads the field rather than current, so a call that has just built the list returns the new
    // instance.
    return cachedList!!
}

/**
 * Builds a fresh list on each call, with no caching: six pairs give 12 colours, in pair order.
 */
fun getPrimaryResourceList(context: Context): ArrayList<Int> {
    val list = ArrayList<Int>()
    LayoutUtils.addResourcePair(context, 2131099716, list, context, 2131099720)
    LayoutUtils.addResourcePair(context, 2131099721, list, context, 2131099722)
    LayoutUtils.addResourcePair(context, 2131099723, list, context, 2131099724)
    LayoutUtils.addResourcePair(context, 2131099725, list, context, 2131099726)
    LayoutUtils.addResourcePair(context, 2131099727, list, context, 2131099717)
    LayoutUtils.addResourcePair(context, 2131099718, list, context, 2131099719)
    return list
}

/**
 * Three pairs, 6 colours, built anew on each call.
 */
fun getTagResourceList(context: Context): ArrayList<Int> {
    val list = ArrayList<Int>()
    LayoutUtils.addResourcePair(context, 2131100589, list, context, 2131100600)
    LayoutUtils.addResourcePair(context, 2131100611, list, context, 2131100612)
    LayoutUtils.addResourcePair(context, 2131100613, list, context, 2131100614)
    return list
}

/**
 * Four pairs, 8 colours; the ids are not in numeric order, so the list order is the order of the
 * pairs, not of the ids.
 */
fun getThemeResourceList(context: Context): ArrayList<Int> {
    val list = ArrayList<Int>()
    LayoutUtils.addResourcePair(context, 2131100615, list, context, 2131100616)
    LayoutUtils.addResourcePair(context, 2131100617, list, context, 2131100590)
    LayoutUtils.addResourcePair(context, 2131100591, list, context, 2131100592)
    LayoutUtils.addResourcePair(context, 2131100593, list, context, 2131100594)
    return list
}

/**
 * Three pairs plus a single, 7 colours.
 */
fun getSettingResourceList(context: Context): ArrayList<Int> {
    val list = ArrayList<Int>()
    LayoutUtils.addResourcePair(context, 2131100595, list, context, 2131100596)
    LayoutUtils.addResourcePair(context, 2131100597, list, context, 2131100598)
    LayoutUtils.addResourcePair(context, 2131100599, list, context, 2131100601)
    ResourceLoader.addResource(context, 2131100602, list)
    return list
}

/**
 * Four pairs, 8 colours.
 */
fun getBrushResourceList(context: Context): ArrayList<Int> {
    val list = ArrayList<Int>()
    LayoutUtils.addResourcePair(context, 2131100603, list, context, 2131100604)
    LayoutUtils.addResourcePair(context, 2131100605, list, context, 2131100606)
    LayoutUtils.addResourcePair(context, 2131100607, list, context, 2131100608)
    LayoutUtils.addResourcePair(context, 2131100609, list, context, 2131100610)
    return list
}

/**
 * Gives the tag, theme, setting and brush palettes joined in that order, 6 + 8 + 7 + 8 = 29
 * colours; the pairs are only regrouped across the joins (the setting list's last id is paired
 * here with the brush list's first), so the sequence of ids is the same.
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

/**
 * Duplicate names are checked once through toSet; an empty collection gives an empty map, and
 * callers that look up a name missing from the map get null, which their == true tests count as
 * not granted.
 */
fun checkPermissionsGranted(
    context: Context,
    permissions: Collection<String>,
): HashMap<String, Boolean> {
    val result = hashMapOf<String, Boolean>()
    permissions.toSet().forEach {
        result[it] = ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
    return result
}


/**
 * Each branch checks only the names the Permission carries and takes the first matching when case,
 * so order decides the result. For Photos on API 34 with READ_MEDIA_IMAGES granted the result is
 * Granted even if user-selected access is granted too; with only READ_MEDIA_VISUAL_USER_SELECTED
 * it is PartialGranted; on API 32 the media branches are skipped and the storage permissions
 * decide.
 */
fun checkPermissionResult(context: Context, permission: Permission): PermissionResult {
    return when (permission) {
        is Permission.Audios -> {
            val permissionMap = checkPermissionsGranted(context, permission.names)

            when {

                // Audio has no partial case: on API 33 and above only READ_MEDIA_AUDIO grants it
                // here; otherwise the storage fallback below decides.
                Build.VERSION.SDK_INT >= 33 && permissionMap["android.permission.READ_MEDIA_AUDIO"] == true -> Granted(
                    permission
                )

                // The storage fallback applies at every API level, so either legacy storage
                // permission alone is enough for Granted.
                permissionMap[Manifest.permission.READ_EXTERNAL_STORAGE] == true || permissionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true -> Granted(
                    permission
                )

                else -> Denied(permission)
            }
        }

        is Permission.Notification -> {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so below that
            // notifications count as Granted without any check.
            if (Build.VERSION.SDK_INT >= 33) {
                val permissionMap = checkPermissionsGranted(context, permission.names)
                // A null entry, when POST_NOTIFICATIONS is not among permission.names, falls to
                // Denied just like false.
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

                Build.VERSION.SDK_INT >= 33 && permissionMap["android.permission.READ_MEDIA_IMAGES"] == true -> Granted(
                    permission
                )

                // Reached only when full image access is not granted, so PartialGranted never
                // hides a full grant.
                Build.VERSION.SDK_INT >= 34 && permissionMap["android.permission.READ_MEDIA_VISUAL_USER_SELECTED"] == true -> PartialGranted(
                    permission
                )

                permissionMap[Manifest.permission.READ_EXTERNAL_STORAGE] == true || permissionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true -> Granted(
                    permission
                )

                else -> Denied(permission)
            }
        }

        is Permission.Videos -> {
            val permissionMap = checkPermissionsGranted(context, permission.names)
            when {

                // Videos follow the same order as Photos: full video access, then user-selected
                // access as PartialGranted, then the storage fallback.
                Build.VERSION.SDK_INT >= 33 && permissionMap["android.permission.READ_MEDIA_VIDEO"] == true -> Granted(
                    permission
                )

                Build.VERSION.SDK_INT >= 34 && permissionMap["android.permission.READ_MEDIA_VISUAL_USER_SELECTED"] == true -> PartialGranted(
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


/**
 * Duplicates, by Permission's equality, are checked once; toSet keeps the first-seen order, so the
 * results line up with the unique permissions in the order given, in a list sized up front to
 * their count.
 */
fun checkPermissionResults(
    context: Context,
    permissions: ArrayList<Permission>,
): ArrayList<PermissionResult> = permissions.toSet().let { unique ->
    unique.mapTo(ArrayList(unique.size)) {
        checkPermissionResult(context, it)
    }
}

/**
 * Searches each direct child's subtree in child order and returns the first match, so unlike
 * findViewById on the receiver it never returns the receiver itself; a plain View has no children
 * and gives null.
 */
fun View.findViewInChildren(@IdRes id: Int): View? {
    if (this !is ViewGroup) return null
    for (index in 0 until childCount) {
        val found = getChildAt(index).findViewById<View>(id)
        if (found != null) {
            return found
        }
    }
    return null
}

/**
 * Math.round on a Float rounds halves upwards: 2.5f gives 3 and -2.5f gives -2, and infinities
 * clamp to Int.MAX_VALUE or Int.MIN_VALUE. NaN, which Math.round would turn into 0, throws here
 * instead.
 */
fun Float.roundFloatToInt(): Int {
    if (isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    return Math.round(this)
}

private const val UNKNOWN = "Unknown"

/**
 * Prefers the label resource, resolved in the current locale, then the fixed non-localized label,
 * and falls back to "Unknown" when there is neither or no applicationInfo.
 */
fun Context.getAppLabel(): String {
    val local = applicationInfo

    val label = when {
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

/**
 * duration is in milliseconds and must not be null, or the !! throws. isDub picks a single largest
 * unit through plural resources; otherwise a clock string is made. For 90_000 ms, isDub gives 1.5
 * minutes, truncated to 1, while the clock form gives "01:30"; 3_725_000 ms gives 62 minutes and 5
 * seconds, shown as "01:02:05".
 */
fun formatDuration(context: Context, duration: Long?, isDub: Boolean): String {
    val rawSeconds = duration!!.toDouble().div(1000.0)

    // Any negative duration shows as "-" in both modes.
    if (rawSeconds < 0) return "-"

    if (isDub) {
        if (rawSeconds < 60) {
            val seconds = rawSeconds.toInt()
            // getQuantityString picks the plural form from the count and formats that same count
            // into the text; 59.9 seconds truncates to 59.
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

        // There is no unit above weeks, so 10 days gives 1 week and a year gives 52 weeks.
        if (days < 7) {

            val d = days.toInt()

            return context.resources.getQuantityString(2131820547, d, d)
        }

        val weeks = days.div(7.0).toInt()

        return context.resources.getQuantityString(2131820551, weeks, weeks)
    }

    // Both values truncate toward zero, so 119.9 seconds gives 1 minute and 59 seconds.
    val minutes = rawSeconds.div(60.0).toInt()
    val seconds = rawSeconds.rem(60.0).toInt()

    // Under an hour the result is minutes and seconds; from 60 minutes on, hours come first,
    // padded to at least two digits and not capped at 24. The default locale decides which digits
    // are used.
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


/**
 * Opens the system settings screen for the given package's app details, addressed by a "package:"
 * uri built from the name.
 */
fun openAppSettings(context: Context, packageName: String) {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
    )
}

/** Time of the last accepted click; screens drop taps that come within their debounce window of it. */
@JvmField
var lastClickTime: Long = 0L

/**
 * A null context, a missing connectivity service or no active network (getNetworkCapabilities then
 * returns null) all give false. Only the INTERNET capability is tested, so this tells whether the
 * network claims internet access, not whether the internet can be reached.
 */
fun isNetworkAvailable(context: Context?): Boolean {
    val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
        ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

fun showKeyboard(view: View, context: Context?) {
    // Focus is requested first so that the input method is shown for this view; SHOW_IMPLICIT is a
    // request the system may ignore, and a null context leaves only the focus change.
    view.requestFocus()
    val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
    manager?.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
}

fun hideKeyboard(view: View, context: Context?) {
    // Hides the keyboard of the window the view belongs to; with a null context nothing happens.
    val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
    manager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** A pack's sticker list is kept in the database as a JSON array of sticker paths. */
fun parseStickerList(stickers: String?): ArrayList<String> {
    // Null, empty or whitespace-only input gives a new empty list without calling Gson.
    if (stickers.isNullOrBlank()) return ArrayList()
    // Gson reads a JSON array of strings and the result is copied into a new mutable list;
    // malformed JSON makes Gson throw JsonSyntaxException.
    return com.google.gson.Gson().fromJson(stickers, Array<String>::class.java).toCollection(ArrayList())
}

/**
 * Writes the list as a JSON array, the form parseStickerList reads back; a new Gson instance is
 * made on each call.
 */
fun joinStickerList(stickers: List<*>): String = com.google.gson.Gson().toJson(stickers)

fun getDisplayText(text: String): String = text

/** Paths of the files in an asset folder, as "/android_asset/<folder>/<name>" so that "file://" + path loads them. */
fun getAssetList(context: Context, folder: String, tag: String): ArrayList<String> {
    // The names are sorted in plain string order, so upper case comes before lower case; a listing
    // error is logged and gives an empty list, since it happens before anything is added.
    val list = ArrayList<String>()
    try {
        context.assets.list(folder)?.sorted()?.forEach { list.add("/android_asset/$folder/$it") }
    } catch (e: java.io.IOException) {
        android.util.Log.e(tag, "cannot list assets of $folder", e)
    }
    return list
}

/** Leaving a screen slides it out to the right while the one below comes back from the left. */
fun onBackNavigation(activity: android.app.Activity) {
    // overridePendingTransition applies to the transition that has just been started, so this must
    // be called right after finish() or startActivity.
    activity.overridePendingTransition(com.galdafen.droid.minovan.R.anim.enter_from_left, com.galdafen.droid.minovan.R.anim.exit_to_right)
}

/** Leaving for a new screen slides the new one in from the right. */
fun onActivityLaunched(activity: android.app.Activity) {
    activity.overridePendingTransition(com.galdafen.droid.minovan.R.anim.enter_from_right, com.galdafen.droid.minovan.R.anim.exit_to_left)
}

/** The app's common message dialog: a title, a message and up to two buttons (layout dialog_common). */
fun createDialog(activity: android.app.Activity): android.app.Dialog {
    // requestWindowFeature must come before setContentView, which the platform enforces with an
    // exception. Because the dialog is not cancelable, back and outside taps don't close it, so
    // its buttons are the only way out; that is why the fill helpers give each button a dismissing
    // default.
    val dialog = android.app.Dialog(activity)
    dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
    dialog.setContentView(com.galdafen.droid.minovan.R.layout.dialog_common)
    dialog.setCancelable(false)
    return dialog
}

/**
 * Fills a dialog of createDialog as a confirmation and shows it: the confirm button (confirmText)
 * runs onConfirm, the cancel button (cancelText) runs onCancel.
 */
fun setupConfirmDialog(
    dialog: android.app.Dialog, title: String, message: String,
    onConfirm: View.OnClickListener?, onCancel: View.OnClickListener?,
    cancelText: String, confirmText: String, cancelColor: Int, confirmColor: Int
) {
    // The ids are looked up in the dialog_common layout, so a dialog without those views makes
    // these lines throw.
    dialog.findViewById<android.widget.TextView>(com.galdafen.droid.minovan.R.id.dialog_title).text = title
    dialog.findViewById<android.widget.TextView>(com.galdafen.droid.minovan.R.id.dialog_message).text = message
    val cancel = dialog.findViewById<android.widget.TextView>(com.galdafen.droid.minovan.R.id.dialog_negative)
    cancel.text = cancelText
    cancel.setTextColor(cancelColor)
    // A supplied listener replaces the default dismiss, so it has to close the dialog itself if it
    // should close.
    cancel.setOnClickListener(onCancel ?: View.OnClickListener { dialog.dismiss() })
    val confirm = dialog.findViewById<android.widget.TextView>(com.galdafen.droid.minovan.R.id.dialog_positive)
    confirm.text = confirmText
    confirm.setTextColor(confirmColor)
    confirm.setOnClickListener(onConfirm ?: View.OnClickListener { dialog.dismiss() })
    dialog.show()
}

/**
 * Fills a dialog of createDialog and shows it: the first button (firstText, firstColor) runs
 * onFirst, the second (secondText, secondColor) runs onSecond; a null or empty secondText leaves
 * one button only. A button without a listener closes the dialog.
 */
fun showDialog(
    dialog: android.app.Dialog, title: String?, message: String?,
    onFirst: View.OnClickListener?, onSecond: View.OnClickListener?,
    firstText: String?, secondText: String?, firstColor: Int, secondColor: Int
) {
    // Null title, message or button text shows as empty text.
    dialog.findViewById<android.widget.TextView>(com.galdafen.droid.minovan.R.id.dialog_title).text = title
    dialog.findViewById<android.widget.TextView>(com.galdafen.droid.minovan.R.id.dialog_message).text = message
    val first = dialog.findViewById<android.widget.TextView>(com.galdafen.droid.minovan.R.id.dialog_positive)
    first.text = firstText
    first.setTextColor(firstColor)
    first.setOnClickListener(onFirst ?: View.OnClickListener { dialog.dismiss() })
    val second = dialog.findViewById<android.widget.TextView>(com.galdafen.droid.minovan.R.id.dialog_negative)
    // Both branches set visibility, so a dialog reused after a one-button call shows its second
    // button again.
    if (secondText.isNullOrEmpty()) {
        second.visibility = View.GONE
    } else {
        second.visibility = View.VISIBLE
        second.text = secondText
        second.setTextColor(secondColor)
        second.setOnClickListener(onSecond ?: View.OnClickListener { dialog.dismiss() })
    }
    dialog.show()
}

/**
 * All the panel animations run for 250 ms. A view animation changes only how the view is drawn,
 * not its position, size or visibility, and without fillAfter the view returns to its normal state
 * when the animation ends; this is why callers set the visibility themselves.
 */
private fun View.runAnimation(animation: android.view.animation.Animation) {
    animation.duration = 250L
    startAnimation(animation)
}

/** Fades a panel in (its caller makes it visible). */
fun fadeIn(view: View) = view.runAnimation(android.view.animation.AlphaAnimation(0f, 1f))

/** Fades a panel out (its caller hides it). */
fun fadeOut(view: View) = view.runAnimation(android.view.animation.AlphaAnimation(1f, 0f))

/** Slides a panel up into place from below its own height. */
fun slideIn(view: View) = view.runAnimation(
    android.view.animation.TranslateAnimation(
        android.view.animation.Animation.RELATIVE_TO_SELF, 0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
        android.view.animation.Animation.RELATIVE_TO_SELF, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0f
    )
)

/** Slides a panel down out of place by its own height. */
fun slideOut(view: View) = view.runAnimation(
    android.view.animation.TranslateAnimation(
        android.view.animation.Animation.RELATIVE_TO_SELF, 0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
        android.view.animation.Animation.RELATIVE_TO_SELF, 0f, android.view.animation.Animation.RELATIVE_TO_SELF, 1f
    )
)

/** Opens a panel downwards from its top edge. */
fun expand(view: View) = view.runAnimation(
    android.view.animation.ScaleAnimation(1f, 1f, 0f, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0f)
)

/** Closes a panel up towards its top edge. */
fun collapse(view: View) = view.runAnimation(
    android.view.animation.ScaleAnimation(1f, 1f, 1f, 0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0f)
)

/** Drops one side's constraint of a child of the layout. */
fun clearConstraint(viewId: Int, side: Int, layout: androidx.constraintlayout.widget.ConstraintLayout) {
    // clone copies the current constraints of every child, the side is cleared for viewId only,
    // and applyTo writes the whole set back, so the other children keep their constraints. side is
    // a ConstraintSet side constant such as TOP or START.
    val set = androidx.constraintlayout.widget.ConstraintSet()
    set.clone(layout)
    set.clear(viewId, side)
    set.applyTo(layout)
}

/** Ties one side of a child of the layout to a side of another view. */
fun connectConstraint(viewId: Int, side: Int, targetId: Int, targetSide: Int, layout: androidx.constraintlayout.widget.ConstraintLayout) {
    // Uses the same clone, edit and apply steps as clearConstraint; connect adds or replaces that
    // side's connection with no margin.
    val set = androidx.constraintlayout.widget.ConstraintSet()
    set.clone(layout)
    set.connect(viewId, side, targetId, targetSide)
    set.applyTo(layout)
}

/** The picture an image view shows, drawn into a bitmap of the view's size (null before layout). */
fun getImageBitmap(view: android.widget.ImageView): android.graphics.Bitmap? {
    // A view that has not been laid out yet has a width or height of zero, so the result is null.
    if (view.width <= 0 || view.height <= 0) return null
    // ARGB_8888 uses four bytes per pixel, so a 500 by 500 view takes 1,000,000 bytes.
    val bitmap = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
    // draw renders the whole view, background and padding included, not only its drawable.
    view.draw(android.graphics.Canvas(bitmap))
    return bitmap
}

/** Writes a bitmap as a PNG into the app's cache and returns its file uri. */
fun saveBitmap(bitmap: android.graphics.Bitmap, context: Context): android.net.Uri {
    // The name comes from the current millisecond, so two saves in the same millisecond get the
    // same file and the later write replaces the earlier; PNG is lossless, so the quality value of
    // 100 has no effect.
    val file = java.io.File(context.cacheDir, "sticker_${System.currentTimeMillis()}.png")
    java.io.FileOutputStream(file).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    return android.net.Uri.fromFile(file)
}

/** The folder the app keeps its pack files under, as rename, delete and import do: the external pictures folder. */
private fun stickerBase(context: Context): java.io.File =
    context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) ?: context.filesDir

/**
 * A new sticker file in a pack's folder ("MinoVanApp/<pack name>_<pack id>/Image_<time>.png", or
 * .webp when animated); the folder is created when missing.
 */
fun getStickerFilePath(context: Context, packFolder: String, animated: Boolean): String {
    // The pack folder lies under the base folder's fixed app folder; packFolder is used as given,
    // so a separator inside it makes deeper folders.
    val folder = java.io.File(stickerBase(context), "MinoVanApp" + java.io.File.separator + packFolder)
    folder.mkdirs()
    // Only a path is built; nothing is written to the file.
    return java.io.File(folder, "Image_" + System.currentTimeMillis() + if (animated) ".webp" else ".png").path
}

/**
 * The default pack that a first start makes: index 0 (the one that can't be renamed or deleted),
 * holding the bundled stickers default_stickers/0.png and 1.png, whose paths KEY_DEFAULT_PACK_STICKERS
 * keeps; the user's own packs then count on from MY_PACK_INDEXING 0. Nothing is made a second time.
 */
fun createDefaultPack(context: Context) {
    // MY_PACK_INDEXING stays at -1 until the default pack has been made, so its presence is the
    // only test for a first start.
    val prefs = context.getSharedPreferences("PREF_AUTHENTICATION", 0)
    if (prefs.getInt("MY_PACK_INDEXING", -1) != -1) return
    // The time serves as the pack id and, together with the name, as its folder name "My
    // Stickers_<id>".
    val id = System.currentTimeMillis()
    val name = "My Stickers"
    val stickers = ArrayList<String>()
    for (i in 0..1) {
        // getStickerFilePath is called only to create the pack folder; the files are named
        // Image_0.png and Image_1.png inside it, not by time.
        val file = java.io.File(java.io.File(getStickerFilePath(context, name + "_" + id, false)).parentFile, "Image_$i.png")
        context.assets.open("default_stickers/$i.png").use { source -> java.io.FileOutputStream(file).use { source.copyTo(it) } }
        stickers.add(file.path)
    }
    // Records the pack with its id, name, the app name, the sticker count, the JSON list of paths
    // and the first path, followed by fixed values.
    bellalio.PackDatabase(context, 0).insertPack(com.galdafen.droid.minovan.model.model_landingpage.AddPack(
        id, name, context.getString(com.galdafen.droid.minovan.R.string.app_name), stickers.size,
        joinStickerList(stickers), stickers[0], 1, 0, 0, false, false, "0", "0"))
    // The index is written only after the files and the database row, so if an earlier step
    // throws, the next start tries again with a new id and folder.
    prefs.edit().putInt("MY_PACK_INDEXING", 0).putLong("PACK_ID", id).apply()
    app.dispatch3.PreferenceStore.saveEmojiIndex(context, arrayListOf(0))
    context.getSharedPreferences("com.galdafen.droid.minovan", 0).edit()
        .putString("KEY_DEFAULT_PACK_STICKERS", joinStickerList(stickers)).apply()
}

/** Paths of the files in a folder under the app's pack files, in name order (none when missing). */
fun listStickerFiles(context: Context, relativeFolder: String): ArrayList<String> {
    // listFiles returns null for a missing path or one that is not a folder, and that gives an
    // empty list.
    val files = java.io.File(stickerBase(context), relativeFolder).listFiles() ?: return ArrayList()
    // Folders are left out and names sort as plain strings, so "Image_10.png" comes before
    // "Image_2.png".
    return files.filter { it.isFile }.sortedBy { it.name }.mapTo(ArrayList()) { it.path }
}

/** Deletes everything inside a folder, keeping the folder. */
fun clearDirectory(folder: java.io.File) {
    // A folder that is missing or can't be listed is left as it is; deleteRecursively's result is
    // not checked, so a partly failed delete goes unreported.
    folder.listFiles()?.forEach { it.deleteRecursively() }
}

/**
 * Any format other than PNG, JPEG included, gets the .webp extension; a fixed name maps to a fixed
 * file, so saving under the same name replaces it.
 */
private fun defaultStickerFile(context: Context, format: android.graphics.Bitmap.CompressFormat, name: String): java.io.File {
    val folder = java.io.File(context.cacheDir, "default_stickers")
    folder.mkdirs()
    val extension = if (format == android.graphics.Bitmap.CompressFormat.PNG) "png" else "webp"
    return java.io.File(folder, "$name.$extension")
}

/** Copies a bundled sticker as it is into the cache and returns the copy's path. */
fun saveStickerFromStream(input: java.io.InputStream, context: Context, format: android.graphics.Bitmap.CompressFormat, name: String): String {
    val file = defaultStickerFile(context, format, name)
    // The bytes are copied unchanged, so format only picks the extension; use closes the input
    // stream even when copying fails.
    input.use { source -> java.io.FileOutputStream(file).use { source.copyTo(it) } }
    return file.path
}

/** Writes a sticker bitmap into the cache in the given format and returns its path (no bitmap writes nothing). */
fun saveStickerFromBitmap(bitmap: android.graphics.Bitmap?, context: Context, format: android.graphics.Bitmap.CompressFormat, name: String): String {
    val file = defaultStickerFile(context, format, name)
    // With a null bitmap the path is still returned, although the file may be missing or still
    // hold an earlier write.
    if (bitmap != null) {
        java.io.FileOutputStream(file).use { bitmap.compress(format, 100, it) }
    }
    return file.path
}

/** Copies an asset folder's files into the app's files (same relative folder); a failure is logged under tag. */
fun copyAssetFolder(context: Context, folder: String, tag: String) {
    // Trailing slashes are dropped, so "fonts/" and "fonts" copy to the same folder under
    // filesDir.
    val trimmed = folder.trimEnd('/')
    try {
        val names = context.assets.list(trimmed) ?: return
        val target = java.io.File(context.filesDir, trimmed)
        target.mkdirs()
        for (name in names) {
            val out = java.io.File(target, name)
            // Entries already present are skipped, so a rerun copies only what is missing, but a
            // sub-folder that already exists is skipped whole and files added to it later are not
            // copied.
            if (out.exists()) continue
            try {
                // Opening a folder entry as a file throws before the output file is made, and the
                // catch below then copies it as a folder.
                context.assets.open("$trimmed/$name").use { source -> java.io.FileOutputStream(out).use { source.copyTo(it) } }
            } catch (e: java.io.IOException) {
                // a sub-folder: copied on its own
                copyAssetFolder(context, "$trimmed/$name", tag)
            }
        }
    } catch (e: java.io.IOException) {
        // A failure to list the top folder is logged and stops the copy; entries already copied
        // stay in place.
        android.util.Log.e(tag, "cannot copy assets of $folder", e)
    }
}

/** Centres the brush size preview over the editor while the size slider is dragged. */
fun positionBrushPreview(activity: android.app.Activity, editor: View, preview: View) {
    // The preview sits centred on the editor in their shared parent's coordinates: with editor.x
    // 0, an editor width of 1000 and a preview width of 200, the preview's x becomes 400.
    preview.x = editor.x + (editor.width - preview.width) / 2f
    preview.y = editor.y + (editor.height - preview.height) / 2f
}

/** Names of the entries in an asset folder, sorted; a failure is logged under tag and gives an empty list. */
fun readAssetNames(context: Context, folder: String, tag: String): ArrayList<String> {
    // Gives bare entry names, not paths; a trailing slash is trimmed before listing, and an error
    // is logged and leaves the list empty.
    val list = ArrayList<String>()
    try {
        context.assets.list(folder.trimEnd('/'))?.sorted()?.let { list.addAll(it) }
    } catch (e: java.io.IOException) {
        android.util.Log.e(tag, "cannot list assets of $folder", e)
    }
    return list
}
