package app.textoptions;

import android.view.View;

import app.landing2.ItemAdapter;
import app.options.OptionHost;

/**
 * A tap on a text-option row: the row becomes the selected one and the host hears of it, with
 * the value given for that row.
 */
public final class TextOptionClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final int position;
    public final int mode;

    public TextOptionClickListener(ItemAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The selection is stored before the redraw so the rebound rows show the new choice.
        adapter.selected = position;
        adapter.notifyDataSetChanged();
        // The data must be a float array and the host an OptionHost; a row past the array's end
        // reports 0f instead of failing.
        float[] values = (float[]) adapter.data;
        ((OptionHost) adapter.host).onOptionSelected(position, position < values.length ? values[position] : 0f);
    }
}
