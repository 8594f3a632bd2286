/*
 * Runnable that forwards to the target preview fragment: mode 0 calls dismissPreview and any other
 * mode calls showPreview, once per run.
 */
package app.mediapreview;

public final class SwitchRunnable implements Runnable {
    public final BasePreviewFragment target;
    public final int mode;

    public SwitchRunnable(BasePreviewFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        BasePreviewFragment target = this.target;
        // The mode is fixed at construction, so one instance always performs the same action.
        switch (this.mode) {
            case 0: {
                int state = BasePreviewFragment.ZERO;
                target.dismissPreview();
                return;
            }
            default: {
                int state = BasePreviewFragment.ZERO;
                target.showPreview();
                return;
            }
        }
    }
}
