/*
 * Shows a permission prompt for chosen media kinds: the array overload turns the kinds into one
 * joined phrase, fills it into the title and description string resources, and sets the action
 * button label. The single-type and List overloads both pass through that array overload.
 */
package com.dorsavia.droid.permissionlibrary.allowPermissionView

import android.content.Context
import android.util.AttributeSet
import com.galdafen.droid.minovan.R
import permission.library.widget.view.base.BaseAllowPermissionView

class SimpleMediaAllowPermissionView(context: Context, attrs: AttributeSet?) :
    BaseAllowPermissionView(context, attrs) {

    /**
     * Wraps the type in a one-element array, so the phrase is just its name, e.g. "Photos".
     */
    fun setMediaType(mediaType: MediaType) {
        setMediaTypes(arrayOf(mediaType))
    }

    fun setMediaTypes(mediaTypes: Array<MediaType>) {
        // An empty array throws IllegalArgumentException before any text is set.
        require(mediaTypes.isNotEmpty())

        // Joins the media names as "A, B and C"
        var messageMedia = ""
        mediaTypes.forEachIndexed { index, it ->
            var tmp = when (it) {
                MediaType.VIDEO -> "Videos"
                MediaType.PHOTO -> "Photos"
                MediaType.GIF -> "GIFs"
                MediaType.AUDIO -> "Audios"
            }
            if (index != 0) {
                // Example: [VIDEO, PHOTO, GIF] gives "Videos, Photos and GIFs"; duplicate types
                // are repeated, not merged.
                tmp = (if (index == mediaTypes.size - 1) " and " else ", ") + tmp
            }
            messageMedia += tmp
        }

        val title = context.getString(R.string.permission_apv_simple_media_title, messageMedia)
        setTitle(title)

        val description =
            context.getString(R.string.permission_apv_simple_media_description, messageMedia)
        setDescription(description)

        val actionButtonText = context.getString(R.string.permission_apv_simple_action_btn_text)
        setActionButtonText(actionButtonText)
    }

    /**
     * Copies the list to an array, so an empty list fails the same check.
     */
    fun setMediaTypes(mediaTypes: List<MediaType>) {
        setMediaTypes(mediaTypes.toTypedArray())
    }

    enum class MediaType {
        VIDEO, PHOTO, GIF, AUDIO
    }
}
