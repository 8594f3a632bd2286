/*
 * Border editor panel combining a horizontal color list and a size seek bar, inflated from a
 * layout resource. After inflation it marks the current color in the list and attaches the
 * handlers that receive color picks and size changes. The color and size fields are the shared
 * state, exposed through getters, saved into PairSavedState and restored from it.
 */
package com.galdafen.droid.minovan.view;

import app.minovan.ui.OnValueChangedListener;
import app.minovan.ui.PairSavedState;
import app.minovan.ui.SeekBarChangeHandler;

import app.landing2.ItemAdapter;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.holder.ColorSelectListener;

public class BorderView extends ConstraintLayout {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Color value that is looked up in the adapter's color list to decide which item is shown as
     * selected.
     */
    public int currentBorderColor = -1;
    /**
     * Border size, shown as the seek bar progress within the range 0 to 20.
     */
    public int currentBorderSize = 10;
    public OnValueChangedListener valueChangedListener;

    public BorderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, 2131558698, this);
    }

    public int getCurrentBorderColor() {
        return this.currentBorderColor;
    }

    public int getCurrentBorderSize() {
        return this.currentBorderSize;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        getContext();
        int i = 0;
        // Orientation 0 is horizontal, so the colors scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        RecyclerView recyclerView = (RecyclerView) findViewById(2131362001);
        SeekBar seekBar = (SeekBar) findViewById(2131362003);
        
        seekBar.setMax(20);
        // The progress comes from the field, so a size restored before inflation finishes is shown
        // here.
        seekBar.setProgress(this.currentBorderSize);
        ItemAdapter itemAdapter = new ItemAdapter(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(itemAdapter);
        int i2 = this.currentBorderColor;
        // Searches a copy of the adapter's list, so the original list is not touched by this
        // lookup.
        ArrayList arrayList = new ArrayList((ArrayList) itemAdapter.data);
        // Select the current border color; falls back to index 1 if it isn't in the list.
        while (true) {
            if (i >= arrayList.size()) {
                i = 1;
                break;
            } else if (((Integer) arrayList.get(i)).intValue() == i2) {
                break;
            } else {
                i++;
            }
        }
        itemAdapter.selected = i;
        itemAdapter.notifyDataSetChanged();
        // Color picks from the adapter are routed through this listener, which is given this view
        // and the list.
        itemAdapter.host = new ColorSelectListener(this, 3, recyclerView);
        // Seek bar moves are handled by a handler bound to this view.
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this, 0));
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        if (!(parcelable instanceof PairSavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        PairSavedState pairSavedState = (PairSavedState) parcelable;
        super.onRestoreInstanceState(pairSavedState.getSuperState());
        // The color travels in the field named progress and the size in maxValue, mirroring
        // onSaveInstanceState; swapping either side would exchange the two values.
        this.currentBorderColor = pairSavedState.progress;
        this.currentBorderSize = pairSavedState.maxValue;
        // Relies on the adapter set in onFinishInflate already being attached to the list.
        ItemAdapter itemAdapter = (ItemAdapter) ((RecyclerView) findViewById(2131362001)).getAdapter();
        int index = ((ArrayList) itemAdapter.data).indexOf(Integer.valueOf(this.currentBorderColor));
        // Same fallback as in onFinishInflate: a color missing from the list selects index 1.
        itemAdapter.selected = index < 0 ? 1 : index;
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable onSaveInstanceState = super.onSaveInstanceState();
        PairSavedState pairSavedState = new PairSavedState(onSaveInstanceState);
        pairSavedState.maxValue = this.currentBorderSize;
        pairSavedState.progress = this.currentBorderColor;
        return pairSavedState;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.valueChangedListener = onValueChangedListener;
    }
}
