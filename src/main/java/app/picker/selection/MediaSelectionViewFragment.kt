/*
 * Shows the picked media as a horizontal strip with a confirm button. onBindingCreated themes and
 * configures the inflated binding, setupSelection attaches the adapter, and detaching the
 * selection manager removes it. The button launches a MediaListDispatcher, and count or limit
 * changes from the core relabel the button or scroll the strip.
 */
package app.picker.selection

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import animation.DisabledChangeAnimator
import app.media.internal.MediaAdapter
import app.recycler.decoration.ItemMarginDecoration
import app.view.binding.MediaSelectionBinding
import com.galdafen.droid.minovan.R
import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment
import logging.throwWithLog
import picker.ui.SmoothScrollRunnable
import scroll.SnapAlignment
import kotlinx.coroutines.launch

open class MediaSelectionViewFragment : MediaSelectionFragment<MediaSelectionBinding>() {

    final override fun onDestroyBinding(binding: MediaSelectionBinding) {
        super.onDestroyBinding(binding)
        // Unsetting the layout manager makes the RecyclerView remove its child views as the
        // binding goes away.
        binding.recyclerView.layoutManager = null
    }

    final override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): MediaSelectionBinding {
        return MediaSelectionBinding.inflate(inflater, container, false)
    }

    final override fun onBindingCreated(binding: MediaSelectionBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)

        binding.root.setBackgroundColor(mediaTheme.surfaceColor)
        // An alpha of 31 out of 255 gives the dividers about 12% of the on-surface colour.
        binding.secondDivider.setDividerColor(
            ColorUtils.setAlphaComponent(mediaTheme.onSurfaceColor, 31)
        )
        binding.divider.setDividerColor(
            ColorUtils.setAlphaComponent(mediaTheme.onSurfaceColor, 31)
        )
        // States are matched in order, so enabled takes the primary colour. The empty set matches
        // anything, so it catches the disabled case with an alpha of 97 out of 255, about 38%, and
        // it must stay last.
        val tintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(mediaTheme.primaryColor, ColorUtils.setAlphaComponent(mediaTheme.onSurfaceColor, 97))
        )
        binding.button.backgroundTintList = tintList
        binding.button.setOnClickListener { clickButton() }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(
                this@MediaSelectionViewFragment.context, LinearLayoutManager.HORIZONTAL, false
            )
            itemAnimator = DisabledChangeAnimator()
            // Without a selection config the list cannot be set up, so setup ends with an
            // IllegalArgumentException.
            val selectionConfig = findMediaFragment()?.selectionConfig
                ?: throwWithLog(IllegalArgumentException("Invalid selection config found!"), "bcl_file_picker")
            selectionConfig.getItemMarginCompat(this@MediaSelectionViewFragment.context).let {
                // A margin of zero or less adds no decoration.
                if (it > 0) addItemDecoration(ItemMarginDecoration(it))
            }
            setHasFixedSize(true)
        }
        selectionEmptyState.observe(viewLifecycleOwner) {
            // The divider shows only while the empty-state value is false, and observing through
            // viewLifecycleOwner stops updates once the view is destroyed.
            binding.divider.isVisible = !it
        }
    }

    /**
     * Hands the selected files to the media fragments once they are loaded.
     */
    private fun clickButton() {
        // A null source means no earlier job is awaited, and lifecycleScope cancels the work if
        // the fragment is destroyed first.
        lifecycleScope.launch { MediaListDispatcher(null, this@MediaSelectionViewFragment, null).dispatch() }
    }

    public final override fun onSelectionManagerDetached(adapter: MediaAdapter) {
        requireBinding().recyclerView.adapter = null
    }

    final override fun setupSelection(binding: MediaSelectionBinding, adapter: MediaAdapter) {
        binding.recyclerView.adapter = adapter
    }

    final override fun onSelectionCountChanged(newCount: Int) {
        // The core reports counts before the sheet's view exists too; onResume shows the count then.
        binding?.button?.text = getString(R.string.bcl_file_picker_button_selected, newCount)
    }

    final override fun onSelectionLimitChanged(limit: Int) {
        val recyclerView = requireBinding().recyclerView
        recyclerView.post(SmoothScrollRunnable(recyclerView, recyclerView, limit, SnapAlignment.CENTER, { _: Any?, _: Any? -> null }, 50.0f))
    }

    final override fun onResume() {
        super.onResume()
        requireBinding().button.text = getString(R.string.bcl_file_picker_button_selected, requireSelectionManager().getSelectedCount())
    }
}
