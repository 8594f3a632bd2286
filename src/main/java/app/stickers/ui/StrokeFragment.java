/*
 * Fragment for the border panel. Two color lists and two seek bars control a background color with
 * its opacity and a stroke color with its width. Each change goes to the host activity through
 * applyBackground or applyStroke. onCreateView reads the starting values from the arguments, sets
 * both bars, wires each list to an OptionAdapter and attaches the slider listeners last. onAttach
 * sets the host and onDetach clears it, and every call to the host is skipped while it is null.
 */
package app.stickers.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.EditorHost;
import app.clicks.IndexPickListener;
import app.landing2.OptionAdapter;
import app.minovan.ui.ProgressCallback;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.EditActivity;
import hosts.FragmentHost;

import color.ColorFactory;

public class StrokeFragment extends Fragment implements IndexPickListener, ProgressCallback {

    public RecyclerView paletteList;
    public RecyclerView swatchList;
    public SeekBar opacityBar;
    public SeekBar widthBar;
    public View rootView;
    /**
     * Set in onAttach when the context implements EditorHost; every call casts it to EditActivity.
     */
    public EditorHost listener;

    public int backgroundColor;
    public int strokeColor;
    /**
     * Holds the opacity bar's progress value; setBackgroundColor resets it to 75.
     */
    public int opacity;

    /**
     * Width in units of 12.5 progress steps: width 5 corresponds to progress 62.5, which rounds to
     * 63.
     */
    public int width;

    /**
     * The selected index for the palette adapter; the borderPosition below is the selected index
     * for the swatch adapter, and both set the first scroll.
     */
    public int strokePosition;
    public int borderPosition;

    public final SliderListener opacityListener = new SliderListener(this, 0);
    public final SliderListener widthListener = new SliderListener(this, 1);



    /**
     * middle is the integer mean of the two layout manager values. For example, 4 and 10 give 7,
     * so position 9 also scrolls to 12. Positions 0 to 2 skip the second call, which keeps position
     * - 3 non-negative. A missing layout manager gives middle 0.
     */
    public static void scrollToCenter(final RecyclerView recyclerView, final int position) {
        recyclerView.smoothScrollToPosition(position);

        // The cast requires a LinearLayoutManager; any other manager type throws
        // ClassCastException.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
        int last = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;
        int middle = (first + last) / 2;
        // A position equal to middle gets only the first scroll.
        if (position > middle) {
            recyclerView.smoothScrollToPosition(position+3);
        } else if(position < middle && position > 2){
            recyclerView.smoothScrollToPosition(position-3);
        }

    }

    /**
     * Mixes backgroundColor with the given progress but sends the stored opacity field along with
     * it, so callers must update opacity first, as SliderListener and setBackgroundColor do.
     */
    public final void applyOpacity(int progress) {
        int product = ColorFactory.withOpacity(backgroundColor, progress);
        if (listener != null) ((EditActivity) listener).applyBackground(product, opacity);
    }

    public final void setBackgroundColor(int color) {
        backgroundColor = ColorFactory.withOpacity(color, 75);
        opacity = 75;

        // When listeners are attached and the value changes, setProgress fires opacityListener,
        // which also calls applyOpacity.
        opacityBar.setProgress(opacity);

        // The host first gets the unmixed color; the applyOpacity call after it sends the mixed
        // one, so the last value the host sees is mixed.
        if (listener != null) ((EditActivity) listener).applyBackground(color, opacity);

        applyOpacity(opacityBar.getProgress());

    }


    public final void setStrokeColor(int color) {
        strokeColor = color;
        // Resets width to the default progress: 62.5 rounds to 63, and 63 / 12.5 = 5.04 gives
        // width 5.
        widthBar.setProgress(Math.round(62.5f));
        width = Math.round(widthBar.getProgress() / 12.5f);
        if (listener != null) ((EditActivity) listener).applyStroke(color,Math.round(widthBar.getProgress() / 12.5f) );
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an EditorHost leaves listener null, so every host call is skipped.
        if (context instanceof EditorHost) {
            listener = (EditorHost) context;
        }
    }

    /**
     * Index picks reported through IndexPickListener are ignored here.
     */
    @Override
    public final void onChanged(int position) {
    }


    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.l_border, container, false);
        // Without arguments, the fields keep their current values, which are 0 on a new instance.
        if (getArguments() != null) {
            backgroundColor = getArguments().getInt("_bg_");
            strokeColor = getArguments().getInt("_stroke_");
            opacity = getArguments().getInt("_opacity_");
            width = getArguments().getInt("_width_");

            strokePosition = getArguments().getInt("_spos_");
            borderPosition = getArguments().getInt("_bpos_");
        }

        paletteList = rootView.findViewById(R.id.paletteList);
        swatchList = rootView.findViewById(R.id.swatchList);
        opacityBar = rootView.findViewById(R.id.opacitySeekBar);
        widthBar = rootView.findViewById(R.id.borderWidthSb);

        // The host gets the starting background before either bar is set.
        if (listener != null) {
            ((EditActivity) listener).applyBackground(backgroundColor, opacity);
        }
        opacityBar.setProgress(opacity);
        // Width converts back to progress: width 5 gives 62.5, which rounds to 63.
        widthBar.setProgress(Math.round(width * 12.5f));


        getContext();
        // Orientation 0 is LinearLayoutManager's horizontal constant, and false keeps the normal
        // item order.
        final LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        final OptionAdapter paletteAdapter = new OptionAdapter(strokePosition, 1, requireContext(), getChildFragmentManager());
        paletteList.setLayoutManager(colorLayoutManager);
        paletteList.setItemAnimator(new DefaultItemAnimator());
        paletteList.setAdapter(paletteAdapter);
        paletteAdapter.host = new FragmentHost(this, paletteList);
        // Scrolls two past the selected index directly, without using scrollToCenter.
        paletteList.smoothScrollToPosition(strokePosition + 2);


        getContext();
        final LinearLayoutManager bgColorLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        final OptionAdapter bgColorAdapter = new OptionAdapter(borderPosition, 0, requireContext(), getChildFragmentManager());
        swatchList.setLayoutManager(bgColorLayoutManager);
        swatchList.setItemAnimator(new DefaultItemAnimator());
        swatchList.setAdapter(bgColorAdapter);
        bgColorAdapter.host = new FragmentHost(this, swatchList);
        swatchList.smoothScrollToPosition(borderPosition + 2);

        // The listeners are attached after the initial setProgress calls, so those calls never
        // reach SliderListener, whose lastProgress is still 0.
        opacityBar.setOnSeekBarChangeListener(opacityListener);
        widthBar.setOnSeekBarChangeListener(widthListener);

        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the host stops slider and color changes made after detach from reaching the
        // activity.
        listener = null;
    }


}
