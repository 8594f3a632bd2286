/*
 * Replaces the content of a subclass-chosen root container with a ViewPager2 as soon as the
 * binding exists, and tears it down when the binding goes. The pager's adapter is
 * CapturePagerAdapter, and user swipes are disabled.
 */
package app.media.picker2

import android.os.Bundle
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.galdafen.droid.minovan.R
import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore
import app.view.binding.GifPagerBinding
import app.nativeload.NativeLoaderUtil

abstract class PagerBindingFragment<VB : ViewBinding> : BindingFragment<VB>() {

    var pagerBinding: GifPagerBinding? = null
    abstract fun getFragmentCore(): MediaFragmentCore
    abstract fun getRootGroup(binding: VB): FrameLayout

    /**
     * Clearing the adapter lets the pager drop its pages when the view is destroyed.
     */
    final override fun onBindingDestroyed(binding: VB) {
        (pagerBinding?.gifView as ViewPager2?)?.let {
            it.adapter = null
        }
        pagerBinding = null
    }

    /**
     * Because this runs from onViewCreated, getRootGroup() must return a FrameLayout that is
     * already in the binding.
     */
    final override fun onBindingCreated(binding: VB, savedState: Bundle?) {
        val root = getRootGroup(binding)
        val inflate = NativeLoaderUtil.getLayoutInflater(root)
            .inflate(R.layout.view_pager_holder, root, false)
        if (inflate == null) {
            throw NullPointerException("rootView")
        }
        val viewPager2 = inflate as ViewPager2

        this.pagerBinding = GifPagerBinding(0, viewPager2, viewPager2)
        viewPager2.adapter = CapturePagerAdapter(this)
        viewPager2.isUserInputEnabled = false
        // The -1, -1 values are MATCH_PARENT, so the pager fills the root.
        viewPager2.layoutParams = FrameLayout.LayoutParams(-1, -1)
        // Any views already in the root are removed, leaving the pager as its only child.
        root.removeAllViews()
        root.addView(viewPager2)
    }
}
