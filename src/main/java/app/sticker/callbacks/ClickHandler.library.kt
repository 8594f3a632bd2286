// Library code that R8 merged into ClickHandler (Material text-field end icons and date picker, GIPHY, media3
// PlayerControlView), moved here verbatim; it stays out of the build. The app's kinds 0, 5 and 6 are in ClickHandler.kt.
package app.sticker.callbacks

import android.os.SystemClock
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.actions.ClickActions
import app.common.ActionHolder
import app.emoji.search.EmojiBottomSheet
import app.emoji.search.EmojiDialog
import app.emoji.search.PackClickListener
import app.extensions.ViewUtils
import app.playback.AbstractPlayer
import app.player.PlayerActionHandler
import app.player.PlayerFragment
import app.player.PlayerMenu
import app.player.PlayerOptionHolder
import app.delegates.ComponentDelegate
import app.search.SearchVisibilityCallback
import app.tracks.TrackParameters
import app.tracks.TrackParametersBuilder
import app.ui.animation.AnimatedSearchBar
import app.ui.animation.PasswordToggle
import app.ui.animation.SearchToggle
import app.view.binding.SearchViewBinding
import com.galdafen.droid.minovan.activity.SubscriptionActivity
import com.giphy.sdk.ui.GPHContentType
import com.google.android.material.datepicker.MaterialPickerFragment
import com.elnofen.pickerandroid.photopicker.presentation.PhotoShowActivity
import com.elnofen.pickerandroid.photopicker.presentation.UnsplashFragment
import moments.DebouncedItem
import tasks2.ExoPlayerHandle

/**
 * kind picks the branch in onClick, and target is cast to the type that branch expects. A target
 * of the wrong type therefore fails with ClassCastException at click time.
 */
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            1 -> {
                val searchBar: AnimatedSearchBar = target as AnimatedSearchBar
                val editText = searchBar.editText
                // Without an edit text, the click does nothing. Otherwise the text is emptied and
                // the icon refreshed so that it matches the now-empty field.
                if (editText != null) {
                    editText.text?.clear()
                    searchBar.refreshIconState()
                }
            }

            2 -> {
                (target as SearchToggle).toggle()
            }

            3 -> {
                val toggle: PasswordToggle = target as PasswordToggle
                val editText = toggle.editText
                if (editText != null) {
                    // The cursor position is saved before switching between hidden and visible
                    // text and restored afterwards, so the cursor stays where it was. selectionEnd
                    // is -1 when there is no selection, and then nothing is restored.
                    val selectionEnd: Int = editText.selectionEnd
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    // This runs after the switch, so the icon reflects the new transformation
                    // method.
                    toggle.refreshIconState()
                }
            }

            4 -> {
                (target as MaterialPickerFragment).onHeaderClick()
            }

            7 -> {
                val item: DebouncedItem = target as DebouncedItem
                // ignore clicks that come within 500 ms of the last accepted one
                if (SystemClock.elapsedRealtime() - item.lastClickTime >= 500L) {
                    // The timestamp moves only on an accepted click. With last = 1000, a click at
                    // 1400 is dropped and leaves last at 1000, while a click at 1600 is handled
                    // and sets last to 1600.
                    item.lastClickTime = SystemClock.elapsedRealtime()
                    ClickActions.handleDebouncedClick(item)
                }
            }

            8 -> {
                (target as ActionHolder).action.invoke()
            }

            9 -> {
                val binding: SearchViewBinding = target as SearchViewBinding
                ViewUtils.initSearch(binding.searchEditText, false, SearchVisibilityCallback(binding, 1), 3)
            }

            10 -> {
                val contentTypeView: PackClickListener = target as PackClickListener
                // The clicked view's tag must be a GPHContentType, or the cast throws. The type is
                // stored before the callback runs with the listener's selected content.
                val tag: Any? = view.tag
                contentTypeView.gphContentType = tag as GPHContentType
                contentTypeView.onSelected.invoke(contentTypeView.selectedContent)
            }

            11 -> {
                (target as Function0<*>).invoke()
            }

            12 -> {
                (target as EmojiBottomSheet).dismissInternal(false, false)
            }

            13 -> {
                (target as EmojiDialog).dismiss()
            }

            14 -> {
                PlayerFragment.showOptions(target as PlayerFragment)
            }

            15 -> {
                val fragment: PlayerFragment = (target as PlayerMenu).fragment
                val player = fragment.player
                // Tracks change only when a player exists and reports command 29 as available.
                // Otherwise the click changes nothing and leaves the dialog open.
                if (player != null && (player as AbstractPlayer).isCommandAvailable(29)) {
                    val parameters: TrackParameters = (fragment.player as ExoPlayerHandle).getTrackParameters()
                    val currentPlayer = fragment.player
                    val builder: TrackParametersBuilder = TrackParametersBuilder(parameters)
                    // Overrides for track type 1 are dropped and that type is re-enabled, and the
                    // rebuilt parameters go to the player. The settings label at index 1 is
                    // updated before the dialog closes.
                    builder.clearOverridesOfType(1)
                    builder.enableTrackType(1)
                    val newParameters: TrackParameters = TrackParameters(builder)
                    (currentPlayer as ExoPlayerHandle).setTrackParameters(newParameters)
                    val text: String = fragment.resources.getString(2131951811)
                    fragment.settingsTexts.values[1] = text
                    fragment.optionsDialog.dismiss()
                }
            }

            16 -> {
                val holder: PlayerOptionHolder = target as PlayerOptionHolder
                // Row 0 opens the speed popup and row 1 the audio-track popup, both anchored on
                // the fragment's anchor view, which must be non-null or !! throws. Any other row
                // just closes the dialog.
                val position: Int = holder.bindingAdapterPosition
                val fragment: PlayerFragment = holder.fragment
                val anchor = fragment.anchorView
                if (position == 0) {
                    fragment.showSettingsPopup(fragment.speedAdapter, anchor!!)
                } else if (position == 1) {
                    fragment.showSettingsPopup(fragment.audioTrackAdapter, anchor!!)
                } else {
                    fragment.optionsDialog.dismiss()
                }
            }

            17 -> {
                val fragment: PlayerFragment = (target as PlayerMenu).fragment
                val player = fragment.player
                // Same guard as kind 15, but here overrides of track type 3 are cleared and the
                // ignored selection flags set. No label is changed.
                if (player != null && (player as AbstractPlayer).isCommandAvailable(29)) {
                    val parameters: TrackParameters = (fragment.player as ExoPlayerHandle).getTrackParameters()
                    val currentPlayer = fragment.player
                    val builder: TrackParametersBuilder = TrackParametersBuilder(parameters)
                    builder.clearOverridesOfType(3)
                    // every flag bit except 0x2
                    builder.ignoredTextSelectionFlags = -3
                    val newParameters: TrackParameters = TrackParameters(builder)
                    (currentPlayer as ExoPlayerHandle).setTrackParameters(newParameters)
                    fragment.optionsDialog.dismiss()
                }
            }

            else -> {
                // Every kind without a branch above, including 0, 5 and 6, ends here, so its
                // target must be a PlayerActionHandler.
                PlayerActionHandler.handle(target as PlayerActionHandler, view)
            }
        }
    }
}
