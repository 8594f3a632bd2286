package databinding;

import android.view.View;
import android.widget.TextView;

import com.galdafen.droid.minovan.R;

/**
 * The landing screen's views that its lists reach: the header title, which the category lists
 * set (titleText for the category list, categoryTitle for one category's items), and the content
 * area, which a category tap makes unclickable until the next screen is open.
 */
public final class LandingBinding {
    public final View root;
    public final TextView titleText;
    public final TextView categoryTitle;
    public final View contentLayout;

    public LandingBinding(View root) {
        this.root = root;
        // findViewById gives null when the inflated layout lacks the id.
        this.titleText = root.findViewById(R.id.landing_title_text);
        // The same view as titleText, so setting one sets the other.
        this.categoryTitle = titleText;
        this.contentLayout = root.findViewById(R.id.landing_content);
    }
}
