/*
 * Shows the gallery permission sheet and builds the two confirm dialogs its base class asks for.
 * The title and message of the sheet follow the GALLERY_ITEM_TYPE argument, and its action button
 * goes to ViewClickHandler. The rationale dialog and the settings dialog use the same setup helper
 * and nearly the same body text. They differ in button labels and in the numbers they pass to
 * DialogClickHandler and DismissClickListener.
 */
package app.mediapicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import ui.dialog.DismissClickListener
import app.minovan.ui.ViewClickHandler
import androidx.core.content.ContextCompat as ContextCompatHelper
import app.databinding.PermissionBinding
import app.dialog.BasePermissionFragment
import app.dialog.DialogUtils
import app.util3.setupConfirmDialog
import com.galdafen.droid.minovan.R
import java.util.ArrayList

class StoragePermissionFragment : BasePermissionFragment<PermissionBinding>() {
    companion object {
        /** The request code of this sheet's permission request. */
        const val REQUEST_CODE = 1
        /** Tells this sheet's dialog buttons apart from other sheets'. */
        const val CLASS_ID = 1
    }

    /** Asks for the parent's permissions again (the rationale dialog's positive button). */
    fun requestPermission() {
        // Asks again for the full list that the parent supplies, converted to the array that the
        // launcher takes.
        permissionLauncher.launch(parentPermissions.toTypedArray())
    }




    override fun onBindingCreated(holder: PermissionBinding, savedInstanceState: Bundle?) {

        holder.apply {

                // Only "GALLERY_ITEM_VIDEO" shows the video wording; the image, scanner and
                // cartoonify flows ask for photos.
                val isImage = getArguments()?.getString("GALLERY_ITEM_TYPE") != "GALLERY_ITEM_VIDEO"
                // A missing argument or a missing arguments bundle also gives the photo wording,
                // because null is not "GALLERY_ITEM_VIDEO".
                if (isImage) {
                    messageView.text = getString(R.string.mssg_gallery_img_permission)
                    titleView.text = getString(R.string.title_gallery_permission_img)
                } else {
                    messageView.text = getString(R.string.mssg_gallery_vid_permission)
                    titleView.text = getString(R.string.title_gallery_permission_vid)
                }
                actionView.setOnClickListener(ViewClickHandler(21, actionView, this@StoragePermissionFragment))

        }


        }



    override fun createRationaleDialog( list: ArrayList<String>): Dialog {
        val dialog = DialogUtils.createDialog(requireActivity())
        // The trailing number selects which action the shared handler class performs; the
        // rationale dialog asks again (1) and dismisses with 1, the settings dialog opens the
        // app settings (0) and dismisses with 2.
        val fragmentAction = DialogClickHandler(this, dialog, 1)
        val dialogAction = DismissClickListener(dialog, 1)

                    // The body ends with the whitespace string resource; apart from that, it
                    // matches the settings dialog's text.
                    setupConfirmDialog(dialog, "Enable Storage Permission", "\n${resources.getString(R.string.app_name235)} needs permission to access files from your gallery. To begin editing, please allow us to access your storage.${resources.getString(R.string.whitespace)}",
                 dialogAction,
              fragmentAction,
     resources.getString(2131952052),
     resources.getString(R.string.phrase_go_back),

        ContextCompatHelper.getColor(requireContext(), R
                .color.label3),
        ContextCompatHelper.getColor(requireContext(), R
        .color.label3))

        // If DialogUtils returned null, this throws NullPointerException instead of returning a
        // dialog.
        return dialog!!

        }

    /**
     * Inflates against the parent without attaching, because the fragment framework adds the view
     * itself.
     */
    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): PermissionBinding

    = PermissionBinding.inflate(inflater, parent, false)


    /**
     * Uses the same title and both label3 button colors as the rationale dialog, but its positive
     * label is the app settings string.
     */
    override fun createPermissionDialog(): Dialog {
        val dialog = DialogUtils.createDialog(requireActivity())
        val fragmentAction = DialogClickHandler(this, dialog, 0)
        val dialogAction = DismissClickListener(dialog, 2)

                    setupConfirmDialog(dialog, "Enable Storage Permission", "\n${resources.getString(R.string.app_name235)} needs permission to access files from your gallery. To begin editing, please allow us to access your storage.",
                                     dialogAction,
                    fragmentAction,
                    resources.getString(R.string.app_settings),

                   resources.getString(2131951682),
                    ContextCompatHelper.getColor(requireContext(), R.color.label3), ContextCompatHelper.getColor(requireContext(), R.color.label3))

        return dialog!!
    }
}
