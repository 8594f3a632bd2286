package element

import android.os.Parcelable
import java.io.Serializable

/**
 * A piece of a query (a column, a function, a clause or a value) that renders its own SQL text.
 * app/db/SqlQueryable.java is the decompiled Java form of this interface.
 */
interface SqlElement : Parcelable, Serializable {
    /**
     * The text a query puts in place of this element.
     */
    val sql: String
}
