// The kinds of tasks2.DispatchTask that are library code (media3 and activity-result internals, a billing
// listener that BillingConnection stands for, event subscribers), moved here verbatim from DispatchTask.kt.
// Nothing on the app's path builds them. This file stays out.

package tasks2

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import android.widget.Toast
import app.actions.ActionHandler
import app.adapters.TaggedDelegate
import app.background.BuildInfo
import app.background.ToastCallback
import app.background.ToastHelper
import app.callbacks.ConfigAction
import app.dispatch.MultiHandler
import app.events.Subscriber
import app.events.SubscriberAction
import app.flags.OptionFlags
import app.handlers.HandlerWrapper
import app.input.ActivityResultHost
import app.items.ItemSink
import app.items.PendingItem
import app.media5.ResultReceiver
import app.source.MediaSourceConfig
import billing.model.PurchaseRecord
import billing.purchase.BillingManager
import billing.purchase.PurchaseHolder
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runs one action per kind on target and payload, with arg as an extra integer: a request code, a
 * delegate id or an event flag, depending on the case.
 */
class DispatchTaskLibrary {
    fun run() {
        when (kind) {
            // The handler's delegate must be a ResultHolder whose receiver is a ResultReceiver.
            // The pair's first value is the delegate id, which is passed on with its config.
            0 -> {
                val multiHandler = target as MultiHandler
                val holder = multiHandler.delegate as ResultHolder
                val receiver = holder.receiver as ResultReceiver
                @Suppress("UNCHECKED_CAST")
                val pair = payload as Pair<Int, MediaSourceConfig>
                val delegateId = pair.first
                val config = pair.second
                receiver.receive(delegateId, config, arg)
            }
            1 -> {
                val pending = target as PendingItem
                val id = pending.id
                val sink = payload as ItemSink
                sink.accept(id, pending.value, arg)
            }
            2 -> {
                val wrapper = target as HandlerWrapper
                val handler = wrapper.handler as ActionHandler
                handler.handle(arg, payload)
            }
            // arg is a request code mapped to a key, and an unknown code drops the result. With no
            // callback, the result is moved from pendingResults into parsedResults. With a
            // callback, it is delivered only if removing the key from launchedKeys succeeds, so a
            // second delivery for the same key is not passed on.
            4 -> {
                val host = target as ActivityResultHost
                @Suppress("UNCHECKED_CAST")
                val taggedDelegate = payload as TaggedDelegate<Any?>
                val resultValue = taggedDelegate.target
                val key = host.codeToKey[arg]
                if (key != null) {
                    val record = host.keyToRecord[key]
                    val callback = record?.callback
                    if (callback == null) {
                        host.pendingResults.remove(key)
                        host.parsedResults[key] = resultValue
                    } else if (host.launchedKeys.remove(key)) {
                        callback.onResult(resultValue)
                    }
                }
            }
            // A failed IntentSender launch becomes a result for request code arg with result code
            // 0, and the intent's extra carries the exception.
            5 -> {
                val registry = target as ActivityResultHost
                val exception = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.deliverResult(arg, 0, intent)
            }
            // Runs only when OptionFlags gives a non-zero flag for arg. Each purchase whose title
            // is not yet pending is added, so two records titled "x" add one entry, but the
            // listener still receives the full list.
            6 -> {
                val manager = target as PurchaseHolder
                val billingManager = manager.owner as BillingManager
                if (OptionFlags.flagFor(arg) != 0) {
                    @Suppress("UNCHECKED_CAST")
                    val purchases = payload as List<PurchaseRecord>
                    for (purchase in purchases) {
                        // The comparison result is not used.
                        purchase.title.equals("consumable_id_1", ignoreCase = true)
                    }
                    for (purchase in purchases) {
                        var found = false
                        for (existing in billingManager.pendingPurchases) {
                            if (existing.title.contentEquals(purchase.title)) {
                                found = true
                                break
                            }
                        }
                        if (!found) {
                            billingManager.pendingPurchases.add(purchase)
                        }
                    }
                    billingManager.listener.onPurchases(purchases)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val subscribers = target as CopyOnWriteArraySet<Subscriber<Any?>>
                for (subscriber in subscribers) {
                    if (subscriber.released) {
                        continue
                    }
                    if (arg != -1) {
                        subscriber.flags.add(arg)
                    }
                    subscriber.needsFlush = true
                    val item = subscriber.listener
                    @Suppress("UNCHECKED_CAST")
                    (payload as SubscriberAction<Any?>).invoke(item)
                }
            }
        }
    }
}
