/*
 * Hosts the Unsplash search field and a two-column staggered photo grid. onCreateView inflates the
 * binding and wires the adapter, the clear and search icons and the keyboard's search action.
 * onViewCreated gets the view model and attaches observers to its loading, message, empty and
 * photos data, tied to the view's lifecycle. The companion's static handlers change only views
 * reached through the binding, and the binding exists only between onCreateView and onDestroyView.
 */
package com.elnofen.pickerandroid.photopicker.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.sticker.callbacks.ClickHandler
import com.elnofen.pickerandroid.photopicker.databinding.FragmentPickerBinding
import com.elnofen.pickerandroid.photopicker.domain.Repository
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto

/**
 * The picker's search and photo grid as a page of another screen; a photo, clicked or long clicked, is shown whole.
 */
class UnsplashFragment : Fragment() {
    /**
     * Null outside the view's lifetime, so the handlers reach it with ?. and do nothing once the
     * view is gone.
     */
    var binding: FragmentPickerBinding? = null
    lateinit var viewModel: UnsplashPickerViewModel
    lateinit var adapter: UnsplashPhotoAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPickerBinding.inflate(inflater, container, false)
        this.binding = binding
        val show = { photo: UnsplashPhoto -> PhotoShowActivity.start(requireContext(), photo) }
        adapter = UnsplashPhotoAdapter(false, show, show)
        binding.unsplashPickerRecyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.unsplashPickerRecyclerView.adapter = adapter
        binding.unsplashPickerSearchImageView.setOnClickListener(ClickHandler(this, 6))
        binding.unsplashPickerClearImageView.setOnClickListener(PickerClickListener(1))
        binding.unsplashPickerEditText.setOnEditorActionListener { view, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) handleClick(this, view) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewModelProvider uses the factory only when this fragment has no view model yet, so a
        // recreated view keeps the existing view model and the photos it holds.
        viewModel = ViewModelProvider(this, UnsplashPickerViewModelFactory(Repository.create(requireContext())))
            .get(UnsplashPickerViewModel::class.java)
        viewModel.loading.observe(viewLifecycleOwner, UnsplashFragmentObserver(this, 0))
        viewModel.message.observe(viewLifecycleOwner, UnsplashFragmentObserver(this, 1))
        viewModel.empty.observe(viewLifecycleOwner, UnsplashFragmentObserver(this, 2))
        viewModel.photos.observe(viewLifecycleOwner, UnsplashFragmentObserver(this, 3))
        // The blank search runs only while no photo list has arrived yet, so a recreated view does
        // not reload.
        if (viewModel.photos.value == null) viewModel.search("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the old views be released while the fragment itself lives
        // on.
        binding = null
    }

    companion object {
        /** Searches for the text of the search field. */
        @JvmStatic
        fun handleClick(fragment: UnsplashFragment, view: View) {
            // The !! throws if this runs while the fragment has no view.
            fragment.viewModel.search(fragment.binding!!.unsplashPickerEditText.text.toString())
        }

        @JvmStatic
        fun onLoadingChanged(fragment: UnsplashFragment, loading: Boolean) {
            fragment.binding?.unsplashPickerProgressBarLayout?.isVisible = loading
        }

        @JvmStatic
        fun onMessageReceived(fragment: UnsplashFragment, message: String) {
            // A message also shows the no-internet text, and onPhotosChanged hides that text again
            // once a new list arrives.
            fragment.binding?.notInternetText?.isVisible = true
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun onEmptyChanged(fragment: UnsplashFragment, empty: Boolean) {
            fragment.binding?.topText?.isVisible = empty
        }

        @JvmStatic
        fun onPhotosChanged(fragment: UnsplashFragment, photos: PagedList<UnsplashPhoto>) {
            fragment.binding?.notInternetText?.isVisible = false
            // The adapter keeps the PagedList it is given, so the later pages of that list fill
            // the same grid.
            fragment.adapter.submitList(photos)
        }
    }
}
