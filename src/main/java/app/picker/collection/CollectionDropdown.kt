package app.picker.collection

/** An album dropdown that a collection fragment shows over its media: the collection it holds, and closing it. */
interface CollectionDropdown {
    /**
     * Star-projected, so callers can read the fragment but cannot pass it typed arguments.
     */
    fun getContentFragment(): MediaCollectionFragment<*, *, *>

    fun close()
}
