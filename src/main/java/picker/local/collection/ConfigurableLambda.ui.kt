/*
 * Runs one UI action chosen by kind on a target with one argument: it pads a list, closes a
 * preview on false, retries failed selections, builds selection-button colours, toggles a button,
 * or flags an I/O error. Each branch casts the target and the argument to the types it needs, so a
 * kind paired with the wrong target throws ClassCastException.
 */
package picker.local.collection

// Kinds of ConfigurableLambda that nothing constructs, moved here verbatim from ConfigurableLambda.kt; this file
// stays out. Kinds 4, 5 and 7 are what the media list, the preview and the selection sheet do inline; kinds 3, 6, 8
// and the rest have no caller, and their targets or members (CollectionListBinding, retryUri, BindingHolder,
// task.LoadTask) exist nowhere. Kind 9, the album list's, is in ConfigurableLambda.kt.

import colors.withAlpha
import com.galdafen.droid.common.utils.color.ColorStateListCompatBuilder
import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment
import condition.WhereParamBuilder
import databinding.BindingHolder
import databinding.CollectionListBinding
import databinding.MediaListBinding
import message.showMessage
import order.OrderByClauseBuilder
import app.mediapreview.SimpleMediaPreviewFragment
import query.QueryBuilder
import app.picker.selection.MediaSelectionViewFragment
import task.LoadTask
import ui.applyPadding
import java.io.IOException

class ConfigurableLambdaUi(private val target: Any?, private val kind: Int) {
    fun invoke(argument: Any?) {
        when (kind) {
            3 -> {
                val padding = argument as Int?
                val recyclerView = (target as CollectionListBinding).recyclerView
                recyclerView.applyPadding(0, padding!!, 7)
            }

            4 -> {
                val padding = argument as Int?
                val recyclerView = (target as MediaListBinding).recyclerView
                recyclerView.applyPadding(0, padding!!, 7)
            }

            5 -> {
                // A null argument fails this cast, and on false the user is shown a message and
                // the preview closes.
                val value = argument as Boolean
                if (!value) {
                    val fragment = target as SimpleMediaPreviewFragment
                    showMessage(fragment.context, 2131951950)
                    fragment.close()
                }
            }

            6 -> {
                val value = argument as Boolean
                if (value) {
                    val fragment = target as MediaSelectionFragment
                    // The set is read before the saved state is replaced, so the retries use the
                    // URIs that had failed.
                    val failedUriSet = fragment.savedState().failedUriSet
                    // A copy with an empty set is stored under the saved-state key before any
                    // retry runs.
                    val state = fragment.savedState().copy(failedUriSet = emptySet())
                    fragment.viewModelLifecycle()["media_selection_fragment_saved_key_fragment_state"] = state
                    for (uri in failedUriSet) {
                        fragment.retryUri(uri)
                    }
                }
            }

            7 -> {
                val builder = argument as ColorStateListCompatBuilder
                val fragment: MediaSelectionFragment = target as MediaSelectionViewFragment
                val primaryColor = fragment.colorScheme().primaryColor
                builder.addState(intArrayOf(android.R.attr.state_enabled), primaryColor)
                val disabledColor = withAlpha(0.12f, fragment.colorScheme().onSurfaceColor)
                // An empty state set matches any state, so when it is added after the enabled
                // entry it covers the disabled case.
                builder.addState(intArrayOf(), disabledColor)
            }

            8 -> {
                val value = argument as Boolean
                (target as BindingHolder).button.isEnabled = !value
            }

            else -> {
                // Any other kind lands here, and its argument must be an IOException or the cast
                // throws before the flag is set.
                argument as IOException
                (target as LoadTask).hasIoError = true
            }
        }
    }
}
