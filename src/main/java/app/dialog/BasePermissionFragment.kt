/*
 * Asks once for the runtime permissions that an ancestor fragment declares, as soon as the sheet
 * opens. The permission launcher is registered in onCreate, and its callback runs whenever a
 * request ends. On the first denial the callback shows a rationale dialog, and on any later denial
 * it shows a permission dialog; subclasses build both dialogs. The two flags that track this are
 * kept through SavedStateDelegate.
 */
package app.dialog

import app.picker.sheet.SheetController
import androidx.viewbinding.ViewBinding
import mediafile.MediaFileListFragment
import app.background.SavedStateSelector
import delegate.SavedStateDelegate
import app.picker.collection.MediaCollectionFragment
import com.galdafen.droid.common.permission.data.Permission
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.app.Dialog
import android.os.Bundle
import java.util.ArrayList

abstract class BasePermissionFragment<VB : ViewBinding> : SheetController<VB>() {

  /**
   * Assigned in onCreate, so it must not be read before that has run.
   */
  lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

  /**
   * Makes sure the automatic launch in onSheetOpened happens only once for as long as this saved
   * flag stays true.
   */
  var isRequested: Boolean by SavedStateDelegate(
    "local_permission_fragment_saved_key_is_requested",
    SavedStateSelector.instance,
    { false },
  )

  /**
   * Once this is true, every later denial shows createPermissionDialog instead of the rationale.
   */
  var isRationalRequested: Boolean by SavedStateDelegate(
    "local_permission_fragment_saved_key_rational_requested",
    SavedStateSelector.instance,
    { false },
  )

  final override fun onSheetOpened() {
    val activity = requireAppActivity()
    activity.runOnUiThread {
      if (!isRequested) {
        isRequested = true
        permissionLauncher.launch(parentPermissions.toTypedArray())
      }
    }
  }

  // The nearest MediaCollectionFragment ancestor wins; otherwise the nearest BaseMediaListFragment is used.
  val parentPermissions: ArrayList<String>
    get() {
      // A new list is built on every read, and it stays empty when no matching ancestor exists.
      val permissions = ArrayList<String>()

      // The walk starts at the direct parent and climbs until parentFragment is null.
      val parentFragment =
        generateSequence(parentFragment) { it.parentFragment }
          .filterIsInstance<MediaCollectionFragment<*, *, *>>()
          .firstOrNull()

      if (parentFragment != null) {
        // Names from every permission result are joined in order, and duplicates are kept.
        permissions.addAll(parentFragment.permissionResults.flatMap { it.names })
      } else {
        val mediaListFragment =
          generateSequence(this.parentFragment) { it.parentFragment }
            .filterIsInstance<MediaFileListFragment<*>>()
            .firstOrNull()

        if (mediaListFragment != null) {
          // Only media items that are Permission instances add names; all other items are skipped.
          permissions.addAll(mediaListFragment.mediaItems.filterIsInstance<Permission>().flatMap { it.names })
        }
      }
      return permissions
    }

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    permissionLauncher =
      registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
      ) { results: Map<String, Boolean> ->
        if (results.values.any { granted -> !granted }) {
          if (!isRationalRequested) {
            isRationalRequested = true
            // The rationale gets a freshly read parentPermissions list, not just the names that
            // were denied in results.
            createRationaleDialog(parentPermissions).show()
          } else {
            createPermissionDialog().show()
          }
        }
      }
  }

  abstract fun createRationaleDialog(permissions: ArrayList<String>): Dialog

  abstract fun createPermissionDialog(): Dialog
}
