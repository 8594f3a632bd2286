/*
 * Builds the bottom-sheet permission prompt and the two dialogs that the base class asks for.
 * onCreateViewBinding finds each required view by hand. onBindingCreated then fills in the texts
 * and colors from colorScheme, and its button asks for the permissions again. The rationale dialog
 * hands its OK button to DialogClickListener, and onRationaleConfirmed launches the request again.
 * The permission dialog sends the user to the app's system settings page.
 */
package app.dialog

import app.view.binding.PermissionDialogBinding
import app.util3.findViewInChildren
import app.util3.getAppLabel
import colors.withAlpha
import com.galdafen.droid.minovan.R
import android.content.res.ColorStateList
import androidx.appcompat.content.res.AppCompatResources
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import java.util.ArrayList

internal open class PermissionDialogFragment : BasePermissionFragment<PermissionDialogBinding>() {

  companion object {
    /**
     * Passed to startActivityForResult when the settings page is opened.
     */
    const val REQUEST_CODE = 0
  }

  final override fun onBindingCreated(binding: PermissionDialogBinding, savedInstanceState: Bundle?) {
    binding.apply {
      val dialogTitleText =
        getString(
          R.string.giphy_sheets_gifs_needed,
        )
      title.setText(dialogTitleText)
      val dialogDescriptionText =
        getString(
          R.string.giphy_sheets_grant_permission,
          requireContext().getAppLabel(),
        )
      description.setText(dialogDescriptionText)
      button.setText(
        getString(
          R.string.giphy_sheets_grant_permission_button,
        ),
      )

      icon.setImageDrawable(
        AppCompatResources.getDrawable(requireContext(), R.drawable.giphy_ic_permission_shield),
      )

      // The title is drawn at 0.87 alpha and the description at 0.54, so the description looks
      // fainter than the title.
      title.setTextColor(withAlpha(0.87f, colorScheme.onSurfaceColor))
      description.setTextColor(withAlpha(0.54f, colorScheme.onSurfaceColor))
      root.setBackgroundColor(colorScheme.surfaceColor)
      icon.imageTintList =
        ColorStateList.valueOf(
          withAlpha(0.87f, colorScheme.onSurfaceColor),
        )
      button.backgroundTintList = ColorStateList.valueOf(colorScheme.primaryColor)
      button.setTextColor(colorScheme.onPrimaryColor)
      // Unlike onSheetOpened, this skips the isRequested check, so every tap launches a new
      // request.
      button.setOnClickListener {
        permissionLauncher.launch(parentPermissions.toTypedArray())
      }
    }
  }

  final override fun createRationaleDialog(permissions: ArrayList<String>): Dialog {
    val message = getString(R.string.giphy_sheets_permission_will_be_denied)
    // Cancel only dismisses the dialog. Since isRationalRequested is already true, the next denial
    // leads to the settings dialog.
    return AlertDialog.Builder(requireContext())
      .setTitle(getString(R.string.giphy_sheets_grant_permission_alert_title, requireContext().getAppLabel()))
      .setMessage(message)
      .setNegativeButton(R.string.giphy_sheets_text_cancel) { dialog, _ ->
        dialog.dismiss()
      }
      .setPositiveButton(R.string.giphy_sheets_text_ok, DialogClickListener(this, 1)).create().apply {
        // The buttons are styled in the show listener because getButton returns them only once the
        // dialog is showing.
        setOnShowListener {
          getButton(DialogInterface.BUTTON_NEGATIVE).apply {
            setTextColor(
              withAlpha(
                0.6f,
                colorScheme.onSurfaceColor,
              ),
            )
          }
          getButton(DialogInterface.BUTTON_POSITIVE).apply {
            setTextColor(colorScheme.primaryColor)
          }
        }
      }
  }

  /** The rationale was confirmed: the permissions are asked for again. */
  fun onRationaleConfirmed() {
    // The result comes back through the launcher callback in onCreate, where a further denial now
    // opens the settings dialog.
    permissionLauncher.launch(parentPermissions.toTypedArray())
  }

  final override fun createPermissionDialog(): Dialog =
    AlertDialog.Builder(requireContext())
      .setTitle(getString(R.string.giphy_sheets_grant_permission_alert_title, requireContext().getAppLabel()))
      .setMessage(
        getString(
          R.string.giphy_sheets_grant_permission_alert,
          requireContext().getAppLabel(),
        ),
      )
      .setNegativeButton(R.string.giphy_sheets_text_not_now) { dialog, _ ->
        dialog.dismiss()
      }
      .setPositiveButton(R.string.giphy_sheets_text_continue) { dialog, _ ->
        // Opens the app's system settings page so the permission can be granted manually.
        activity?.apply {
          // If the fragment has no activity, nothing is launched, but the dialog is still
          // dismissed. The URI takes the form "package:" plus the activity's packageName.
          startActivityForResult(
            Intent(
              Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
              "package:$packageName".toUri(),
            ),
            REQUEST_CODE,
          )
        }
        dialog.dismiss()
      }.create().apply {
        // The same button colors as the rationale dialog are used: 0.6 alpha onSurface for the
        // negative button and primary for the positive one.
        setOnShowListener {
          getButton(DialogInterface.BUTTON_NEGATIVE).apply {
            setTextColor(
              withAlpha(
                0.6f,
                colorScheme.onSurfaceColor,
              ),
            )
          }
          getButton(DialogInterface.BUTTON_POSITIVE).apply {
            setTextColor(colorScheme.primaryColor)
          }
        }
      }

  final override fun onCreateViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ): PermissionDialogBinding {
    // attachToRoot is false, so the fragment code adds the view to its container instead of the
    // inflater.
    val root = inflater.inflate(R.layout.giphy_sheets_permission_dialog, container, false)
    // missingId always holds the ID being looked up at that moment, so the exception names the
    // first view that is absent. The lookup order is icon, button, description, then title.
    var missingId = R.id.giphy_sheets_permission_dialog_icon
    val icon =
      root.findViewInChildren(R.id.giphy_sheets_permission_dialog_icon) as AppCompatImageView?
    if (icon != null) {
      missingId = R.id.giphy_sheets_permission_dialog_button
      val button =
        root.findViewInChildren(R.id.giphy_sheets_permission_dialog_button) as MaterialButton?
      if (button != null) {
        missingId = R.id.giphy_sheets_permission_dialog_description
        val description =
          root.findViewInChildren(R.id.giphy_sheets_permission_dialog_description) as MaterialTextView?
        if (description != null) {
          missingId = R.id.giphy_sheets_permission_dialog_title
          val title =
            root.findViewInChildren(R.id.giphy_sheets_permission_dialog_title) as MaterialTextView?
          if (title != null) {
            // If the root of the layout is not a ConstraintLayout, this cast throws
            // ClassCastException.
            return PermissionDialogBinding(root as ConstraintLayout, icon, button, description, title)
          }
        }
      }
    }
    throw NullPointerException(
      "Missing required view with ID: ${root.resources.getResourceName(missingId)}",
    )
  }
}
