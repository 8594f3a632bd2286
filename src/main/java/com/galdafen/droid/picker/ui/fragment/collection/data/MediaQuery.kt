/*
 * Describes what the collection screen should load: either a given MediaCollection or a text
 * search, each with an optional Bundle of extras. Both variants write their main value first and
 * the extras second, and their CREATORs read in that order, loading the bundle with
 * MediaCollection's class loader.
 */
package com.galdafen.droid.picker.ui.fragment.collection.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.media.MediaCollection

sealed class MediaQuery(open val extras: Bundle?) : Parcelable {

    @Keep
    data class Collection<C : MediaCollection>(
        val collection: C,
        override val extras: Bundle? = null
    ) : MediaQuery(extras) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // collection is non-null, so the CREATOR's !! fails only if the parcel holds something
            // else at this position.
            dest.writeParcelable(collection, flags)
            dest.writeBundle(extras)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Collection<*>> = object : Parcelable.Creator<Collection<*>> {
                override fun createFromParcel(parcel: Parcel): Collection<*> {
                    // Reads collection, then extras; a null extras written by writeBundle reads
                    // back as null.
                    return Collection(
                        parcel.readParcelable<MediaCollection>(MediaCollection::class.java.classLoader)!!,
                        parcel.readBundle(MediaCollection::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<Collection<*>?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Keep
    data class SearchQuery<C : MediaCollection>(
        val query: String,
        override val extras: Bundle? = null
    ) : MediaQuery(extras) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // query is non-null, which matches the !! on readString in the CREATOR.
            dest.writeString(query)
            dest.writeBundle(extras)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SearchQuery<*>> = object : Parcelable.Creator<SearchQuery<*>> {
                override fun createFromParcel(parcel: Parcel): SearchQuery<*> {
                    // The type argument C is not written, so every recreated SearchQuery is typed
                    // with MediaCollection.
                    return SearchQuery<MediaCollection>(
                        parcel.readString()!!,
                        parcel.readBundle(MediaCollection::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<SearchQuery<*>?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
