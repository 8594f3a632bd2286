/*
 * Single-color picker that reports picks to a host ColorPickListener and can open a
 * ColorGradientFragment seeded with the current color. The starting color is the red resource
 * unless the user has already picked. When the host is AnimatedTextViewActivity, its text color
 * overrides that. When there is saved state and no pick yet, the saved "picked_color" overrides
 * both.
 */
package app.textsticker.edit;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.BaseFragment;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.feature.animatedtextsticker.AnimatedTextViewActivity;
import com.galdafen.droid.minovan.feature.textsticker.view.RvColorPickerView;

import app.colorpicker.RvColorPickListener;

public class RvColorPickerFragment extends BaseFragment
        implements RvColorPickListener, EditorMode {
    /**
     * The -1 is replaced in onViewReady before the grid reads it.
     */
    public int selectedColor = -1;
    public ColorPickListener listener;

    public RvColorPickerView colorView;
    /**
     * Set only by onColorPicked and kept on the instance, not in the bundle. It stops later view
     * setups from resetting the color to the default or the saved value, but the host activity's
     * color still overrides it.
     */
    public boolean userPicked = false;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_color_picker;
    }

    @Override
    public final void onViewReady(Bundle savedInstanceState) {
        final int default_color = ContextCompat.getColor(getContext(), R.color.red);
        if (!userPicked)
            selectedColor = default_color;
        if (getActivity() != null && getActivity() instanceof AnimatedTextViewActivity) {
            selectedColor = ((AnimatedTextViewActivity) getActivity()).activityData.getTextColor();
        }

        if (savedInstanceState != null && !userPicked) {
            selectedColor = savedInstanceState.getInt("picked_color", default_color);
        }
        colorView = (RvColorPickerView) findView(R.id.colorView);
        colorView.setSelectedColor(selectedColor);
        colorView.setOnRvColorPickViewListener(this);

    }

    @Override
    public final void onColorChanged(int color) {
        // With no host listener the change is dropped entirely, so selectedColor is not updated
        // either.
        if (listener == null) return;
        selectedColor = color;
        listener.onColorPicked(color);
    }

    @Override
    public final void onColorPicked(int color) {
        if (listener == null) return;
        // Only this method marks a user pick. onColorChanged updates the color without protecting
        // it from the defaults.
        userPicked = true;
        selectedColor = color;
        listener.onColorPicked(color);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any exception, not only a failed cast, leaves listener null.
            listener = (ColorPickListener) context;
        } catch (Exception e) {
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
        outState.clear();
        outState.putInt("picked_color", selectedColor);
    }

    @Override
    public final void openColorGradient(int color) {
        // The argument is replaced whenever it differs, so the gradient always starts from
        // selectedColor. For example, a request with 0 while selectedColor is red opens on red.
        if (selectedColor != color)
            color = selectedColor;
        Bundle bundle = new Bundle();
        bundle.putInt("_color_", color);
        Fragment f = new ColorGradientFragment();
        f.setArguments(bundle);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_container, f, null);
        ft.commit();
    }
}
