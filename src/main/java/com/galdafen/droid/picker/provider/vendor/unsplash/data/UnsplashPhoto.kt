/*
 * Models one photo decoded by Moshi from Unsplash JSON and adapts it to the app's media model. The
 * superclass gets an id derived from photoId, a color parsed from the color string (or a default
 * accent when that string is null), and the Uri from urls (or Uri.EMPTY). As a thumbnail source it
 * reports a network source whose Uri is the same for every size. Parceling is hand-written:
 * writeToParcel emits fields in a fixed order with presence flags, and CREATOR reads them back in
 * exactly that order, so adding or reordering a field means changing both sides together.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.data

import com.squareup.moshi.Json
import android.graphics.Color
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import androidx.annotation.Keep
import app.core3.SdkHelper
import util.uuid
import app.media.base.AbstractMediaFile
import app.media4.ImageMediaFile
import app.util.MathUtils
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashExif
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashLink
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashLocation
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashTag
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashUrl
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashUser
import accent.AccentColorProvider
import thumbnail.ThumbnailSource
import kotlinx.parcelize.parcelableCreator
import java.util.Date
import java.util.Locale

@Keep
data class UnsplashPhoto(
    @param:Json(name = "id") val photoId: String,
    @param:Json(name = "created_at") val createdAt: Date?,
    @param:Json(name = "updated_at") val updatedAt: Date?,
    @param:Json(name = "promoted_at") val promotedAt: Date?,
    @param:Json(name = "width") val width: Int?,
    @param:Json(name = "height") val height: Int?,
    @param:Json(name = "color") val color: String?,
    @param:Json(name = "blur_hash") val blurHash: String?,
    @param:Json(name = "downloads") val downloads: Int?,
    @param:Json(name = "likes") val likes: Int?,
    @param:Json(name = "liked_by_user") val likedByUser: Boolean?,
    @param:Json(name = "public_domain") val publicDomain: Boolean?,
    @param:Json(name = "description") val description: String?,
    @param:Json(name = "alt_description") val altDescription: String?,
    @param:Json(name = "exif") val exif: UnsplashExif?,
    @param:Json(name = "location") val location: UnsplashLocation?,
    @param:Json(name = "tags") val tags: List<UnsplashTag>?,
    @param:Json(name = "urls") val urls: UnsplashUrl?,
    @param:Json(name = "links") val links: UnsplashLink?,
    @param:Json(name = "user") val user: UnsplashUser?
) : AbstractMediaFile(
    photoId.uuid,
    color?.let(Color::parseColor) ?: AccentColorProvider.default(),
    urls?.uri ?: Uri.EMPTY,
    "image/*",
    false
), ImageMediaFile, ThumbnailSource {
    /** The description, or the capitalized alt description when the description is blank; null if neither is set. */
    val descriptionCompat: String? by lazy { resolveDescription(this) }

    /**
     * SdkHelper is built with ":" and given three parts in order: the MathUtils.getClassName
     * value, the inherited id and the thumbnail Uri. Because getThumbnailUri ignores size, every
     * size of one photo gets the same key.
     */
    override fun getThumbnailCacheKey(size: Size): String {
        val joiner = SdkHelper(":")
        joiner.addToList(MathUtils.getClassName(joiner))
        joiner.addToList(id)
        joiner.addToList(getThumbnailUri(size))
        return joiner.toString()
    }

    override fun getThumbnailSourceType(size: Size) =
        MediaThumbnail.SourceType.NETWORK

    /**
     * Size is ignored, so every thumbnail request loads the same Uri. A photo without urls yields
     * Uri.EMPTY, the same fallback passed to the superclass.
     */
    override fun getThumbnailUri(size: Size) =
        urls?.uri ?: Uri.EMPTY

    override fun describeContents() = 0
    /*---------------------------------------------------------------------------------------------
    | METHODS: Parcelable
    |--------------------------------------------------------------------------------------------*/
    // Nullable values are prefixed with a presence flag: 0 for null, 1 otherwise.
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // photoId goes first with no flag because it is the only non-null field. The Dates use
        // writeSerializable, which can carry null itself, and writeString also accepts null, so
        // neither needs a flag.
        dest.writeString(photoId)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        dest.writeSerializable(promotedAt)
        // Example: width 1080 writes the ints 1 then 1080, while a null width writes only 0.
        if (width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(width)
        }
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        dest.writeString(color)
        dest.writeString(blurHash)
        if (downloads == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(downloads)
        }
        if (likes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(likes)
        }
        // Booleans travel as ints. Null writes 0; true writes 1, 1; false writes 1, 0. flag() in
        // CREATOR reverses this.
        if (likedByUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (likedByUser) 1 else 0)
        }
        if (publicDomain == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (publicDomain) 1 else 0)
        }
        dest.writeString(description)
        dest.writeString(altDescription)
        // Nested objects write themselves in place after their flag, with no length or type
        // marker. The creator that reads each one must expect exactly what its writeToParcel
        // produces.
        if (exif == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            exif.writeToParcel(dest, flags)
        }
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            location.writeToParcel(dest, flags)
        }
        // A count follows the flag so the reader knows how many tag records come next. A non-null
        // empty list writes 1, 0 and reads back as an empty list, not null.
        if (tags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tags.size)
            for (tag in tags) {
                tag.writeToParcel(dest, flags)
            }
        }
        if (urls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            urls.writeToParcel(dest, flags)
        }
        if (links == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            links.writeToParcel(dest, flags)
        }
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }

    companion object {
        /*-----------------------------------------------------------------------------------------
        | PROPERTIES: Class
        |----------------------------------------------------------------------------------------*/
        @JvmField
        val CREATOR: Parcelable.Creator<UnsplashPhoto> = object : Parcelable.Creator<UnsplashPhoto> {
            /** Reads the fields in the order writeToParcel writes them, with the same presence flags. */
            override fun createFromParcel(parcel: Parcel): UnsplashPhoto {
                // Each helper reads its flag int first and reads the value only when the flag is
                // non-zero. Kotlin evaluates constructor arguments left to right, so the reads
                // happen in writeToParcel's order.
                fun number() = if (parcel.readInt() == 0) null else parcel.readInt()
                fun flag() = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                fun <T> nested(creator: Parcelable.Creator<T>) =
                    if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)
                // readString()!! throws a NullPointerException if the first string is null;
                // writeToParcel always writes the non-null photoId there.
                return UnsplashPhoto(
                    parcel.readString()!!, parcel.readSerializable() as Date?, parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?, number(), number(), parcel.readString(), parcel.readString(),
                    number(), number(), flag(), flag(), parcel.readString(), parcel.readString(),
                    nested(UnsplashExif.CREATOR), nested(UnsplashLocation.CREATOR),
                    if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        parcelableCreator<UnsplashTag>().createFromParcel(parcel)
                    },
                    nested(parcelableCreator<UnsplashUrl>()), nested(UnsplashLink.CREATOR),
                    nested(parcelableCreator<UnsplashUser>())
                )
            }

            override fun newArray(size: Int): Array<UnsplashPhoto?> = arrayOfNulls(size)
        }

        /*-----------------------------------------------------------------------------------------
        | FUNCTIONS: Helper
        |----------------------------------------------------------------------------------------*/
        private fun resolveDescription(
            photo: UnsplashPhoto
        ): String? = photo.description
            ?.takeUnless { it.isBlank() }
            ?: photo.altDescription?.let {
                // This branch is reached only when description is null or blank. A blank alt
                // description gives null. Otherwise a lowercase first character is title-cased
                // under the default locale, so "a dog on a beach" becomes "A dog on a beach",
                // while "Dog" is returned unchanged.
                if (it.isBlank())
                    return@let null
                if (it.isNotEmpty())
                    buildString {
                        val ch = it[0]
                        append(if (ch.isLowerCase()) ch.titlecase(Locale.getDefault()) else ch)
                        append(it.substring(1))
                    }
                else
                    it
            }
    }
}
