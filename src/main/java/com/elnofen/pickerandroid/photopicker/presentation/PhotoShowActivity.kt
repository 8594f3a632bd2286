/*
 * Shows a single Unsplash photo on a screen of its own. start() puts the photo into the intent,
 * and onCreate reads it back and hands its regular-size url to Glide. The layout's click listener
 * is a ClickHandler built with this activity and 5.
 */
package com.elnofen.pickerandroid.photopicker.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.sticker.callbacks.ClickHandler
import com.bumptech.glide.Glide
import com.elnofen.pickerandroid.photopicker.databinding.ActivityImageShowBinding
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto

/**
 * Shows one photo whole, in its regular size; a tap anywhere closes it.
 */
class PhotoShowActivity : AppCompatActivity() {
    /**
     * It is set in onCreate before any use, and reading it earlier throws.
     */
    lateinit var binding: ActivityImageShowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageShowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives null, and the safe calls then pass Glide a null model instead of
        // failing here.
        val photo = intent.getParcelableExtra<UnsplashPhoto>(EXTRA_PHOTO)
        Glide.with(this).load(photo?.urls?.regular).into(binding.imageShowView)
        binding.imageShowLayout.setOnClickListener(ClickHandler(this, 5))
    }

    companion object {
        private const val EXTRA_PHOTO = "EXTRA_PHOTO"

        fun start(context: Context, photo: UnsplashPhoto) {
            context.startActivity(Intent(context, PhotoShowActivity::class.java).putExtra(EXTRA_PHOTO, photo))
        }

        @JvmStatic
        fun handleClick(activity: PhotoShowActivity, view: View) {
            // Ends the activity, which returns to the screen that started it.
            activity.finish()
        }
    }
}
