/*
 * Shows the animation choices in a spaced grid and decides which type starts selected. The
 * starting type is chosen in order: ANVIL_TEXT, then the host AnimatedTextViewActivity's data,
 * then the ordinal saved by onSaveInstanceState. Each source overrides the one before it.
 */
package app.textsticker.edit;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.BaseFragment;

import com.privizo.animation.AnimationType;
import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.feature.animatedtextsticker.AnimatedTextViewActivity;

public class AnimationPickerFragment extends BaseFragment {
    public AnimationType animationType = AnimationType.ANVIL_TEXT;
    public AnimationCallback listener;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_animation_picker;
    }

    @Override
    public final void onViewReady(Bundle savedInstanceState) {

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // Converts 12 dp to pixels, since densityDpi/160 is the density scale. For example, 480
        // dpi gives 3 × 12 = 36 px, and the int cast truncates any fraction.
        int dp = (int) ((getContext().getResources().getDisplayMetrics().densityDpi / 160f) * 12f);
        recyclerView.addItemDecoration(new GridSpacingDecoration(dp));
        animationType = AnimationType.ANVIL_TEXT;

        if (getActivity() != null && getActivity() instanceof AnimatedTextViewActivity) {
            animationType = ((AnimatedTextViewActivity) getActivity()).activityData.getAnimationType();
        }

        if (savedInstanceState != null) {
            // Restores by ordinal, so the enum's declaration order must stay the same between save
            // and restore. The default 0 maps to the first constant.
            int at = savedInstanceState.getInt("animation_type", 0);
            AnimationType[] values = AnimationType.values();
            animationType = values[at];
        }
        AnimationListAdapter adapter = new AnimationListAdapter(this,
                animationType);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement AnimationCallback, the cast fails and listener stays
            // null.
            listener = (AnimationCallback) context;
        } catch (ClassCastException ignore) {
        }
    }

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops anything the superclass stored, leaving only the animation
        // key.
        outState.clear();
        outState.putInt("animation_type", this.animationType.ordinal());
    }
}
