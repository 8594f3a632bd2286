/*
 * Holds an optional id with layout and paging settings for a media collection. buildUpon copies
 * them into a MediaCollectionConfigBuilder so a changed copy can be made. writeToParcel writes the
 * id, then the layout with its type, then the paging settings inline.
 */
package com.galdafen.droid.picker.ui.data.config

import app.parcel.TypedParcelCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.picker.ui.data.config.layout.LayoutConfig
import com.galdafen.droid.picker.ui.data.config.paging.PagingConfigCompat
import picker.config.MediaCollectionConfigBuilder

@Keep
data class MediaCollectionConfig(
	val id: String?,
	val layout: LayoutConfig,
	val pagingConfigCompat: PagingConfigCompat
) : Parcelable {

	override fun describeContents(): Int = 0

	fun buildUpon(): MediaCollectionConfigBuilder = MediaCollectionConfigBuilder().also {
		it.id = id
		it.layoutConfig = layout
		it.pagingConfig = pagingConfigCompat
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeParcelable(layout, flags)
		// Written with no type information, so a reader must read the paging fields directly at
		// this point.
		pagingConfigCompat.writeToParcel(dest, flags)
	}

	companion object {
		// Shared creator; the number selects the type it creates
		@JvmField
		val CREATOR: Parcelable.Creator<MediaCollectionConfig> = TypedParcelCreator(11)
	}
}
