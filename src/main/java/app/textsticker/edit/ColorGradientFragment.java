/*
 * Shows a two-view gradient color picker seeded from the "_color_" argument, which both color
 * fragments put before adding this one. A missing key reads as 0. The main picker is linked to the
 * brightness view and set to that color. Brightness changes go to a DelegateHolder wrapping this
 * fragment, and the apply button gets an ItemClickListener built around it.
 */
package app.textsticker.edit;

import android.os.Bundle;
import android.widget.ImageView;

import app.delegate.DelegateHolder;

import app.fragment.BaseFragment;

import app.sticker.callbacks.ItemClickListener;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.ColorPickerGradientView;

public class ColorGradientFragment extends BaseFragment {

    public int selectedValue;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_color_gradient_picker_dialog;
    }

    @Override
    public final void onViewReady(Bundle savedInstanceState) {
        // With no arguments, selectedValue keeps its field default of 0.
        if (getArguments() != null)
            selectedValue = getArguments().getInt("_color_");

        ImageView button = (ImageView) findView(R.id.applyBtn);
        ColorPickerGradientView pickerGradientView = (ColorPickerGradientView) findView(R.id.stickerTextColor);
        ColorPickerGradientView brightnessGradientView = (ColorPickerGradientView) findView(R.id.stickerTextHue);
        pickerGradientView.setBrightnessGradientView(brightnessGradientView);
        pickerGradientView.setColor(selectedValue);

        brightnessGradientView.setOnColorChangedListener(new DelegateHolder(this));

        button.setOnClickListener(new ItemClickListener(this, 8));

    }
}
