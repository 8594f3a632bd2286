/*
 * Runs the photo search screen. onCreate binds the views, builds the adapter with onPhotoClick for
 * clicks and PhotoShowActivity for long clicks, lays the results out in two columns, and then
 * observes the view model's four values. Results reach the adapter through onPhotosChanged, and
 * picked photos leave through sendPhotos. The companion's handlers read lateinit fields that only
 * onCreate sets.
 */
package com.elnofen.pickerandroid.photopicker.presentation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elnofen.pickerandroid.photopicker.databinding.ActivityPickerBinding
import com.elnofen.pickerandroid.photopicker.domain.Repository
import com.galdafen.droid.minovan.R
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto

/**
 * Searches Unsplash photos and returns the picked ones as [EXTRA_PHOTOS]: a click on a photo returns it, or, when
 * several may be picked, checks it, and the title returns the checked ones. A long click shows a photo whole.
 */
class UnsplashPickerActivity : AppCompatActivity() {
    lateinit var binding: ActivityPickerBinding
    lateinit var viewModel: UnsplashPickerViewModel
    /**
     * Its selected map is the only record of checked photos: the adapter fills it on click, and
     * onPhotoClick and onDoneClick read it.
     */
    lateinit var adapter: UnsplashPhotoAdapter
    private var isMultipleSelection = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isMultipleSelection = intent.getBooleanExtra(EXTRA_IS_MULTIPLE, false)
        // When several photos may be picked, the adapter toggles the photo in selected before it
        // calls onPhotoClick, so the count shown there already includes this click.
        adapter = UnsplashPhotoAdapter(isMultipleSelection, ::onPhotoClick) { PhotoShowActivity.start(this, it) }
        binding.unsplashPickerRecyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.unsplashPickerRecyclerView.adapter = adapter
        binding.unsplashPickerCancelTextView.setOnClickListener(PickerClickListener(0))
        binding.unsplashPickerClearImageView.setOnClickListener(PickerClickListener(1))
        binding.unsplashPickerTitleTextView.setOnClickListener(PickerActivityClickListener(this, 0))
        binding.unsplashPickerSearchImageView.setOnClickListener(PickerActivityClickListener(this, 1))
        // Returns true, which consumes the event, only for the keyboard's search action; every
        // other action falls to the default handling.
        binding.unsplashPickerEditText.setOnEditorActionListener { view, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) onSearchClick(this, view) }
        }
        viewModel = ViewModelProvider(this, UnsplashPickerViewModelFactory(Repository.create(this)))
            .get(UnsplashPickerViewModel::class.java)
        viewModel.loading.observe(this, PickerActivityObserver(this, 0))
        viewModel.message.observe(this, PickerActivityObserver(this, 1))
        viewModel.empty.observe(this, PickerActivityObserver(this, 2))
        viewModel.photos.observe(this, PickerActivityObserver(this, 3))
        // Searches only on a fresh start: after recreation the kept view model still holds the
        // last list, and the photos observer receives it again.
        if (savedInstanceState == null) viewModel.search("")
    }

    private fun onPhotoClick(photo: UnsplashPhoto) {
        if (!isMultipleSelection) {
            sendPhotos(listOf(photo))
        } else {
            // Shows the running count, for example 3 after checking three photos and 2 after
            // unchecking one of them.
            binding.unsplashPickerTitleTextView.text = getString(R.string.unsplash_picker_done, adapter.selected.size)
        }
    }

    private fun sendPhotos(photos: Collection<UnsplashPhoto>) {
        // The ArrayList follows the collection's order, so values taken from selected arrive in
        // the order the photos were checked.
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(EXTRA_PHOTOS, ArrayList(photos)))
        finish()
    }

    companion object {
        const val EXTRA_PHOTOS = "EXTRA_PHOTOS"
        private const val EXTRA_IS_MULTIPLE = "EXTRA_IS_MULTIPLE"

        @JvmStatic
        fun getStartingIntent(context: Context, isMultipleSelection: Boolean): Intent =
            Intent(context, UnsplashPickerActivity::class.java).putExtra(EXTRA_IS_MULTIPLE, isMultipleSelection)

        /** Returns the checked photos; nothing happens while none is checked. */
        @JvmStatic
        fun onDoneClick(activity: UnsplashPickerActivity, view: View) {
            // Unchecking a photo removes it and checking it again adds it at the end, so its place
            // in the result follows its last check.
            if (activity.adapter.selected.isNotEmpty()) activity.sendPhotos(activity.adapter.selected.values)
        }

        @JvmStatic
        fun onSearchClick(activity: UnsplashPickerActivity, view: View) {
            activity.viewModel.search(activity.binding.unsplashPickerEditText.text.toString())
        }

        /** Leaves the picker that holds [view] with nothing picked. */
        @JvmStatic
        fun onBackClick(view: View) {
            var context = view.context
            // Unwraps ContextWrapper layers until it reaches an Activity, since a view's context
            // may be a wrapper around the activity.
            while (context !is Activity && context is ContextWrapper) context = context.baseContext
            (context as Activity).finish()
        }

        /** Empties the search field of the screen that holds [view]. */
        @JvmStatic
        fun onClearClick(view: View) {
            view.rootView.findViewById<EditText>(R.id.unsplash_picker_edit_text).text.clear()
        }

        @JvmStatic
        fun onLoadingChanged(activity: UnsplashPickerActivity, loading: Boolean) {
            activity.binding.unsplashPickerProgressBarLayout.isVisible = loading
        }

        @JvmStatic
        fun onMessageReceived(activity: UnsplashPickerActivity, message: String) {
            // Shown for every message and hidden again only by onPhotosChanged, so it stays up
            // after a failed search until a later search delivers a list.
            activity.binding.notInternetText.isVisible = true
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun onEmptyChanged(activity: UnsplashPickerActivity, empty: Boolean) {
            activity.binding.topText.isVisible = empty
        }

        @JvmStatic
        fun onPhotosChanged(activity: UnsplashPickerActivity, photos: PagedList<UnsplashPhoto>) {
            activity.binding.notInternetText.isVisible = false
            // The adapter swaps lists and redraws every cell, but selected is not cleared, so
            // photos checked before a new search stay checked and are still returned.
            activity.adapter.submitList(photos)
        }
    }
}
