/*
 * Base for fragments that inflate one layout and then run one setup hook. Subclasses return a
 * layout resource id from getLayoutId, and onCreateView inflates it. onViewCreated then calls
 * onViewReady, which receives the saved state.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void onViewReady(Bundle savedInstanceState);

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public final void onViewCreated(
            View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onViewReady(savedInstanceState);
    }

    public final View findView(int res) {
        // getView() is null before onCreateView and after the view is destroyed, so a call outside
        // that window throws.
        return getView().findViewById(res);
    }


}
