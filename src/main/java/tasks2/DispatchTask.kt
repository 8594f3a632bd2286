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
 * Runnable whose action is selected by [kind]; [target], [arg] and [payload] are
 * interpreted differently for each kind.
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val arg: Int,
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Takes payload before arg; the resulting fields are identical to the primary constructor's.
     */
    constructor(target: Any?, payload: Any?, arg: Int, kind: Int) : this(target, arg, payload, kind)

    override fun run() {
        when (kind) {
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
            3 -> {
                val context = target as Context
                val toastId = arg
                val config = payload as ConfigAction<*>
                val previous = ToastHelper.currentToast
                // The earlier toast is cancelled first, so only one toast from here is visible at
                // a time.
                previous?.cancel()
                val toast = Toast.makeText(context.applicationContext, toastId, Toast.LENGTH_SHORT)
                @Suppress("UNCHECKED_CAST")
                (config as ConfigAction<Toast>).invoke(toast)
                // From API 30 a callback is attached; older versions instead post the shared clear
                // runnable, 4000 ms after a short toast and 7000 ms otherwise.
                if (BuildInfo.isSdkAtLeast(30)) {
                    toast.addCallback(ToastCallback(1))
                } else {
                    val delay = if (toast.duration == Toast.LENGTH_SHORT) 4000L else 7000L
                    val handler = BuildInfo.mainHandler
                    val clearCallback = ToastHelper.clearCallback
                    // Removing the earlier post leaves a single pending clear, timed from this
                    // toast.
                    handler.removeCallbacks(clearCallback.value as Runnable)
                    BuildInfo.mainHandler.postDelayed(clearCallback.value as Runnable, delay)
                }
                toast.show()
                // Stored so the next toast task can cancel it.
                ToastHelper.currentToast = toast
            }
            4 -> {
                val host = target as ActivityResultHost
                @Suppress("UNCHECKED_CAST")
                val taggedDelegate = payload as TaggedDelegate<Any?>
                val resultValue = taggedDelegate.target
                // arg is the request code; codes with no mapped key are ignored.
                val key = host.codeToKey[arg]
                if (key != null) {
                    val record = host.keyToRecord[key]
                    val callback = record?.callback
                    // With no callback, the result is stored in parsedResults instead of being
                    // delivered.
                    if (callback == null) {
                        host.pendingResults.remove(key)
                        host.parsedResults[key] = resultValue
                    } else if (host.launchedKeys.remove(key)) {
                        callback.onResult(resultValue)
                    }
                }
            }
            5 -> {
                val registry = target as ActivityResultHost
                val exception = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // Result code 0 is Activity.RESULT_CANCELED; the exception travels as an extra.
                registry.deliverResult(arg, 0, intent)
            }
            6 -> {
                val manager = target as PurchaseHolder
                val billingManager = manager.owner as BillingManager
                // Purchases are handled only when the flag for arg is nonzero.
                if (OptionFlags.flagFor(arg) != 0) {
                    @Suppress("UNCHECKED_CAST")
                    val purchases = payload as List<PurchaseRecord>
                    for (purchase in purchases) {
                        // The comparison result is not used.
                        purchase.title.equals("consumable_id_1", ignoreCase = true)
                    }
                    // Adds each purchase whose title no pending purchase shares, so a title
                    // repeated within the list is added once.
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
                    // The listener receives the full list, including titles that were already
                    // pending.
                    billingManager.listener.onPurchases(purchases)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val subscribers = target as CopyOnWriteArraySet<Subscriber<Any?>>
                // CopyOnWriteArraySet iterates over a snapshot, so subscribers added or removed
                // during dispatch do not affect this pass.
                for (subscriber in subscribers) {
                    if (subscriber.released) {
                        continue
                    }
                    // -1 means there is no flag to record.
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
