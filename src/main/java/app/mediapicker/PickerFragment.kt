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
import app.callback.FragmentCallback
import app.compat.ContextCompatHelper
import app.databinding.PickerBinding
import app.editor.SelectedImageHandler
import app.media.UriUtils
import app.message.MessageUtils
import app.observer.ObserverAdapter
import app.media.picker2.PagerBindingFragment
import app.result.ActivityResultHandler
import app.text.MessageProvider
import app.toast.MainThread
import app.toast.ToastState
import app.ui.ToastRunnable
import app.util.AppUtils
import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.data.theme.MediaTheme
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore
import com.galdafen.droid.minovan.R
import com.galdafen.droid.minovan.activity.NewVideoPreviewActivity
import com.galdafen.droid.minovan.activity.PickerActivity
import com.galdafen.droid.minovan.application.MyApplication
import com.galdafen.droid.minovan.tfliteCartoonify.AnimListActivity
import com.google.android.gms.internal.ads.oj
import java.io.FileNotFoundException
import java.util.Objects
import misc.CaseTask

class PickerFragment : PagerBindingFragment<PickerBinding>() {

    var handled: Boolean = false

    lateinit var cameraResultLauncher: ActivityResultLauncher<String>

    private val galleryItemType by lazy(CaseTask(this, 10))

    /**
     * The core receives the item type through its arguments under "GALLERY_ITEM_TYPE".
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

    override fun resolveTheme(theme: MediaTheme?): MediaTheme {
        return MediaTheme(
            ContextCompatHelper.getColor(context, R.color.label_selector_picker),
            ContextCompatHelper.getColor(context, R.color.background_frag_picker),
            ContextCompatHelper.getColor(context, R.color.background_frag_picker),
            ContextCompatHelper.getColor(context, R.color.label3)
        )
    }

    /**
     * Runs once per start/stop cycle; handled is reset in onStart and onStop, so a repeated
     * callback in between is ignored.
     */
    override fun onSavedStateRestored(list: List<*>){
        if (handled)
            return


            else
            handled = true

        // Only the first selected file is used; an empty list throws here.
        val uri = (list.first() as MediaFile).uri
        // A file with no readable content (length zero or less) shows a message and stops before
        // any screen is opened.
        if (UriUtils.getContentLength(requireContext().contentResolver, uri) <= 0L) {
            val toastContext = context
            val lastToast: Toast? = ToastState.current
            MainThread.handler().post(ToastRunnable(toastContext, MessageProvider(11)))
                    return
        }
        val activity: PickerActivity = E() as PickerActivity






        // Each branch hands the uri to the next screen, then finishes this activity and plays the
        // exit transition.
        if (activity.galleryItemType == "GALLERY_ITEM_IMAGE"
        )
        {
            SelectedImageHandler.open(activity, uri, false)
            activity.finish()

            AppUtils.playExitTransition(activity)
        }


        else if (activity.galleryItemType == "GALLERY_ITEM_VIDEO"
        ) {
            activity.run {
      // The video screen reads the uri from the "_image_uri_" extra, while the cartoonify screen
      // receives it as Intent data.
      startActivity(Intent(activity, NewVideoPreviewActivity::class.java).putExtra("_image_uri_",uri))
            finish()
                AppUtils.playExitTransition(activity)
            }

        }
        else if (activity.galleryItemType == "GALLERY_ITEM_CARTOONIFY"
        ) {
            val intent = Intent(activity, AnimListActivity::class.java)
            intent.data = uri
            activity.startActivity(intent)
            activity.finish()

            AppUtils.playExitTransition(activity)
        }



        else if (activity.galleryItemType == "GALLERY_ITEM_SCANNER"
        ) {

            // Scanner flow: a non-cancelable loading dialog stays up until the lookup completes or
            // the scan fails.
            activity.run {


                val dialog = Dialog(activity, R.style.LightTheme)
                dialog.requestWindowFeature(1)
                Objects.requireNonNull(dialog.window)!!.setBackgroundDrawable(ColorDrawable(0))
                dialog.setContentView(R.layout.layout_loading_all)
                dialog.setCancelable(false)
                loadingDialog = dialog
                dialog.show()
                // A missing file is rethrown unchecked, ending this flow instead of decoding a
                // null stream.
                val bitmap = BitmapFactory.decodeStream(try {
                    activity.contentResolver.openInputStream(uri)
                } catch (e: FileNotFoundException) {
                    throw RuntimeException(e)

                }
                )

                // Stays "Invalid" when decoding or scanning throws, which sends the flow to the
                // failure branch below.
                var scanResult = "Invalid"
                try {
                    // One ARGB int per pixel; e.g. a 100x50 bitmap needs 5000 entries.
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
                    val source = id.g_2(bitmap.width, bitmap.height, pixels)
                    val binaryBitmap = id.b_2(md.e_2(source))
                    val reader = id.e_2()
                    reader.c(null)
                    scanResult = reader.b(binaryBitmap).a

                } catch (unused: Exception) {

                }

                // Only a six-character result is looked up remotely; anything else is shown to the
                // user and the screen closes.
                if (scanResult.length == 6) {
                    (application as MyApplication).remoteData.database()
                        .find(resources.getString(2131951667), scanResult)
                        .addListener(oj(activity, scanResult, 5, false))


                } else {

                    MessageUtils.show(activity, scanResult)
                    activity.dismissLoadingDialog()
                activity.finish()
                AppUtils.playCloseTransition(activity)
}


                    }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // The launcher is registered in onViewCreated, so destroying before that point would hit
        // an uninitialized lateinit.
        cameraResultLauncher.unregister()
    }

    override fun onStart() {
        super.onStart()
        handled = false

    }

    override fun onStop() {
        super.onStop()
        handled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)

        // The scanner flow hides the camera entry point, keeping it invisible while preserving
        // layout space.
        if ((galleryItemType as String) == "GALLERY_ITEM_SCANNER"
        ) getBinding2().cameraIcon.visibility = View.INVISIBLE

        // Registration must happen before the fragment reaches started state, hence here rather
        // than on click.
        cameraResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 1))


        val cameraIcon = getBinding2().cameraIcon
        cameraIcon.setOnClickListener(ClickHandler(cameraIcon, this, 0))



        // Results posted under "KEY_DROP_DOWN" are observed only while the view lifecycle is
        // active.
        getResultLiveData("KEY_DROP_DOWN").observe(viewLifecycleOwner, ObserverAdapter(FragmentCallback(this, 22), 5))
        val headerIcon = getBinding2().headerIcon
        headerIcon.setOnClickListener(ClickHandler(headerIcon, this, 1))
    }
}
