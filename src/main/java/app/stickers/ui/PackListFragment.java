/*
 * Lists the stored packs, newest first, in a vertical RecyclerView and makes the activity's
 * container2 visible. refreshPacks reloads every pack from a PackDatabase, wraps each in an
 * AddPackViewData and installs a new DelegateAdapter. refreshPacks is called from onCreateView,
 * from onResume and after a successful result for request code 98 or 99, so the first display
 * loads twice. onAttach must run first, because onCreateView passes the stored context to the
 * database and the layout manager.
 */
package app.stickers.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.callbacks.DismissListener;
import tasks.TaskRunnable;
import bellalio.PackDatabase;
import app.adapter.DelegateAdapter;
import delegates.ViewDataDelegate;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;
import com.galdafen.droid.minovan.model.model_landingpage.AddPackViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PackListFragment extends Fragment {

    public Context context;
    public View rootView;
    public PackDatabase packRepository;
    public RecyclerView recyclerView;
    /**
     * This list is handed to the adapter as its items, so clearing or filling it changes what the
     * adapter shows.
     */
    public final ArrayList<AddPackViewData> packs = new ArrayList<>();
    public FrameLayout frame;
    public int position;



    public PackListFragment() {
        // Required empty public constructor
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_pack_list, container, false);
        packRepository = new PackDatabase(context, 0);
        recyclerView = rootView.findViewById(R.id.pack_list);

        ConstraintLayout layout = requireActivity().findViewById(R.id.container2);
        layout.setVisibility(View.VISIBLE);

        frame = rootView.findViewById(R.id.pack_fragment_back);


        refreshPacks();


        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Saved here because onCreateView and refreshPacks use this field, not getContext().
        this.context = context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Results for other request codes, or with a result code other than RESULT_OK, leave
            // the list as it is.
            if (requestCode == 99 || requestCode == 98) {
               refreshPacks();
            }
        }
    }

    public final void refreshPacks() {
        // The list is cleared first so repeated refreshes don't add duplicate entries.
        packs.clear();
        List<AddPack> list = packRepository.getAllPacks();
        // Reversing puts the last stored pack first. For example, stored order A, B, C is shown as
        // C, B, A.
        Collections.reverse(list);
        for (AddPack pack : list) {
            packs.add(new AddPackViewData(pack));
        }
        // Orientation 1 is LinearLayoutManager.VERTICAL. A new manager and a new adapter are
        // installed on every refresh.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        SparseArray<ViewDataDelegate> delegates = new SparseArray<>();
        // Key 0 maps to one delegate for AddPackViewData rows.
        delegates.put(0, new ViewDataDelegate(1, AddPackViewData.class));
        if (delegates.size() == 0) {
            throw new RuntimeException("at least 1 delegate adapter required.");
        }
        DelegateAdapter delegateAdapter = new DelegateAdapter(delegates);
        recyclerView.setAdapter(delegateAdapter);
        // Items are set after the adapter is attached, so notifyDataSetChanged is needed to draw
        // them.
        delegateAdapter.items = packs;
        delegateAdapter.notifyDataSetChanged();
        View backButton = rootView.findViewById(R.id.back_button);

        backButton.setOnClickListener(new DismissListener(2));
        // Posting to the root view runs the task after the current layout pass, when the back
        // button has been laid out.
        rootView.post(new TaskRunnable(this,5,backButton));
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshPacks();
    }


}
