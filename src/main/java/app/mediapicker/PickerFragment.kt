/*
 * Hosts the media picker pager and routes the first picked file by flow type: crop for images, a
 * video preview, the cartoonify list, or a QR scan whose six-character code is looked up on the
 * server. The GALLERY_ITEM_TYPE argument (image by default) configures the embedded provider and
 * the camera icon, but routing reads the activity's galleryItemType. A handled flag admits one
 * pick per start/stop cycle. The camera icon asks for camera permission through a launcher
 * registered in onViewCreated and unregistered in onDestroy, then captures a photo or video.
 */
package app.mediapicker

import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat as ContextCompatHelper
import app.databinding.PickerBinding
import app.sticker.callbacks.BaseActivity
import app.dispatch3.PreferenceStore
import app.api.ApiService
import app.observer.ObserverAdapter
import app.media.picker2.PagerBindingFragment
import capture.ImageBuilder
import capture.VideoBuilder
import app.util3.onActivityLaunched
import app.util3.onBackNavigation
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore
import com.galdafen.droid.minovan.R
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity
import com.galdafen.droid.minovan.activity.PickerActivity
import com.galdafen.droid.minovan.application.MyApplication
import com.galdafen.droid.minovan.tfliteCartoonify.AnimListActivity
import com.galdafen.droid.minovan.activity.ImportPackWebViewActivity
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItem
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.FileNotFoundException
import java.util.Objects
import com.galdafen.droid.picker.ui.fragment.collection.data.CollectionState

class PickerFragment : PagerBindingFragment<PickerBinding>() {

    /**
     * Set by the first pick so that repeated callbacks are ignored; onStart and onStop clear it.
     */
    var handled: Boolean = false

    /**
     * Assigned in onViewCreated and read in onDestroy, so it must be set before the fragment is
     * destroyed.
     */
    lateinit var cameraResultLauncher: ActivityResultLauncher<String>

    /**
     * Read lazily from the fragment arguments; a missing key means the image flow.
     */
    private val galleryItemType by lazy { requireArguments().getString("GALLERY_ITEM_TYPE", "GALLERY_ITEM_IMAGE") }

    /**
     * The provider receives this fragment's flow type under the same argument key.
     */
    override fun getFragmentCore(): MediaFragmentCore =
        MediaPickerProvider()
            .apply {
                arguments = Bundle().apply {
                    putString("GALLERY_ITEM_TYPE", galleryItemType as String)
                }

            }


