/*
 * Keeps a parcelable map from string keys to selected media items, each identifying a selection by
 * manager id, key and adapter positions. An item can save its MediaFile to disk by putting it in a
 * Bundle, marshalling that through a Parcel into "<key>.bytes" in a given directory, and can read
 * it back the same way. Loaded or saved files are cached in memory on the item. The cache takes no
 * part in equality, hashing, text form or parcelling, so a copy rebuilt from a parcel must read
 * the disk again.
 */
package com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.media.MediaFile
import compat.getParcelableCompat
import logging.logError
import java.io.BufferedOutputStream
import java.io.File
import java.util.UUID

@Keep
data class SavedSelectedMedia(
	val mediaMap: Map<String, Item>
) : Parcelable {


	@Keep
	data class Item(
		val managerId: UUID,
		val key: String,
		val position: Int,
		val bindingAdapterPosition: Int
	) : Parcelable, Comparable<Item> {


		/**
		 * Starts null and stays null after a failed read, so the next getMediaFile call tries the
		 * disk again.
		 */
		private var cacheMediaFile: MediaFile? = null


		/**
		 * The file is named only by key, so items with key "42" in the same directory both use
		 * "42.bytes".
		 */
		private fun getSavedFile(dir: File): File = dir.resolve("$key.bytes")


		fun getMediaFile(directory: File): MediaFile? {
			// A cached value is returned even if the file has since been deleted.
			if (cacheMediaFile != null) return cacheMediaFile
			if (!directory.exists())
				return null

			var mFile: MediaFile? = null
			val file = getSavedFile(directory)
			val parcel = try {
				Parcel.obtain()
			} catch (e: Exception) {
				null
			} ?: return null

			try {
				val bytes = file.readBytes()

				parcel.unmarshall(bytes, 0, bytes.size)
				// Unmarshalling leaves the position at the end of the data, so without rewinding
				// readBundle would find nothing.
				parcel.setDataPosition(0)

				// The class loader of Item is used to load the MediaFile class held in the bundle.
				val bundler: Bundle? = parcel.readBundle(Item::class.java.classLoader)

				if (bundler != null) {
					mFile = bundler.getParcelableCompat(EXTRA_SAVED_KEY, MediaFile::class.java)
				}

			} catch (e: Exception) {
				"Can not read saved media file".logError("bcl_file_picker", e)
			} finally {
				try {
					// Recycled whether or not reading succeeded, so the pooled parcel is always
					// returned.
					parcel.recycle()
				} catch (e: Exception) {
				}
			}

			cacheMediaFile = mFile
			return mFile
		}

		fun putMediaFile(mediaFile: MediaFile, directory: File) {
			// Cached before writing, so getMediaFile returns this object in memory even if the
			// write below fails.
			cacheMediaFile = mediaFile
			if (!directory.exists()) {
				directory.mkdirs()
			}
			val file = getSavedFile(directory)
			val parcel = try {
				Parcel.obtain()
			} catch (e: Exception) {
				null
			} ?: return

			try {
				val bundler = Bundle().also {
					it.putParcelable(EXTRA_SAVED_KEY, mediaFile)
				}
				parcel.writeBundle(bundler)
				val bytes = parcel.marshall()
				bytes?.let {
					// outputStream truncates an existing file, so a later save for the same key
					// replaces the earlier one.
					BufferedOutputStream(file.outputStream(), DEFAULT_BUFFER_SIZE).use { stream ->
						stream.write(it)
						stream.flush()
					}
				}
			} catch (e: Exception) {
				"Can not write saved media file".logError("bcl_file_picker", e)
			} finally {
				try {
					parcel.recycle()
				} catch (e: Exception) {
				}
			}
		}


		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Item> = SelectedMediaItemCreator()
			private const val EXTRA_SAVED_KEY = "extra_saved_key"
		}

		override fun hashCode(): Int =
			managerId.hashCode().let {
				var result = it
				result = 31 * result + key.hashCode()
				result = 31 * result + position
				result = 31 * result + bindingAdapterPosition
				result
			}

		override fun toString(): String =
			"Item(managerId=$managerId, key=$key, position=$position, bindingAdapterPosition=$bindingAdapterPosition)"

		/**
		 * Ordering uses position alone: positions 3 and 7 give a negative result whatever the
		 * keys.
		 */
		override fun compareTo(other: Item): Int = this.position.compareTo(other.position)

		override fun describeContents(): Int = 0

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Item) return false

			if (managerId != other.managerId) return false
			if (key != other.key) return false
			if (position != other.position) return false
			if (bindingAdapterPosition != other.bindingAdapterPosition) return false

			return true
		}

		/**
		 * Fields are written in this fixed order, and a reader must take them back in the same
		 * order.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeSerializable(managerId)
			dest.writeString(key)
			dest.writeInt(position)
			dest.writeInt(bindingAdapterPosition)
		}
	}

	override fun describeContents(): Int = 0

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SavedSelectedMedia) return false

		if (mediaMap != other.mediaMap) return false

		return true
	}

	override fun toString(): String = "SavedSelectedMedia(mediaMap=$mediaMap)"

	override fun hashCode(): Int = mediaMap.hashCode()

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// The count comes first so a reader knows how many key and item pairs follow.
		dest.writeInt(mediaMap.size)

		for ((k, v) in mediaMap) {
			dest.writeString(k)
			v.writeToParcel(dest, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SavedSelectedMedia> = SavedSelectedMediaCreator()
	}
}
