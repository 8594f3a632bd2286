/*
 * Receives the result that resumes a suspended computation, together with its coroutine context.
 */
package app.context

interface Continuation<T> {
    public abstract val context: CoroutineContext

    public abstract fun resumeWith(result: Any?)
}
