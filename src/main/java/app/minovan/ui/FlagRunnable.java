/*
 * Runnable that carries out one of two deferred UI steps, chosen by kind. Kind 0 sets the
 * clickable state of text editor tabs 1 to 4 from flag. Kind 1 either finishes a launcher activity
 * or passes flag to its openNext step. The target is cast to the type its kind expects, so a
 * mismatched pair throws ClassCastException when run.
 */
package app.minovan.ui;

import com.galdafen.droid.minovan.activity.LauncherActivity;

/**
 * Runnable carrying a boolean flag; {@code kind} selects the action.
 */
public final class FlagRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Not final: the library kind that shared this class reset it; the app's kinds only read it.
     */
    public boolean flag;

    @Override
    public void run() {
        // Kinds other than 0 and 1 match no case and do nothing.
        switch (this.kind) {
            case 0:
                TextEditorFragment textEditorFragment = (TextEditorFragment) this.target;
                boolean z3 = this.flag;

                // The same flag goes to all four tabs, so they are enabled or disabled together.
                TextEditorFragment.setTabClickable(textEditorFragment, 1, z3);
                TextEditorFragment.setTabClickable(textEditorFragment, 2, z3);
                TextEditorFragment.setTabClickable(textEditorFragment, 3, z3);
                TextEditorFragment.setTabClickable(textEditorFragment, 4, z3);
                return;
            case 1:
                LauncherActivity launcherActivity = (LauncherActivity) this.target;
                // When the launcher's stopped field is set, the activity is finished instead of
                // moving on, and flag is not used.
                if (launcherActivity.stopped) {
                    launcherActivity.finish();
                    return;
                } else {
                    LauncherActivity.openNext(launcherActivity, this.flag);
                    return;
                }
        }
    }

    public FlagRunnable(int i, Object target, boolean z) {
        this.kind = i;
        this.target = target;
        this.flag = z;
    }
}
