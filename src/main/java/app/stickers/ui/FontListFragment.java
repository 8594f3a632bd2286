/*
 * Shows the font names supplied by a DownloadedFontProvider, built on the app resources, as a
 * vertical RecyclerView list. A StickerOptionAdapter receives the names, the provider, the host
 * callbacks, the starting position from the "_pos_" argument and the layout manager. A
 * DelayedAction posted one second later gets this fragment and the same position. callbacks is set
 * in onAttach and cleared in onDetach.
 */
package app.stickers.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.EditorHost;

import app.download.DownloadedFontProvider;

import app.landing2.StickerOptionAdapter;

import app.util.DelayedAction;

import com.galdafen.droid.minovan.R;

import java.util.ArrayList;

public class FontListFragment extends Fragment {

    public View rootView;
    public DownloadedFontProvider fontManager;
    /**
     * Null when the host is not an EditorHost, because the cast failure in onAttach is swallowed.
     */
    public EditorHost callbacks;
    public RecyclerView fontList;

    @Override
    public final void onAttach(Context ctx){
        super.onAttach(ctx);

        try{
            callbacks = (EditorHost) ctx;
        } catch (ClassCastException e){
        }
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.font_style_list_recy_view, parent, false);

        fontList = rootView.findViewById(R.id.font_list);
        fontManager = new DownloadedFontProvider(getResources());

        // The cast expects getFontNames to return an ArrayList.
        ArrayList<String> fontNames = (ArrayList<String>) fontManager.getFontNames();

        LinearLayoutManager lm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        fontList.setLayoutManager(lm);

        int _pos = 0;
        if (getArguments() != null)
        {
            // getInt returns 0 when the key is missing, the same as when no arguments are given.
            _pos = getArguments().getInt("_pos_");
        }

        // The adapter gets callbacks as it is now. Clearing the field in onDetach does not change
        // the adapter's own reference.
        StickerOptionAdapter adapter = new StickerOptionAdapter(getContext(),
                                                                fontNames,
                                                                fontManager,
                                                                callbacks,
                                                                _pos,
                                                                lm);

        fontList.setAdapter(adapter);
        final int pos = _pos;
        // postDelayed runs the action on the main thread no sooner than 1000 ms later, after the
        // adapter has already been set.
        fontList.postDelayed(new DelayedAction(this, pos, 10), 1000);

        return rootView;
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        this.callbacks = null;
    }
}
