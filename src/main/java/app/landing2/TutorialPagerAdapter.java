/*
 * A pager adapter that makes one page per ModelObject constant, in declaration order, inflating
 * each page from that constant's layout and titling it with its string. Pages are added to the
 * container when created and removed when destroyed. The page view itself serves as the key
 * object, which is why isViewFromObject compares by identity.
 */
package app.landing2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewpager.widget.PagerAdapter;

import com.galdafen.droid.minovan.activity.TutorialActivity;
import com.galdafen.droid.minovan.model.ModelObject;

public final class TutorialPagerAdapter extends PagerAdapter {


    public final Context context;
    public TutorialPagerAdapter(TutorialActivity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ModelObject.values().length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ModelObject modelObject = ModelObject.values()[position];
        return context.getString(modelObject.getTitleResId());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        ModelObject modelObject = ModelObject.values()[position];
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout = (ViewGroup) inflater.inflate(modelObject.getLayoutResId(), collection, false);
        collection.addView(layout);
        // Tags the page with "view" plus its position, so page 2 can later be found with
        // findViewWithTag("view2").
        layout.setTag("view" + position);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
