/*
 * Shows a color wheel and a brightness bar, starting from a color and a color-line number passed
 * in its arguments. The views are linked so the bar controls the wheel's brightness. Color changes
 * from the bar go to an ObjectHolder built from this fragment and the color line. The done
 * button's clicks go to an ItemClickListener built from this fragment.
 */
package app.stickers.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.sticker.callbacks.ItemClickListener;
import clicks.ClickListener;
import app.clicks.EditorHost;
import app.state.ObjectHolder;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.view.ColorPickerGradientView;

public class ColorPickerFragment extends Fragment {
    public int color;

    public ColorPickerFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with both values in its arguments bundle, which onCreateView reads back
     * under the same two keys.
     */
    public static ColorPickerFragment newInstance(int colorLine, int color) {
        ColorPickerFragment fragment = new ColorPickerFragment();
        Bundle args = new Bundle();
        args.putInt("colorLine", colorLine);
        args.putInt("_color_", color);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_color_picker, container, false);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so color stays 0 if the fragment was
            // not built through newInstance.
            color = getArguments().getInt("_color_") ;

        }

        int colorLine = 0;
        if (getArguments() != null) {
            colorLine = getArguments().getInt("colorLine");
        }
        ImageView btnDone = v.findViewById(R.id.btn_done);
        ColorPickerGradientView colorWheel = v.findViewById(R.id.colorwheel);
        ColorPickerGradientView vSeekbar = v.findViewById(R.id.v_seekbar);
        // The bar must be linked before the seed color is set below.
        colorWheel.setBrightnessGradientView(vSeekbar);
        switch (colorLine) {
            case 100:
                colorWheel.setColor(color);
                break;
            case 200:
                colorWheel.setColor(color);
                break;
            case 201:
                colorWheel.setColor(color);
                break;
            default:
                break;
        }

        // The color line is passed along with the fragment, so each change can be told apart by
        // the line it belongs to.
        vSeekbar.setOnColorChangedListener(new ObjectHolder(this, colorLine, 18));
        btnDone.setOnClickListener(new ItemClickListener(this, 10));

        return v;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof EditorHost) {
            EditorHost editorHost = (EditorHost) context;
        }

        if (context instanceof ClickListener) {
            ClickListener clickListener = (ClickListener) context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

    }
}
