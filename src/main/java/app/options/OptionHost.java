package app.options;

import android.content.Context;

/**
 * The host of a text-option list: it gives the list its context and hears which row was picked.
 */
public interface OptionHost {
    /**
     * The list takes its Context from the host and holds none of its own.
     */
    Context getContext();

    /** A row was picked: its position and the value given for it. */
    void onOptionSelected(int position, float value);
}
