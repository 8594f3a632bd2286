package tasks;

import androidx.fragment.app.FragmentManager;

import com.galdafen.droid.minovan.activity.LandingActivity;

/**
 * Posted by the landing screen's back press (kind 2): pops the top of the back stack.
 */
public final class FragmentPopTask implements Runnable {
    public final LandingActivity activity;
    public final FragmentManager fragmentManager;
    public final int kind;

    /**
     * flag is not stored, and run() reads neither activity nor kind.
     */
    public FragmentPopTask(LandingActivity activity, FragmentManager fragmentManager, int kind, boolean flag) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        // popBackStack is asynchronous, so the pop happens on the manager's next pass; with an
        // empty back stack nothing is popped.
        fragmentManager.popBackStack();
    }
}
