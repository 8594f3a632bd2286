/*
 * Color and stroke editor. A color grid reports picks to this fragment, which stores them and
 * forwards them to the host through IntValueListener. A stroke checkbox and a stroke-size slider
 * get their own handlers built around this fragment. Host listeners are found in onAttach by
 * casting the context, and any interface the host lacks leaves its field null. A gradient request
 * adds a ColorGradientFragment as a child, and the current color survives recreation through the
 * saved-instance bundle.
 */
package app.textsticker.edit;

import app.tasks.DeferredTask;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.BaseFragment;

import app.landing.CheckedChangeListener;

import app.minovan.ui.SeekBarChangeHandler;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.feature.textsticker.view.RvColorPickerView;

import app.colorpicker.RvColorPickListener;

import java.util.LinkedList;

public class ColorPaletteFragment extends BaseFragment implements RvColorPickListener, EditorMode {
    /**
     * Built with this fragment and the id 18. The same instance is appended to callbacks again on
     * each onViewReady.
     */
    public final DeferredTask callback = new DeferredTask(this, 18);
    public final LinkedList callbacks = new LinkedList();
    public IntValueListener colorListener;
    public FloatListener sizeListener;
    public FlagListener opacityListener;
    /**
     * Stays at the int default 0 on a first start, because the resource color is only read when
     * there is saved state.
     */
    public int selectedColor;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_color_palette;
    }

    @Override
    public final void onViewReady(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Acts only as the fallback when the bundle lacks "selected_color".
            selectedColor = ContextCompat.getColor(getContext(), R.color.disables_only_image);
            selectedColor = savedInstanceState.getInt("selected_color", selectedColor);
        }
        RvColorPickerView view = (RvColorPickerView) findView(R.id.colorView);
        view.setOnRvColorPickViewListener(this);
        view.setSelectedColor(selectedColor);
        CheckBox checkBox = (CheckBox) findView(R.id.isStroke);
        int strokeColor = getResources().getColor(R.color.slider_stroke);
        // ColorStateList.valueOf holds a single color, so the checkbox has the slider_stroke tint
        // in every state.
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(strokeColor));
        CheckBox checkBox2 = (CheckBox) findView(R.id.isStroke);
        checkBox2.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        SeekBar seekBar = (SeekBar) findView(R.id.strokesize_slider);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this, 6));
        callbacks.add(callback);
    }

    /**
     * Stores the color even when no host listener is set, so it is still written to the bundle on
     * recreation.
     */
    @Override
    public final void onColorChanged(int color) {
        selectedColor = color;
        IntValueListener l_1 = this.colorListener;
        if (l_1 != null) {
            l_1.onValueChanged(color);
        }
    }

    /**
     * Handled exactly like onColorChanged: the field is updated first, and the host is told only
     * if it implements IntValueListener.
     */
    @Override
    public final void onColorPicked(int color) {
        selectedColor = color;
        IntValueListener l_1 = this.colorListener;
        if (l_1 != null) {
            l_1.onValueChanged(color);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Each cast is tried on its own, so a host implementing only some of the interfaces
            // still gets those callbacks.
            this.colorListener = (IntValueListener) context;
        } catch (ClassCastException unused) {
        }

        try {
            this.sizeListener = (FloatListener) context;
        } catch (ClassCastException unused) {
        }

        try {
            this.opacityListener = (FlagListener) context;
        } catch (ClassCastException unused) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops anything the superclass stored, leaving only the color key.
        outState.clear();
        outState.putInt("selected_color", this.selectedColor);
    }

    /**
     * Seeds the gradient with the passed color, not selectedColor. Adding to fragment_container
     * places the new fragment over anything already there. commit schedules the transaction rather
     * than running it at once.
     */
    @Override
    public final void openColorGradient(int color) {
        FragmentManager fm;
        Bundle bundle = new Bundle();
        bundle.putInt("_color_", color);
        Fragment fragment = new ColorGradientFragment();
        fragment.setArguments(bundle);
        fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_container, fragment, null);
        ft.commit();
    }

}
