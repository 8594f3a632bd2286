/*
 * Holds the filters for one paged video search, turns the ones that are set into query-map
 * entries, and writes itself to and reads itself from a Parcel. onBuildQueryMap adds a key only
 * for a field that is non-null, non-blank or non-empty, so unset filters are left out of the
 * request. writeToParcel and createFromParcel must keep the same field order: paging info first,
 * then each field, with every nullable value after a presence flag and each set after its size.
 * Enum constants travel by name and come back through valueOf, so writer and reader must agree on
 * constant names.
 */
package com.galdafen.droid.picker.provider.vendor.pixabay.request.video

import paging.PagingRequest

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import builder.PixabayVideoRequestBuilder

import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayCategoryType
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayLanguage
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayOrder
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayVideoType

@Keep
data class PixabayVideoRequest(
    override val pagingInfo: PagingInfo,
    val searchQuery: String?,
    val id:Int?,
    val languages:Set<PixabayLanguage> ,
    val videoTypes: Set<PixabayVideoType>,
    val category: PixabayCategoryType?,
    val order: PixabayOrder?,
    val minWidth:Int?,
    val minHeight:Int?,
    val editorsChoice:Boolean?,
    val safeSearch:Boolean?
) : PagingRequest(pagingInfo){

    fun buildUpon() = PixabayVideoRequestBuilder(this)


    /**
     * Runs as an extension on the map being built; each present filter adds one string entry, so a
     * request with every filter unset contributes no keys here.
     */
    override fun MutableMap<String, String>.onBuildQueryMap() {
        // isNullOrBlank skips both null and whitespace-only text, so "  " adds no q entry; the
        // check also smart-casts searchQuery to a non-null String.
        if(!searchQuery.isNullOrBlank()){
            this["q"] = searchQuery
        }

        if(id != null){
            this["id"] = id.toString()
        }

        if(languages.isNotEmpty()){
            // Joined with commas in the set's iteration order.
            val items = languages.joinToString(",") { it.value }
            this["lang"] = items
        }

        if(videoTypes.isNotEmpty()){
            // Uses value rather than name, so a set of FILM then ANIMATION gives "film,animation".
            val items = videoTypes.joinToString(",") { it.value }
            this["video_type"] = items
        }

        if(category != null){
            this["category"] = category.value
        }
        if(order != null){
            this["order"] = order.value
        }
        if(minWidth != null){
            this["min_width"] = minWidth.toString()
        }
        if(minHeight != null){
            this["min_height"] = minHeight.toString()
        }
        if(editorsChoice != null){
            // Boolean.toString sends the text "true" or "false".
            this["editors_choice"] = editorsChoice.toString()
        }

        if(safeSearch != null){
            this["safesearch"] = safeSearch.toString()
        }

    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Paging info goes first because createFromParcel reads it first through
        // PagingInfo(parcel).
        pagingInfo.writeToParcel(dest, flags)
        // writeString accepts null, so searchQuery needs no presence flag and readString gives
        // null back.
        dest.writeString(searchQuery)

        // Flag 0 means absent and 1 means an Int follows, so a null id writes one Int and a set id
        // writes two.
        if(id == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(id)
        }
        // The size tells the reader how many names to read; names rather than values are written
        // because valueOf parses constant names.
        dest.writeInt(languages.size)
        languages.forEach {
            dest.writeString(it.name)
        }

        dest.writeInt(videoTypes.size)
        videoTypes.forEach {
            dest.writeString(it.name)
        }

        if (category == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeString(category.name)
        }

        if (order == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeString(order.name)
        }
        if(minWidth == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(minWidth)
        }

        if(minHeight == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(minHeight)
        }

        if(editorsChoice == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // After the presence flag the Boolean itself is stored as Int 1 or 0.
            dest.writeInt(if(editorsChoice) 1 else 0)
        }

        if(safeSearch == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(if(safeSearch) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PixabayVideoRequest> {
        @Keep
        override fun createFromParcel(parcel: Parcel): PixabayVideoRequest {
            // Nullable values are preceded by a flag that is 1 when the value follows
            val pagingInfo = PagingInfo(parcel)
            val searchQuery = parcel.readString()
            // Only a flag of exactly 1 reads a value; any other flag leaves id null and consumes
            // no further Int.
            val iq = parcel.readInt()
            var id:Int? = null
            if(iq == 1){
                id = parcel.readInt()
            }
            val langLength = parcel.readInt()
            val langSet = mutableSetOf<PixabayLanguage>()
            repeat(langLength){
                // valueOf throws IllegalArgumentException for a name with no matching constant,
                // and !! throws if the string read is null.
                langSet.add(PixabayLanguage.valueOf(parcel.readString()!!))
            }

            val videoLength = parcel.readInt()
            val videoSet = mutableSetOf<PixabayVideoType>()
            repeat(videoLength){
                videoSet.add(PixabayVideoType.valueOf(parcel.readString()!!))
            }

            val cq = parcel.readInt()
            var category:PixabayCategoryType? = null
            if(cq == 1){
                category = PixabayCategoryType.valueOf(parcel.readString()!!)
            }
            val oq = parcel.readInt()
            var order:PixabayOrder? = null
            if(oq == 1){
                order = PixabayOrder.valueOf(parcel.readString()!!)
            }
            val miq = parcel.readInt()
            var minWidth:Int? =  null
            if(miq == 1){
                minWidth = parcel.readInt()
            }
            val mhq = parcel.readInt()
            var minHeight:Int? =  null
            if(mhq == 1){
                minHeight = parcel.readInt()
            }

            val echoq = parcel.readInt()
            var editorsChoice:Boolean? =  null
            if(echoq == 1){
                // Any stored Int other than 1 reads back as false.
                editorsChoice = parcel.readInt() == 1
            }

            val ssq = parcel.readInt()
            var safeSearch:Boolean? =  null
            if(ssq == 1){
                safeSearch = parcel.readInt() == 1
            }


            return PixabayVideoRequest(
                pagingInfo = pagingInfo,
                searchQuery =searchQuery,
                id = id,
                languages = langSet,
                videoTypes = videoSet,
                category = category,
                order = order,
                minWidth = minWidth,
                minHeight = minHeight,
                editorsChoice = editorsChoice,
                safeSearch = safeSearch
            )
        }

        /**
         * Required by Parcelable.Creator; every slot of the new array starts null.
         */
        override fun newArray(size: Int): Array<PixabayVideoRequest?> {
            return arrayOfNulls(size)
        }
    }

}
