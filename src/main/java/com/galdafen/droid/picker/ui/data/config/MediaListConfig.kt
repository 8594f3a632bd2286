/*
 * Holds layout, selection, paging and preview settings for the media list. buildUpon copies all
 * four into a PickerConfigBuilder so a changed copy can be built. writeToParcel writes layout and
 * selection with their types, then the paging fields inline, then the preview flag, and a reader
 * must use that order.
 */
package com.galdafen.droid.picker.ui.data.config

import app.parcel.TypedParcelCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.picker.ui.data.config.layout.LayoutConfig
import com.galdafen.droid.picker.ui.data.config.paging.PagingConfigCompat
import com.galdafen.droid.picker.ui.data.config.selection.SelectionConfig
import picker.config.PickerConfigBuilder

@Keep
data class MediaListConfig(
	val layout: LayoutConfig,
	val selection: SelectionConfig,
	val pagingConfigCompat: PagingConfigCompat,
	val mediaPreview: Boolean
) : Parcelable {

	override fun describeContents(): Int = 0

	fun buildUpon(): PickerConfigBuilder = PickerConfigBuilder().also {
		it.layoutConfig = layout
		it.selectionConfig = selection
		it.pagingConfig = pagingConfigCompat
		it.mediaPreview = mediaPreview
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeParcelable(layout, flags)
		dest.writeParcelable(selection, flags)
		pagingConfigCompat.writeToParcel(dest, flags)
		// The flag is written as an int, so true becomes 1 and false becomes 0.
		dest.writeInt(if (mediaPreview) 1 else 0)
	}

	companion object {
		// Shared creator; the number selects the type it creates
		@JvmField
		val CREATOR: Parcelable.Creator<MediaListConfig> = TypedParcelCreator(12)
	}
}
