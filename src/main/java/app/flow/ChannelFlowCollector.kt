/*
 * Runs a blocking collection while holding a semaphore permit, so the number of permits limits how
 * many collections run at once. collect suspends until a permit is free.
 */
package app.flow

import dispatch.DispatchOptions
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class ChannelFlowCollector(
    val owner: RemoteFlagSource,
    val ioDispatcher: DispatchOptions,
    val semaphore: Semaphore,
    val collector: CollectPolicy,
) : BrushBlurType {

    override suspend fun collect(): CollectResult = semaphore.withPermit {
        // the blocking work can be cancelled through thread interruption
        runInterruptible { collectBlocking() }
    }

}
