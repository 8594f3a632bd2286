/*
 * Queries local images whose MIME type is in a configured list and groups them into moments.
 * Images go into the same moment when each one's modified time is within three seconds of the
 * previous image in result order. A group is capped at thirty images. When the gap or the cap
 * closes a group, it is kept only if it holds at least two images. A failed collect is passed
 * through as a failure. A successful one returns every moment in a single result.
 */
package moments

import android.content.Context
import android.provider.MediaStore.MediaColumns
import android.text.format.DateUtils
import app.image.pipeline.PipelineFactory
import app.paging2.PagingLoader
import app.query.clause.WhereBuilder
import builder.LocalMediaFileRequestBuilder
import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.params.comparison.StringComparison
import com.galdafen.droid.common.database.query.clause.params.operator.Operator
import com.galdafen.droid.common.database.query.clause.params.value.StringValue
import com.galdafen.droid.picker.provider.collector.result.MediaResult
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.local.data.file.image.LocalImage
import com.galdafen.droid.minovan.feature.moments.MomentsMediaItem

/**
 * Each load builds a new pipeline and request, so nothing carries over from one call to the next.
 */
class MomentsLoader : PagingLoader {

    override suspend fun load(context: Context, arguments: Any?, pagingInfo: PagingInfo?): MediaResult<MomentsMediaItem> {
        val factory = PipelineFactory(context)
        val pipeline = factory.build()

        val requestBuilder = LocalMediaFileRequestBuilder(MediaType.IMAGE)
        // The first MIME type sets the filter's own comparison, and each remaining type adds an OR
        // clause on the same column. For types A, B and C this reads MIME_TYPE = A OR = B OR = C.
        // An empty type list makes first() throw.
        requestBuilder.filter(MediaColumns.MIME_TYPE) {
            comparison = StringComparison(Operator.EQUAL, StringValue(MomentsConfig.IMAGE_MIME_TYPES.first()))
            for (type in MomentsConfig.IMAGE_MIME_TYPES.drop(1)) {
                clauses.add(WhereBuilder(MediaColumns.MIME_TYPE, Chain.OR) { comparison = StringComparison(Operator.EQUAL, StringValue(type)) }.build())
            }
        }
        val imageRequest = requestBuilder.build()

        return when(val result = pipeline.decoder.collect(imageRequest)) {
            is MediaResult.Failure -> {
                // The failure is rewrapped with the same throwable because the result's item type
                // differs.
                MediaResult.failure(result.throwable)
            }
            is MediaResult.Success -> {
                // A gap of at most 3000 ms between neighbouring images keeps them in one group.
                val groupDate = 3 * DateUtils.SECOND_IN_MILLIS
                // The check runs before adding, so a group grows to 30 images. With 29 images the
                // check passes and the 30th is added; then 30 <= 29 fails and a new group starts.
                val itemPerRow = 29
                var lastItem: LocalImage? = null
                var momentsList = arrayListOf<LocalImage>()
                var movementItem: MomentsMediaItem? = null
                val momentsItemList = arrayListOf<MomentsMediaItem>()

                // Only groups with more than one image become a moment
                fun saveMomentsItemList() {
                    if (momentsList.count() > 1) {
                        movementItem = MomentsMediaItem(mediaFiles = momentsList)
                        momentsItemList.add(movementItem!!)
                    }

                    // A new list is started instead of clearing the old one, so the list handed to
                    // a saved moment is never changed afterwards.
                    momentsList = arrayListOf()
                }

                // Consecutive images modified close to each other are grouped together
                result.mediaList.forEach { mediaItem ->
                    mediaItem as LocalImage
                    // Each image is compared with the previous image, not with the group's first
                    // image. Images 2 s apart therefore chain into one group even when it spans
                    // more than 3 s. abs lets the ordering run either way, and an item that is not
                    // a LocalImage throws ClassCastException at the cast above.
                    if (lastItem != null && (Math.abs(mediaItem.modifiedDate.time - lastItem!!.modifiedDate.time) <= groupDate) && (momentsList.count() <= itemPerRow)) {
                        momentsList.add(mediaItem)
                    } else {
                        // On the first image this saves an empty list, which adds no moment.
                        saveMomentsItemList()
                        momentsList.add(mediaItem)
                    }

                    lastItem = mediaItem
                }
                // The last group ends with the list
                saveMomentsItemList()

                // The total count is the number of moments, not the number of images.
                MediaResult.success(momentsItemList.count(), momentsItemList)
            }
        }
    }
}