    override fun getRootGroup(binding: PickerBinding) = binding.pickerFragContainer

    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): PickerBinding

    = PickerBinding.inflate(layoutInflater)

    /**
     * Ignores the incoming theme and takes every color from app resources; the second and third
     * colors are the same background color.
     */
    override fun onCreateMediaTheme(theme: MediaTheme?): MediaTheme {
        return MediaTheme(
            ContextCompatHelper.getColor(requireContext(), R.color.label_selector_picker),
            ContextCompatHelper.getColor(requireContext(), R.color.background_frag_picker),
            ContextCompatHelper.getColor(requireContext(), R.color.background_frag_picker),
            ContextCompatHelper.getColor(requireContext(), R.color.label3)
        )
    }

    override fun onMediaFilesPicked(list: List<MediaFile>){
        // The flag is set before any check, so a file rejected as unreadable still blocks further
        // picks until the next onStart or onStop.
        if (handled)
            return


            else
            handled = true

        // Only the first file is used; an empty list makes first() throw NoSuchElementException.
        val uri = (list.first() as MediaFile).uri
        // A reported length of zero or less counts as unreadable; the user gets a toast and the
        // picker stays open.
        if (PreferenceStore.getFileLength(requireContext().contentResolver, uri) <= 0L) {
            val toastContext = context
            Toast.makeText(toastContext, R.string.picker_file_unreadable, Toast.LENGTH_SHORT).show()
                    return
        }
        val activity: PickerActivity = requireActivity() as PickerActivity






        // Routing compares the activity's own galleryItemType, not this fragment's argument; a
        // type matching no branch does nothing after the flag is set.
        if (activity.galleryItemType == "GALLERY_ITEM_IMAGE"
        )
        {
            BaseActivity.startCrop(activity, uri, false)
            activity.finish()

            onActivityLaunched(activity)
        }


        else if (activity.galleryItemType == "GALLERY_ITEM_VIDEO"
        ) {
            activity.run {
      startActivity(Intent(activity, NewVideoPreviewActivity::class.java).putExtra("_image_uri_",uri))
            finish()
                onActivityLaunched(activity)
            }

        }
        else if (activity.galleryItemType == "GALLERY_ITEM_CARTOONIFY"
        ) {
            val intent = Intent(activity, AnimListActivity::class.java)
            // Cartoonify receives the URI as the intent data, while the video preview gets it in
            // the _image_uri_ extra.
            intent.data = uri
            activity.startActivity(intent)
            activity.finish()

            onActivityLaunched(activity)
        }



        else if (activity.galleryItemType == "GALLERY_ITEM_SCANNER"
        ) {

            activity.run {


                // The non-cancelable loading dialog is stored on the activity so that either the
                // lookup callback or the invalid-code branch can dismiss it.
                val dialog = Dialog(activity, R.style.LightTheme)
                dialog.requestWindowFeature(1)
                Objects.requireNonNull(dialog.window)!!.setBackgroundDrawable(ColorDrawable(0))
                dialog.setContentView(R.layout.import_loading_dialog)
                dialog.setCancelable(false)
                loadingDialog = dialog
                dialog.show()
                // Decoding runs on the calling thread, and a missing file is rethrown unchecked
                // while the dialog is already showing.
                val bitmap = BitmapFactory.decodeStream(try {
                    activity.contentResolver.openInputStream(uri)
                } catch (e: FileNotFoundException) {
                    throw RuntimeException(e)

                }
                )

                // Stays "Invalid" when reading or decoding fails, and that text then shows as the
                // toast.
                var scanResult = "Invalid"
                // Any exception, including no code being found in the image, is swallowed here.
                try {
                    // Copies the pixels row by row (stride = width) into one flat array for the
                    // luminance source; a 100x50 image gives 5000 ints.
                    val pixels =
                        IntArray(bitmap.width * bitmap.height)
                    bitmap.getPixels(
                        pixels,
                        0,
                        bitmap.width,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height
                    )
                    val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
                    val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                    val reader = MultiFormatReader()
                    reader.setHints(null)
                    scanResult = reader.decodeWithState(binaryBitmap).text

                } catch (unused: Exception) {

                }

                // Only a decoded text of exactly six characters is sent as a pack code; "Invalid"
                // (7 characters) or a long URL goes to the toast branch instead.
                if (scanResult.length == 6) {
                    (application as MyApplication).remoteData.create(ApiService::class.java)
                        .importPack(resources.getString(2131951667), scanResult)
                        .enqueue(ScanLookupCallback(activity, scanResult))


                } else {

                    Toast.makeText(activity, scanResult, Toast.LENGTH_SHORT).show()
                    activity.dismissLoadingDialog()
                activity.finish()
                onBackNavigation(activity)
}


                    }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        cameraResultLauncher.unregister()
    }

    override fun onStart() {
        super.onStart()
        handled = false

    }

    override fun onStop() {
        super.onStop()
        // Clearing the flag on stop as well lets a pick made after returning to the screen run.
        handled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)

        // The scanner flow hides the camera icon from the start, and onDropDownState never shows
        // it again.
        if ((galleryItemType as String) == "GALLERY_ITEM_SCANNER"
        ) requiredBinding.cameraIcon.visibility = View.INVISIBLE

        // The contract reports whether the camera permission was granted, and the result goes to
        // onCameraPermission.
        cameraResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> onCameraPermission(granted) }


        val cameraIcon = requiredBinding.cameraIcon
        cameraIcon.setOnClickListener(ClickHandler(cameraIcon, this, 0))



        getCollectionState("KEY_DROP_DOWN").observe(viewLifecycleOwner, ObserverAdapter({ state: Any? -> onDropDownState(state) }, 5))
        val headerIcon = requiredBinding.headerIcon
        headerIcon.setOnClickListener(ClickHandler(headerIcon, this, 1))
    }

    // The camera permission's answer, the album dropdown's state and the scanned
    // code's lookup.
    /** With the camera allowed, the picker captures a photo, or a video on the video flow. */
    private fun onCameraPermission(granted: Boolean) {
        if (!granted) return
        // Any flow other than video, including scanner and cartoonify, captures a photo.
        val media = if (galleryItemType == "GALLERY_ITEM_VIDEO") VideoBuilder().apply { select = true }.build()
        else ImageBuilder().apply { select = true }.build()
        captureMedia(media)
    }

    /** While the album dropdown is open, the camera button is hidden; the scanner flow never shows it. */
    private fun onDropDownState(state: Any?) {
        if (galleryItemType == "GALLERY_ITEM_SCANNER") return
        // Any state other than Visible, including null, shows the icon again.
        requiredBinding.cameraIcon.visibility = if (state is CollectionState.Visible) View.INVISIBLE else View.VISIBLE
    }
}

/**
 * Answers the lookup of a scanned pack code: a pack found opens the import screen on that code,
 * anything else shows the server's message (or the failure's) and closes the picker.
 */
private class ScanLookupCallback(val activity: PickerActivity, val code: String) : Callback<ImportStickerSingleItem> {
    /**
     * Every outcome dismisses the loading dialog first and then finishes the picker activity.
     */
    override fun onResponse(call: Call<ImportStickerSingleItem>, response: Response<ImportStickerSingleItem>) {
        activity.dismissLoadingDialog()
        val body = response.body()
        // Success needs a body whose status equals "200" (case ignored) and whose items are
        // non-null; Retrofit gives a null body for a non-2xx response, so that case falls to the
        // else branch.
        if (body != null && body.status.equals("200", ignoreCase = true) && body.items != null) {
            activity.startActivity(Intent(activity, ImportPackWebViewActivity::class.java).putExtra("bcl_imported_pack_key", code))
            activity.finish()
            onActivityLaunched(activity)
        } else {
            Toast.makeText(activity, body?.message ?: activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show()
            activity.finish()
            onBackNavigation(activity)
        }
    }

    /**
     * A network error or a failure to process the response shows the generic retry message.
     */
    override fun onFailure(call: Call<ImportStickerSingleItem>, t: Throwable) {
        activity.dismissLoadingDialog()
        Toast.makeText(activity, activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show()
        activity.finish()
        onBackNavigation(activity)
    }
}
