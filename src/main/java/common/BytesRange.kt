/*
 * Pairs two int bounds as a value: equality and hash use both, and the text form joins their
 * display-formatted numbers with a hyphen.
 */
package common

import app.lazy.LazyValue
import app.media.internal.LazyValueFactory
import app.text.NumberFormat

class BytesRange(@JvmField val from: Int, @JvmField val to: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        val bytesRange = other as BytesRange
        return from == bytesRange.from && to == bytesRange.to
    }

    override fun hashCode(): Int {
        // Mixes both bounds, e.g. from 2, to 5 gives 67; ranges that equals matches share a hash.
        return from * 31 + to
    }

    override fun toString(): String {
        return String.format(null, "%s-%s", NumberFormat.toDisplayString(from), NumberFormat.toDisplayString(to))
    }

    companion object {

        @JvmField
        val lazyDefault: LazyValue = LazyValue(LazyValueFactory(3))
    }
}
