package app.picker.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import animation.DisabledChangeAnimator
import app.error.reportAndThrow
import app.livedata.observeChanges
import app.media.internal.MediaAdapter
import app.recycler.decoration.ItemMarginDecoration
import app.recycler.scrollToItem
import app.theme.applyTheme
import app.view.binding.MediaSelectionBinding
import com.galdafen.droid.picker.ui.fragment.selection.MediaSelectionFragment
import giphy.ui.util.ColorUtils
import kotlinx.coroutines.launch

open class MediaSelectionViewFragment : MediaSelectionFragment<MediaSelectionBinding>() {

    final override fun onDestroyBinding(binding: MediaSelectionBinding) {
        super.onDestroyBinding(binding)
        // Removing the layout manager lets it drop its hold on the destroyed view tree.
        binding.recyclerView.layoutManager = null
    }

    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MediaSelectionBinding {
        return MediaSelectionBinding.inflate(inflater, container, false)
    }

    final override fun onBindingCreated(binding: MediaSelectionBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)

        binding.root.setBackgroundColor(mediaTheme.surfaceColor)
        binding.recyclerView.applyTheme(mediaTheme)
        binding.secondDivider.setDividerColor(
            ColorUtils.withAlpha(0.12f, mediaTheme.onSurfaceColor)
        )
        binding.divider.setDividerColor(
            ColorUtils.withAlpha(0.12f, mediaTheme.onSurfaceColor)
        )
        val tintList = ColorUtils.createColorStateList { _, enabled ->
            if (enabled) mediaTheme.secondaryColor
            else mediaTheme.neutralVariantColor
        }
        binding.button.backgroundTintList = tintList
        binding.button.setOnClickListener { clickButton() }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(
                this@MediaSelectionViewFragment.context, LinearLayoutManager.HORIZONTAL, false
            )
            itemAnimator = DisabledChangeAnimator()
            // Item margins cannot be computed without the parent's selection config, so a missing
            // config is reported and then thrown.
            val selectionConfig = parentMediaFragment?.selectionConfig
                ?: reportAndThrow(IllegalArgumentException("Invalid selection config found!"), "bcl_file_picker")
            selectionConfig.getItemMarginCompat(this@MediaSelectionViewFragment.context).let {
                // A decoration is added only for a positive margin, so zero or a negative value
                // leaves items with no spacing.
                if (it > 0) addItemDecoration(ItemMarginDecoration(it))
            }
            // Fixed size lets the list skip re-measuring when items change, which holds while the
            // list's own height does not depend on its contents.
            setHasFixedSize(true)
        }
        selectionEmptyState.observeChanges(viewLifecycleOwner) {
            // The divider is hidden while the selection is empty.
            binding.divider.isVisible = !it
        }
    }

    /**
     * Hands the selected files to the media fragments once they are loaded.
     */
    private fun clickButton() {
        lifecycleScope.launch { MediaListDispatcher(null, this@MediaSelectionViewFragment, null).dispatch() }
    }

    public final override fun onSelectionManagerDetached(adapter: MediaAdapter) {
        // Detaching the adapter stops the list from holding on to the adapter after the selection
        // manager has left.
        binding.recyclerView.adapter = null
    }

    final override fun setupSelection(binding: MediaSelectionBinding, adapter: MediaAdapter) {
        binding.recyclerView.adapter = adapter
    }

    final override fun onSelectionCountChanged(newCount: Int) {
        binding.button.text = getString(R.string.bcl_file_picker_button_selected, newCount)
    }

    final override fun onSelectionLimitChanged(limit: Int) {
        binding.recyclerView.scrollToItem(limit, null, 50.0f, 10)
    }

    final override fun onResume() {
        super.onResume()
        // The button label is refreshed on resume because count changes made while paused may not
        // have updated it.
        binding.button.text = getString(R.string.bcl_file_picker_button_selected, selectionManager.selectedCount)
    }
}
