/*
 * Stores a context as a left-leaning chain of nodes, each pairing one element with the context to
 * its left and ending in a single element. get walks from the newest element leftward. plus folds
 * another context in, first removing any element with the same key. minusKey rebuilds only the
 * part of the chain that changes. Equality ignores the order of elements.
 */
package app.context

import java.io.Serializable

class CombinedContext(val element: Element, val left: CoroutineContext) : CoroutineContext, Serializable {

    /**
     * Counts elements: this node holds two, and each further node in left adds one, so for A+B+C
     * it returns 3.
     */
    private fun size(): Int {
        var cur: CombinedContext = this
        var size: Int = 2

        while (true) {
            val next: CoroutineContext = cur.left
            if (next !is CombinedContext) {
                return size
            }

            cur = next
            size++
        }
    }

    // True when every element of [context] is also held by this context.
    private fun containsAll(context: CombinedContext): Boolean {
        fun containsElement(element: Element): Boolean {
            return get(element.key) == element
        }

        var cur: CombinedContext = context

        var result: Boolean
        while (true) {
            if (!containsElement(cur.element)) {
                result = false
                break
            }

            val next: CoroutineContext = cur.left
            if (next !is CombinedContext) {
                // The end of the chain is a lone element, so it is checked last.
                next as Element
                result = containsElement(next)
                break
            }

            cur = next
        }

        return result
    }

    override fun equals(other: Any?): Boolean {
        // If both are the same size and every element of this is found in other, they hold the
        // same set of elements in any order.
        return this === other || other is CombinedContext && other.size() == this.size() && other.containsAll(this)
    }

    override fun hashCode(): Int {
        // Recursively this sums the hashes of all elements, so order does not change it, which
        // matches equals.
        return left.hashCode() + element.hashCode()
    }

    override operator fun <E : Element> get(key: Key<E>): E? {
        var cur: CombinedContext = this

        while (true) {
            val e: E? = cur.element.get<E>(key)
            if (e != null) {
                return e
            }

            val next: CoroutineContext = cur.left
            if (next !is CombinedContext) {
                return next.get<E>(key)
            }

            cur = next
        }
    }

    /**
     * Folds left first, so elements are visited from oldest to newest.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        return operation(left.fold(initial, operation), element)
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        if (element.get(key) != null) {
            return left
        } else {
            val newLeft: CoroutineContext = left.minusKey(key)
            // Returns this when nothing was removed, and collapses to the bare element when left
            // became empty.
            return if (newLeft === left) {
                this
            } else if (newLeft === EmptyCoroutineContext) {
                element
            } else CombinedContext(element, newLeft)
        }
    }

    override operator fun plus(context: CoroutineContext): CoroutineContext {
        return if (context === EmptyCoroutineContext) {
            this
        } else context.fold<CoroutineContext>(this) { acc: CoroutineContext, element: Element ->
            // an element replaces any element with the same key
            val removed: CoroutineContext = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) element else CombinedContext(element, removed)
        }
    }

    override fun toString(): String {
        // Gives, for example, "[A, B]", oldest element first.
        return "[" + fold("") { acc: String, element: Element ->
            val separator: String = if (acc.length == 0) "" else ", "
            StringBuilder().append(acc).append(separator).append(element).toString()
        } + "]"
    }
}
