/*
 * Turns a parcel back into a ContentResolverQuery and makes typed arrays of it for the Parcelable
 * machinery.
 */
package builder

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.galdafen.droid.common.database.query.ContentResolverQuery
import com.galdafen.droid.common.database.query.clause.order.OrderByClause
import com.galdafen.droid.common.database.query.clause.select.SelectClause
import com.galdafen.droid.common.database.query.clause.where.WhereClause
import kotlinx.parcelize.parcelableCreator

/**
 * Reads a [ContentResolverQuery] in the order its writeToParcel writes it: the uri, then each list
 * as a size followed by its items.
 */
class ContentResolverQueryCreator : Parcelable.Creator<ContentResolverQuery> {
    override fun createFromParcel(parcel: Parcel): ContentResolverQuery {
        // The uri is read with Uri's class loader and asserted non-null, so a parcel that holds a
        // null uri throws here.
        val uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!
        // List(n) runs the lambda n times in order, each run consuming one item from the parcel; a
        // count of 0 reads nothing more for that list.
        val selectClause = List(parcel.readInt()) { parcelableCreator<SelectClause>().createFromParcel(parcel) }
        val whereClause = List(parcel.readInt()) { parcelableCreator<WhereClause.Pair>().createFromParcel(parcel) }
        // Order-by items go through OrderByClause's own CREATOR but consume the parcel in the same
        // way.
        val orderByClause = List(parcel.readInt()) { OrderByClause.CREATOR.createFromParcel(parcel) }
        return ContentResolverQuery(uri, selectClause, whereClause, orderByClause)
    }

    /**
     * Every slot starts as null.
     */
    override fun newArray(size: Int): Array<ContentResolverQuery?> = arrayOfNulls(size)
}
