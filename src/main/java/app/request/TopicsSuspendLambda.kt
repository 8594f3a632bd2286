package app.request

import app.topics.Permission
import app.topics.PermissionResult
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that asks the loader's topics provider for the topics of [permission].
 */
class TopicsSuspendLambda(
    val builder: RequestLoader,
    val permission: Permission
) : suspend (CoroutineScope) -> PermissionResult {

    /**
     * Reads builder.source when the coroutine runs, not when this object is built, so the loader's
     * current source is the one asked.
     */
    override suspend fun invoke(scope: CoroutineScope): PermissionResult {
        return builder.source.getTopics(permission)
    }
}
