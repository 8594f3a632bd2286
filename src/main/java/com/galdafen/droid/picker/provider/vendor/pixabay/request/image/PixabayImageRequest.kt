/*
 * Holds the search parameters for one image query, turns them into a string query map, and carries
 * them across Android parcels. createFromParcel in the companion reads the fields in exactly the
 * order writeToParcel writes them, so the two must change together. onBuildQueryMap adds only the
 * values that are set: null fields and empty sets leave their keys out. buildUpon passes this
 * request to a Builder.
 */
package com.galdafen.droid.picker.provider.vendor.pixabay.request.image

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import builder.Builder
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayCategoryType
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayColor
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayImageType
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayLanguage
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayOrder
import params.Orientation
import request.BaseRequest

@Keep
data class PixabayImageRequest(
    override val pagingInfo : PagingInfo,
    val searchQuery : String?,
    val id : Int?,
    val languages : Set<PixabayLanguage>,
    val imageTypes : Set<PixabayImageType>,
    val colors : Set<PixabayColor>,
    val orientation : Orientation?,
    val category : PixabayCategoryType?,
    val order : PixabayOrder?,
    val minWidth : Int?,
    val minHeight : Int?,
    val editorsChoice : Boolean?,
    val safeSearch : Boolean?,
) : BaseRequest(pagingInfo) {
    companion object  {
        @JvmField
        val CREATOR: Parcelable.Creator<PixabayImageRequest> = object : Parcelable.Creator<PixabayImageRequest> {
            // Rebuilds a request field by field, in the same order writeToParcel used. Enum values
            // come back by constant name through valueOf, which throws if a parcel holds a name
            // the enum no longer has.
            override fun createFromParcel(parcel: Parcel): PixabayImageRequest {
                val pagingInfo = PagingInfo.CREATOR.createFromParcel(parcel)
                val searchQuery = parcel.readString()
                // The first readInt is the presence flag, and the value is read only when that
                // flag is 1.
                val id = if (parcel.readInt() == 1) parcel.readInt() else null
                // A set is read as a count followed by that many names. For example, the stream 2,
                // "A", "B" gives a two-entry set, and a count of 0 gives an empty set.
                val languages = (0 until parcel.readInt()).map { PixabayLanguage.valueOf(parcel.readString()!!) }.toSet()
                val imageTypes = (0 until parcel.readInt()).map { PixabayImageType.valueOf(parcel.readString()!!) }.toSet()
                val colors = (0 until parcel.readInt()).map { PixabayColor.valueOf(parcel.readString()!!) }.toSet()
                val orientation = if (parcel.readInt() == 1) Orientation.valueOf(parcel.readString()!!) else null
                val category = if (parcel.readInt() == 1) PixabayCategoryType.valueOf(parcel.readString()!!) else null
                val order = if (parcel.readInt() == 1) PixabayOrder.valueOf(parcel.readString()!!) else null
                val minWidth = if (parcel.readInt() == 1) parcel.readInt() else null
                val minHeight = if (parcel.readInt() == 1) parcel.readInt() else null
                // A Boolean takes two ints, the flag and then 1 or 0. So false is stored as 1, 0,
                // and null is stored as a single 0.
                val editorsChoice = if (parcel.readInt() == 1) parcel.readInt() == 1 else null
                val safeSearch = if (parcel.readInt() == 1) parcel.readInt() == 1 else null
                return PixabayImageRequest(pagingInfo, searchQuery, id, languages, imageTypes, colors, orientation, category, order, minWidth, minHeight, editorsChoice, safeSearch)
            }

            // Each slot starts as null.
            override fun newArray(size: Int): Array<PixabayImageRequest?> = arrayOfNulls(size)
        }
    }


    /**
     * Gives this request to a Builder so its values can be used as the starting point.
     */
    fun buildUpon(): Builder = Builder(this)

    override fun MutableMap<String, String>.onBuildQueryMap() {
        // A blank or whitespace-only query leaves out "q" altogether rather than sending an empty
        // search.
        searchQuery?.takeUnless { it.isBlank() }?.let { put("q", it) }
        id?.let { put("id", "$it") }
        // Sets are sent as the enums' value strings joined by commas, in the set's iteration
        // order. Two languages become "v1,v2".
        if (languages.isNotEmpty()) put("lang", languages.joinToString(",") { it.value })
        if (imageTypes.isNotEmpty()) put("image_type", imageTypes.joinToString(",") { it.value })
        if (colors.isNotEmpty()) put("colors", colors.joinToString(",") { it.value })
        orientation?.let { put("orientation", it.value) }
        category?.let { put("category", it.value) }
        order?.let { put("order", it.value) }
        minWidth?.let { put("min_width", "$it") }
        minHeight?.let { put("min_height", "$it") }
        // Booleans are sent as "true" or "false".
        editorsChoice?.let { put("editors_choice", "$it") }
        safeSearch?.let { put("safesearch", "$it") }
    }

    override fun describeContents() = 0

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // PagingInfo must come first, because createFromParcel starts by reading it through
        // PagingInfo.CREATOR.
        pagingInfo.writeToParcel(dest, flags)
        dest.writeString(searchQuery)
        // writeInt returns Unit, so run only chains the second write after the flag.
        if (id == null) dest.writeInt(0) else dest.writeInt(1).run { dest.writeInt(id) }
        // Sets write their size and then each constant's name, not its value, because reading
        // restores them with valueOf.
        languages.let { dest.writeInt(it.size); it.forEach { dest.writeString(it.name) } }
        imageTypes.let { dest.writeInt(it.size); it.forEach { dest.writeString(it.name) } }
        colors.let { dest.writeInt(it.size); it.forEach { dest.writeString(it.name) } }
        if (orientation == null) dest.writeInt(0) else dest.writeInt(1).run { dest.writeString(orientation.name) }
        if (category == null) dest.writeInt(0) else dest.writeInt(1).run { dest.writeString(category.name) }
        if (order == null) dest.writeInt(0) else dest.writeInt(1).run { dest.writeString(order.name) }
        if (minWidth == null) dest.writeInt(0) else dest.writeInt(1).run { dest.writeInt(minWidth) }
        if (minHeight == null) dest.writeInt(0) else dest.writeInt(1).run { dest.writeInt(minHeight) }
        if (editorsChoice == null) dest.writeInt(0) else dest.writeInt(1).run { dest.writeInt(if (editorsChoice) 1 else 0) }
        if (safeSearch == null) dest.writeInt(0) else dest.writeInt(1).run { dest.writeInt(if (safeSearch) 1 else 0) }
    }
}
