/*
 * Describes a test collection that draws its own thumbnail: a bitmap filled with the accent color,
 * with the position number in centered bold white text. Its id comes from the title and position,
 * so two collections with the same title and position collide, and cacheKey also mixes in that id.
 * The thumbnail cache key combines the size, accent color and position, which are the inputs the
 * drawing depends on.
 */
package com.galdafen.droid.picker.provider.vendor.test.data.collection

import artwork.ThumbnailSource
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import androidx.annotation.Keep
import androidx.core.graphics.createBitmap
import app.core3.SdkHelper
import app.dispatch.ServiceLocator
import app.util.MathUtils
import com.galdafen.droid.picker.provider.media.MediaCollection
import com.galdafen.droid.picker.provider.thumbnail.MediaThumbnail.SourceType
import parcel.creators.KindedParcelCreator
import color.AccentColors
import java.util.UUID

@Keep
data class TestCollection(
    override val numberOfMediaFiles: Int,
    val position: Int,
    override val title: String
) : MediaCollection(
    ServiceLocator.uuidFromString("${title}_${position}"),
    AccentColors.next(),
    title,
    numberOfMediaFiles
),
    ThumbnailSource {

    override val cacheKey: UUID by lazy {
        ServiceLocator.uuidFromString("${id}${':'}${position}${':'}${title}")
    }

    override fun describeContents(): Int = 0

    override suspend fun getThumbnailBitmap(context: Context?, size: Size?): Bitmap? {
        // Without a requested size the bitmap defaults to 512 by 512.
        var w = size?.width ?: 512
        var h = size?.height ?: 512
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Text height is a quarter of the shorter side, so a 512 by 256 bitmap gives 64.
            textSize = minOf(w, h).toFloat() / 4
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
            color = Color.WHITE
        }

        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = accentColor
        }

        return createBitmap(
            width = w,
            height = h
        ).apply {
            val canvas = Canvas(this)
            canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), backgroundPaint)
            val xPos = w / 2f
            // Ascent is negative and descent is positive, so subtracting half their sum moves the
            // baseline down until the glyphs sit centered on the middle line.
            val yPos = h / 2f - (textPaint.ascent() + textPaint.descent()) / 2
            canvas.drawText(position.toString(), xPos, yPos, textPaint)
        }
    }

    override fun getThumbnailCacheKey(size: Size): String =
        SdkHelper(":").apply {
            addToList(MathUtils.getClassName(this))
            addToList(size.width)
            addToList(size.height)
            addToList(accentColor)
            addToList(position)
        }.toString()


    override fun getThumbnailSourceType(size: Size): SourceType = SourceType.MEMORY

    /**
     * Writes three fields in constructor order, and reading must follow that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(numberOfMediaFiles)
        dest.writeInt(position)
        dest.writeString(title)
    }

    companion object CREATOR: Parcelable.Creator<TestCollection> by KindedParcelCreator(6)
}
