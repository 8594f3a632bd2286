package app.pool

/**
 * Simple pool of objects.
 *
 * Note that it is not synchronized. If multiple Threads release or acquire objects we should wrap the complete interaction
 * with this Pool  in a synchronized(...) {...} block.
 *
 * @param T the type to pool.
 */
class ObjectPool<T : Any>(maxSize: Int) : Pool<T> {
    var size: Int = 0
    val items: Array<Any?>

    constructor() :  this(256)

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
    }

    fun push(o: T) {
        if (size < items.size) {
            items[size++] = o
        }
    }

    /**
     * Returns the most recently stored object first and clears its slot so the pool holds no
     * reference to it; null when empty.
     */
    override fun acquire(): T? {
        if (size > 0) {
            val lastIndex = size - 1
            val res: T = items[lastIndex] as T
            items[lastIndex] = null
            size--
            return res
        }
        return null
    }

    /**
     * Rejects an instance already stored, so one object can never be handed out twice; the scan
     * costs one pass over the current size. Returns false and drops the object when the pool is
     * full.
     */
    override fun release(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < items.size) {
            items[size++] = instance
            return true
        }
        return false
    }
}
