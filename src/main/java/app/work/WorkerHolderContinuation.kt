package app.work

import androidx.work.CoroutineWorker

internal suspend fun runWorkerHolder(
    holder: WorkerHolder,
    worker: CoroutineWorker
) {
    // No value is available to hand to the holder.
    throw IllegalStateException("Not implemented")
}
