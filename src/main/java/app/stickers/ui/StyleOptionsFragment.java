/*
 * Provides color rows and a seekbar for the editor's text style. onCreateView restores color,
 * progress and the selected position from the arguments, and passes color and progress to the host
 * EditActivity through applyTextColor. It then builds four horizontal single-row color lists and
 * attaches a SeekBarListener to the seekbar. Each list gets its own ColorPickerAdapter and
 * BrushEditorView, distinguished by grid indexes 100 to 103. callbacks is set in onAttach and
 * cleared in onDetach.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.EditorHost;

import app.landing.SeekBarListener;

import app.landing2.ColorPickerAdapter;

import app.dispatch3.BrushEditorView;

import logging.DebugLog;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.activity.EditActivity;

import java.util.Objects;

public class StyleOptionsFragment extends Fragment {
    /**
     * Null when the host is not an EditorHost, because onAttach swallows the failed cast. It is
     * checked before applyTextColor.
     */
    public EditorHost callbacks;
    public View rootView;
    public RecyclerView firstGrid;
    public RecyclerView secondGrid;
    public RecyclerView thirdGrid;
    public RecyclerView fourthGrid;
    public SeekBar progressBar;
    public int color;
    public int progress;
    /**
     * This is the starting selection handed to every row's adapter.
     */
    public int selectedPosition;

    /**
     * Created with the fragment, before any view exists, and attached to the seekbar only after
     * its progress is restored.
     */
    public final SeekBarListener seekListener = new SeekBarListener(this, 1);

    /**
     * Each row gets its own adapter, which starts from the saved selectedPosition. gridIndex tells
     * the rows apart in BrushEditorView.
     */
    public final void setupGrid(GridLayoutManager manager, RecyclerView list, int gridIndex)
    {
        // requireNonNull throws if the fragment has no context, which cannot happen during
        // onCreateView.
        ColorPickerAdapter adapter = new ColorPickerAdapter(gridIndex,
                                                            selectedPosition,
                                                            Objects.requireNonNull(getContext()),
                                                            getChildFragmentManager());
        list.setLayoutManager(manager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
        // Each adapter gets its own BrushEditorView built with this fragment and 21.
        adapter.editor = new BrushEditorView(this, 21);
    }

    @Override
    public final void onAttach(Context ctx)
    {
        super.onAttach(ctx);

        try
        {
            callbacks = (EditorHost)ctx;
        } catch (ClassCastException e) {
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_style, container, false);
        if (getArguments() != null)
        {
            // getInt returns 0 for any missing key. Without arguments the fields keep their
            // default of 0.
            color = getArguments().getInt("_color_");
            progress = getArguments().getInt("_progress_");
            selectedPosition = getArguments().getInt("_selected_pos_");
        }
        firstGrid = rootView.findViewById(R.id.list_1);
        secondGrid = rootView.findViewById(R.id.list_2);
        thirdGrid = rootView.findViewById(R.id.list_3);
        fourthGrid = rootView.findViewById(R.id.list_4);
        progressBar = rootView.findViewById(R.id.shadow_progress);

        // The restored color and progress reach the editor before the seekbar is touched, and only
        // when a host is attached.
        if (callbacks != null)
        {
            DebugLog.log(null,  "from init view", null);
            ((EditActivity) callbacks).applyTextColor(color, progress);
        }
        progressBar.setProgress(progress);
        // A span count of 1 in the horizontal direction gives a single row that scrolls sideways.
        // Each list needs its own manager because a LayoutManager can be attached to only one
        // RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
        GridLayoutManager gLayoutManager_2 = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
        GridLayoutManager gLayoutManager_3 = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
        GridLayoutManager gLayoutManager_4 = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
        setupGrid(gridLayoutManager, firstGrid, 100);
        setupGrid(gLayoutManager_2, secondGrid, 101);
        setupGrid(gLayoutManager_3, thirdGrid, 102);
        setupGrid(gLayoutManager_4, fourthGrid, 103);

        // Set after setProgress, so restoring the saved progress does not fire the listener.
        progressBar.setOnSeekBarChangeListener(seekListener);

        return rootView;
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        // Later changes that depend on this field are skipped once the fragment is detached.
        this.callbacks = null;
    }
}
