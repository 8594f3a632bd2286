package app.dialog

import app.view.binding.PermissionDialogBinding
import app.util3.AppUtils
import app.ui.util.ColorUtils
import K.a_2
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
    const val REQUEST_CODE = 0
  }

  final override fun bindContent(binding: PermissionDialogBinding, savedInstanceState: Bundle?) {
    binding.apply {
      val dialogTitleText =
        getString(
          R.string.giphy_sheets_gifs_needed,
        )
      title.setText(dialogTitleText)
      val dialogDescriptionText =
        getString(
          R.string.giphy_sheets_grant_permission,
          AppUtils.getAppLabel(context),
        )
      description.setText(dialogDescriptionText)
      button.setText(
        getString(
          R.string.giphy_sheets_grant_permission_button,
        ),
      )

      icon.setImageDrawable(
        a_2.b(context, R.drawable.giphy_ic_permission_shield),
      )

      title.setTextColor(ColorUtils.withAlpha(0.87f, colorScheme.onSurfaceColor))
      description.setTextColor(ColorUtils.withAlpha(0.54f, colorScheme.onSurfaceColor))
      root.setBackgroundColor(colorScheme.surfaceColor)
      icon.imageTintList =
        ColorUtils.colorStateListOf(
          ColorUtils.withAlpha(0.87f, colorScheme.onSurfaceColor),
        )
      button.backgroundTintList = ColorUtils.colorStateListOf(colorScheme.primaryColor)
      button.setTextColor(colorScheme.onPrimaryColor)
      button.setOnClickListener {
        // Relaunches with the current ancestor permissions each tap, without touching isRequested,
        // so the user can retry any number of times.
        permissionLauncher.launch(parentPermissions.toTypedArray())
      }
    }
  }

  final override fun createRationaleDialog(permissions: ArrayList<String>): Dialog {
    val message = getString(R.string.giphy_sheets_permission_will_be_denied)
    return AlertDialog.Builder(requireContext())
      .setTitle(getString(R.string.giphy_sheets_grant_permission_alert_title, AppUtils.getAppLabel(context)))
      .setMessage(message)
      .setNegativeButton(R.string.giphy_sheets_text_cancel) { dialog, _ ->
        dialog.dismiss()
      }
      .setPositiveButton(R.string.giphy_sheets_text_ok) { dialog, _ ->
        permissionLauncher.launch(parentPermissions.toTypedArray())
        dialog.dismiss()
      }.create().apply {
        // Button colours are applied on show because AlertDialog buttons do not exist until the
        // dialog is displayed.
        setOnShowListener {
          getButton(DialogInterface.BUTTON_NEGATIVE).apply {
            setTextColor(
              ColorUtils.withAlpha(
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

  final override fun createPermissionDialog(): Dialog =
    AlertDialog.Builder(requireContext())
      .setTitle(getString(R.string.giphy_sheets_grant_permission_alert_title, AppUtils.getAppLabel(context)))
      .setMessage(
        getString(
          R.string.giphy_sheets_grant_permission_alert,
          AppUtils.getAppLabel(context),
        ),
      )
      .setNegativeButton(R.string.giphy_sheets_text_not_now) { dialog, _ ->
        dialog.dismiss()
      }
      .setPositiveButton(R.string.giphy_sheets_text_continue) { dialog, _ ->
        // Opens the app's system settings page so the permission can be granted manually.
        activity?.apply {
          // The result arrives at the activity with REQUEST_CODE, not at this fragment.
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
        setOnShowListener {
          getButton(DialogInterface.BUTTON_NEGATIVE).apply {
            setTextColor(
              ColorUtils.withAlpha(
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

  final override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ): PermissionDialogBinding {
    val root = inflater.inflate(R.layout.giphy_sheets_permission_dialog, container, false)
    // Tracks the view being looked up so the exception names the first missing one, checked in
    // order icon, button, description, title.
    var missingId = R.id.giphy_sheets_permission_dialog_icon
    val icon =
      AppUtils.findViewInChildren(root, R.id.giphy_sheets_permission_dialog_icon) as AppCompatImageView?
    if (icon != null) {
      missingId = R.id.giphy_sheets_permission_dialog_button
      val button =
        AppUtils.findViewInChildren(root, R.id.giphy_sheets_permission_dialog_button) as MaterialButton?
      if (button != null) {
        missingId = R.id.giphy_sheets_permission_dialog_description
        val description =
          AppUtils.findViewInChildren(root, R.id.giphy_sheets_permission_dialog_description) as MaterialTextView?
        if (description != null) {
          missingId = R.id.giphy_sheets_permission_dialog_title
          val title =
            AppUtils.findViewInChildren(root, R.id.giphy_sheets_permission_dialog_title) as MaterialTextView?
          if (title != null) {
            // Only reached when all four views exist; the cast assumes the layout root is a
            // ConstraintLayout.
            return PermissionDialogBinding(root as ConstraintLayout, icon, button, description, title)
          }
        }
      }
    }
    // Matches the generated view-binding behaviour: a layout lacking a required view fails at
    // creation rather than later on use.
    throw NullPointerException(
      "Missing required view with ID: ${root.resources.getResourceName(missingId)}",
    )
  }
}
