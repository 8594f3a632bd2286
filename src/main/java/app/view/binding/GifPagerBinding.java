/*
 * Binds a layout that holds a gif view. bind checks that the required children exist, and getRoot
 * casts the root according to the variant.
 */
package app.view.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;


import androidx.viewbinding.ViewBinding;
import app.util3.AppUtils;

public final class GifPagerBinding implements ViewBinding
{
	public final int variant;
	public final ViewGroup root;
	public final View gifView;

	public GifPagerBinding(int variant, View gifView,
			ViewGroup root) {
		this.variant=variant;this.root=root;this.gifView=gifView;
	}

	public static app.view.binding.GifPagerBinding bind(View view) {
		// Holds the ID reported if a lookup fails. It starts at the first ID so a missing gif view
		// is named, and it switches to the second ID only when the image view is absent.
		int missingId = 2131362374;
		View gif = AppUtils.findViewInChildren(view, 2131362374);
		if (gif != null) {
			ConstraintLayout layout = (ConstraintLayout)view;
			ImageView image = (ImageView)AppUtils.findViewInChildren(view, 2131363027);
			if (image != null) {
				// bind always builds variant 1, so getRoot returns the root as a ConstraintLayout;
				// the image view is required but not kept.
				return new app.view.binding.GifPagerBinding(1, gif, layout);
			}

			missingId = 2131363027;
		}


		String resourceName = view.getResources().getResourceName(missingId);
		// The message names the missing child by its resource name, not by its number.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final View getRoot()
	{
		switch (variant) {
			case 0:
				// Variant 0 needs a ViewPager2 root, or the cast throws ClassCastException.
				return (ViewPager2)root;
			default:
				return (ConstraintLayout)root;
		}
	}
}
