package app.picker.empty

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.galdafen.droid.minovan.R
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore

/**
 * The child that a picker fragment shows in its empty-media container when a list holds no media;
 * a host adds one only when its container holds none yet.
 */
abstract class EmptyMediaFragment : Fragment() {

    /** The theme of the nearest picker fragment above this one, or the default theme. */
    val mediaTheme: MediaTheme
        get() = generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<MediaFragmentCore>()
            .firstOrNull()?.getMediaTheme() ?: MediaTheme.DEFAULT
}

/**
 * Says that there is no media, centred, in the theme's text colour.
 */
class DefaultEmptyMediaFragment : EmptyMediaFragment() {

    /**
     * mediaTheme is read once, when the view is created. A theme change afterwards is not applied
     * until the view is recreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.bcl_file_picker_no_media)
            // Example: 0.54 × 255 = 137.7, which toInt truncates to alpha 137, about 54% opacity.
            setTextColor(ColorUtils.setAlphaComponent(mediaTheme.onSurfaceColor, (0.54f * 255).toInt()))
        }
}
