/*
 * Opens the Unsplash photo picker once and then downloads the first picked photo as a bitmap. A
 * saved flag makes sure that recreating the activity, for example on rotation, does not open the
 * picker a second time. When the picker returns RESULT_OK, a loading dialog opens and Glide
 * fetches the photo's regular-size URL in the background, handing the result to
 * GlideRequestListener. Any other result code or request code simply finishes the activity.
 */
package com.galdafen.droid.minovan.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import android.graphics.Bitmap
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto
import com.elnofen.pickerandroid.photopicker.presentation.UnsplashPickerActivity
import app.sticker.callbacks.BaseActivity
import app.sticker.callbacks.GlideRequestListener
import app.minovan.ui.LoadingDialog

class UnsplashActivity : BaseActivity() {


    var progressDialog: LoadingDialog? = null

    companion object {

        /**
         * Activity result code for selecting photos
         */
        const val UNSPLASH_PICKER_ACTIVITY_REQUEST_CODE = 123

    }

    /**
     * Becomes true once the picker has been launched, and is saved and restored across recreation.
     */
    var isActivityRecreate = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isActivityRecreate", isActivityRecreate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != savedInstanceState)
            isActivityRecreate = savedInstanceState.getBoolean("isActivityRecreate")
        // After a restore this is true, so the picker that is already running is not started
        // again.
        if (!isActivityRecreate) {
            val intent =
                UnsplashPickerActivity.getStartingIntent(this, false)
            startActivityForResult(intent, UNSPLASH_PICKER_ACTIVITY_REQUEST_CODE)
            isActivityRecreate = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {

            Activity.RESULT_OK -> {
                when (requestCode) {
                    UNSPLASH_PICKER_ACTIVITY_REQUEST_CODE -> {
                        // Null when the result intent is missing or carries no photos, and then
                        // Glide is given a null model.
                        val photos: ArrayList<UnsplashPhoto>? = data?.getParcelableArrayListExtra("EXTRA_PHOTOS")
                        progressDialog = LoadingDialog.show(this, "Downloading...", true, 0)
                        Glide.with(this).asBitmap()
                            .load(photos?.get(0)?.urls?.regular).addListener(GlideRequestListener(this, 0) as RequestListener<Bitmap>).submit()
                    }
                    else -> {
                        finish()
                    }
                }
            }
            else -> {
                finish()
            }
        }
    }
}
