/*
 * Calls the worker's b and passes its result to M.j, or any throwable to M.k.
 */
package app.work

import androidx.work.CoroutineWorker

internal suspend fun runWorkerDoWork(
    worker: CoroutineWorker
) {

    try {
        val payload = worker.b()
        worker.M.j(payload)
    } catch (t: Throwable) {
        worker.M.k(t)
    }
}
