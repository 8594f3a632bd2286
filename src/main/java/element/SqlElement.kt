package element

import android.os.Parcelable

/**
 * A piece of a query (a column, a function, a clause or a value) that renders its own SQL text.
 */
interface SqlElement : Parcelable {
    val sql: String
}
