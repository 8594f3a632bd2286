/*
 * Registers a producer scope as an observer of the controller's store, then suspends until the
 * producer's channel closes, when a close callback built from the same controller and observer
 * runs.
 */
package app.loader

import app.flow.CloseCallback
import app.work.r_2
import app.loader.b_2
import app.loader.d_2
import k2.g_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ResourceLoader(
    private val controller: d_2
) {

    suspend fun load(scope: ProducerScope<*>) {
        val observer = b_2(controller, scope)
        val store = controller.a

        synchronized(store.c) {
            if (store.d.add(observer)) {
                // Only the first observer reads the initial state and logs it; later observers
                // receive the value already held in store.e.
                if (store.d.size == 1) {
                    store.e = store.a()
                    r_2.d().a(
                        g_2.a,
                        "${store.javaClass.simpleName}: initial state = ${store.e}"
                    )
                    store.c()
                }
                observer.a(store.e)
            }
        }

        scope.awaitClose(CloseCallback(controller, 14, observer))
    }
}
