package text

/**
 * Joins the parts of a thumbnail cache key with [separator].
 */
class KeyJoiner(private val separator: String) {
    private val parts = ArrayList<String>()

    fun add(part: Any?) {
        parts += part.toString()
    }

    override fun toString(): String = parts.joinToString(separator)

    companion object {
        /**
         * The first part of a key: the type of the keyed media, so two types never share a key.
         */
        @JvmStatic
        fun keyPrefix(source: Any): String = source.javaClass.simpleName
    }
}
