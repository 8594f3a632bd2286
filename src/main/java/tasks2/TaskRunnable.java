package tasks2;

import android.content.Intent;

import com.galdafen.droid.minovan.activity.ImportPackWebViewActivity;
import com.galdafen.droid.minovan.activity.ScannerActivity;

import app.util3.AppUtils;

/**
 * Runs a deferred action; kind selects which one. Kind 8, the only one the tree builds: the scanner's code
 * lookup found the pack of the scanned code (payload), so the progress dialog closes and the import screen
 * opens on that code in place of the scanner (target).
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // kind is not read: every run takes this path, so target must be a ScannerActivity and
        // payload the code string.
        ScannerActivity activity = (ScannerActivity) this.target;
        // Dismissed before leaving, so the dialog does not outlive the finishing activity.
        activity.getProgressDialog().dismiss();
        Intent intent = new Intent(activity, ImportPackWebViewActivity.class);
        intent.putExtra("bcl_imported_pack_key", (String) this.payload);
        activity.startActivity(intent);
        // Finishing the scanner keeps back from the import screen from returning to it.
        activity.finish();
        AppUtils.onActivityLaunched(activity);
    }
}
