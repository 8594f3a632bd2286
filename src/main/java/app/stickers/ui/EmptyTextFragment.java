/*
 * Inflates a layout and places the text field into one TextView looked up by numeric id.
 */
package app.stickers.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdafen.droid.minovan.R;

public class EmptyTextFragment extends Fragment {
    public final String text;

    public EmptyTextFragment() {
        // The field is final and set only here, so the text cannot change after construction.
        text = "";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_text, parent, false);
        ((TextView)view.findViewById(2131363139)).setText(text);
        return view;
    }
}
